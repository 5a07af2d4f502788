/*
 * Sends GET requests for football and basketball data: standings, season extras, best-player
 * rankings, player details, league and tournament lists, world rankings and quick-view match
 * lists. Each request goes to getApiHost() plus a fixed path, with headers from addCommonHeaders
 * and its own query parameters. The body is decoded as one object or as a list of an entity class,
 * and the stream is bound to the ScopeCallback's scope through RxLife.asOnMain. Results reach
 * onSuccess either directly or through a static pass-through helper, and failures reach a static
 * helper that unpacks ErrorInfo into onFailed(code, message). The class declares no fields of its
 * own, so requests can be made in any order and independently.
 */
package com.cydetra.moduledata.vm;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.ScopeCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.moduledata.entity.BasketBallExendBean;
import com.cydetra.moduledata.entity.BasketBallPlayerCareerStat;
import com.cydetra.moduledata.entity.BasketBallPlayerInfo;
import com.cydetra.moduledata.entity.BasketBallPlayerMatch;
import com.cydetra.moduledata.entity.BasketballPromotionChart;
import com.cydetra.moduledata.entity.FifaRankData;
import com.cydetra.moduledata.entity.FootballPlayerAbility;
import com.cydetra.moduledata.entity.FootballPlayerTransferRecord;
import com.cydetra.moduledata.entity.FootballPromotionChart;
import com.cydetra.moduledata.entity.IntegralAppendInfo;
import com.cydetra.moduledata.entity.IntegralTabBean;
import com.cydetra.moduledata.entity.LeagueInfo;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.entity.MatchLibGroup;
import com.cydetra.moduledata.entity.MatchLibRankData;
import com.cydetra.moduledata.entity.MatchLibSeasonResponse;
import com.cydetra.moduledata.entity.ScheduleMatch;
import com.cydetra.moduledata.entity.ScheduleMatchResponse;
import com.cydetra.moduledata.entity.ScoreBasketballData;
import com.cydetra.moduledata.entity.ScoreData;
import com.cydetra.moduledata.entity.SeasonStageGroup;
import com.cydetra.moduledata.entity.SelectItem;
import com.cydetra.moduledata.entity.TeamArchive;
import com.cydetra.moduledata.util.YaPanTransformation;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据模块 HTTP API
 *
 * <p>涵盖积分榜、落地页、赛事库、数据银行等网络请求。
 */
public class DataHttpApi extends BaseHttpApi {

    // ==================== 积分榜相关 ====================

    /**
     * 取积分榜阶段列表
     */
    public Disposable getIntegralTab(String seasonId, ScopeCallback<List<IntegralTabBean>> callback) {
        // The seasonId goes out unchanged, and the stage list decodes as IntegralTabBean rows. The
        // returned Disposable is the caller's handle to cancel the request, and failures go to
        // onSeasonStageFailed.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/integral/seasonStage"))
                .add("seasonId", seasonId)
                .asResponseList(IntegralTabBean.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onSeasonStageSuccess(callback, list), e -> onSeasonStageFailed(callback, e));
    }

