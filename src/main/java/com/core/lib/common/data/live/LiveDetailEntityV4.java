/*
 * Models one live room's details, read by Gson from the JSON keys given in each @SerializedName,
 * and is Serializable. fromDetails is a second way to build it: it merges a basic-info entity, a
 * room entity and a list of recommendation entries, in that order. It then applies shared state
 * from UserResourceRepository: the blocked-league flag, a fallback for stb and the followed-anchor
 * marker. The nested RecommendAnchorBean and AnchorDetailBean hold the recommended anchors and the
 * anchor's profile. Many getters swap a null for an empty or default string, so callers of those
 * getters need no null checks.
 */
package com.core.lib.common.data.live;

import android.text.TextUtils;

import com.core.lib.utils.DefaultV;
import com.core.lib.utils.JsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The field initializers set defaults. Gson builds this class through its implicit no-argument
 * constructor, so those defaults stay in place for any key that is missing from the JSON.
 */
public class LiveDetailEntityV4 implements Serializable {

    @SerializedName("level")
    private int level;
    /**
     * Holds JSON text. fromDetails fills it by serializing the room's playAddr map with JsonUtil,
     * and getPlayAddr turns null into an empty string.
     */
    @SerializedName("playAddr")
    private String playAddr;
    @SerializedName("animUrl")
    private String animUrl;
    /**
     * Defaults to "1". getHasHighVideo returns "" only if the field has been set to null.
     */
    @SerializedName("hasHighVideo")
    private String hasHighVideo = "1";
    /**
     * Stays null, not empty, when fromDetails gets a null or empty recommendation list, so readers
     * must check for null.
     */
    @SerializedName("noPlayRecommendList")
    private List<RecommendAnchorBean> noPlayRecommendList;
    @SerializedName("vid")
    private String vid;
    /**
     * Starts as "". fromDetails copies it from basicInfo and, if that leaves it null or empty,
     * from the shared resources' getIp.
     */
    @SerializedName("stb")
    private String stb = "";
    /**
     * Defaults to "ali". fromDetails never sets it, so every recommended bean that fromDetails
     * builds copies this default.
     */
    @SerializedName("streamServerType")
    private String streamServerType = "ali";
    @SerializedName("isOpenRtc")
    private String isOpenRtc = "0";
    @SerializedName("rtcToken")
    private String rtcToken = "";
    @SerializedName("anchorHot")
    private String anchorHot;
    /**
     * fromDetails sets "1" for a blocked league; otherwise the field stays null and getIsHide
     * returns "".
     */
    @SerializedName("isHide")
    private String isHide;
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("liveImage")
    private String liveImage;
    @SerializedName("liveType")
    private int liveType;
    /**
     * Boxed, so it may be null. String concatenation then turns it into "null" in the
     * blocked-league check.
     */
    @SerializedName("leagueId")
    private Integer leagueId;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("onLineCount")
    private int onLineCount;
    /**
     * Together with status, this drives isOnAir. Both must equal 1 for the room to count as on
     * air.
     */
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("h5addr")
    private String h5addr;
    /**
     * fromDetails fills this with the same anchorHot value it stores in anchorHot, so the two
     * fields start equal.
     */
    @SerializedName("hotCount")
    private String hotCount;
    @SerializedName("status")
    private int status;
    @SerializedName("anchorDetail")
    private AnchorDetailBean anchorDetail;
    /**
     * A long. On the room path of fromDetails it comes from an Integer, so values from that path
     * fit in int range.
     */
    @SerializedName("roomRecordId")
    private long roomRecordId;
    @SerializedName("systemDesc")
    private String systemDesc;
    @SerializedName("empty")
    private boolean empty = false;
    // 是否是测试房间
    @SerializedName("isTest")
    private boolean isTest = false;

    @SerializedName("shareUrl")
    private String shareUrl;
    //是否展示im聊天  1:展示 0：不展示
    @SerializedName("showImType")
    private String showImType = "1";

    @SerializedName("rankList")
    private Object rankList;

    @SerializedName("scanCount")
    private String scanCount;

    @SerializedName("roomDesc")
    private String roomDesc;

