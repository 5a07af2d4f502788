/*
 * Builds the home module's HTTP requests with RxHttp. Each one adds the common headers from
 * BaseHttpApi to a URL under getApiHost(), parses the response body into an entity, and returns
 * the Disposable of the subscription. Every request is bound through RxLife to the callback's
 * scope and observed on the main thread. Results arrive as callback.onSuccess, and errors as
 * callback.onFailed with the ErrorInfo code and message. getUserOrDeviceId supplies the identity
 * for both the label query and the label save, so both are keyed to the same user or device.
 */
package com.cydetra.modulehome.vm;

import android.text.TextUtils;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.modulehome.entity.ChannelData;
import com.cydetra.modulehome.entity.ChannelRecommendData;
import com.cydetra.modulehome.entity.LiveSearch;
import com.cydetra.modulehome.entity.ZhiBoResp;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 类说明: 所有首页模块相关接口类,包括频道信息相关的接口和搜索相关接口等
 */
public class HomeHttpApi extends BaseHttpApi {

    /**
     * 获取频道直播信息
     */
    public Disposable fetchLiveList(String pageNum, int liveType, ScopeCallback<ZhiBoResp> callback) {
        // A liveType of 0 means the current list, and then the liveType parameter is left out,
        // because RxHttp's three-argument add only adds a value when its flag is true. For
        // example, liveType 1 sends liveType=1, while liveType 0 sends no liveType at all.
        boolean isCurrent = liveType == 0;
        // pageSize is always sent as 1000, whatever pageNum is.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/live-product/anonymous/new/app/live/list"))
                .add("pageNum", pageNum)
                .add("liveType", liveType, !isCurrent)
                .add("pageSize", "1000")
                .asResponse(ZhiBoResp.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, (ErrorInfo errorInfo) -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 获取频道标签
     */
    public Disposable fetchChannelLabels(final ScopeCallback<List<ChannelData>> callback) {
        // The identity comes from getUserOrDeviceId, the same value that saveChannelLabels writes,
        // and the body is parsed as a list of ChannelData rather than a single object.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/speed/tournament/label/userIdOrDeviceId/v2/query"))
                .add("userIdOrDeviceId", getUserOrDeviceId())
                .asResponseList(ChannelData.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, (ErrorInfo errorInfo) -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 获取热门频道
     */
    public Disposable fetchHotTournaments(final ScopeCallback<List<String>> callback) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/v10/followTournament/hot"))
                .asResponseList(String.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, (ErrorInfo errorInfo) -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 查询推荐频道
     */
    public Disposable fetchChannelRecommend(final ScopeCallback<ChannelRecommendData> callback) {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-score/app/speed/tournament/label/query"))
                .asResponse(ChannelRecommendData.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, (ErrorInfo errorInfo) -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Returns the uid as a string when logged in and the device id otherwise. A null or empty
     * result becomes "", so callers get a non-null value they can put straight into a query or
     * JSON body.
     */
    public final String getUserOrDeviceId() {
        String userOrDeviceId = LoginManager.isLogin() ? "" + LoginManager.getUid() : getDeviceId();
        if (!TextUtils.isEmpty(userOrDeviceId)) {
            return userOrDeviceId;
        }
        return "";
    }

    /**
     * 保存频道标签
     */
    public Disposable saveChannelLabels(String tournamentIds, final ScopeCallback<String> callback) {
        // The body is built by hand as JSON using the same identity as the label query.
        // tournamentIds goes in as one string and is not split or checked here.
        JSONObject json = new JSONObject();
        try {
            json.put("userIdOrDeviceId", getUserOrDeviceId());
            json.put("tournamentIds", tournamentIds);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request below is still sent with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-score/app/speed/tournament/label/save"))
                .setJsonParams(json.toString())
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, (ErrorInfo errorInfo) -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Sends keyword and searchType as fields of a JSON body through postJson, and passes the
     * parsed LiveSearch through prepareSearch before it reaches the callback.
     */
    public Disposable searchLive(String keyword, String searchType, ScopeCallback<LiveSearch> callback) {
        return addCommonHeaders(RxHttp.postJson(getApiHost() + "/live-product/anonymous/v1/appstoresearch"))
                .add("keyword", keyword)
                .add("searchType", searchType)
                .asResponse(LiveSearch.class)
                .map(this::prepareSearch)
                .as(RxLife.asOnMain(callback.getScope()))
                .subscribe(callback::onSuccess, (ErrorInfo errorInfo) -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * Returns the entity unchanged, so the search result reaches the callback exactly as parsed.
     */
    private LiveSearch prepareSearch(LiveSearch entity) {
        return entity;
    }
}
