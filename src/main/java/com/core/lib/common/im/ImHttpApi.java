/*
 * Chat-related HTTP calls: a content filter check before sending, fetching a NIM account id, and
 * fetching a RongCloud token. Each request adds BaseHttpApi's common headers and parses the
 * response. Success goes to a static handle method. Failure goes to an OnError object, which calls
 * a static dispatch method. The dispatch method calls the matching failure handler and rethrows
 * anything it throws without checked-exception declarations. Logged-in users POST the content for
 * checking, while visitors hit a GET endpoint that sends no content at all.
 */
package com.core.lib.common.im;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.OnUICallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

public class ImHttpApi extends BaseHttpApi {

    @Deprecated
    public void checkMsgLegacy(String content, OnUICallback<String> callback, String enumItem) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) { // filter
            String userId = userInfo.getUid().toString();
            addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-news/app/chat/commonFilter"))
                    .add("content", content)
                    .add("userId", userId)
                    .add("enumItem", enumItem)
                    .asResponse(String.class)
                    .subscribe(result -> handleFilterSuccess(callback, result),
                            new FilterErrorHandler(callback));

        } else { // visitor
            addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/chat/visitor/commonFilter"))
                    .asResponse(String.class)
                    .subscribe(result -> handleVisitorFilterSuccess(callback, result),
                            new UiCallbackErrorHandler(callback));
        }
    }

    /**
     * These handlers declare throws Exception so they fit an RxJava Consumer lambda, whose accept
     * may throw.
     */
    public static void handleFilterSuccess(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    public static void handleFilterError(OnUICallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void handleVisitorFilterSuccess(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    public static void handleVisitorFilterError(OnUICallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * enumItemLen is sent as "length". The logged-in path needs both a user and a non-null uid;
     * anything else falls to the visitor endpoint. RxLife.asOnMain delivers results on the main
     * thread and disposes the request when callback.getScope() ends, so no Disposable is returned.
     */
    public void checkMsg(String content, int enumItemLen, ScopeCallback<MsgCheckResult> callback, String enumItem) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) { // filter
            String userId = userInfo.getUid() + "";
            addCommonHeaders(RxHttp.postJson(getApiHost() + "/qiutx-news/app/chat/commonFilter"))
                    .add("content", content)
                    .add("length", enumItemLen)
                    .add("userId", userId)
                    .add("enumItem", enumItem)
                    .asResponse(MsgCheckResult.class)
                    .as(RxLife.asOnMain(callback.getScope()))
                    .subscribe(result -> handleCheckResult(callback, result), new ScopeErrorHandler(callback));

        } else { // visitor
            addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-news/app/chat/visitor/commonFilter"))
                    .asResponse(MsgCheckResult.class)
                    .as(RxLife.asOnMain(callback.getScope()))
                    .subscribe(result -> handleVisitorCheckResult(callback, result), new ScopeErrorForwarder(callback));
        }
    }

    public static void handleVisitorCheckResult(ScopeCallback callback, MsgCheckResult result) throws Exception {
        callback.onSuccess(result);
    }

    public static void handleVisitorCheckFailure(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public static void handleCheckResult(ScopeCallback callback, MsgCheckResult result) throws Exception {
        callback.onSuccess(result);
    }

    public static void handleCheckFailure(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Form POST with a fixed "android" source. The returned Disposable is the only way to cancel,
     * because nothing ties this request to a lifecycle.
     */
    public Disposable getNimAccid(String deviceId,
                               int isLogin,
                               OnUICallback<String> callback) {
        return addCommonHeaders(RxHttp.postForm(getApiHost() + "/qiutx-usercenter/getNim/accid"))
                .add("deviceId", deviceId)
                .add("isLogin", isLogin)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(result -> handleAccidSuccess(callback, result),
                        new NimAccidErrorHandler(callback));
    }

    public static void handleAccidSuccess(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    public static void handleAccidFailure(OnUICallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }


    /**
     * Same shape as getNimAccid against the RongCloud token endpoint. The caller owns the returned
     * Disposable.
     */
    public Disposable getRongToken(String userId,
                                int isLogin,
                                OnUICallback<String> callback) {
        return addCommonHeaders(RxHttp.postForm(getApiHost() + "/qiutx-usercenter/getRongCloud/token"))
                .add("userId", userId)
                .add("isLogin", isLogin)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(result -> handleTokenSuccess(callback, result),
                        new RongTokenErrorHandler(callback));
    }

    public static void handleTokenSuccess(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    public static void handleTokenFailure(OnUICallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The OnError classes call these dispatch methods. They let handleErrorInfo reach a handler
     * that declares throws Exception without wrapping what it throws.
     */
    public static void dispatchCheckFailure(ScopeCallback callback, ErrorInfo error) {
        try {
            handleCheckFailure(callback, error);
        } catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword here only tells the compiler that this
            // path ends.
            throw sneakyThrow(t);
        }
    }

    public static void dispatchTokenFailure(OnUICallback callback, ErrorInfo error) {
        try {
            handleTokenFailure(callback, error);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void dispatchFilterFailure(OnUICallback callback, ErrorInfo error) {
        try {
            handleFilterError(callback, error);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void dispatchAccidFailure(OnUICallback callback, ErrorInfo error) {
        try {
            handleAccidFailure(callback, error);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void dispatchVisitorCheckFailure(ScopeCallback callback, ErrorInfo error) {
        try {
            handleVisitorCheckFailure(callback, error);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void dispatchVisitorFilterFailure(OnUICallback callback, ErrorInfo error) {
        try {
            handleVisitorFilterError(callback, error);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不声明受检异常地原样重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime. The original throwable, checked or
        // not, propagates unchanged.
        throw (T) thrown;
    }
}
