/*
 * Holds the LiveData for a match-library detail screen and fills it from DataHttpApi requests.
 * These cover league info, seasons, soccer or basketball team and player archives, and best-stat
 * lists. Each load method passes a ScopeCallback that wraps the reply in a LiveDataResult. A
 * non-null reply becomes a successful result, while a null reply is sent through onFailed with
 * status -1 and an empty message, which is replaced by a fixed fallback text. bestType picks which
 * of the paired team or player LiveData receives a result. Best-stat results also carry their tag,
 * because all tags share those LiveData. Separate callback classes write the attention, round and
 * schedule LiveData through their viewModel field.
 */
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

public class MatchLibDetailVM extends BaseViewModel {

    /**
     * Issues every request made by the load methods; each fetch takes the callback that later
     * publishes its result.
     */
    public DataHttpApi dataHttpApi = new DataHttpApi();

    /**
     * Team and player rankings each have their own LiveData, so bestType 1 and bestType 2 loads can
     * run together without overwriting each other.
     */
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> teamArchives = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<TeamArchive>>> playerArchives = new MutableLiveData<>();
    /**
     * Bests for every tag land in the same LiveData per bestType; the tag set on each result tells
     * observers which request it answers.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> teamBests = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibBest>>> playerBests = new MutableLiveData<>();
    /**
     * Holds the season list after loadMatchLibSeasons has rewritten the hyphenated season names.
     */
    public MutableLiveData<LiveDataResult<List<MatchLibSeason>>> seasons = new MutableLiveData<>();
    /**
     * Inside the loadLeagueInfo callback this field is reached as
     * MatchLibDetailVM.this.leagueInfo, because the onSuccess parameter has the same name and
     * shadows it.
     */
    public MutableLiveData<LiveDataResult<LeagueInfo>> leagueInfo = new MutableLiveData<>();
    /**
     * Written by RoundInfoCallback through its viewModel field.
     */
    public MutableLiveData<LiveDataResult<RoundInfoResponse>> roundInfo = new MutableLiveData<>();

    /**
     * Written by ScheduleMatchCallback after it has passed each match's asiaRate2ndStr through
     * flipSign.
     */
    public MutableLiveData<LiveDataResult<ScheduleMatchResponse>> scheduleMatches = new MutableLiveData<>();
    /**
     * Target of AttentionResultCallback, while the next field is the target of
     * AttentionResultSecondCallback, so each reply has its own observer stream.
     */
    public MutableLiveData<LiveDataResult<AttentionResultBean>> attentionResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<AttentionResultBean>> attentionResultSecond = new MutableLiveData<>();

    /**
     * Only hands the Application to the base class; every LiveData comes from its field
     * initializer, so all start with no value.
     */
    public MatchLibDetailVM(@NonNull Application application) {
        super(application);

    }

    /**
     * sportType 1 uses the soccer endpoint and 2 the basketball one; any other value loads nothing.
     */
    public void loadTeamArchivesByType(final int bestType, int sportType) {
        // Example: sportType 1 with bestType 2 fetches soccer player archives and publishes them
        // to playerArchives.
        if (sportType == 1) {
            loadSoccerTeamArchives(bestType);
        } else if (sportType == 2) {
            loadBasketballTeamArchives(bestType);
        }
    }

    /**
     * bestType 1 publishes to teamArchives and bestType 2 to playerArchives; any other bestType still
     * sends the request but drops the result.
     */
    public void loadBasketballTeamArchives(final int bestType) {
        // The callback captures bestType, so each reply is routed by the value it was requested
        // with, even when another load started later.
        addToCompositeDisposable(dataHttpApi.fetchBasketballBestTypes(bestType, new ScopeCallback<List<TeamArchive>>(this) {
            @Override
            public void onSuccess(List<TeamArchive> list) {
                // A null list becomes an error with status -1; an empty list still counts as a
                // success.
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                if (bestType == 1) {
                    teamArchives.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerArchives.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                // TextUtils.isEmpty covers both null and "", so observers always receive a
                // non-empty message.
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);

                // Errors land in the same LiveData as successes and replace whatever data it held
                // for this bestType.
                if (bestType == 1) {
                    teamArchives.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerArchives.setValue(liveDataResult);
                }
            }
        }));
    }