    /**
     * Any of the three inputs may be null; the matching block is then skipped, and those fields
     * keep their defaults. The order matters. The room block runs after the basic block, so when
     * both are present, isShow, status and roomRecordId come from roomInfo. The recommendation
     * block reads chatId only after the room block has set it.
     */
    public static LiveDetailEntityV4 fromDetails(LiveDetailBasicEntity basicInfo, LiveDetailRoomEntity roomInfo, List<LiveDetailRecommendEntity> recommendInfo) {
        LiveDetailEntityV4 entity = new LiveDetailEntityV4();
        if (basicInfo != null) {
            entity.setAnchorHot(basicInfo.getAnchorHot());
            entity.setAnchorId(basicInfo.getAnchorId());
            entity.setH5addr(basicInfo.getH5addr());
            entity.setIsShow(basicInfo.getIsShow());
            // The entity keeps the level as an int from getLevelAsInt, while the AnchorDetailBean
            // below stores whatever getLevel returns.
            entity.setLevel(basicInfo.getLevelAsInt());
            entity.setMatchId(basicInfo.getMatchId());
            entity.setRoomId(basicInfo.getRoomId());
            entity.setRoomRecordId(basicInfo.getRoomRecordId());
            entity.setShareUrl(basicInfo.getShareUrl());
            entity.setStatus(basicInfo.getStatus());
            entity.setStb(basicInfo.getStb());
            entity.setSystemDesc(basicInfo.getSystemDesc());
            entity.setHotCount(basicInfo.getAnchorHot());
            entity.setLeagueId(basicInfo.getLeagueId());

            // The anchor profile is built only here. getAnchorDetail therefore stays null when
            // basicInfo is null, and the following-anchor check further down then does nothing.
            AnchorDetailBean detail = new AnchorDetailBean();
            detail.setAnchorId(basicInfo.getAnchorId());
            detail.setUserId(basicInfo.getUserId());
            detail.setLevel(basicInfo.getLevel());
            detail.setLevelImg(basicInfo.getLevelImg());
            detail.setNickname(basicInfo.getNickname());
            // Status is an int on the basic entity but a String on the bean; for example, 1
            // becomes "1".
            detail.setStatus(String.valueOf(basicInfo.getStatus()));
            detail.setFans(basicInfo.getFans());
            detail.setFansType(basicInfo.getFansType());
            detail.setProfile(basicInfo.getProfile());
            detail.setRoomId(basicInfo.getRoomId());
            detail.setHeadImageUrl(basicInfo.getHeadImageUrl());
            // registerIp is set to an empty string rather than copied from basicInfo.
            detail.setRegisterIp("");
            detail.setIsRobot(basicInfo.getIsRobot());
            entity.setAnchorDetail(detail);
        }

        // getIsShow, getRoomRecordId and getStatus return Integer and are unboxed below. Each must
        // therefore be non-null whenever roomInfo is passed, or unboxing throws a
        // NullPointerException.
        if (roomInfo != null) {
            entity.setAnimUrl(roomInfo.getAnimUrl());
            entity.setChatId(roomInfo.getChatId());
            entity.setIsShow(roomInfo.getIsShow());
            // The map is stored as its JSON text, not as a PlayAddrBean; getPlayAddr later returns
            // that string.
            entity.setPlayAddr(JsonUtil.toJson(roomInfo.getPlayAddr()));
            entity.setLiveTitle(roomInfo.getLiveTitle());
            // intValue is taken from the Integer and then widened to long, for example 5021 to
            // 5021L. This replaces any value copied from basicInfo.
            entity.setRoomRecordId(roomInfo.getRoomRecordId().intValue());
            entity.setStatus(roomInfo.getStatus());
        }

        // A null or empty list skips this block and leaves noPlayRecommendList null.
        if (recommendInfo != null && recommendInfo.size() > 0) {
            List<RecommendAnchorBean> beanList = new ArrayList<>();
            for (LiveDetailRecommendEntity en : recommendInfo) {
                RecommendAnchorBean bean = new RecommendAnchorBean();
                // The room-wide values are set first. The entry's own anchorHot then overwrites
                // anchorHot, while chatId and streamServerType keep this room's values.
                RecommendAnchorBean.setAnchorHot(bean, entity.getAnchorHot());
                RecommendAnchorBean.setStreamServerType(bean, entity.getStreamServerType());
                RecommendAnchorBean.setChatId(bean, entity.getChatId());
                RecommendAnchorBean.setStreamServerType(bean, entity.getStreamServerType());

                RecommendAnchorBean.setAnchorId(bean, en.getAnchorId());
                RecommendAnchorBean.setIsShow(bean, en.getIsShow());
                RecommendAnchorBean.setLiveImage(bean, en.getLiveImage());
                RecommendAnchorBean.setLiveTitle(bean, en.getLiveTitle());
                RecommendAnchorBean.setAnchorHot(bean, en.getAnchorHot());
                RecommendAnchorBean.setNickname(bean, en.getNickname());
                RecommendAnchorBean.setLiveHeadImage(bean, en.getLiveHeadImage());
                RecommendAnchorBean.setVideoType(bean, en.getVideoType());
                beanList.add(bean);
            }

            entity.setNoPlayRecommendList(beanList);
        }

        // A null league id is checked as the string "null". When the check returns true, isHide
        // becomes "1"; otherwise it keeps its current value.
        if (UserResourceRepository.isLeagueBlocked(entity.getLeagueId() + "")) {
            entity.setIsHide("1");
        }

        // TextUtils.isEmpty is true for both null and "". The fallback therefore covers a
        // basicInfo with no stb as well as a null basicInfo.
        if (TextUtils.isEmpty(entity.getStb()) && UserResourceRepository.resources != null) {
            entity.setStb(UserResourceRepository.resources.getIp());
        }

        // Only a profile built from basicInfo can be marked, and the loop stops at the first
        // match. Ids are compared as decimal strings. With following ids {12, 34} and anchorId
        // "34", the second pass matches and fansType becomes "1", while "034" would match none.
        // getAnchorId must be non-null here, because equals is called on it.
        if (UserResourceRepository.resources != null && UserResourceRepository.resources.getFollowingAnchors() != null && UserResourceRepository.resources.getFollowingAnchors().length > 0) {
            if (entity.getAnchorDetail() != null) {
                for (int i : UserResourceRepository.resources.getFollowingAnchors()) {
                    if (entity.getAnchorId().equals(i + "")) {
                        entity.getAnchorDetail().setFansType("1");
                        break;
                    }
                }
            }
        }

        return entity;
    }

