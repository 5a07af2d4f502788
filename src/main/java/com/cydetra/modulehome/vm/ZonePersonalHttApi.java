/*
 * Fetches an author's space information and routes its failures back to a LifecycleCallback.
 * fetchPersonalInfo issues a GET to the live product base URL plus the author-space path and user
 * id, adds common headers and parses the response as PersonalInfo. The subscription is bound to
 * the callback's lifecycle owner on the main thread, and errors go to
 * ZonePersonalLifecycleErrorRelay. deliverFailure unpacks ErrorInfo into onFailed.
 * safeDeliverFailure wraps it so callers need not declare Exception.
 */
package com.cydetra.modulehome.vm;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.LifecycleCallback;
import com.cydetra.modulehome.entity.PersonalInfo;
import com.rxhttp.RxHttp;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

public class ZonePersonalHttApi extends BaseHttpApi {

    public static void deliverFailure(LifecycleCallback callback, ErrorInfo info) throws Exception {
        // A null callback or info throws here, and safeDeliverFailure rethrows that unchanged.
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * 获取作者空间信息
     */
    public Disposable fetchPersonalInfo(String userId, LifecycleCallback<PersonalInfo> callback) {
        String url =
                BaseHttpApi.getLiveProductUrl() +
                        "/qiutx-news/app/post/author/space/" +
                        userId;
        return addCommonHeaders(RxHttp.get(url))
                .asResponse(PersonalInfo.class)
                .as(RxLife.asOnMain(callback.getLifecycleOwner()))
                .subscribe(data -> callback.onSuccess(data), new ZonePersonalLifecycleErrorRelay(callback));
    }

    public static void safeDeliverFailure(LifecycleCallback callback, ErrorInfo info) {
        try {
            deliverFailure(callback, info);
        } catch (Throwable throwable) {
            // sneakyThrow itself throws, so this throw is never reached; it only marks the branch
            // as ending.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
