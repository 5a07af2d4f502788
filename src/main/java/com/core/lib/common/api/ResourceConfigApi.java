/*
 * Loads and caches app-wide settings from the support service: the resource config, an estimated
 * server clock, the signing public key and three display flags. Each fetch method sends a GET
 * through addCommonHeaders and hands the parsed response to a static callback that writes through
 * SpUtil. Failed config and key fetches reschedule the same fetch on this instance's main-thread
 * handler. getResourceConfig and getServerTimeOffset are static readers that fall back to stored
 * or built-in values when nothing has been fetched.
 */
package com.core.lib.common.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.Logan;
import com.core.lib.utils.SpUtil;
import com.google.gson.Gson;
import com.cydetra.lib_common.R;
import com.rxhttp.RxHttp;

import io.reactivex.disposables.Disposable;

public class ResourceConfigApi extends BaseHttpApi {
    /**
     * This field and localElapsedBase form a pair: a server time and the elapsedRealtime reading
     * taken when it was recorded; zero here means the pair is not yet loaded in this process.
     */
    public static long serverTimeMillis;
    public static long localElapsedBase;
    /**
     * Set by getResourceConfig on first read and replaced by saveResourceConfig after a successful
     * fetch.
     */
    public static ResourceConfig cachedConfig = null;

    /**
     * Returns an estimated current server time, not an offset: the recorded time plus the elapsed
     * time since. For example, server 1,000,000 and base 40,000 with elapsedRealtime now 55,000
     * gives 1,015,000. elapsedRealtime keeps counting in deep sleep and ignores wall-clock
     * changes.
     */
    public static long getServerTimeOffset() {
        if (serverTimeMillis > 0) {
            return serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase;
        }
        // First call in a process reads the pair persisted by saveServerTime; with nothing stored,
        // the defaults make the estimate roughly equal to the device clock.
        serverTimeMillis = SpUtil.getLongWithDefault("SERVER_TIME", System.currentTimeMillis());
        localElapsedBase = SpUtil.getLongWithDefault("LOCAL_CURRENT_TIME", SystemClock.elapsedRealtime());
        // A pair saved before a reboot no longer matches elapsedRealtime; like saveServerTime,
        // never estimate below the device clock.
        if (serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase < System.currentTimeMillis()) {
            serverTimeMillis = System.currentTimeMillis();
            localElapsedBase = SystemClock.elapsedRealtime();
        }
        return serverTimeMillis + SystemClock.elapsedRealtime() - localElapsedBase;
    }

