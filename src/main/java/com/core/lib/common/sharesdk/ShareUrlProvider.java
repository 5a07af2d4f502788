/*
 * Requests a short link for a content id and type from the API host through RxHttp with common
 * headers added, and routes the parsed ShareUrlData or the error to an OnUICallback.
 */
package com.core.lib.common.sharesdk;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.callback.OnUICallback;
import com.rxhttp.RxHttp;

import io.reactivex.disposables.Disposable;

/**
 * 短链接口
 */
public class ShareUrlProvider extends BaseHttpApi {

    public Disposable fetchShortUrl(String contentId,String type, OnUICallback<ShareUrlData> callback) {
        // The two %s slots take contentId and then type; for example, id 42 and type 1 give the
        // path /qiutx-news/shorturl/42/1.
        String url = getApiHost() + "/qiutx-news/shorturl/%s/%s";
        return addCommonHeaders(RxHttp.get(String.format(url,contentId,type)))
                .asResponse(ShareUrlData.class)
                .subscribe(callback::onSuccess, new ShareErrorHandler(callback));
    }

    /**
     * Passes ErrorInfo's code and message to the callback's onFailed.
     */
    public static void notifyFailedSafely(OnUICallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
