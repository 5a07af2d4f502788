/*
 * Android view model for the lineup screen that loads the match lineup, player, coach and referee
 * info, and basketball player statistics, each into its own LiveDataWrap. Unlike the other loaders
 * in this package, these calls are not passed to addToCompositeDisposable. Results travel only
 * through ScopeCallbacks built with this view model. Most loaders publish the parsed response
 * as-is. The exceptions are loadStatDetails, which parses a raw JSON string itself, and the coach
 * and referee loaders, which fill in a caller-supplied logo before publishing.
 */
package com.cydetra.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydetra.match.R;
import com.cydetra.match.entity.BasketballPlayerStatBean;
import com.cydetra.match.entity.BasketballStatDetail;
import com.cydetra.match.entity.FootballCoachInfo;
import com.cydetra.match.entity.FootballJudgeInfo;
import com.cydetra.match.entity.FootballPlayerInfo;
import com.cydetra.match.entity.FootballPlayerInfoDetail;
import com.cydetra.match.entity.MatchLineup;

import java.util.Map;

import org.json.JSONObject;

public class MatchBattleArrayVM extends BaseViewModel {
    public MatchHttpApi api = new MatchHttpApi();
    public LiveDataWrap<MatchLineup> lineup = new LiveDataWrap<>();
    public LiveDataWrap<FootballPlayerInfo> playerInfo = new LiveDataWrap<>();
    public LiveDataWrap<FootballPlayerInfoDetail> playerDetail = new LiveDataWrap<>();
    public LiveDataWrap<FootballCoachInfo> coachInfo = new LiveDataWrap<>();
    public LiveDataWrap<FootballJudgeInfo> judgeInfo = new LiveDataWrap<>();
    /**
     * Summary stats for the basketball match; statDetails holds the per-player breakdown.
     */
    public LiveDataWrap<BasketballPlayerStatBean> playerStat = new LiveDataWrap<>();
    /**
     * Keys are whatever the "data" object's field names are, each mapped to one
     * BasketballStatDetail by Gson.
     */
    public LiveDataWrap<Map<String, BasketballStatDetail>> statDetails = new LiveDataWrap<>();


    public MatchBattleArrayVM(@NonNull Application application) {
        super(application);
    }

    public void loadPlayerStat(int matchId){
        api.getBasketballPlayerStats(matchId, new ScopeCallback<BasketballPlayerStatBean>(this) {
            @Override
            public void onSuccess(BasketballPlayerStatBean basketballPlayerStatBean) {
                playerStat.setData(basketballPlayerStatBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                playerStat.setError(errorCode,errorMsg);
            }
        });
    }

    /**
     * The endpoint returns the raw body as a String, so the envelope (code, msg, data) is unpacked
     * here rather than by the api layer.
     */
    public void loadStatDetails(int matchId, String playerId, boolean isMy){
        api.getPlayerStatDetail(matchId, playerId, isMy, new ScopeCallback<String>(this) {

            @Override
            public void onSuccess(String basketballStatDetailBean) {
                try {
                    // A null or empty body becomes error -1 with the server-exception text, before
                    // any JSON parsing is tried.
                    if (!TextUtils.isEmpty(basketballStatDetailBean)) {
                        JSONObject obj = new JSONObject(basketballStatDetailBean);
                        // optInt yields 0 when "code" is absent, so a body without a code is
                        // reported as error 0 with its msg.
                        int code = obj.optInt("code");
                        // Only code 200 counts as success. For example, {"code":500,"msg":"x"}
                        // gives setError(500, "x").
                        if (200 == code) {
                            // optString returns an empty string when "data" is missing, and Gson
                            // returns null for empty input, so observers then get null data.
                            String datas = obj.optString("data");
                            if (datas != null) {
                                // The anonymous TypeToken subclass keeps the generic Map type at
                                // runtime, so values come back as BasketballStatDetail and not as
                                // generic maps.
                                Map<String, BasketballStatDetail> statDetailMap =
                                        new Gson()
                                                .fromJson(datas,
                                                        new TypeToken<Map<String, BasketballStatDetail>>() {
                                                        }.getType());
                                statDetails.setData(statDetailMap);
                            }else{
                                statDetails.setData(null);
                            }

                        } else {
                            statDetails.setError(obj.optInt("code"), obj.optString("msg"));
                        }
                    } else {
                        statDetails.setError(-1, AppUtils.getString(R.string.score_server_exception));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a Gson mismatch lands here and is reported as error -1
                    // with the parse-exception text.
                    statDetails.setError(-1, AppUtils.getString(R.string.score_data_parse_exception));
                }

            }


            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Transport or api-level failures keep the code and message from the callback.
                statDetails.setError(errorCode,errorMsg);
            }
        });
    }

    public void loadLineup(int matchId) {
        api.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(this) {
            @Override
            public void onSuccess(MatchLineup matchLineup) {
                lineup.setData(matchLineup);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                lineup.setError(errorCode, errorMsg);
            }
        });
    }
    /**
     * logo is not sent to the server; it is only attached to the result.
     */
    public void loadCoachInfo(int matchId, int teamId, int coachId, String logo) {
        api.getCoachInfo(matchId, teamId, coachId, new ScopeCallback<FootballCoachInfo>(this) {
            @Override
            public void onSuccess(FootballCoachInfo info) {
                // Always replaces the team logo in the response with the caller's logo, even when
                // the response had one.
                info.setTeamLogo(logo);
                coachInfo.setData(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                coachInfo.setError(errorCode, errorMsg);
            }
        });
    }

    /**
     * All four ids are passed to the api in the same order and are not checked here.
     */
    public void loadPlayerDetail(int id, int tid, int pid, int type) {
        api.getPlayerMatchDetail(id, tid, pid, type, new ScopeCallback<FootballPlayerInfoDetail>(this) {
            @Override
            public void onSuccess(FootballPlayerInfoDetail info) {
                playerDetail.setData(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                playerDetail.setError(errorCode, errorMsg);
            }
        });
    }

    public void loadJudgeInfo(int matchId, int teamId, int refereeId, String logo) {
        api.getRefereeInfo(matchId, teamId, refereeId, new ScopeCallback<FootballJudgeInfo>(this) {
            @Override
            public void onSuccess(FootballJudgeInfo info) {
                // The caller's logo is used only when the referee has no picture URL (null or
                // empty), so a real picture is kept.
                if (TextUtils.isEmpty(info.getPicUrl())) {
                    info.setPicUrl(logo);
                }
                judgeInfo.setData(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                judgeInfo.setError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The result is published unchanged; seasonId and playerCplanId are only forwarded to the
     * request.
     */
    public void loadPlayerInfo(int matchId, int playerId, int playerCplanId, int seasonId) {
        api.getPlayerInfo(matchId, playerId, playerCplanId, seasonId,  new ScopeCallback<FootballPlayerInfo>(this) {
            @Override
            public void onSuccess(FootballPlayerInfo info) {

                playerInfo.setData(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                playerInfo.setError(errorCode, errorMsg);
            }
        });
    }

    /**
     * These getters return the same objects as the public fields.
     */
    public LiveDataWrap<MatchLineup> getLineupLive() {
        return lineup;
    }

    public LiveDataWrap<BasketballPlayerStatBean> getPlayerStatLive(){
        return playerStat;
    }

    public LiveDataWrap<Map<String, BasketballStatDetail>> getStatDetailsLive(){
        return statDetails;
    }
}
