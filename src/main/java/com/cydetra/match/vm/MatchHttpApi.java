/*
 * Wraps the match-data HTTP endpoints: each request method builds a GET (only setSurveyVote posts
 * JSON) against getApiHost() with the headers from addCommonHeaders, adds its query fields, maps
 * the reply to an entity or list, and returns the Disposable for that request. Results go to the
 * ScopeCallback, onSuccess with the parsed value or onFailed with the error code and message. Most
 * calls bind to callBack.getScope() through RxLife.asOnMain, while setSurveyVote and
 * getMatchSurvey switch threads by hand instead. Match phrases take a longer path:
 * getMatchPhrasesV7 and getMatchPhrasesV8 fall back to getMatchPhrases when their list is null or
 * empty, and parseEventPhrases turns that raw events JSON into sorted MatchPhraseBean objects.
 * getUserOrDeviceId supplies the identity sent by the live-score and tournament-label queries.
 */
package com.cydetra.match.vm;

import android.text.TextUtils;
import android.util.Log;

import com.core.lib.common.api.OnError;
import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.google.gson.Gson;
import com.cydetra.match.entity.BasketballPlayerStatBean;
import com.cydetra.match.entity.BasketballScore;
import com.cydetra.match.entity.BasketballStatic;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.FootballCoachInfo;
import com.cydetra.match.entity.FootballJudgeInfo;
import com.cydetra.match.entity.FootballMatchEventProgress;
import com.cydetra.match.entity.FootballPlayerInfo;
import com.cydetra.match.entity.FootballPlayerInfoDetail;
import com.cydetra.match.entity.FootballStatisticsSoccer;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchLineup;
import com.cydetra.match.entity.MatchListResp;
import com.cydetra.match.entity.MatchPhraseBean;
import com.cydetra.match.entity.MatchPhraseEventBean;
import com.cydetra.match.entity.MatchScoreItem;
import com.cydetra.match.entity.MatchSurvey;
import com.cydetra.match.entity.MatchTabEntity;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MatchHttpApi extends BaseHttpApi {
    /**
     * Basketball team stats for one match, sent as matchId only; the subscription is tied to the
     * callback's scope through RxLife.asOnMain, the pattern most methods below repeat.
     */
    public Disposable getBasketballTeamStat(int matchId, ScopeCallback<BasketballStatic> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v7/queryBasketballTeamStat")).add("matchId", matchId).asResponse(BasketballStatic.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                basketballStatic -> callBack.onSuccess(basketballStatic),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Unlike the other calls, this one reads the reply with asClass(String.class), so the caller
     * receives a string and parses it itself; aggr goes out as a boolean query field.
     */
    public Disposable getPlayerStatDetail(int matchId, String teamId, boolean aggr, ScopeCallback<String> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v9/info/match/player/stat/detail")).add("matchId", matchId)
                .add("teamId", teamId)
                .add("aggr", aggr)
                .asClass(String.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                s -> callBack.onSuccess(s),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * All three ids go to the server; the result is parsed as FootballCoachInfo.
     */
    public Disposable getCoachInfo(int coachId, int matchId, int teamId, ScopeCallback<FootballCoachInfo> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v4/matchLineup/getMatchLineup/getCoachInfo")).add("coachId", coachId)
                .add("matchId", matchId)
                .add("teamId", teamId).asResponse(FootballCoachInfo.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                footballCoachInfo -> callBack.onSuccess(footballCoachInfo),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * The parameter playerID is sent under the field name playerId, next to matchId, teamId and
     * position.
     */
    public Disposable getPlayerMatchDetail(int matchId, int playerID, int teamId, int position, ScopeCallback<FootballPlayerInfoDetail> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v4/matchLineup/getMatchLineup/getMatchInfoDetails")).add("matchId", matchId)
                .add("playerId", playerID)
                .add("teamId", teamId)
                .add("position", position).asResponse(FootballPlayerInfoDetail.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                footballPlayerInfoDetail -> callBack.onSuccess(footballPlayerInfoDetail),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * Same shape as getCoachInfo, with refereeId in place of coachId.
     */
    public Disposable getRefereeInfo(int matchId, int refereeId, int teamId, ScopeCallback<FootballJudgeInfo> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v4/matchLineup/getMatchLineup/getRefereeInfo")).add("matchId", matchId)
                .add("refereeId", refereeId)
                .add("teamId", teamId).asResponse(FootballJudgeInfo.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                footballJudgeInfo -> callBack.onSuccess(footballJudgeInfo),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Sends getUserOrDeviceId(), which is the empty string when neither a login nor a device id is
     * available, so the request still goes out in that case.
     */
    public Disposable getLiveMatchScores(ScopeCallback<List<MatchScoreItem>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/speed/match/live/query")).add("userIdOrDeviceId", getUserOrDeviceId())
                .asResponseList(MatchScoreItem.class)
                .as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchScoreItems -> callBack.onSuccess(matchScoreItems),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Football comparison statistics for one match, parsed as FootballStatisticsSoccer.
     */
    public Disposable getSoccerContrast(int matchId, ScopeCallback<FootballStatisticsSoccer> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v5/match/contrast/soccer")).add("matchId", matchId).asResponse(FootballStatisticsSoccer.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                footballStatisticsSoccer -> callBack.onSuccess(footballStatisticsSoccer),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * The events endpoint answers with a list, read through asResponseList into EventPhraseBean
     * items.
     */
    public Disposable getMatchEvents(int matchId, ScopeCallback<List<EventPhraseBean>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/soccer/match/events")).add("matchId", matchId).asResponseList(EventPhraseBean.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                eventPhraseBeans -> callBack.onSuccess(eventPhraseBeans),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Trend chart data for one match, delivered as a single FootballMatchEventProgress.
     */
    public Disposable getMatchTrendChart(int matchId, ScopeCallback<FootballMatchEventProgress> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/soccer/match/trendChart")).add("matchId", matchId).asResponse(FootballMatchEventProgress.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                footballMatchEventProgress -> callBack.onSuccess(footballMatchEventProgress),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Lineup for one match from the lineup/new endpoint, parsed as MatchLineup.
     */
    public Disposable getMatchLineup(int matchId, ScopeCallback<MatchLineup> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/soccer/match/lineup/new")).add("matchId", matchId).asResponse(MatchLineup.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchLineup -> callBack.onSuccess(matchLineup),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * pageSize is fixed at 20 and teamId is always sent empty; seasonId, queryDateDirection and
     * queryStartDate are passed through as the caller gives them.
     */
    public Disposable queryMatchPage(int tournamentId, String seasonId, String queryDateDirection, String queryStartDate, int pageNum, ScopeCallback<MatchListResp> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/speed/match/page/query")).add("tournamentId", tournamentId)
                .add("seasonId", seasonId)
                .add("queryDateDirection", queryDateDirection)
                .add("teamId", "")
                .add("pageNum", pageNum)
                .add("pageSize", 20)
                .add("queryStartDate", queryStartDate).asResponse(MatchListResp.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchListResp -> callBack.onSuccess(matchListResp),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Schedule tabs for one sport, returned as a list of MatchTabEntity.
     */
    public Disposable getScheduleLabels(int sportId, ScopeCallback<List<MatchTabEntity>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/speed/match/schedule/label/query")).add("sportId", sportId).asResponseList(MatchTabEntity.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchTabEntities -> callBack.onSuccess(matchTabEntities),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * A non-empty list goes straight to onSuccess; a null or empty one starts getMatchPhrases with
     * data source 2, so the caller ends up with one onSuccess from whichever source answered, or
     * onFailed if the request fails.
     */
    public Disposable getMatchPhrasesV7(int matchId, int homeScore, int awayScore, ScopeCallback<List<MatchPhraseBean>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v7/queryMatchPhrase")).add("matchId", matchId).asResponseList(MatchPhraseBean.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchPhraseBeans -> {
                    dispatchPhraseListV7(matchId, callBack, matchPhraseBeans);
                },
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * The Disposable of the fallback call is dropped here, so disposing the one returned by
     * getMatchPhrasesV7 does not cancel the second request; that request stays tied only to the
     * callback's scope.
     */
    private void dispatchPhraseListV7(int matchId, ScopeCallback<List<MatchPhraseBean>> callBack, List<MatchPhraseBean> matchPhraseBeans) {
        if (matchPhraseBeans == null || matchPhraseBeans.size() == 0) {
            getMatchPhrases(matchId, callBack, 2);
        } else {
            callBack.onSuccess(matchPhraseBeans);
        }
    }

    /**
     * dataSource picks the output form in parseEventPhrases: 2 gives zero-padded MM:SS times and
     * sorts by period and time, 1 gives minute-only times and keeps server order. The reply is
     * taken as a String for parsing.
     */
    public Disposable getMatchPhrases(int matchId, ScopeCallback<List<MatchPhraseBean>> callBack, int dataSource) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v1/match/event/prase")).add("matchId", matchId).asResponse(String.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                data -> {
                    // Parsing is handed off, so onSuccess fires only after parseEventPhrases
                    // finishes, not from this subscriber.
                    parseEventPhrases(callBack, dataSource, data);

                },
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Parsing runs in doInThread and its list is passed to doInUIThread, which reports it; this
     * path never calls onFailed, so parse errors show up as an empty or shorter list.
     */
    private void parseEventPhrases(ScopeCallback<List<MatchPhraseBean>> callBack, int dataSource, String data) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, List<MatchPhraseBean>>(data) {
            @Override
            public List<MatchPhraseBean> doInThread(String json) {
                // Collects converted events; it is returned even when parsing stops partway.
                List<MatchPhraseBean> result = new ArrayList<>();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // The events array is fetched again on each pass; a reply without an events
                    // key throws out to the outer catch.
                    for (int i = 0; i < jsonObject.getJSONArray("events").length(); i++) {
                        // Per-event guard: one malformed event is logged and skipped while the
                        // loop goes on with the next.
                        try {
                            Gson gson = new Gson();
                            MatchPhraseEventBean eventBean = gson.fromJson(jsonObject.getJSONArray("events").get(i).toString(), MatchPhraseEventBean.class);
                            MatchPhraseBean phraseBean = new MatchPhraseBean();
                            phraseBean.setPhraseId((int) eventBean.eventId);
                            // The event time is in seconds. For 754 this gives minutes = 12 and
                            // seconds = 34. There is no hour part, so 3700 gives 61 and 40.
                            int minutes = eventBean.occurTime / 60;
                            int seconds = eventBean.occurTime - minutes * 60;
                            // With data source 2 both parts are padded to two digits, so an
                            // occurTime of 65 becomes "01:05".
                            if (dataSource == 2) {
                                phraseBean.setTime((minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds));
                            } else {
                                // With any other source only the whole minutes are kept, so 65
                                // becomes "1".
                                phraseBean.setTime(String.valueOf(minutes));
                            }
                            phraseBean.setOccurTime(eventBean.occurTime);
                            phraseBean.setCnText(eventBean.content);
                            phraseBean.setSection(eventBean.statusName);
                            phraseBean.setTeam(eventBean.team);
                            // "2-1" gives host "2" and guest "1"; a value without a dash,
                            // including an empty one, gives "0" and "0"; a null value leaves both
                            // scores unset.
                            if (eventBean.scores != null) {
                                String[] elements = eventBean.scores.split("-");
                                if (elements.length > 1) {
                                    phraseBean.setHostScore(elements[0]);
                                    phraseBean.setGuestScore(elements[1]);
                                } else {
                                    phraseBean.setHostScore("0");
                                    phraseBean.setGuestScore("0");
                                }
                            }
                            phraseBean.setOverTime(eventBean.overTime);
                            phraseBean.setGoalType(String.valueOf(eventBean.goalType));
                            phraseBean.setTypeId(String.valueOf(eventBean.typeId));
                            // Events without a statusName are dropped here, after the bean was
                            // filled, so they never reach the result.
                            if (eventBean.statusName == null) {
                                continue;
                            }
                            // The checks run in order and the first match wins; 一 to 四 give
                            // periods 1 to 4, 加时1 to 加时4 give 5, 6, 7 and 7, 上半场, 下半场 and 完场 give
                            // 99, 100 and 101, and anything else gets 0.
                            if (eventBean.statusName.contains("一")) {
                                phraseBean.setPeriod(1);
                            } else if (eventBean.statusName.contains("二")) {
                                phraseBean.setPeriod(2);
                            } else if (eventBean.statusName.contains("三")) {
                                phraseBean.setPeriod(3);
                            } else if (eventBean.statusName.contains("四")) {
                                phraseBean.setPeriod(4);
                            } else if (eventBean.statusName.contains("加时1")) {
                                phraseBean.setPeriod(5);
                            } else if (eventBean.statusName.contains("加时2")) {
                                phraseBean.setPeriod(6);
                            } else if (eventBean.statusName.contains("加时3")) {
                                phraseBean.setPeriod(7);
                            } else if (eventBean.statusName.contains("加时4")) {
                                phraseBean.setPeriod(7);
                            } else if (eventBean.statusName.contains("上半场")) {
                                phraseBean.setPeriod(99);
                            } else if (eventBean.statusName.contains("下半场")) {
                                phraseBean.setPeriod(100);
                            } else if (eventBean.statusName.contains("完场")) {
                                phraseBean.setPeriod(101);
                            } else {
                                phraseBean.setPeriod(0);
                            }
                            result.add(phraseBean);
                        } catch (Exception e) {
                            // Failures of a single event end up only in the debug log; the event
                            // is not added.
                            Log.d("MatchEventParse", e.getMessage());
                        }
                    }

                } catch (Exception e) {
                    // Bad top-level JSON or a missing events array lands here; the list built so
                    // far is returned without sorting.
                    e.printStackTrace();
                    return result;
                }
                // Collections.sort is stable, so equal elements keep their received order; this is
                // what lets a constant 0 preserve server order.
                Collections.sort(result, (o1, o2) -> {
                    if (dataSource == 1) {
                        // data source 1 keeps the order as received
                        return 0;
                    }
                    // Higher periods come first and times rise within a period: events at period 1
                    // time 30, period 2 time 100 and period 1 time 90 sort to period 2 at 100,
                    // then period 1 at 30, then period 1 at 90. Periods 99 to 101 sort ahead of 1
                    // to 7, and 0 sorts last.
                    if (o1.getPeriod() > o2.getPeriod()) {
                        return -1;
                    } else if (o1.getPeriod() < o2.getPeriod()) {
                        return 1;
                    } else {
                        if (o1.getOccurTime() > o2.getOccurTime()) {
                            return 1;
                        } else if (o1.getOccurTime() < o2.getOccurTime()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                return result;
            }

            @Override
            public void doInUIThread(List<MatchPhraseBean> phrases) {
                // Delivers the parsed list, possibly empty, through onSuccess.
                callBack.onSuccess(phrases);
            }
        });
    }

    /**
     * Sends currentPhraseId as the id field with matchId; the list is returned as the server sends
     * it, with no fallback or sorting.
     */
    public Disposable getIncrementPhrases(int matchId, int currentPhraseId, ScopeCallback<List<MatchPhraseBean>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v1/increment/queryMatchPhrase")).add("matchId", matchId).add("id", currentPhraseId).asResponseList(MatchPhraseBean.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchPhraseBeans -> callBack.onSuccess(matchPhraseBeans),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Same flow as getMatchPhrasesV7 against the v8 endpoint, but its fallback uses data source 1.
     */
    public Disposable getMatchPhrasesV8(int matchId, int homeScore, int awayScore, ScopeCallback<List<MatchPhraseBean>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v8/queryMatchPhrase")).add("matchId", matchId).asResponseList(MatchPhraseBean.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchPhraseBeans -> {
                    dispatchPhraseListV8(matchId, callBack, matchPhraseBeans);
                },
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * An empty or null v8 list falls back to getMatchPhrases with source 1, keeping server order
     * and minute-only times; as in the v7 case the fallback's Disposable is not returned.
     */
    private void dispatchPhraseListV8(int matchId, ScopeCallback<List<MatchPhraseBean>> callBack, List<MatchPhraseBean> matchPhraseBeans) {
        if (matchPhraseBeans == null || matchPhraseBeans.size() == 0) {
            getMatchPhrases(matchId, callBack, 1);
        } else {
            callBack.onSuccess(matchPhraseBeans);
        }
    }

    /**
     * Sends the match as id together with getUidString() as userId, and subscribes the request on
     * the io scheduler before binding to the callback's scope.
     */
    public Disposable getMatchDetail(int matchId, ScopeCallback<MatchDetailEntity> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v5/match/match")).add("id", matchId).add("userId", getUidString())
                .asResponse(MatchDetailEntity.class).subscribeOn(SchedulersUtils.io()).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchDetailEntity -> callBack.onSuccess(matchDetailEntity),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * Posts matchId, the uid from LoginManager.getUid() and the vote type as a JSON body. It is
     * not bound to a scope: subscribeOn io and observeOn main are set directly, so only the
     * returned Disposable can stop it. The cast makes the error lambda an OnError so it receives
     * the error code and message.
     */
    public Disposable setSurveyVote(String matchId, int type, ScopeCallback<String> callBack) {
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-score/match/setMatchSurveyVote"))
                .add("matchId", matchId)
                .add("userId", LoginManager.getUid())
                .add("type", type).asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> callBack.onSuccess(s),
                        (OnError) errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * Hits the same endpoint as getMatchDetail but takes the id as a String and sets no io
     * scheduler of its own.
     */
    public Disposable getMatchDetailById(String matchId, ScopeCallback<MatchDetailEntity> callBack) {
        long t = System.currentTimeMillis();
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v5/match/match")).add("id", matchId)
                .add("userId", getUidString())
                .asResponse(MatchDetailEntity.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchDetailEntity -> callBack.onSuccess(matchDetailEntity),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));

    }

    /**
     * Like setSurveyVote, it switches threads itself and is not tied to the callback's scope.
     */
    public Disposable getMatchSurvey(String matchId, ScopeCallback<MatchSurvey> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/match/getMatchSurvey")).add("matchId", matchId).asResponse(MatchSurvey.class).subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> callBack.onSuccess(s),
                (OnError) errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Takes the same four fields as getPlayerMatchDetail but calls getPlayerInfo and parses
     * FootballPlayerInfo.
     */
    public Disposable getPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfo> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v4/matchLineup/getMatchLineup/getPlayerInfo")).add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", position).asResponse(FootballPlayerInfo.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                footballPlayerInfo -> callBack.onSuccess(footballPlayerInfo),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }


    /**
     * Tournament tabs for the current user or device, using the same identity as
     * getLiveMatchScores.
     */
    public Disposable getTournamentLabels(ScopeCallback<List<MatchTabEntity>> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/speed/tournament/label/userIdOrDeviceId/v2/query")).add("userIdOrDeviceId", getUserOrDeviceId())
                .asResponseList(MatchTabEntity.class)
                .as(RxLife.asOnMain(callBack.getScope())).subscribe(
                matchTabEntities -> callBack.onSuccess(matchTabEntities),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * A logged-in user yields the uid as text; otherwise the device id is used. The result is
     * never null.
     */
    public final String getUserOrDeviceId() {
        String userOrDeviceId = "";
        if (LoginManager.isLogin()) {
            // Appending to the empty start turns the uid into a string, so a uid of 1234 yields
            // "1234".
            userOrDeviceId += String.valueOf(LoginManager.getUid());
        } else {
            userOrDeviceId = getDeviceId();
        }
        // TextUtils.isEmpty also catches a null device id, which is replaced by the empty string.
        if (!TextUtils.isEmpty(userOrDeviceId)) {
            return userOrDeviceId;
        } else {
            return "";
        }
    }

    /**
     * Basketball comparison scores for one match, parsed as BasketballScore.
     */
    public Disposable getBasketballScore(int matchId, ScopeCallback<BasketballScore> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v6/match/contrast/basketball")).add("matchId", matchId).asResponse(BasketballScore.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                basketballScore -> callBack.onSuccess(basketballScore),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Per-player basketball stats for one match, returned as one BasketballPlayerStatBean.
     */
    public Disposable getBasketballPlayerStats(int matchId, ScopeCallback<BasketballPlayerStatBean> callBack) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v7/queryBasketballPlayerStat")).add("matchId", matchId).asResponse(BasketballPlayerStatBean.class).as(RxLife.asOnMain(callBack.getScope())).subscribe(
                basketballPlayerStatBean -> callBack.onSuccess(basketballPlayerStatBean),
                errorInfo -> callBack.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }
}
