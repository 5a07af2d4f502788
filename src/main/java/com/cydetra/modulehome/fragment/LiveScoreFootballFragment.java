/*
 * Football variant of the live-score screen: it loads match detail by numeric id, stores each
 * successful result and rebuilds the tabs, and sends errors to the shared error page. The tabs are
 * match info, an optional lineup tab and the chat room.
 */
package com.cydetra.modulehome.fragment;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ScreenUtils;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.fragment.FootballMatchBattleArrayFragment;
import com.cydetra.match.fragment.FootballMatchOutsFragment;
import com.cydetra.match.fragment.MatchLiveChatFragment;

@Route(path = "/SCORE/LiveScoreFootballFragment")
public class LiveScoreFootballFragment extends LiveScoreBaseFragment {

    /**
     * Uses viewPager, so initView must already have bound it before this runs.
     */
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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void requestData() {
        // 获取足球比赛详情
        viewModel.loadDetail(getMatchIdInt());
    }

    /**
     * Titles and fragments are filled in the same order so each title lines up with its page;
     * matchDetail must be set before this runs, since getHasLineup is called on it directly.
     */
    @Override
    public void buildTabs() {
        titles.clear();
        fragments.clear();
        // 比赛信息
        titles.add(AppUtils.getString(R.string.score_match_info));
        fragments.add(FootballMatchOutsFragment.newInstance(matchDetail));

        // 球员信息
        if ("1".equals(matchDetail.getHasLineup()) || "2".equals(matchDetail.getHasLineup())) {
            // 阵容
            titles.add(AppUtils.getString(R.string.score_battle_array));
            fragments.add(FootballMatchBattleArrayFragment.newInstance(matchDetail, 1));
        }

        // Same chat room params as the basketball screen: match id as anchor id, this instance's
        // hashCode as live UUID, and its fixed random user id.
        LiveRoomParams params = new LiveRoomParams();
        params.setAnchorId("" + matchId);
        params.setLiveUUID(hashCode());
        params.setRandomUserId(getRandomId());
        params.setScreenWidth(ScreenUtils.getRealScreenWidth(getContext()));
        // 直播间
        titles.add(AppUtils.getString(R.string.score_talk_ball));
        fragments.add(MatchLiveChatFragment.newInstance(String.valueOf(getMatchIdInt()), params));
    }
}
