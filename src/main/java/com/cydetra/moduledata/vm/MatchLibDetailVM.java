package com.cydetra.moduledata.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.entity.AttentionResultBean;
import com.cydetra.moduledata.entity.LeagueInfo;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.entity.MatchLibSeasonResponse;
import com.cydetra.moduledata.entity.RoundInfoResponse;
import com.cydetra.moduledata.entity.ScheduleMatchResponse;
import com.cydetra.moduledata.entity.TeamArchive;

import java.util.List;

/**
 * Holds the match library detail data as LiveData. Every load wraps its outcome in a
 * LiveDataResult, either success with data or an error code and message, so observers handle both
 * through one stream.
 */
public class MatchLibDetailVM extends BaseViewModel {

    public DataHttpApi dataHttpApi = new DataHttpApi();

    /**
     * Home and away each have their own LiveData, so side 1 and side 2 loads can run together
     * without overwriting each other.
     */
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> homeTeamArchives = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> awayTeamArchives = new MutableLiveData<>();
    /**
     * Bests for every tag land in the same LiveData per side; the tag set on each result tells
     * observers which request it answers.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> homeBests = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> awayBests = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasons = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<LeagueInfo>> leagueInfo = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<RoundInfoResponse>> roundInfo = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<ScheduleMatchResponse>> scheduleMatches = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<AttentionResultBean>> attentionResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<AttentionResultBean>> attentionResultSecond = new MutableLiveData<>();

    public MatchLibDetailVM(@NonNull Application application) {
        super(application);

    }

    /**
     * loadType 1 uses the soccer endpoint and 2 the basketball one; any other value loads nothing.
     */
    public void loadTeamArchivesByType(final int side, int loadType) {
        if (loadType == 1) {
            loadTeamArchivesAlt(side);
        } else if (loadType == 2) {
            loadTeamArchives(side);
        }
    }

    /**
     * side 1 publishes to homeTeamArchives and side 2 to awayTeamArchives; any other side still
     * sends the request but drops the result.
     */
    public void loadTeamArchives(final int side) {
        addToCompositeDisposable(dataHttpApi.fetchBasketballBestTypes(side, new ScopeCallback<List<TeamArchive>>(this) {
            @Override
            public void onSuccess(List<TeamArchive> list) {
                // A null list is turned into a failure with code -1 and an empty message, so
                // observers get the fallback error text instead of null data.
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                if (side == 1) {
                    // setValue must run on the main thread, so these callbacks have to be
                    // delivered there.
                    homeTeamArchives.setValue(liveDataResult);
                } else if (side == 2) {
                    awayTeamArchives.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                // An empty or null message falls back to a generic network-error text, so the UI
                // always has something to show.
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);

                if (side == 1) {
                    homeTeamArchives.setValue(liveDataResult);
                } else if (side == 2) {
                    awayTeamArchives.setValue(liveDataResult);
                }
            }
        }));
    }


