/*
 * Holds a combined search result bound by Gson as five lists: posts, matches, teams, live rooms
 * and anchors. When the user is logged in, `getAnchors` and `getLiveRooms` drop blocked users by
 * removing entries from the stored lists in place. The removal therefore persists across calls,
 * and later calls see the trimmed list. The other getters return their lists unfiltered.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.live.MatchInfo;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.manager.LoginManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *   综合搜索类
 */
public class LiveSearch {

    /**
     *  帖子
     */
    @SerializedName("postList")
    private List<CommunityPost> postList;

    /**
     *  比赛
     */
    @SerializedName("matchList")
    private List<MatchInfo> matchList;

    /**
     *  球队
     */
    @SerializedName("teamList")
    private List<Teams> teamList;

    /**
     *  直播间
     */
    @SerializedName("liveRooms")
    private List<LiveSearchLive> liveRooms;

    /**
     *  主播
     */
    @SerializedName("anchors")
    private List<LiveSearchAnchor> anchors;

    public List<LiveSearchAnchor> getAnchors() {
        // When logged out, or when the list is null or empty, the list is returned exactly as
        // deserialized.
        if (LoginManager.isLogin() && anchors != null && anchors.size() > 0){
            // Walks from the end so that removing index i does not shift entries still to be
            // visited. For example, with size 3 and blocked items at 2 and 1, it removes 2 then 1
            // and keeps index 0; a forward loop would skip the element after each removal.
            for (int index = anchors.size() - 1; index >= 0; index--){
                LiveSearchAnchor item = anchors.get(index);
                // Checks the anchor's user ID with `true` as the second argument, while
                // `getLiveRooms` passes `false`.
                boolean blockState = BlockUserManager.getInstance().isContainUser(item.getUserId(), true);
                if (blockState){
                    anchors.remove(index);
                }
            }
        }
        return anchors;
    }

    public List<LiveSearchLive> getLiveRooms() {
        if (LoginManager.isLogin() && liveRooms != null && liveRooms.size() > 0){
            for (int index = liveRooms.size() - 1; index >= 0; index--){
                LiveSearchLive item = liveRooms.get(index);
                // Live rooms are matched by the room's anchor ID, not a user ID, with `false` as
                // the flag.
                boolean blockState = BlockUserManager.getInstance().isContainUser(item.getAnchorId(), false);
                if (blockState){
                    liveRooms.remove(index);
                }
            }
        }
        return liveRooms;
    }

    public List<MatchInfo> getMatchList() {
        return matchList;
    }

    public List<CommunityPost> getPostList() {
        return postList;
    }

    public List<Teams> getTeamList() {
        return teamList;
    }
}
