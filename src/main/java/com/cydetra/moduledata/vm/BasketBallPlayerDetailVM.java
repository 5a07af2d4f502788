/*
 * Loads a player's profile, ability, career stats, recent matches and transfer record through
 * DataHttpApi and publishes each result to its own MutableLiveData as a LiveDataResult. Every
 * loader hands its request to addToCompositeDisposable and follows one pattern: non-null data is
 * set as data, and a null payload is rerouted to onFailed. onFailed publishes error code -1 with
 * the server message or a default network-error text. The loaders share no state and can be called
 * in any order. A static SeasonsCallback fills seasonsLive the same way through an assigned
 * viewModel field.
 */
package com.cydetra.moduledata.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.entity.BasketBallPlayerCareerStat;
import com.cydetra.moduledata.entity.BasketBallPlayerInfo;
import com.cydetra.moduledata.entity.BasketBallPlayerMatch;
import com.cydetra.moduledata.entity.FootballPlayerAbility;
import com.cydetra.moduledata.entity.FootballPlayerTransferRecord;

import java.util.List;

public class BasketBallPlayerDetailVM extends BaseViewModel {


    /**
     * Created in the constructor; every loader sends its request through it.
     */
    public DataHttpApi api;

    public BasketBallPlayerDetailVM(@NonNull Application application) {
        super(application);
        api = new DataHttpApi();
    }

    /**
     * Holds the latest profile result: data on success, an error on failure or a null payload.
     */
    public MutableLiveData<LiveDataResult<BasketBallPlayerInfo>> playerInfoLive = new MutableLiveData<>();

