/*
 * Loads a basketball match's score, team statistics and phrase lists through MatchHttpApi and
 * publishes each result or error on its own LiveDataWrap. Each load method hands its request to
 * addToCompositeDisposable and binds a ScopeCallback to this view model. Team statistics have two
 * outputs: staticLiveData receives the raw BasketballStatic, and buildStatistics turns it into
 * comparison rows posted on statisticsLiveData and kept in statisticsList. Phrases come from a
 * full request and an incremental one that publish to separate wrappers.
 */
package com.cydetra.match.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.common.widget.MatchCompareView.Model;
import com.core.lib.utils.AppUtils;
import com.cydetra.match.R;
import com.cydetra.match.entity.BasketballMatchStatistics;
import com.cydetra.match.entity.BasketballScore;
import com.cydetra.match.entity.BasketballStatic;
import com.cydetra.match.entity.MatchPhraseBean;

import java.util.ArrayList;
import java.util.List;

public class BasketballMatchOutsVM extends BaseViewModel {
    /**
     * Created once in the constructor and shared by every load method.
     */
    public MatchHttpApi api;

    /**
     * Each request type has its own wrapper, so one request's error never replaces another
     * request's data.
     */
    public LiveDataWrap<BasketballScore> scoreLiveData = new LiveDataWrap<>();
    public LiveDataWrap<BasketballStatic> staticLiveData = new LiveDataWrap<>();
    /**
     * Rebuilt by each buildStatistics call; the same list object is then posted on
     * statisticsLiveData.
     */
    public List<BasketballMatchStatistics> statisticsList;
    /**
     * Carries the rows derived from the static payload, and receives errors together with
     * staticLiveData when loadStatic fails.
     */
    public LiveDataWrap<List<BasketballMatchStatistics>> statisticsLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchPhraseBean>> phrasesLiveData = new LiveDataWrap<>();
    /**
     * Fed only by loadAltPhrases, so incremental results never replace what phrasesLiveData holds.
     */
    public LiveDataWrap<List<MatchPhraseBean>> altPhrasesLiveData = new LiveDataWrap<>();

    /**
     * Passes the Application to BaseViewModel, then builds the API client that every request uses.
     */
    public BasketballMatchOutsVM(@NonNull Application application) {
        super(application);
        api = new MatchHttpApi();
        new LiveDataWrap<>();
    }

    /**
     * These static accessors let callbacks, such as StaticLiveDataCallback, reach the wrappers.
     */
    public static LiveDataWrap scoreLiveDataOf(BasketballMatchOutsVM vm) {
        return vm.scoreLiveData;
    }

    public static LiveDataWrap staticLiveDataOf(BasketballMatchOutsVM vm) {
        return vm.staticLiveData;
    }

    public static LiveDataWrap phrasesLiveDataOf(BasketballMatchOutsVM vm) {
        return vm.phrasesLiveData;
    }

    public LiveDataWrap<BasketballScore> getScoreLiveData() {
        return scoreLiveData;
    }

    public LiveDataWrap<List<MatchPhraseBean>> getPhrasesLiveData() {
        return phrasesLiveData;
    }

    public LiveDataWrap<BasketballStatic> getStaticLiveData() {
        return staticLiveData;
    }

    /**
     * 加载比赛比分数据
     *
     * @param matchId 比赛Id
     */
    public void loadScore(int matchId) {
        // Success publishes the score as data, failure as code and message, both on scoreLiveData.
        addToCompositeDisposable(api.getBasketballScore(matchId, new ScopeCallback<BasketballScore>(this) {
            @Override
            public void onSuccess(BasketballScore bean) {
                scoreLiveData.setData(bean);
            }

            @Override
            public void onFailed(int code, String error) {
                scoreLiveData.setError(code, error);
            }
        }));
    }

