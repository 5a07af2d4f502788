/*
 * Sends user-statistics requests that record a share or fetch the integral-look data for a news
 * item. Each request carries an x-user-header whose JSON holds the uid. On success the ApiCallback
 * receives the raw response string; on failure it receives the ErrorInfo's code and message.
 */
package com.core.lib.common.api;

import com.core.lib.common.callback.ApiCallback;
import com.rxhttp.RxHttp;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计接口
 */
public class StatisticsHttpApi extends BaseHttpApi {

    public Disposable addShare(final String type, final String id, final ApiCallback<String> callback) {
        // If building the JSON throws, the header keeps its initial value and the request is still
        // sent.
        String header = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", getUidString());
            header = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The uid, type and id become path segments in that order; for example, uid 7, type 1 and
        // id 42 give /qiutx-news/share/add/7/1/42.
        return addCommonHeaders(RxHttp.postForm("/qiutx-news/share/add/" + getUidString() + "/" + type + "/" + id))
                .addHeader("x-user-header", header)
                .asClass(String.class)
                .subscribe(callback::onSuccess, (OnError) error -> notifyShareFailed(callback, error));
    }

    public static void notifyShareFailed(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public Disposable fetchIntegralLook(String newsId, String ciphertext, String timestampMillis, ApiCallback<String> callback) {
        String header = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", getUidString());
            header = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike addShare this request is a GET; the news id, ciphertext and timestamp are sent as
        // parameters named newsId, ciphertext and timestamp.
        return addCommonHeaders(RxHttp.get("/qiutx-news/integral/app/look"))
                .addHeader("x-user-header", header)
                .add("newsId", newsId)
                .add("ciphertext", ciphertext)
                .add("timestamp", timestampMillis)
                .asClass(String.class)
                .subscribe(callback::onSuccess, (OnError) error -> notifyLookFailed(callback, error));
    }

    public static void notifyShareFailedSafe(ApiCallback callback, ErrorInfo errorInfo) {
        reportFailure(callback, errorInfo);
    }

    /**
     * Passes the error code and message straight to the callback, as notifyShareFailed does.
     */
    public static void notifyLookFailed(ApiCallback callback, ErrorInfo errorInfo) throws Exception {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
