/*
 * Android view model for the match detail page. It loads the match itself, the related matches of
 * its league, the user survey and vote, and a playable video URL. loadDetail chains into
 * loadRelateMatches using the id from the response. Related matches come from three endpoints
 * merged into one stream handled by RelateMatchConsumer and VideoUrlFallbackErrorHandler.
 * loadMatchDetailById fills detailLive, separate from matchDetail, so the two detail loads do not
 * overwrite each other. The video URL is taken from the caller when usable; otherwise it comes
 * from a signed HLS request.
 */
package com.cydetra.match.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.HttpApiConstant;
import com.core.lib.common.api.OnError;
import com.core.lib.common.api.VidLiveUtil;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.utils.Logan;
import com.google.gson.Gson;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchListOddsResponseFunction;
import com.cydetra.match.entity.MatchListPeriodAndStatsResponseFunction;
import com.cydetra.match.entity.MatchRelateResponse;
import com.cydetra.match.entity.MatchSurvey;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Random;

public class MatchDetailVM extends BaseViewModel {
    public MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<Integer> attentionResult = new LiveDataWrap<>();
    public LiveDataWrap<MatchDetailEntity> matchDetail = new LiveDataWrap<>();
    /**
     * Never written by the shown methods.
     */
    public LiveDataWrap<MatchDetailEntity> cachedDetail = new LiveDataWrap<>();
    public LiveDataWrap<String> videoUrl = new LiveDataWrap<>();
    public LiveDataWrap<String> videoUrlFallback = new LiveDataWrap<>();
    public LiveDataWrap<MatchDetailEntity> detailLive = new LiveDataWrap<>();

    public LiveDataWrap<Boolean> favoriteState = new LiveDataWrap<>();

    /** A value here makes the detail page rebuild its tabs. */
    public LiveDataWrap<Boolean> tabsRefreshLive = new LiveDataWrap<>();

    public LiveDataWrap<MatchSurvey> surveyLive = new LiveDataWrap<>();

    public MatchDetailVM(@NonNull Application application) {
        super(application);
        new LiveDataWrap<>();
        new LiveDataWrap<>();
    }

    public void loadDetail(int id) {
        // Uses the callback-style api, while loadMatchDetailById below builds its request directly
        // with RxHttp.
        addToCompositeDisposable(api.getMatchDetail(id, new ScopeCallback<MatchDetailEntity>(this) {
            @Override
            public void onSuccess(MatchDetailEntity matchDetailEntity) {
                matchDetail.setData(matchDetailEntity);
                // Related matches are requested with the id from the response, not the id passed
                // in, and only after the detail is published.
                loadRelateMatches(matchDetailEntity.getMatchId());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                matchDetail.setError(errorCode, errorMsg);
            }
        }));
    }