    /**
     * Pass-through for getIntegralTab. The raw ScopeCallback and List types let one signature
     * accept any element type, so the list is forwarded without a type check and the caller's
     * generic type is trusted.
     */
    public static void onSeasonStageSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取球队积分
     */
    public Disposable getRanks(String groupId, long seasonId, int stage, ScopeCallback<List<ScoreData>> callback) {
        // groupId, seasonId and stage together pick one table, and stage is sent under the key
        // "type". Rows decode as ScoreData, the same element type getIntegralScores uses, so both
        // feed the same model.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/integral/integralRank"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .add("type", stage)
                .asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onIntegralRankSuccess(callback, list), e -> onIntegralRankFailed(callback, e));
    }

    /**
     * Like every *Success helper in this class, it only forwards the decoded list. Any filtering
     * or sorting has to happen in the callback.
     */
    public static void onIntegralRankSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取球队积分
     */
    public Disposable getIntegralScores(String seasonId, int type, ScopeCallback<List<ScoreData>> callback) {
        // Unlike getRanks, this reads the v4 league endpoint and sends no group, so a seasonId and
        // type alone select the table.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v4/league/teamRank"))
                .add("seasonId", seasonId)
                .add("type", type)
                .asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onTeamRankSuccess(callback, list), e -> onTeamRankFailed(callback, e));
    }

    /**
     * Pass-through for getIntegralScores; it hands the ScoreData list to onSuccess unchanged.
     */
    public static void onTeamRankSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取积分榜升降级信息
     */
    public Disposable getFootballPromotionCharts(String groupId, long seasonId, ScopeCallback<List<FootballPromotionChart>> callback) {
        // Fetches the promotion and relegation chart for one group of a football season. Here
        // seasonId is a long, whereas the basketball version takes a String.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/integral/promotionChart"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .asResponseList(FootballPromotionChart.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onPromotionChartSuccess(callback, list), e -> onPromotionChartFailed(callback, e));
    }

    /**
     * Pass-through for getFootballPromotionCharts.
     */
    public static void onPromotionChartSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取赛季额外信息
     */
    public Disposable getSoccerSeasonIntegralExtend(long seasonId, ScopeCallback<IntegralAppendInfo> callback) {
        // Uses the same season/extend path as getClubExtend, but takes a long seasonId and decodes
        // the body as IntegralAppendInfo. The two callers therefore read different models from one
        // endpoint, and changing the path affects both.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(IntegralAppendInfo.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> onSoccerSeasonIntegralExtendSuccess(callback, b), e -> onSoccerSeasonIntegralExtendFailed(callback, e));
    }

    /**
     * Forwards the single IntegralAppendInfo object, which is not a list, to onSuccess.
     */
    public static void onSoccerSeasonIntegralExtendSuccess(ScopeCallback callback, IntegralAppendInfo b) throws Exception {
            callback.onSuccess(b);
    }


    // ==================== 落地页相关 ====================

    /**
     * 取赛季附加信息
     */
    public Disposable getClubExtend(String seasonId, ScopeCallback<MatchLibRankData.Extend> callback) {
        // Shares the soccer season/extend endpoint with getSoccerSeasonIntegralExtend. This one
        // decodes into MatchLibRankData.Extend and takes seasonId as a String.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibRankData.Extend.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> onSoccerSeasonExtendSuccess(callback, b), e -> onSoccerSeasonExtendFailed(callback, e));
    }

    /**
     * Pass-through for getClubExtend's single Extend object.
     */
    public static void onSoccerSeasonExtendSuccess(ScopeCallback callback, MatchLibRankData.Extend b) throws Exception {
            callback.onSuccess(b);
    }


    /**
     * 取球队FIFA排名
     */
    public Disposable getClubFifaRank(String seasonId, ScopeCallback<List<MatchLibRankData.FifaRank>> callback) {
        // Only seasonId is sent, and rows decode as MatchLibRankData.FifaRank.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/info/fifaRank"))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.FifaRank.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onFifaRankSuccess(callback, list), e -> onFifaRankFailed(callback, e));
    }

    /**
     * Pass-through for getClubFifaRank.
     */
    public static void onFifaRankSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取球会身价
     */
    public Disposable getClubValue(String seasonId, ScopeCallback<List<MatchLibRankData.PlayerRank>> callback) {
        // The value ranking is decoded into MatchLibRankData.PlayerRank rows, so the fields that
        // survive depend on that class.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/info/valueRank"))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.PlayerRank.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onValueRankSuccess(callback, list), e -> onValueRankFailed(callback, e));
    }

    /**
     * Pass-through for getClubValue.
     */
    public static void onValueRankSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取联赛的赛季列表
     */
    public Disposable fetchLeagueSeasons(String leagueId, ScopeCallback<MatchLibSeasonResponse> callback) {
        // The season list arrives as a single MatchLibSeasonResponse and goes straight to
        // onSuccess with no helper. Only the error path uses a named helper, onSeasonListFailed.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v4/league/seasons"))
                .add("leagueId", leagueId)
                .asResponse(MatchLibSeasonResponse.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> callback.onSuccess(b), e -> onSeasonListFailed(callback, e));
    }


    /**
     * 取赛季额外信息
     */
    public Disposable getBasketballSeasonExtend(String seasonId, ScopeCallback<BasketBallExendBean> callback) {
        // Basketball counterpart of the soccer season/extend request; it decodes into
        // BasketBallExendBean.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/basketball/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(BasketBallExendBean.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> onBasketballSeasonExtendSuccess(callback, b), e -> onBasketballSeasonExtendFailed(callback, e));
    }

    /**
     * Forwards the single BasketBallExendBean to onSuccess.
     */
    public static void onBasketballSeasonExtendSuccess(ScopeCallback callback, BasketBallExendBean b) throws Exception {
            callback.onSuccess(b);
    }


    /**
     * 获取赛事最佳球员类型
     */
    public Disposable fetchBasketballBestTypes(int type, ScopeCallback<List<TeamArchive>> callback) {
        // type is the only parameter. Rows decode as TeamArchive, as in fetchSoccerBestTypes, so
        // both sports share one model for their lists of best-player types.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/basketball/best/type"))
                .add("type", type)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onBasketballBestTypeSuccess(callback, list), e -> onBasketballBestTypeFailed(callback, e));
    }

    /**
     * Pass-through for fetchBasketballBestTypes.
     */
    public static void onBasketballBestTypeSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取积分榜升降级信息
     */
    public Disposable getBasketballPromotionChart(String groupId, String seasonId, ScopeCallback<List<BasketballPromotionChart>> callback) {
        // Both groupId and seasonId are Strings here, unlike the football chart, which takes a
        // long seasonId.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/basketball/rank/promotionChart"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .asResponseList(BasketballPromotionChart.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onBasketballPromotionChartSuccess(callback, list), e -> onBasketballPromotionChartFailed(callback, e));
    }

    /**
     * Pass-through for getBasketballPromotionChart.
     */
    public static void onBasketballPromotionChartSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取篮球赛季阶段
     */
    public Disposable getBasketballSeasonStage(String seasonId, ScopeCallback<List<SeasonStageGroup>> callback) {
        // Stages come back as SeasonStageGroup rows rather than the IntegralTabBean rows that the
        // football stage request uses.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/basketball/rank/seasonStage"))
                .add("seasonId", seasonId)
                .asResponseList(SeasonStageGroup.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onBasketballSeasonStageSuccess(callback, list), e -> onBasketballSeasonStageFailed(callback, e));
    }

    /**
     * Pass-through for getBasketballSeasonStage.
     */
    public static void onBasketballSeasonStageSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 获取球员数据排行
     */
    public Disposable fetchBasketballBestStats(String seasonId, int statType, int type, ScopeCallback<List<MatchLibBest>> callback) {
        // Three filters go out together: type, seasonId and statType. Rows decode as MatchLibBest,
        // the same model fetchSoccerBestStats uses.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/basketball/best/stat"))
                .add("type", type)
                .add("seasonId", seasonId)
                .add("statType", statType)
                .asResponseList(MatchLibBest.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onBasketballBestStatSuccess(callback, list), e -> onBasketballBestStatFailed(callback, e));
    }

    /**
     * Pass-through for fetchBasketballBestStats.
     */
    public static void onBasketballBestStatSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 取联赛榜-》球队榜
     */
    public Disposable getBasketballScores(String groupId, String seasonId, int type, ScopeCallback<List<ScoreBasketballData>> callback) {
        // groupId, seasonId and type select the basketball team table. Its rows use
        // ScoreBasketballData instead of the ScoreData used for football.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/basketball/team/rank"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .add("type", type)
                .asResponseList(ScoreBasketballData.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onBasketballTeamRankSuccess(callback, list), e -> onBasketballTeamRankFailed(callback, e));
    }

    /**
     * Pass-through for getBasketballScores.
     */
    public static void onBasketballTeamRankSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 获取赛事最佳球员类型
     */
    public Disposable fetchSoccerBestTypes(int type, ScopeCallback<List<TeamArchive>> callback) {
        // This is the football best-type path ending in /new, and its rows share TeamArchive with
        // the basketball version.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/best/type/new"))
                .add("type", type)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onSoccerBestTypeSuccess(callback, list), e -> onSoccerBestTypeFailed(callback, e));
    }

    /**
     * Pass-through for fetchSoccerBestTypes.
     */
    public static void onSoccerBestTypeSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 获取球员转会记录
     */
    public Disposable getFootballPlayerTransferRecord(String playerId, ScopeCallback<FootballPlayerTransferRecord> callback) {
        // The transfer record decodes as one object and goes straight to onSuccess; only failures
        // use a helper.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/data/bank/soccer/player/transfer"))
                .add("playerId", playerId)
                .asResponse(FootballPlayerTransferRecord.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> callback.onSuccess(b), e -> onFootballTransferFailed(callback, e));
    }


    /**
     * 获取球员能力值
     */
    public Disposable getFootballPlayerAbility(String playerId, ScopeCallback<FootballPlayerAbility> callback) {
        // Same shape as the transfer request: playerId in, a single FootballPlayerAbility out.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/data/bank/soccer/player/ability"))
                .add("playerId", playerId)
                .asResponse(FootballPlayerAbility.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> callback.onSuccess(b), e -> onFootballAbilityFailed(callback, e));
    }


    /**
     * 获取球员数据
     */
    public Disposable fetchSoccerBestStats(String seasonId, int statType, int type, int hostGuestType, ScopeCallback<List<MatchLibBest>> callback) {
        // Sends hostGuestType as a fourth filter on top of the three that the basketball ranking
        // uses. All four values are always sent, with no conditional add.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/best/stat/new"))
                .add("type", type)
                .add("seasonId", seasonId)
                .add("statType", statType)
                .add("hostGuestType", hostGuestType)
                .asResponseList(MatchLibBest.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onSoccerBestStatSuccess(callback, list), e -> onSoccerBestStatFailed(callback, e));
    }

    /**
     * Pass-through for fetchSoccerBestStats.
     */
    public static void onSoccerBestStatSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }

    // ==================== 赛事库相关 ====================

    /**
     * 取赛事库赛事列表
     */
    public Disposable loadFollowedTournaments(String continent, String sportId, ScopeCallback<List<MatchLibGroup>> callback) {
        // continent and sportId are both sent as Strings, and the grouped tournament list goes
        // directly to onSuccess.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v10/followTournament/all"))
                .add("continent", continent)
                .add("sportId", sportId)
                .asResponseList(MatchLibGroup.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> callback.onSuccess(list), e -> onFollowTournamentFailed(callback, e));
    }


    /**
     * 取联赛信息
     */
    public Disposable getLeagueInfo(String leagueId, String userId, ScopeCallback<LeagueInfo> callback) {
        // userId is sent along with leagueId, and the response is a single LeagueInfo.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v9/league/info"))
                .add("leagueId", leagueId)
                .add("userId", userId)
                .asResponse(LeagueInfo.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(b -> callback.onSuccess(b), e -> onLeagueInfoFailed(callback, e));
    }


    /**
     * 球队排名
     */
    public Disposable getWorldRank(Map<String, Object> pb, int type, ScopeCallback<List<FifaRankData>> callback) {
        // type 1 is handled separately because the club ranking body is read as raw text and
        // parsed by parseClubRankResponse instead of the standard list decoding.
        if (type == 1) {
            // Every entry of pb becomes a query parameter, so the caller builds the full filter
            // map. The raw JSON string goes to parseClubRankResponse on success.
            return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/worldRank/clubRank"))
                    .addAll(pb).asString()
                    .as(RxLife.asOnMain(callback.getScope()))
                    .subscribe(json -> parseClubRankResponse(callback, json), e -> onClubRankFailed(callback, e));
        } else {
            // path starts empty and is filled only for types 2 and 3. For example, type 3 selects
            // the basketball country ranking and type 2 the football one.
            String path = "";
            if (type == 3) {
                path = "/qiutx-score/data/bank/basketball/worldRank/countryRank";
            } else if (type == 2) {
                path = "/qiutx-score/data/bank/soccer/worldRank/countryRank";
            }
            // Both country rankings use standard list decoding into FifaRankData, the same element
            // type the club branch builds by hand, so the callback's type is the same in both
            // branches.
            return addCommonHeaders(RxHttp.get(getApiHost() + path))
                    .addAll(pb)
                    .asResponseList(FifaRankData.class)
                    .as(RxLife.asOnMain(callback.getScope()))
                    .subscribe(list -> onWorldRankCountrySuccess(callback, list), e -> onWorldRankCountryFailed(callback, e));
        }
    }

    /**
     * Pass-through for the country branch of getWorldRank.
     */
    public static void onWorldRankCountrySuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    /**
     * 球队排名筛选
     */
    public Disposable fetchClubRankSelect(ScopeCallback<List<SelectItem>> callback) {
        // No parameters are sent; the filter options for the club ranking arrive as SelectItem
        // rows.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/data/bank/soccer/worldRank/clubRank/select"))
                .asResponseList(SelectItem.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(list -> onClubAreaListSuccess(callback, list), e -> onClubAreaListFailed(callback, e));
    }

    /**
     * Pass-through for fetchClubRankSelect.
     */
    public static void onClubAreaListSuccess(ScopeCallback callback, List list) throws Exception {
            callback.onSuccess(list);
    }


    // ==================== 球员生涯统计 ====================

    /**
     * 获取球员生涯统计
     *
     * @param playerId      球员ID
     * @param isBasketball  true=篮球, false=足球
     * @param gameType      比赛类型，篮球作为 stageType、足球作为 tournamentType 提交
     */
    public Disposable fetchPlayerCareerStat(String playerId, boolean isBasketball, int gameType, ScopeCallback<List<BasketBallPlayerCareerStat>> scopeCallback) {
        // The sport chooses one of two career-stat paths. Both decode into
        // BasketBallPlayerCareerStat, so football responses are read with the same model.
        String path = isBasketball
                ? "/qiutx-score/app/data/bank/basketball/player/career/stat"
                : "/qiutx-score/app/data/bank/soccer/player/career/stat";
        // The boolean third argument of add decides whether the pair is sent, so exactly one of
        // stageType or tournamentType carries gameType. For example, isBasketball true with
        // gameType 2 sends stageType=2 and no tournamentType.
        return addCommonHeaders(RxHttp.get(getApiHost() + path))
                .add("playerId", playerId)
                .add("stageType", gameType, isBasketball)
                .add("tournamentType", gameType, !isBasketball)
                .asResponseList(BasketBallPlayerCareerStat.class)
                .as(RxLife.asOnMain(scopeCallback.getScope()))
                .subscribe(list -> scopeCallback.onSuccess(list), e -> onPlayerCareerStatFailed(scopeCallback, e));
    }


    // ==================== 球员基本信息 ====================

    /**
     * 获取球员基本信息
     */
    public Disposable fetchPlayerInfo(String playerId, boolean isBasketball, ScopeCallback<BasketBallPlayerInfo> scopeCallback) {
        // Both sports decode into BasketBallPlayerInfo; only the path differs.
        String path = isBasketball
                ? "/qiutx-score/app/data/bank/basketball/player/detail"
                : "/qiutx-score/app/data/bank/soccer/player/detail";
        // Only playerId is sent, and the single detail object goes directly to onSuccess.
        return addCommonHeaders(RxHttp.get(getApiHost() + path))
                .add("playerId", playerId)
                .asResponse(BasketBallPlayerInfo.class)
                .as(RxLife.asOnMain(scopeCallback.getScope()))
                .subscribe(bean -> scopeCallback.onSuccess(bean), e -> onPlayerInfoFailed(scopeCallback, e));
    }


    // ==================== 最近比赛 ====================

    /**
     * 获取最近比赛
     *
     * @param playerId      球员ID
     * @param seasonIds     赛季ID
     * @param gameType      轮次类型，仅篮球提交
     * @param isBasketball  true=篮球, false=足球
     */
    public Disposable fetchPlayerRecentMatches(String playerId, String seasonIds, int gameType, boolean isBasketball, ScopeCallback<List<BasketBallPlayerMatch>> scopeCallback) {
        // The sport chooses between the two recent-match paths, and both decode into
        // BasketBallPlayerMatch.
        String path = isBasketball
                ? "/qiutx-score/app/data/bank/basketball/player/recent/match"
                : "/qiutx-score/app/data/bank/soccer/player/recent/match";
        // seasonIds is passed as one string under seasonIdArray. roundType is sent as text and
        // only when isBasketball is true, so gameType has no effect on football requests.
        return addCommonHeaders(RxHttp.get(getApiHost() + path))
                .add("playerId", playerId)
                .add("seasonIdArray", seasonIds)
                .add("roundType", String.valueOf(gameType), isBasketball)
                .asResponseList(BasketBallPlayerMatch.class)
                .as(RxLife.asOnMain(scopeCallback.getScope()))
                .subscribe(matches -> scopeCallback.onSuccess(matches), e -> onPlayerMatchesFailed(scopeCallback, e));
    }


    // ==================== 实时速览 ====================

    /**
     * 获取实时速览数据
     * @param tabPosition 2=篮球，其他=足球
     */
    public Disposable fetchSpeedMatches(int tabPosition, ScopeCallback<List<MatchTabEntity>> scopeCallback) {
        // Only tabPosition 2 selects basketball; 0, 1 or any other value falls through to the
        // football query.
        String path = tabPosition == 2
                ? "/qiutx-score/app/speed/data/basketball/query"
                : "/qiutx-score/app/speed/data/football/query";
        // The request carries no query parameters; the response is a list of MatchTabEntity rows.
        return addCommonHeaders(RxHttp.get(getApiHost() + path))
                .asResponseList(MatchTabEntity.class)
                .as(RxLife.asOnMain(scopeCallback.getScope()))
                .subscribe(
                        matches -> scopeCallback.onSuccess(matches),
                        throwable -> onSpeedMatchesFailed(scopeCallback, throwable)
                );
    }


    // ==================== Helper methods ====================

    /**
     * Parse club rank response handling non-standard "data" wrapper.
     * <p>Expected JSON: {@code {"data": {"list": [...]}}}
     */
    private void parseClubRankResponse(ScopeCallback<List<FifaRankData>> callback,
                                  String json) throws Exception {
        // If json is not a JSON object, this throws a JSONException. The exception propagates out
        // of the success consumer and does not reach onFailed through this method.
        JSONObject object = new JSONObject(json);
        // The has checks keep a missing "data" or "list" key from throwing. Either absence leads
        // to the null delivery below.
        if (object.has("data")) {
            JSONObject data = object.getJSONObject("data");
            if (data.has("list")) {
                // The list value is taken as text and decoded by Gson with a TypeToken for
                // ArrayList<FifaRankData>, which preserves the element type that erasure would
                // drop. For example, {"data":{"list":[{..},{..}]}} yields a two-element list.
                List<FifaRankData> list = new Gson().fromJson(
                        data.getString("list"),
                        new TypeToken<ArrayList<FifaRankData>>(){}.getType());
                // The return prevents the fallback below from calling onSuccess a second time.
                callback.onSuccess(list);
                return;
            }
        }
        // No list in the response: report success with null
        callback.onSuccess(null);
    }

    /**
     * DataScopeErrorRelay and its copies ScopeErrorRelayF..Z report here; like the helpers below
     * it forwards code and message.
     */
    public static void reportFailureSafely(ScopeCallback callback, ErrorInfo e) {
        // Unlike the on*Failed helpers, this one declares no checked exception, so callers do not
        // have to handle Exception.
        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
    }

    /**
     * Every on*Failed helper from here on has this same body: it copies ErrorInfo's code and
     * message into onFailed and drops the wrapper. Each request subscription points at its own
     * named helper.
     */
    public static void onBasketballPromotionChartFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchPlayerCareerStat, for both sports.
     */
    public static void onPlayerCareerStatFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getIntegralTab.
     */
    public static void onSeasonStageFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for the club branch (type 1) of getWorldRank.
     */
    public static void onClubRankFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for the country branches of getWorldRank.
     */
    public static void onWorldRankCountryFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for loadFollowedTournaments.
     */
    public static void onFollowTournamentFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getLeagueInfo.
     */
    public static void onLeagueInfoFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchPlayerInfo.
     */
    public static void onPlayerInfoFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getRanks.
     */
    public static void onIntegralRankFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getClubFifaRank.
     */
    public static void onFifaRankFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getClubExtend.
     */
    public static void onSoccerSeasonExtendFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchPlayerRecentMatches.
     */
    public static void onPlayerMatchesFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchSpeedMatches, for both quick-view paths.
     */
    public static void onSpeedMatchesFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getBasketballSeasonExtend.
     */
    public static void onBasketballSeasonExtendFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getIntegralScores.
     */
    public static void onTeamRankFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchBasketballBestStats.
     */
    public static void onBasketballBestStatFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchLeagueSeasons.
     */
    public static void onSeasonListFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchClubRankSelect.
     */
    public static void onClubAreaListFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getClubValue.
     */
    public static void onValueRankFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getFootballPromotionCharts.
     */
    public static void onPromotionChartFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchBasketballBestTypes.
     */
    public static void onBasketballBestTypeFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getBasketballSeasonStage.
     */
    public static void onBasketballSeasonStageFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchSoccerBestTypes.
     */
    public static void onSoccerBestTypeFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getFootballPlayerTransferRecord.
     */
    public static void onFootballTransferFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getBasketballScores.
     */
    public static void onBasketballTeamRankFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getFootballPlayerAbility.
     */
    public static void onFootballAbilityFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for fetchSoccerBestStats.
     */
    public static void onSoccerBestStatFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * Error handler for getSoccerSeasonIntegralExtend.
     */
    public static void onSoccerSeasonIntegralExtendFailed(ScopeCallback callback, ErrorInfo e) throws Exception {
        callback.onFailed(e.getErrorCode(),e.getErrorMsg());
    }

    /**
     * A consumer for schedule responses that rewrites both Asia rate strings of every match in
     * place, then delivers the same response object to the callback.
     */
    static class AsiaRateFlipper implements Consumer<ScheduleMatchResponse> {
        /**
         * The class never assigns this field itself, so it must be set before accept runs, because
         * accept calls onSuccess on it.
         */
        public ScopeCallback callback;

        @Override
        public void accept(ScheduleMatchResponse ret) throws Exception {
            // The match objects returned by getMatches are changed through their setters, so the
            // response handed on below carries the converted values. An empty match list skips the
            // loop.
            for (int i = 0; i < ret.getMatches().size(); i++) {
                ScheduleMatch match = ret.getMatches().get(i);
                // Each string is replaced by whatever YaPanTransformation.flipSign returns for it.
                // The main value and the 2nd value get the same treatment.
                match.setAsiaRateStr(YaPanTransformation.flipSign(match.getAsiaRateStr()));
                match.setAsiaRate2ndStr(YaPanTransformation.flipSign(match.getAsiaRate2ndStr()));
            }
            // This runs only after the loop, so the callback never sees a partly converted
            // response; if any conversion throws, this call is skipped.
            callback.onSuccess(ret);
        }
    }
}