    /**
     * 加载比赛统计数据
     *
     * @param matchId 比赛Id
     */
    public void loadStatic(int matchId) {
        // Success publishes the raw stats first, then derives the comparison rows; failure errors
        // both wrappers so observers of the rows also see it.
        addToCompositeDisposable(api.getBasketballTeamStat(matchId, new ScopeCallback<BasketballStatic>(this) {
            @Override
            public void onSuccess(BasketballStatic data) {
                staticLiveData.setData(data);
                // A null result still reaches staticLiveData, but statisticsLiveData keeps its
                // previous value because no rows are built.
                if (data != null) {
                    buildStatistics(data);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                staticLiveData.setError(code, error);
                statisticsLiveData.setError(code, error);
            }
        }));
    }

    public void loadPhrases(int matchId, int endId, int startIndex) {
        // matchId, endId and startIndex go unchanged to getMatchPhrasesV7, and each response is
        // published as one whole list.
        addToCompositeDisposable(api.getMatchPhrasesV7(matchId, endId, startIndex, new ScopeCallback<List<MatchPhraseBean>>(this) {

            @Override
            public void onSuccess(List<MatchPhraseBean> bean) {
                phrasesLiveData.setData(bean);
            }

            @Override
            public void onFailed(int code, String error) {
                phrasesLiveData.setError(code, error);
            }
        }));
    }

    public void loadAltPhrases(int matchId, int startIndex) {
        // The incremental request takes only a start index and publishes to altPhrasesLiveData,
        // leaving phrasesLiveData untouched.
        addToCompositeDisposable(api.getIncrementPhrases(matchId, startIndex, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> bean) {
                altPhrasesLiveData.setData(bean);
            }

            @Override
            public void onFailed(int code, String error) {
                altPhrasesLiveData.setError(code, error);
            }
        }));
    }

    /**
     * 构建统计数据
     *
     * @param data 篮球统计数据
     */
    public void buildStatistics(BasketballStatic data) {
        // A new list per call replaces the field, so rows from an earlier build never carry over.
        // In every row the guest value goes to the right side and the host value to the left.
        statisticsList = new ArrayList<>();

        //投篮统计
        int team1TouZhong = data.guestThrowCount;
        int team2TouZhong = data.hostThrowCount;
        // A row appears only when at least one team is nonzero: guest 40 and host 35 give right
        // "40" and left "35", while 0 and 0 skip the row.
        if (team1TouZhong != 0 || team2TouZhong != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_tou_lan);
            st.rightValue = team1TouZhong;
            st.rightText = team1TouZhong + "";
            st.leftValue = team2TouZhong;
            st.leftText = team2TouZhong + "";
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //投篮得分
        int team1TouDu = data.guestThrowPoints;
        int team2TouDu = data.hostThrowPoints;
        if (team1TouDu != 0 || team2TouDu != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_tou_lan_get_score);
            st.rightText = team1TouDu + "";
            st.rightValue = team1TouDu;
            st.leftText = team2TouDu + "";
            st.leftValue = team2TouDu;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //三分球统计
        Integer top = data.getGuestThreePoint();
        // These counts come through Integer getters, and comparing them with 0 unboxes them, so
        // the getters must not return null here.
        Integer bot = data.getHostThreePoint();
        if (top != 0 || bot != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_san_fen);
            st.rightText = top.toString();
            st.rightValue = top;
            st.leftText = bot.toString();
            st.leftValue = bot;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //三分球命中
        int team1Life = data.guestThreePointsMade;
        int team2Life = data.hostThreePointsMade;
        if (team1Life != 0 || team2Life != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_san_fen_in);
            st.rightText = team1Life + "";
            st.rightValue = team1Life;
            st.leftText = team2Life + "";
            st.leftValue = team2Life;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //罚球统计
        top = data.getGuestPenalty();
        // top and bot are reused for the free-throw pair, with the same non-null requirement.
        bot = data.getHostPenalty();
        if (top != 0 || bot != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_fa_ball);
            st.rightText = top.toString();
            st.rightValue = top;
            st.leftText = bot.toString();
            st.leftValue = bot;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //罚球得分
        int team1FaPoint = data.guestPenaltyPoint;
        int team2FaPoint = data.hostPenaltyPoint;
        if (team1FaPoint != 0 || team2FaPoint != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_fa_ball_in);
            st.rightText = team1FaPoint + "";
            st.rightValue = team1FaPoint;
            st.leftText = team2FaPoint + "";
            st.leftValue = team2FaPoint;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //篮板统计
        int team1LanBan = data.guestRebounds;
        // Total, offensive and defensive rebounds become three separate rows, each under the
        // nonzero rule; the row order is the fixed order of these blocks.
        int team2LanBan = data.hostRebounds;
        if (team1LanBan != 0 || team2LanBan != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_lan_ban);
            st.rightText = team1LanBan + "";
            st.rightValue = team1LanBan;
            st.leftText = team2LanBan + "";
            st.leftValue = team2LanBan;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }


        //进攻篮板统计
        int team1JinBan = data.guestOffensiveRebounds;
        int team2JinBan = data.hostOffensiveRebounds;
        if (team1JinBan != 0 || team2JinBan != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_fit_lan_ban);
            st.rightText = team1JinBan + "";
            st.rightValue = team1JinBan;
            st.leftText = team2JinBan + "";
            st.leftValue = team2JinBan;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //防守篮板统计
        int team1FangBan = data.guestDefensiveRebounds;
        int team2FangBan = data.hostDefensiveRebounds;
        if (team1FangBan != 0 || team2FangBan != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_protect_lan_ban);
            st.rightText = team1FangBan + "";
            st.rightValue = team1FangBan;
            st.leftText = team2FangBan + "";
            st.leftValue = team2FangBan;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //助攻统计
        int team1ZhuGong = data.guestAssists;
        int team2ZhuGong = data.hostAssists;
        if (team1ZhuGong != 0 || team2ZhuGong != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_help_fit);
            st.rightText = team1ZhuGong + "";
            st.rightValue = team1ZhuGong;
            st.leftText = team2ZhuGong + "";
            st.leftValue = team2ZhuGong;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //抢断统计
        int team1Steals = data.guestSteals;
        int team2Steals = data.hostSteals;
        if (team1Steals != 0 || team2Steals != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_qiang_duan);
            st.rightText = team1Steals + "";
            st.rightValue = team1Steals;
            st.leftText = team2Steals + "";
            st.leftValue = team2Steals;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //盖帽统计
        int team1Block = data.guestBlockShots;
        int team2Block = data.hostBlockShots;
        if (team1Block != 0 || team2Block != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_gai_mao);
            st.rightText = team1Block + "";
            st.rightValue = team1Block;
            st.leftText = team2Block + "";
            st.leftValue = team2Block;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //失误统计
        int team1Mislead = data.guestTurnovers;
        int team2Mislead = data.hostTurnovers;
        if (team1Mislead != 0 || team2Mislead != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_shi_wu);
            st.rightText = team1Mislead + "";
            st.rightValue = team1Mislead;
            st.leftText = team2Mislead + "";
            st.leftValue = team2Mislead;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }

        //控球率统计
        int team1Control = data.guestPossessionRate;
        int team2Control = data.hostPossessionRate;
        if (team1Control != 0 || team2Control != 0) {
            Model st = new Model();
            st.title = AppUtils.getString(R.string.score_control_ball_time);
            // Only the text gets a percent sign; the value stays the bare integer, so 55 shows as
            // "55%" and compares as 55.
            st.rightText = team1Control + "%";
            st.rightValue = team1Control;
            st.leftText = team2Control + "%";
            st.leftValue = team2Control;
            BasketballMatchStatistics statistics = new BasketballMatchStatistics(st);
            statisticsList.add(statistics);
        }
        // The list is posted even when every pair was zero, in which case observers receive an
        // empty list.
        statisticsLiveData.setData(statisticsList);
    }

    /**
     * 比赛统计数据回调
     */
    static class StaticLiveDataCallback extends ScopeCallback<BasketballStatic> {
        /**
         * Not set by the constructor; it must be assigned before either callback runs, since both
         * reach staticLiveData through it.
         */
        public BasketballMatchOutsVM vm ;

        @Override
        public void onSuccess(BasketballStatic bean) {
            // Unlike the callback in loadStatic, success here updates only staticLiveData and
            // builds no statistics rows.
            BasketballMatchOutsVM.staticLiveDataOf(vm).setData(bean);
        }

        @Override
        public void onFailed(int code, String error) {
            // Failure forwards the code and message unchanged, leaving statisticsLiveData as it
            // was.
            BasketballMatchOutsVM.staticLiveDataOf(vm).setError(code, error);
        }

        /**
         * Passes a null scope to ScopeCallback instead of a view model.
         */
        protected StaticLiveDataCallback() {
            super(null);
        }
    }
}