    /**
     * True only when isShow and status are both 1. After fromDetails with a roomInfo, both values
     * come from the room entity.
     */
    public boolean isOnAir() {
        return isShow == 1 && status == 1;
    }

    public AnchorDetailBean getAnchorDetail() {
        return anchorDetail;
    }

    /**
     * Passes through DefaultV.defaultString, unlike getAnchorId and getChatId, which return the
     * field as it is and may return null.
     */
    public String getAnchorHot() {
        return DefaultV.defaultString(anchorHot);
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnimUrl() {
        return animUrl == null ? "" : animUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public String getH5addr() {
        return DefaultV.defaultString(h5addr);
    }

    public String getHasHighVideo() {
        return hasHighVideo == null ? "" : hasHighVideo;
    }

    public String getHotCount() {
        return hotCount;
    }

    public String getIsHide() {
        return isHide == null ? "" : isHide;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getMatchId() {
        return matchId;
    }

    public List<RecommendAnchorBean> getNoPlayRecommendList() {
        return noPlayRecommendList;
    }

    public String getPlayAddr() {
        return playAddr == null ? "" : playAddr;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getRoomRecordId() {
        return roomRecordId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowImType() {
        return showImType;
    }

    public String getStb() {
        return stb;
    }

    public String getStreamServerType() {
        return streamServerType;
    }

    public String getVid() {
        return vid == null ? "" : vid;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setAnchorDetail(AnchorDetailBean anchorDetail) {
        this.anchorDetail = anchorDetail;
    }

    public void setAnchorHot(String anchorHot) {
        this.anchorHot = anchorHot;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setH5addr(String h5addr) {
        this.h5addr = h5addr;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setNoPlayRecommendList(List<RecommendAnchorBean> noPlayRecommendList) {
        this.noPlayRecommendList = noPlayRecommendList;
    }

    public void setPlayAddr(String playAddr) {
        this.playAddr = playAddr;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomRecordId(long roomRecordId) {
        this.roomRecordId = roomRecordId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStb(String stb) {
        this.stb = stb;
    }

    public void setSystemDesc(String systemDesc) {
        this.systemDesc = systemDesc;
    }

    /**
     * Holds three stream address strings under the keys rtmp, flv and m3u8, with no accessors.
     * fromDetails stores the play address as JSON text on the outer class instead of using this
     * type.
     */
    public static class PlayAddrBean implements Serializable {

        @SerializedName("rtmp")
        private String rtmp;
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;
    }

    /**
     * One recommended anchor. fromDetails fills ten of its fields through the static setters; the
     * rest, such as playAddr and roomId, stay null unless Gson fills them.
     */
    public static class RecommendAnchorBean implements Serializable {

        @SerializedName("liveImage")
        private String liveImage;
        @SerializedName("liveTitle")
        private String liveTitle;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("anchorHot")
        private String anchorHot;
        @SerializedName("appImage")
        private String appImage;
        @SerializedName("scanCount")
        private String scanCount;
        @SerializedName("barrageCount")
        private String barrageCount;
        @SerializedName("matchId")
        private String matchId;
        @SerializedName("isHide")
        private String isHide;
        @SerializedName("fans")
        private String fans;
        @SerializedName("chatId")
        private String chatId;
        @SerializedName("isHot")
        private String isHot;
        @SerializedName("isShow")
        private String isShow;
        @SerializedName("openDate")
        private String openDate;
        @SerializedName("liveType")
        private String liveType;
        @SerializedName("playAddr")
        private PlayAddrBean playAddr;
        @SerializedName("streamServerType")
        private String streamServerType;
        @SerializedName("anchorId")
        private String anchorId;
        @SerializedName("webImage")
        private String webImage;
        @SerializedName("roomId")
        private String roomId;
        @SerializedName("videoType")
        private String videoType;
        @SerializedName("liveHeadImage")
        private String liveHeadImage;

        /**
         * Each static setter takes the target bean, assigns the value and returns the value just
         * assigned, so a call can also be used as an expression.
         */
        public static String setAnchorHot(RecommendAnchorBean anchor, String value) {
            return anchor.anchorHot = value;
        }

        public static String setStreamServerType(RecommendAnchorBean anchor, String value) {
            return anchor.streamServerType = value;
        }

        public static String setChatId(RecommendAnchorBean anchor, String value) {
            return anchor.chatId = value;
        }

        public static String setAnchorId(RecommendAnchorBean anchor, String value) {
            return anchor.anchorId = value;
        }

        public static String setIsShow(RecommendAnchorBean anchor, String value) {
            return anchor.isShow = value;
        }

        public static String setLiveImage(RecommendAnchorBean anchor, String value) {
            return anchor.liveImage = value;
        }

        public static String setLiveTitle(RecommendAnchorBean anchor, String value) {
            return anchor.liveTitle = value;
        }

        public static String setNickname(RecommendAnchorBean anchor, String value) {
            return anchor.nickname = value;
        }

        public static String setLiveHeadImage(RecommendAnchorBean anchor, String value) {
            return anchor.liveHeadImage = value;
        }

        public static String setVideoType(RecommendAnchorBean anchor, String value) {
            return anchor.videoType = value;
        }

        public String getFans() {
            return fans;
        }

        public String getAnchorHot() {
            return DefaultV.defaultString(anchorHot);
        }

        public String getAnchorId() {
            return anchorId;
        }

        public String getLiveHeadImage() {
            return liveHeadImage;
        }

        public String getLiveImage() {
            return DefaultV.defaultString(liveImage);
        }

        public String getNickname() {
            return nickname;
        }

        public String getVideoType() {
            return DefaultV.defaultString(videoType);
        }
    }

    /**
     * The anchor's profile. Every field is a String, so numeric values such as status and level
     * are held as text. fromDetails fills it, and its following check may then set fansType to
     * "1".
     */
    public static class AnchorDetailBean implements Serializable {
        @SerializedName("anchorId")
        private String anchorId;
        @SerializedName("roomId")
        private String roomId;
        @SerializedName("status")
        private String status;
        @SerializedName("level")
        private String level;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("profile")
        private String profile;
        @SerializedName("fans")
        private String fans;
        @SerializedName("headImageUrl")
        private String headImageUrl;
        @SerializedName("registerIp")
        private String registerIp;
        @SerializedName("isRobot")
        private String isRobot;
        @SerializedName("liveType")
        private String liveType;
        @SerializedName("fansType")
        private String fansType;
        @SerializedName("userId")
        private String userId;
        @SerializedName("levelImg")
        private String levelImg;
        @SerializedName("isHot")
        private String isHot;

        /**
         * fans and fansType pass through DefaultV.defaultString; the other getters here return
         * their fields unchanged.
         */
        public String getFans() {
            return DefaultV.defaultString(fans);
        }

        public String getFansType() {
            return DefaultV.defaultString(fansType);
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getIsRobot() {
            return isRobot;
        }

        public String getLevelImg() {
            return levelImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setFansType(String fansType) {
            this.fansType = fansType;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public void setIsRobot(String isRobot) {
            this.isRobot = isRobot;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelImg(String levelImg) {
            this.levelImg = levelImg;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setRegisterIp(String registerIp) {
            this.registerIp = registerIp;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