    /**
     * Synchronized so that concurrent first callers parse the stored DOMAIN_CONFIG JSON and assign
     * a single instance; a parse failure is printed and treated as if no value were stored.
     */
    public static synchronized ResourceConfig getResourceConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        ResourceConfig resourceConfig = null;
        final String resourceConfigStr = SpUtil.getStringWithDefault("DOMAIN_CONFIG", "");
        if (!TextUtils.isEmpty(resourceConfigStr)) {
            try {
                resourceConfig = new Gson().fromJson(resourceConfigStr, ResourceConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fallback is cached but not persisted, so it lasts only until saveResourceConfig
        // replaces it.
        if (resourceConfig == null) {
            resourceConfig = new ResourceConfig();
            resourceConfig.setNo2VideoAppkey("");
            resourceConfig.setNo2VideoRequestAddress("");
            resourceConfig.setNewsShareDomain(getMobileBaseUrl());
            resourceConfig.setLiveContractQq(AppContext.getApplication().getString(R.string.user_anchor_QQ));
            resourceConfig.setOnlineCustomerServiceQq(AppContext.getApplication().getString(R.string.user_service_QQ_40680615));

        }

        cachedConfig = resourceConfig;
        return resourceConfig;
    }

    /**
     * Each failure schedules another call, so attempts repeat every ten minutes until one
     * succeeds.
     */
    public Disposable fetchResourceConfig() {
        return addCommonHeaders(RxHttp
                .get(getApiHost() + "/qiutx-support/domain/config"))
                .asResponse(ResourceConfig.class)
                .subscribe(ResourceConfigApi::onResourceConfigLoaded, (OnError) this::retryResourceConfig);
    }

    /**
     * 获取服务器时间
     */
    public Disposable fetchCurrentTime() {
        return addCommonHeaders(RxHttp
                .get(getApiHost() + "/qiutx-support/current/time"))
                .asResponse(String.class)
                // errors are ignored
                .subscribe(ResourceConfigApi::onCurrentTimeLoaded, error -> { });
    }

    public Disposable fetchSignKey() {
        return addCommonHeaders(RxHttp
                .get(getApiHost() + "/qiutx-support/get/sign/public/key"))
                .asResponse(SignKeyData.class)
                .subscribe(ResourceConfigApi::onSignKeyLoaded, (OnError) this::retrySignKey);
    }

    /**
     * Each of the three flag fetches parses a FlagForAppStore and stores one boolean; their errors
     * are logged and not retried.
     */
    public Disposable fetchShowAnimation() {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/live-product/anonymous/showAnimation/flagForAppStore"))
                .asResponse(String.class)
                .subscribe(ResourceConfigApi::saveShowAnimation, (OnError) ResourceConfigApi::logShowAnimationError);
    }

    public Disposable fetchShowLive() {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/live-product/anonymous/show/switch/live"))
                .asResponse(String.class)
                .subscribe(ResourceConfigApi::saveShowLive, (OnError) ResourceConfigApi::logShowLiveError);
    }

    public Disposable fetchShowVideo() {
        return addCommonHeaders(RxHttp.get(getApiHost() + "/live-product/anonymous/showVideo/flag"))
                .asResponse(String.class)
                .subscribe(ResourceConfigApi::saveShowVideo, (OnError) ResourceConfigApi::logShowVideoError);
    }

    /**
     * cachedConfig is updated only after both writes return, so a write that throws leaves the
     * previous cached config in place; a null argument is ignored.
     */
    public static synchronized void saveResourceConfig(ResourceConfig resourceConfig) {
        if (resourceConfig != null) {
            try {
                //存储 视频域名 referer
                SpUtil.putString("KEY_VIDEO_LIVE_REFERER_", resourceConfig.getVideoDomain());
                SpUtil.putString("DOMAIN_CONFIG", new Gson().toJson(resourceConfig));
                cachedConfig = resourceConfig;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raises the server time to the device clock if it is lower (server 900 with device time 1,000
     * stores 1,000). A non-numeric string makes parseLong throw before any field changes, so the
     * earlier pair stays.
     */
    public static void saveServerTime(String currentTime) {
        try {
            serverTimeMillis = Long.parseLong(currentTime);
            if (serverTimeMillis < System.currentTimeMillis()) {
                serverTimeMillis = System.currentTimeMillis();
            }
            localElapsedBase = SystemClock.elapsedRealtime();
            SpUtil.putLong("SERVER_TIME", serverTimeMillis);
            SpUtil.putLong("LOCAL_CURRENT_TIME", localElapsedBase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so the delayed retries run on the main thread; postDelayed counts
     * uptime, which does not advance while the device sleeps.
     */
    public Handler handler;

    public ResourceConfigApi() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void onResourceConfigLoaded(ResourceConfig resourceConfig) throws Exception {
        Logan.debugWithTag("ResourceConfigApi", "resourceConfig:" + resourceConfig);
        saveResourceConfig(resourceConfig);
    }

    private void retryResourceConfig(final ErrorInfo error) throws Exception {
        Logan.debugWithTag("ResourceConfigApi", "ErrorCode:" + error.getErrorCode() + ", ErrorMsg:" + error.getErrorMsg());
        // 600,000 ms, which is ten minutes; the retry runs fetchResourceConfig again on this same
        // instance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchResourceConfig();
            }
        }, 10 * 60 * 1000);
    }

    public static void onCurrentTimeLoaded(String currentTime) throws Exception {
        saveServerTime(currentTime);
    }

    public static void onSignKeyLoaded(SignKeyData keyData) throws Exception {
        Logan.debugWithTag("getSignKey", "getSignKey:" + keyData);
        if (keyData != null) {
            SignKeyHelper.getInstance().saveSignKey(keyData);
        }
    }

    private void retrySignKey(final ErrorInfo error) throws Exception {
        Logan.debugWithTag("getSignKey", "ErrorCode:" + error.getErrorCode() + ", ErrorMsg:" + error.getErrorMsg());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchSignKey();
            }
        }, 2 * 60 * 1000);

    }

    /**
     * A null body is skipped; a parse failure or a failed write is printed and leaves the stored
     * flag unchanged. saveShowLive and saveShowVideo do the same for their own keys.
     */
    public static void saveShowAnimation(String onNext) throws Exception{
        Logan.debugWithTag("dataStr", onNext);
        if (onNext != null) {
            try {
                final FlagForAppStore flag = JsonUtil.fromJson(onNext, FlagForAppStore.class);
                SpUtil.putBoolean("showAnimation", flag.getShowAnimation());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logShowAnimationError(ErrorInfo error) throws Exception{
        Logan.debugWithTag("dataStr", error);
    }

    public static void saveShowLive(String onNext) throws Exception{
        Logan.debugWithTag("dataStr", onNext);
        if (onNext != null) {
            try {
                final FlagForAppStore flag = JsonUtil.fromJson(onNext, FlagForAppStore.class);
                SpUtil.putBoolean("showLive", flag.getShowLive());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logShowLiveError(ErrorInfo error) throws Exception{
        Logan.debugWithTag("dataStr", error);
    }

    public static void saveShowVideo(String onNext) throws Exception{
        Logan.debugWithTag("dataStr", onNext);
        if (onNext != null) {
            try {
                final FlagForAppStore flag = JsonUtil.fromJson(onNext, FlagForAppStore.class);
                SpUtil.putBoolean("showVideo", flag.getShowVideo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logShowVideoError(ErrorInfo error) throws Exception{
        Logan.debugWithTag("dataStr", error);
    }

    // The *ErrorHandler classes call these without a throws clause; whatever is thrown is rethrown
    // unchanged.
    public static void retryResourceConfigSafe(ResourceConfigApi api, ErrorInfo error) {
        try {
            api.retryResourceConfig(error);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static void retrySignKeySafe(ResourceConfigApi api, ErrorInfo error) {
        try {
            api.retrySignKey(error);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static void logShowAnimationErrorSafe(ErrorInfo error) {
        Logan.debugWithTag("dataStr", error);
    }

    public static void logShowLiveErrorSafe(ErrorInfo error) {
        Logan.debugWithTag("dataStr", error);
    }

    public static void logShowVideoErrorSafe(ErrorInfo error) {
        Logan.debugWithTag("dataStr", error);
    }

    public static void ignoreErrorSafe(ErrorInfo error) {
    }

    /**
     * The compiler infers T as RuntimeException at each call, so a checked exception leaves the
     * method without a throws clause; the return type exists only so that callers can write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
