/*
 * Update-related HTTP calls and dotted-version comparison. checkUpdate and fetchDownloadUrl send
 * GET requests with the common headers to the API host and deliver results on the main thread,
 * bound to the callback's lifecycle owner; download saves a file to a path and reports progress
 * along the way. isVersionNewer is the comparison both check mappers rely on, and reportFailure
 * and reportFailureSafely turn an ErrorInfo into a LifecycleCallback.onFailed call.
 */
package com.core.lib.common.api;

import android.text.TextUtils;

import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.StringParser;
import com.rxhttp.RxHttp;
import com.rxhttp.wrapper.entity.Progress;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * App更新：获取下载 Url
 */
public class UpdateApi extends BaseHttpApi {
    /**
     * 比较版本号：oldVersion 是否早于 newVersion
     * @param oldVersion like 4.5.1
     * @param newVersion like 5.0
     */
    public static boolean isVersionNewer(String oldVersion, String newVersion) {
        try {
            // Null or empty on either side, or identical strings, count as not newer.
            if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
                return false;
            }
            if (oldVersion.equals(newVersion)) {
                //版本号相同，肯定不新
                return false;
            }
            // Split on literal dots; Java's split drops trailing empty parts, so "5.0." compares
            // like 5.0.
            String [] oldArray = oldVersion.split("\\.");
            String [] newArray = newVersion.split("\\.");
            // Only the old side is padded with zeros: 4.5 against 4.5.1 becomes 4.5.0 against
            // 4.5.1 and returns true at the third part.
            if (oldArray.length < newArray.length) {
                //pad the shorter old version with "0", e.g. 4.5.1 -> 4.5.1.0 against 5.0.1.7
                String [] tmp = new String[newArray.length];
                for (int i = 0, len = newArray.length; i < len; i++) {
                    if (i < oldArray.length) {
                        tmp[i] = oldArray[i];
                    } else {
                        tmp[i] = "0";
                    }
                }
                oldArray = tmp;
            }
            // The loop runs over newArray's length, so extra old parts are ignored: 4.5.1 against
            // 4.5 compares only 4 and 5, finds them equal and returns false; 4.5.1 against 5.0
            // returns true at the first part.
            for (int i = 0, len = newArray.length; i < len; i++) {
                int oldCode = StringParser.parseIntWithDefault(oldArray[i], -1);
                int newCode = StringParser.parseIntWithDefault(newArray[i], -1);
                // Any negative part, the -1 default included, is treated as unparseable and makes
                // the whole answer false.
                if (oldCode < 0 || newCode < 0) {
                    //parse failed
                    return false;
                }
                if (newCode < oldCode) {
                    //new < old
                    return false;
                }
                if (newCode > oldCode) {
                    //new > old
                    return true;
                }
            }
            //new == old
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unpacks the error code and message into callback.onFailed; a null callback or info throws
     * NullPointerException.
     */
    public static void reportFailure(LifecycleCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * 下载
     */
    public Disposable download(final String downloadUrl,
                            final String savePath,
                            final LifecycleDownloadCallback<String> callback) {
        // observeOn moves everything below to the main thread; each Progress emission goes to
        // onProgress, then filter passes only the finished one and map turns it into its result
        // for onSuccess.
        Observable<String> observable = RxHttp.get(downloadUrl).asDownload(savePath)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Progress>() {
                    @Override
                    public void accept(Progress progress) throws Exception {
                        callback.onProgress(progress);
                    }
                }).filter(Progress::isFinish).map(Progress::getResult);
        Consumer<String> onSuccess = new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess(s);
                    }
                };
        // The original throwable is not passed on: every download error reaches the callback as
        // code -1 with a fixed message.
        Consumer<Throwable> onError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //下载失败
                        callback.onFailed(-1, "下载失败");
                    }
                };
        // With a lifecycle owner the subscription is bound to it through RxLife; without one the
        // caller must dispose the returned Disposable itself.
        if (callback.getLifecycleOwner() != null) {
            return observable.as(RxLife.as(callback.getLifecycleOwner())).subscribe(onSuccess, onError);
        }
        return observable.subscribe(onSuccess, onError);
    }

    /**
     * 检查更新：接口返回当前版本与最新版本，CheckInfoMapper 按本机版本与渠道得出要提示的 PkgInfo
     */
    public Disposable checkUpdate(final LifecycleCallback<PkgInfo> callback) {
        // channel and currentVersion are read from AppUtils once, here, before the request is
        // built.
        CheckInfoMapper mapper = new CheckInfoMapper();
        mapper.channel = AppUtils.getChannel();
        mapper.currentVersion = AppUtils.getVersionName();
        // The body is parsed as CheckInfo, mapped to the PkgInfo to show, and delivered on the
        // main thread bound to the callback's lifecycle owner; failures go to
        // UpdateLifecycleErrorAdapter.
        return addCommonHeaders(RxHttp.get(getApiHost() + "/qiutx-support/app/version/check")).asResponse(CheckInfo.class)
                .map(mapper)
                .as(RxLife.asOnMain(callback.getLifecycleOwner()))
                .subscribe(callback::onSuccess, new UpdateLifecycleErrorAdapter(callback));
    }

    /**
     * 查询下载 Url
     * @param callback
     */
    public Disposable fetchDownloadUrl(final LifecycleCallback<String> callback) {
        // Same pattern as checkUpdate, but the body is read as a plain String and handed unchanged
        // to onSuccess.
        String url = BaseHttpApi.getApiHost() + "/qiutx-support/get/h5/down/url";
        return addCommonHeaders(RxHttp.get(url)).asResponse(String.class)
                .as(RxLife.asOnMain(callback.getLifecycleOwner()))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String url) throws Exception {
                                   callback.onSuccess(url);
                               }
                           },
                new UpdateLifecycleErrorAdapter(callback));
    }

    /**
     * Catches any Throwable from reportFailure and rethrows the same object through sneakyThrow,
     * so callers need no throws clause while checked exceptions still propagate unchanged.
     */
    public static void reportFailureSafely(LifecycleCallback callback, ErrorInfo info) {
        try {
            reportFailure(callback, info);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does nothing at run time and the original
        // throwable is thrown; the method never returns, and its RuntimeException return type only
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
