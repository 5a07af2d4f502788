/*
 * Gates third-party SDK startup on one persisted boolean flag, "init_thirdsdk_key".
 * setThirdSdkInitialized writes the flag, and each static init method reads it: the domain
 * provider and IM start only when it is true. Push and Umeng fall back to a lighter setup call
 * when it is false. The instance side separately fires a fixed series of resource-config fetches
 * through one shared ResourceConfigApi.
 */
package com.cydetra.main.model;

import android.app.Application;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.baseapp.AppConfig;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.im.IMUtils;
import com.core.lib.common.im.PushUtils;
import com.core.lib.common.im.iminterface.IMMessageReceive;
import com.core.lib.common.im.nim.NimClient;
import com.core.lib.common.thirdparty.umeng.UmengUtil;
import com.core.lib.utils.AndroidSpUtils;
import com.cydetra.main.config.TYDomainProviderConfig;

/**
 * 初始化管理类，其作用为统一管理项目的初始化
 */
public class InitDataManager {
    /**
     * Does nothing while the flag is false, so the domain provider stays uninitialized until the
     * flag is set and this is called again.
     */
    public static void initDomainProvider(Application context) {
        boolean isInit = AndroidSpUtils.getBoolean("init_thirdsdk_key", false);
        if (isInit) {
            TYDomainProviderConfig.initDomainProvider(context);
        }
    }
    public static void initIm(final BaseApplication context) {
        boolean isInit = AndroidSpUtils.getBoolean("init_thirdsdk_key", false);
        if (isInit) {
            try {
                // IM init and receiver registration share one try, so a failure inside init also
                // skips registerReceive; the exception is only printed.
                IMUtils.getInstance().init(AppConfig.getImAppId(), context);
                IMMessageReceive.getInstance().registerReceive(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initPush(final BaseApplication context, final boolean isFromTF) {
        boolean isInit = AndroidSpUtils.getBoolean("init_thirdsdk_key", false);
        if (isInit) {
            try {
                PushUtils.getInstance().init(AppConfig.getAppIdForEnv(context), context, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With the flag unset, only NimClient.configSdk runs and push init is skipped.
            NimClient.configSdk(context);
        }
    }


    public static void initUmeng(Application context) {
        boolean isInit = AndroidSpUtils.getBoolean("init_thirdsdk_key", false);
        if (isInit) {
            UmengUtil.init();
        } else {
            UmengUtil.preInit();
        }
    }
    /**
     * Persists the flag that every init method above reads, so callers must call those methods
     * after this to get the full initialization.
     */
    public static void setThirdSdkInitialized(final boolean isInitialized) {
        AndroidSpUtils.putValue("init_thirdsdk_key", isInitialized);
    }

    public ResourceConfigApi resourceConfig = new ResourceConfigApi();

    /**
     * Issues six fetches in fixed order on the shared resourceConfig field.
     */
    public void initResources() {
        resourceConfig.fetchCurrentTime();
        resourceConfig.fetchShowLive();
        resourceConfig.fetchResourceConfig();
        resourceConfig.fetchShowVideo();
        resourceConfig.fetchShowAnimation();
        resourceConfig.fetchSignKey();
    }
}
