/*
 * Basketball variant of the live-score screen: requestData loads match detail by numeric id. Each
 * successful load stores the detail and rebuilds the tabs, while errors go to the shared error
 * page.
 */
package com.cydetra.modulehome.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ScreenUtils;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.fragment.BasketballMatchBattleArrayFragment;
import com.cydetra.match.fragment.BasketballMatchOutsLiveFragment;
import com.cydetra.match.fragment.MatchLiveChatFragment;

@Route(path = "/SCORE/LiveScoreBasketballFragment")
public class LiveScoreBasketballFragment extends LiveScoreBaseFragment {

    @Override
    public void requestData() {
        viewModel.loadDetail(getMatchIdInt());
    }

    @Override
    public void bindEvent() {
        viewModel.detailWrap.observe(this, new LiveDataObserver<MatchDetailEntity>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                handleError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(MatchDetailEntity data) {
                matchDetail = data;
                refreshTabs();
            }
        });
    }

    /**
     * Rebuilds titles and fragments in step, so index i of one matches index i of the other: match
     * info always, the stats tab only when playerStat is "1", and the chat tab last.
     */
    @Override
    public void buildTabs() {
        titles.clear();
        fragments.clear();
        // 比赛信息
        titles.add(AppUtils.getString(R.string.score_match_info));
        fragments.add(BasketballMatchOutsLiveFragment.newInstance(matchDetail));

        if (matchDetail != null && "1".equals(matchDetail.getPlayerStat())) {
            // 篮球技术统计
            titles.add(AppUtils.getString(R.string.score_match_data));
            fragments.add(BasketballMatchBattleArrayFragment.newInstance(matchDetail));
        }

        titles.add(AppUtils.getString(R.string.score_talk_ball));

        // The chat room params carry the match id as anchor id, this fragment's hashCode as live
        // UUID, and a random user id that stays the same across rebuilds of this fragment.
        LiveRoomParams params = new LiveRoomParams();
        params.setAnchorId("" + matchId);
        params.setLiveUUID(hashCode());
        params.setRandomUserId(getRandomId());
        params.setScreenWidth(ScreenUtils.getRealScreenWidth(getContext()));
        fragments.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchIdInt()), params));
    }
}