    /**
     * The related matches of the league row: the list, its odds and its period and stats, merged
     * by RelateMatchConsumer into videoUrlFallback (as JSON); a failure goes there as an error.
     */
    public void loadRelateMatches(int id) {
        // The consumer and error handler take their state through public fields, which must be set
        // before subscribe so the first emission finds them filled.
        RelateMatchConsumer consumer = new RelateMatchConsumer();
        consumer.detailVM = this;
        consumer.matchId = id;
        VideoUrlFallbackErrorHandler onError = new VideoUrlFallbackErrorHandler();
        onError.viewModel = this;
        String path = BaseHttpApi.getApiHost() + "/qiutx-score/v1/match/relate";
        // merge emits items from the three requests as each arrives, in no fixed order, typed as
        // Object so the consumer can tell them apart. The first failing request ends the whole
        // stream and sends its error to onError, so later results from the other two are lost.
        addToCompositeDisposable(Observable.<Object>merge(
                api.addCommonHeaders(RxHttp.get(path)).add("matchId", id).asResponse(MatchRelateResponse.class),
                api.addCommonHeaders(RxHttp.get(path + "/odds")).add("matchId", id).asResponseList(String.class).map(new MatchListOddsResponseFunction()),
                api.addCommonHeaders(RxHttp.get(path + "/periodAndStats")).add("matchId", id).asResponseList(String.class).map(new MatchListPeriodAndStatsResponseFunction()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, onError));
    }

    /**
     * On success this publishes the submitted option, not the response body, so observers learn
     * which option was accepted.
     */
    public void submitAttention(String matchId, int option) {
        addToCompositeDisposable(api.setSurveyVote(matchId, option, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String jsoner) {
                attentionResult.setData(option);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                attentionResult.setError(errorCode, errorMsg);
            }
        }));
    }

    public void
    loadMatchDetailById(int id) {
        // The v5 endpoint also takes the current user id from BaseHttpApi, so the response can
        // reflect that user.
        addToCompositeDisposable(api.addCommonHeaders(RxHttp.get(BaseHttpApi.getApiHost() + "/qiutx-score/v5/match/match"))
                .add("id", id)
                .add("userId", BaseHttpApi.getUidString())
                .asResponse(MatchDetailEntity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postDetail, (OnError) this::postDetailError));
    }

    private void postDetail(MatchDetailEntity data) throws Exception {
        detailLive.setData(data);
    }

    private void postDetailError(ErrorInfo info) throws Exception {
        detailLive.setError(info.getErrorCode(), info.getErrorMsg());
    }

    public void loadSurvey(String matchId) {
        addToCompositeDisposable(api.getMatchSurvey(matchId, new ScopeCallback<MatchSurvey>(this) {
            @Override
            public void onSuccess(MatchSurvey matchSurvey) {
                surveyLive.setData(matchSurvey);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                surveyLive.setError(errorCode, errorMsg);
            }
        }));
    }

    /**
     * 0 means not yet generated; getRandomId relies on this.
     */
    public int randomId;
    // Six-digit random id, created once and reused.
    public int getRandomId() {
        if (randomId == 0) {
            // nextInt(899999) returns 0 to 899998, so the id falls between 100000 and 999998. It
            // is never 0, so it is created only once.
            randomId = new Random().nextInt(900000 - 1) + 100000;
        }
        return randomId;
    }

    public void loadVideoUrl(String vid, String defaultUrl) {
        // The literal text "null" in any case, such as "NULL", counts as missing, just like an
        // empty string.
        if (!TextUtils.isEmpty(defaultUrl) && !"null".equalsIgnoreCase(defaultUrl)) {
            videoUrl.setData(defaultUrl);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("appid", "YOUR_APP_ID");
            map.put("vid", vid);
            // Milliseconds since the epoch make each signed query differ between calls.
            map.put("time", String.valueOf(System.currentTimeMillis()));
            String query = VidLiveUtil.buildQueryString(map);
            // The signature covers appid, vid and time only, so sign must be added to the map
            // after the query string is built.
            String sign = VidLiveUtil.signQuery(query);
            map.put("sign", sign);

            // Delivered on the main thread through RxLife bound to this view model, not through
            // the composite disposable.
            api.addCommonHeaders(RxHttp.get(HttpApiConstant.getHlsLiveUrl())).addAll(map).asClass(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(this::parseVideoUrl, this::onVideoUrlError);
        }
    }

    private void parseVideoUrl(String json) throws Exception {
        Logan.debug("getVideoPlayUrl s:" + json);
        Gson gson = new Gson();
        VidLiveUtil.LiveBean bean = gson.fromJson(json, VidLiveUtil.LiveBean.class);
        // Publishes only the play URL field of the parsed LiveBean.
        videoUrl.setData(bean.getPlayUrl());
    }

    private void onVideoUrlError(Throwable throwable) throws Exception {
        Logan.debug("getVideoPlayUrl throwable:$throwable");
        // A failed lookup publishes an empty string rather than an error, so observers must treat
        // "" as no video.
        videoUrl.setData("");
    }
}