    /**
     * Basketball bests for one tag and side; results are routed by side the same way as the
     * archive loads.
     */
    public void loadMatchLibBests(String id, int tag, final int side) {
        addToCompositeDisposable(dataHttpApi.fetchBasketballBestStats(id, tag, side, new ScopeCallback<List<MatchLibBest>>(this) {
            @Override
            public void onSuccess(List<MatchLibBest> list) {
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                // The tag is needed because every tag shares homeBests or awayBests; without it a
                // late reply could be shown under the wrong tab.
                liveDataResult.setTag(tag);

                if (side == 1) {
                    homeBests.setValue(liveDataResult);
                } else if (side == 2) {
                    awayBests.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                // Failures carry the tag too, so an error can be matched to the tab that asked.
                liveDataResult.setTag(tag);

                if (side == 1) {
                    homeBests.setValue(liveDataResult);
                } else if (side == 2) {
                    awayBests.setValue(liveDataResult);
                }
            }
        }));
    }


    /**
     * Soccer counterpart of loadTeamArchives; it writes to the same home and away LiveData, so
     * only the most recent result is kept.
     */
    public void loadTeamArchivesAlt(final int side) {
        addToCompositeDisposable(dataHttpApi.fetchSoccerBestTypes(side, new ScopeCallback<List<TeamArchive>>(this) {
            @Override
            public void onSuccess(List<TeamArchive> list) {
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                if (side == 1) {
                    homeTeamArchives.setValue(liveDataResult);
                } else if (side == 2) {
                    awayTeamArchives.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);

                if (side == 1) {
                    homeTeamArchives.setValue(liveDataResult);
                } else if (side == 2) {
                    awayTeamArchives.setValue(liveDataResult);
                }
            }
        }));
    }


    public void loadFilteredBestsWithRound(String id, int tag, int roundType, final int side, int count) {
        loadFilteredBests(id, tag, side, count);
    }

    /**
     * Soccer counterpart of loadMatchLibBests; count is also passed to the request.
     */
    public void loadFilteredBests(String id, int tag, final int side, int count) {
        addToCompositeDisposable(dataHttpApi.fetchSoccerBestStats(id, tag, side, count, new ScopeCallback<List<MatchLibBest>>(this) {
            @Override
            public void onSuccess(List<MatchLibBest> list) {
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                liveDataResult.setTag(tag);

                if (side == 1) {
                    homeBests.setValue(liveDataResult);
                } else if (side == 2) {
                    awayBests.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                liveDataResult.setTag(tag);

                if (side == 1) {
                    homeBests.setValue(liveDataResult);
                } else if (side == 2) {
                    awayBests.setValue(liveDataResult);
                }
            }
        }));
    }

    public void loadLeagueInfo(String leagueId) {
        // Logged-in users are identified by uid, guests by device id, so the call always has a
        // user value.
        String userId = LoginManager.isLogin() ? String.valueOf(LoginManager.getUid()) : AppUtils.getDeviceId();
        dataHttpApi.getLeagueInfo(leagueId, userId, new ScopeCallback<LeagueInfo>(this) {
            @Override
            public void onSuccess(LeagueInfo leagueInfo) {

                if (leagueInfo == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<LeagueInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(leagueInfo);
                liveDataResult.setSuccessed(true);

                // The callback parameter shadows the field, so the field is reached through
                // MatchLibDetailVM.this.
                MatchLibDetailVM.this.leagueInfo.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<LeagueInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);

                MatchLibDetailVM.this.leagueInfo.setValue(liveDataResult);
            }
        });
    }

    public void loadMatchLibSeasons(String leagueId) {
        dataHttpApi.fetchLeagueSeasons(leagueId, new ScopeCallback<MatchLibSeasonResponse>(this) {
            @Override
            public void onSuccess(MatchLibSeasonResponse seasonResponse) {

                // A missing response or season list is reported as a failure rather than as empty
                // data.
                if (seasonResponse == null || seasonResponse.getSeasons() == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<MatchLibSeason>> liveDataResult = new LiveDataResult<>();
                // Season names are rewritten in place from the tournament id. For example
                // "2023-2024" splits into "2023" and "2024", which gives "2023-24".
                for (MatchLibSeason season : seasonResponse.getSeasons()) {
                    if (!TextUtils.isEmpty(season.getTournamentId())) {
                        // Ids without "-" keep the season name the server sent.
                        if (season.getTournamentId().contains("-")) {
                            String[] tids = season.getTournamentId().split("-");
                            String tid2 = "";
                            // A part after "-" of two characters or fewer is kept as it is, so
                            // "2023-24" stays "2023-24"; a missing part gives "2023-".
                            if (tids.length > 1 && !TextUtils.isEmpty(tids[1])) {
                                if (tids[1].length() > 2) {
                                    tid2 = tids[1].substring(2);
                                } else {
                                    tid2 = tids[1];
                                }
                            }
                            season.setSeasonName(tids[0] + "-" + tid2);
                        }
                    }
                }
                // The list is published in the order it arrived, including seasons whose names
                // were not rewritten.
                liveDataResult.setData(seasonResponse.getSeasons());
                liveDataResult.setSuccessed(true);

                MatchLibDetailVM.this.seasons.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<MatchLibSeason>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);

                MatchLibDetailVM.this.seasons.setValue(liveDataResult);
            }
        });
    }

}
