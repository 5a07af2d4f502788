/*
 * Android view model for a football match page that fetches the match detail, the soccer
 * comparison statistics, the event list, the trend chart and two kinds of phrase lists through
 * MatchHttpApi. Each result goes into its own LiveDataWrap, as data on success or as an error code
 * and message on failure. Each load method passes the subscription returned by the api call to
 * addToCompositeDisposable. The loads are independent of each other, so they can be called in any
 * order. progressBars is not written by any method here; ProgressBarsCallback fills it through its
 * viewModel field.
 */
package com.cydetra.match.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.FootballMatchEventProgress;
import com.cydetra.match.entity.FootballMatchEventProgressBarBean;
import com.cydetra.match.entity.FootballStatisticsSoccer;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchPhraseBean;

import java.util.List;

public class FootballMatchOutsVM extends BaseViewModel {
    /**
     * Shared by every loader; each call builds a new request with its own ScopeCallback bound to
     * this view model.
     */
    public MatchHttpApi api = new MatchHttpApi();
    /**
     * Written only by ProgressBarsCallback, which holds a reference to this view model.
     */
    public LiveDataWrap<List<FootballMatchEventProgressBarBean>> progressBars = new LiveDataWrap<>();
    public LiveDataWrap<FootballMatchEventProgress> eventProgress = new LiveDataWrap<>();
    public LiveDataWrap<MatchDetailEntity> matchDetail = new LiveDataWrap<>();
    public LiveDataWrap<FootballStatisticsSoccer> statistics = new LiveDataWrap<>();
    public LiveDataWrap<List<EventPhraseBean>> eventPhrases = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchPhraseBean>> matchPhrases = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchPhraseBean>> typedPhrases = new LiveDataWrap<>();

    public FootballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public void loadMatchDetail(String matchId) {
        // The only loader here that takes the match id as a String; the rest take an int.
        addToCompositeDisposable(api.getMatchDetailById(matchId, new ScopeCallback<MatchDetailEntity>(this) {
            @Override
            public void onSuccess(MatchDetailEntity matchDetailEntity) {
                matchDetail.setData(matchDetailEntity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                matchDetail.setError(errorCode, errorMsg);
            }
        }));
    }

    /**
     * Returns the same instance as the public field, so observers of either see identical updates.
     */
    public LiveDataWrap<List<EventPhraseBean>> getEventPhrases() {
        return eventPhrases;
    }

    public LiveDataWrap<FootballStatisticsSoccer> getStatistics() {
        return statistics;
    }

    public void loadStatistics(int matchId) {
        // The comparison endpoint's response is published as-is to statistics.
        addToCompositeDisposable(api.getSoccerContrast(matchId, new ScopeCallback<FootballStatisticsSoccer>(this) {
            @Override
            public void onSuccess(FootballStatisticsSoccer footballStatisticsSoccer) {
                statistics.setData(footballStatisticsSoccer);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                statistics.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loadEventPhrases(int matchId) {
        addToCompositeDisposable(api.getMatchEvents(matchId, new ScopeCallback<List<EventPhraseBean>>(this) {
            @Override
            public void onSuccess(List<EventPhraseBean> events) {
                // A single event of type 0 is treated as no events.
                if (events != null && 1 == events.size() && events.get(0).getTypeId() == 0) {
                    // The list received from the callback is changed in place, so a lone type-0
                    // entry reaches observers as an empty list, not as one row. A list of two
                    // entries stays whole even if both are type 0.
                    events.remove(0);
                }
                // A null list skips the check above and is published as null, so observers must
                // handle both null and empty.
                eventPhrases.setData(events);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                eventPhrases.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loadEventProgress(int matchId) {
        addToCompositeDisposable(api.getMatchTrendChart(matchId, new ScopeCallback<FootballMatchEventProgress>(this) {
            @Override
            public void onSuccess(FootballMatchEventProgress footballMatchEventProgress) {
                eventProgress.setData(footballMatchEventProgress);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                eventProgress.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loadMatchPhrases(int matchId) {
        // The arguments 1 and 20 are fixed, so callers cannot ask for another range without a new
        // parameter.
        addToCompositeDisposable(api.getMatchPhrasesV8(matchId, 1, 20, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> matchPhraseBeans) {
                matchPhrases.setData(matchPhraseBeans);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                matchPhrases.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loadTypedMatchPhrases(int matchId, int type) {
        // Results go to typedPhrases rather than matchPhrases, so a typed fetch never overwrites
        // the untyped list.
        addToCompositeDisposable(api.getIncrementPhrases(matchId, type, new ScopeCallback<List<MatchPhraseBean>>(this) {
            @Override
            public void onSuccess(List<MatchPhraseBean> matchPhraseBeans) {
                typedPhrases.setData(matchPhraseBeans);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                typedPhrases.setError(errorCode, errorMsg);
            }
        }));
    }
}