    /**
     * isBasketball goes straight to fetchPlayerInfo, and the result lands in playerInfoLive.
     */
    public void loadPlayerInfo(String playerId, boolean isBasketball) {
        // The callback publishes through setValue, LiveData's main-thread setter, so it has to be
        // invoked on the main thread.
        addToCompositeDisposable(api.fetchPlayerInfo(playerId, isBasketball, new ScopeCallback<BasketBallPlayerInfo>(this) {
            @Override
            public void onSuccess(BasketBallPlayerInfo t) {

                if (t != null) {
                    LiveDataResult<BasketBallPlayerInfo> result = new LiveDataResult<>();
                    result.setData(t);
                    playerInfoLive.setValue(result);
                } else {
                    // A null body is treated as a failure with an empty message, so observers get
                    // the default text instead of null data.
                    this.onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String err) {
                LiveDataResult<BasketBallPlayerInfo> result = new LiveDataResult<>();
                // The incoming code is dropped. Example: onFailed(500, "") publishes code -1 with
                // the default network-error text.
                result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
                playerInfoLive.setValue(result);
            }
        }));
    }

    /**
     * Latest ability result from getFootballPlayerAbility, with the same null-as-failure rule.
     */
    public MutableLiveData<LiveDataResult<FootballPlayerAbility>> abilityLive = new MutableLiveData<>();

    /**
     * Takes no isBasketball flag, unlike the loads for both sports, and publishes to abilityLive.
     */
    public void loadAbility(String playerId) {
        addToCompositeDisposable(api.getFootballPlayerAbility(playerId, new ScopeCallback<FootballPlayerAbility>(this) {
            @Override
            public void onSuccess(FootballPlayerAbility t) {

                if (t != null) {
                    LiveDataResult<FootballPlayerAbility> result = new LiveDataResult<>();
                    result.setData(t);
                    abilityLive.setValue(result);
                } else {
                    this.onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String err) {
                LiveDataResult<FootballPlayerAbility> result = new LiveDataResult<>();
                result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
                abilityLive.setValue(result);
            }
        }));
    }


    /**
     * Latest career-stat list or error.
     */
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerCareerStat>>> careerStatsLive = new MutableLiveData<>();

    /**
     * gameType is passed to fetchPlayerCareerStat unchanged, and the list lands in careerStatsLive.
     */
    public void loadCareerStats(String playerId, boolean isBasketball, int gameType) {
        addToCompositeDisposable(api.fetchPlayerCareerStat(playerId, isBasketball, gameType, new ScopeCallback<List<BasketBallPlayerCareerStat>>(this) {
            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> t) {

                // An empty list is not null, so it is published as successful data; only null
                // becomes an error.
                if (t != null) {

                    LiveDataResult<List<BasketBallPlayerCareerStat>> result = new LiveDataResult<>();
                    result.setData(t);
                    careerStatsLive.setValue(result);
                } else {
                    this.onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String err) {
                LiveDataResult<List<BasketBallPlayerCareerStat>> result = new LiveDataResult<>();
                // Same fixed -1 code and default text as the other loaders.
                result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
                careerStatsLive.setValue(result);
            }
        }));
    }


    //近期赛事
    public MutableLiveData<LiveDataResult<List<BasketBallPlayerMatch>>> matchesLive = new MutableLiveData<>();

    /**
     * gameType and seasonId go straight into the request. Each result replaces the previous value in
     * matchesLive rather than appending to it.
     */
    public void loadPlayerMatches(String playerId, String seasonId, int gameType, boolean isBasketball) {
        // The four arguments are forwarded as given, in the order the API method declares.
        addToCompositeDisposable(api.fetchPlayerRecentMatches(playerId, seasonId, gameType, isBasketball, new ScopeCallback<List<BasketBallPlayerMatch>>(this) {
            @Override
            public void onSuccess(List<BasketBallPlayerMatch> t) {

                // An empty list counts as success here too.
                if (t != null) {

                    LiveDataResult<List<BasketBallPlayerMatch>> result = new LiveDataResult<>();
                    result.setData(t);
                    matchesLive.setValue(result);
                } else {
                    this.onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String err) {
                LiveDataResult<List<BasketBallPlayerMatch>> result = new LiveDataResult<>();
                result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
                matchesLive.setValue(result);
            }
        }));
    }

    //转会记录
    public MutableLiveData<LiveDataResult<FootballPlayerTransferRecord>> transferLive = new MutableLiveData<>();

    /**
     * Takes no isBasketball flag and publishes to transferLive.
     */
    public void loadTransferRecord(String playerId) {
        // Result or error lands in transferLive.
        addToCompositeDisposable(api.getFootballPlayerTransferRecord(playerId, new ScopeCallback<FootballPlayerTransferRecord>(this) {
            @Override
            public void onSuccess(FootballPlayerTransferRecord t) {

                if (t != null) {
                    LiveDataResult<FootballPlayerTransferRecord> result = new LiveDataResult<>();
                    result.setData(t);
                    transferLive.setValue(result);
                } else {
                    // Null payload becomes a -1 error with the default text.
                    this.onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String err) {
                LiveDataResult<FootballPlayerTransferRecord> result = new LiveDataResult<>();
                result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
                transferLive.setValue(result);
            }
        }));
    }


    //篮球球员详情 球员赛季列表
    public MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasonsLive = new MutableLiveData<>();

    /**
     * Static, so it holds no implicit reference to the view model and reaches seasonsLive only
     * through the public viewModel field, which must be assigned before either callback method
     * runs.
     */
    static class SeasonsCallback extends ScopeCallback<List<MatchLibSeason>> {
        public BasketBallPlayerDetailVM viewModel;

        @Override
        public void onSuccess(List<MatchLibSeason> t) {

            if (t != null) {
                LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
                result.setData(t);
                viewModel.seasonsLive.setValue(result);
            } else {
                // Same null-as-failure rule as the loaders above.
                this.onFailed(-1, "");
            }
        }

        @Override
        public void onFailed(int code, String err) {
            LiveDataResult<List<MatchLibSeason>> result = new LiveDataResult<>();
            result.setError(-1, TextUtils.isEmpty(err) ? "网络异常,请稍后再试" : err);
            viewModel.seasonsLive.setValue(result);
        }

        /**
         * Protected, so only subclasses or code in this package can create it; it passes null to
         * ScopeCallback, whereas the loaders pass the view model.
         */
        protected SeasonsCallback() {
            super(null);
        }
    }
}
