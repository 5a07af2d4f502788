/*
 * Builds API addresses and request headers. Every URL starts from getApiHost. addCommonHeaders
 * adds auth and uid headers on top of addBasicHeaders, and both request methods use it to build
 * GET calls. Those calls run on the IO scheduler and deliver on the main thread. The static
 * failure helpers all end in callback.onFailed.
 */
package com.core.lib.common.api;

import android.text.TextUtils;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.SpUtil;
import com.cydetra.lib_common.R;
import com.rxhttp.RxHttp;
import com.rxhttp.SchedulersUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 接口基类：服务地址与公共请求头
 */
public class BaseHttpApi {

    /**
     * The host saved under "api_host" wins over the api_host string resource.
     */
    public static String getApiHost() {
        // The host is read on every call, so a domain saved by DomainCacheManager applies to the
        // next request.
        String host = SpUtil.getString("api_host");
        // A null or empty saved value falls back to the api_host resource.
        return TextUtils.isEmpty(host) ? AppContext.getContext().getString(R.string.api_host) : host;
    }

    public static String getLiveProductUrl() {
        return getApiHost() + "/live-product";
    }

    public static String getMobileBaseUrl() {
        return getApiHost();
    }

    public static String getUploadBaseUrl() {
        return getApiHost() + "/upload";
    }

    /**
     * The uid as text, "" when no one is logged in.
     */
    public static String getUidString() {
        return LoginManager.isLogin() ? String.valueOf(LoginManager.getUid()) : "";
    }

    public static long getValidUid() {
        return LoginManager.getUid();
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId32();
    }

    public static String replacePathParam(String path, String key, long value) {
        // Replaces every {key} occurrence, so "/room/{id}/info" with id 7 gives "/room/7/info".
        // Without the placeholder the path comes back unchanged.
        return path.replace("{" + key + "}", String.valueOf(value));
    }

    public RxHttp addBasicHeaders(RxHttp rxHttp) {
        return rxHttp.addHeader("channel", AppUtils.getChannel())
                .addHeader("version", AppUtils.getVersionName())
                .addHeader("client-type", "android")
                .addHeader("deviceId", getDeviceId());
    }

    /**
     * Bearer token of the logged-in user, else the app's Basic credentials, plus the uid in
     * x-user-header.
     */
    public RxHttp addCommonHeaders(RxHttp rxHttp) {
        String token = LoginManager.getToken();
        // When the stored token is empty, the token held in the user info is used instead.
        if (TextUtils.isEmpty(token) && LoginManager.getUserInfo() != null) {
            token = LoginManager.getUserInfo().getToken();
        }
        // When neither source has a token, the fixed Basic credential is sent, so anonymous
        // requests still carry an Authorization header.
        rxHttp.addHeader("Authorization", TextUtils.isEmpty(token) ? "Basic YXBwOmFwcA==" : "Bearer " + token);
        JSONObject userHeader = new JSONObject();
        try {
            // JSONException is checked and must be caught. The uid is written whether or not
            // anyone is logged in.
            userHeader.put("uid", LoginManager.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // x-user-header carries JSON such as {"uid":42}.
        return addBasicHeaders(rxHttp).addHeader("x-user-header", userHeader.toString());
    }

    public <T> Observable<T> requestData(boolean mutable, Map<String, Object> params, String url, Class<T> cls) {
        // Adds each params entry to the request and parses the body into one cls object.
        // Subscription work runs on the IO scheduler and results arrive on the Android main
        // thread.
        return addCommonHeaders(RxHttp.get(getApiHost() + url)).addAll(params).asResponse(cls)
                .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<List<T>> requestListData(boolean isList, Map<String, Object> params, String url, Class<T> cls) {
        // Same pipeline as requestData, except that asResponseList parses a list of cls.
        return addCommonHeaders(RxHttp.get(getApiHost() + url)).addAll(params).asResponseList(cls)
                .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This wrapper and the next two differ only in callback type; each forwards to reportFailure.
     */
    public static void dispatchLifecycleFailureSafely(LifecycleCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void dispatchScopeFailureSafely(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    public static void notifyScopeFailureSafely(ScopeCallback callback, ErrorInfo info) {
        reportFailure(callback, info);
    }

    /**
     * Hands the error code and message to the callback.
     */
    public static void reportFailure(ApiCallback callback, ErrorInfo info) {
        // For a non-server error the code is -1 and the message is the exception text or class
        // name, as set by ErrorInfo.
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