    /**
     * Basketball bests for one tag and bestType; results are routed by bestType the same way as the
     * archive loads.
     */
    public void loadMatchLibBests(String seasonId, int tag, final int bestType) {
        // Unlike the archive loads, this request depends on seasonId and tag, and it is registered
        // with the composite disposable like them.
        addToCompositeDisposable(dataHttpApi.fetchBasketballBestStats(seasonId, tag, bestType, new ScopeCallback<List<MatchLibBest>>(this) {
            @Override
            public void onSuccess(List<MatchLibBest> list) {
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                // The tag is needed because every tag shares teamBests or playerBests; without it a
                // late reply could be shown under the wrong tab.
                liveDataResult.setTag(tag);

                if (bestType == 1) {
                    teamBests.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerBests.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                // Failures carry the tag too, so an observer can tell which tab's request failed.
                liveDataResult.setTag(tag);

                if (bestType == 1) {
                    teamBests.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerBests.setValue(liveDataResult);
                }
            }
        }));
    }


    /**
     * Soccer counterpart of loadBasketballTeamArchives; it writes to the same team and player LiveData, so
     * only the most recent result is kept.
     */
    public void loadSoccerTeamArchives(final int bestType) {
        // Uses fetchSoccerBestTypes; the reply handling matches the basketball version step for
        // step.
        addToCompositeDisposable(dataHttpApi.fetchSoccerBestTypes(bestType, new ScopeCallback<List<TeamArchive>>(this) {
            @Override
            public void onSuccess(List<TeamArchive> list) {
                if (list == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(list);
                liveDataResult.setSuccessed(true);
                if (bestType == 1) {
                    teamArchives.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerArchives.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<TeamArchive>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);

                if (bestType == 1) {
                    teamArchives.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerArchives.setValue(liveDataResult);
                }
            }
        }));
    }


    /**
     * Delegates to loadFilteredBests with seasonId, tag, bestType and hostGuestType, so results
     * arrive in teamBests or playerBests under the given tag.
     */
    public void loadFilteredBestsWithRound(String seasonId, int tag, int sportType, final int bestType, int hostGuestType) {
        loadFilteredBests(seasonId, tag, bestType, hostGuestType);
    }

    /**
     * Soccer counterpart of loadMatchLibBests; hostGuestType is also passed to the request.
     */
    public void loadFilteredBests(String seasonId, int tag, final int bestType, int hostGuestType) {
        // Example: bestType 2 with tag 3 yields a playerBests result whose tag is 3, whether the
        // request succeeded or failed.
        addToCompositeDisposable(dataHttpApi.fetchSoccerBestStats(seasonId, tag, bestType, hostGuestType, new ScopeCallback<List<MatchLibBest>>(this) {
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

                if (bestType == 1) {
                    teamBests.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerBests.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
                LiveDataResult<List<MatchLibBest>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(statusCode, TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                liveDataResult.setTag(tag);

                if (bestType == 1) {
                    teamBests.setValue(liveDataResult);
                } else if (bestType == 2) {
                    playerBests.setValue(liveDataResult);
                }
            }
        }));
    }

    /**
     * Requests league details for the logged-in user's uid as a string, or for the device id when
     * nobody is logged in.
     */
    public void loadLeagueInfo(String leagueId) {
        String userId = LoginManager.isLogin() ? String.valueOf(LoginManager.getUid()) : AppUtils.getDeviceId();
        dataHttpApi.getLeagueInfo(leagueId, userId, new ScopeCallback<LeagueInfo>(this) {
            @Override
            public void onSuccess(LeagueInfo leagueInfo) {

                // A null LeagueInfo is turned into an error result with status -1 and the fallback
                // message.
                if (leagueInfo == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<LeagueInfo> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(leagueInfo);
                liveDataResult.setSuccessed(true);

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

    /**
     * Loads the league's seasons and publishes them to seasons after shortening hyphenated names.
     */
    public void loadMatchLibSeasons(String leagueId) {
        dataHttpApi.fetchLeagueSeasons(leagueId, new ScopeCallback<MatchLibSeasonResponse>(this) {
            @Override
            public void onSuccess(MatchLibSeasonResponse seasonResponse) {

                // A response without a season list is treated the same as a null response.
                if (seasonResponse == null || seasonResponse.getSeasons() == null) {
                    onFailed(-1, "");
                    return;
                }

                LiveDataResult<List<MatchLibSeason>> liveDataResult = new LiveDataResult<>();
                // Names are rewritten on the response's own season objects, and that same list is
                // then published.
                for (MatchLibSeason season : seasonResponse.getSeasons()) {
                    // Entries with an empty tournamentId, or one without "-", keep the name the
                    // server sent.
                    if (!TextUtils.isEmpty(season.getTournamentId())) {
                        if (season.getTournamentId().contains("-")) {
                            // Example: "2023-2024" splits into "2023" and "2024", the second part
                            // is cut to "24", and the name becomes "2023-24". Any parts after a
                            // second "-" are dropped.
                            String[] tids = season.getTournamentId().split("-");
                            // Stays empty when split yields no second part: "2023-" splits to just
                            // ["2023"], because String.split drops trailing empty strings.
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
