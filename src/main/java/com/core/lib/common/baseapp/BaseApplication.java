/*
 * Base Application that runs a fixed startup sequence in onCreate. It sets up MMKV, the shared
 * instance and AppContext, a thread pool, a broadcast hook, LiveEventBus, front/back tracking and
 * process-specific setup. Last come the default SmartRefreshLayout header and footer. Subclasses
 * fill in the abstract getters and SDK setup and may override the empty hooks. Main-process work
 * runs only when the current process name equals the package name.
 */
package com.core.lib.common.baseapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.threadpool.SingleThreadPool;
import com.core.lib.common.widget.recycler.CustomClassicsHeader;
import com.core.lib.utils.AndroidSpUtils;
import com.core.lib.utils.DebugUtils;
import com.core.lib.utils.DynamicTimeFormat;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mmkv.MMKV;

public abstract class BaseApplication extends Application {
    /**
     * Static cache, filled by the first successful getProcessName lookup and reused afterwards.
     */
    public static String processName;
    public static BaseApplication instance;
    public boolean isMainProcess = false;
    public AppFrontBackHelper frontBackHelper = new AppFrontBackHelper();

    public void onAppReady() {

    }

    public void onMainProcessInit() {

    }

    public void onMainProcessReady() {

    }

    public void onFrontBackChanged() {

    }

    public abstract void initSdks();

    public final void initCore() {

    }

    public static BaseApplication getInstance() {
        return instance;
    }


    /**
     * Reads a string resource through getResources for the update-time format, unlike the static
     * footer creator.
     */
    private RefreshHeader createDefaultHeader(Context context, RefreshLayout refreshLayout) {
        return new CustomClassicsHeader(context).setEnableLastTime(false).setTextSizeTitle(13).setDrawableArrowSize(13).setDrawableProgressSize(13).setDrawableMarginRight(16).setTimeFormat(new DynamicTimeFormat(getResources().getString(R.string.update_time)));
    }

    public static RefreshFooter createDefaultFooter(Context context, RefreshLayout refreshLayout) {
        return new ClassicsFooter(context).setTextSizeTitle(13).setDrawableArrowSize(13).setDrawableProgressSize(13).setDrawableMarginRight(16);
    }

    public final void initComponents() {
        // If the name cannot be found or differs from the package name, main components, initSdks
        // and onMainProcessInit are all skipped.
        String processName = getProcessName(this);
        if (!TextUtils.isEmpty(processName)) {
            if (TextUtils.equals(processName, getContextSelf().getPackageName())) {
                isMainProcess = true;
                initMainComponents();
                initSdks();
                onMainProcessInit();
            }
        }

        // These two run in every process, not just the main one.
        initStartup();
        onMainProcessReady();
    }

    public String getProcessName(Context context) {
        // The pid is compared with each running process entry and the first match is cached. If
        // the list is null or has no match, null is returned and nothing is cached.
        int pid = android.os.Process.myPid();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo ps : am.getRunningAppProcesses()) {
                if (ps != null) {
                    try {
                        if (ps.pid == pid) {
                            processName = ps.processName;
                            return processName;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public abstract int getEnvType();


    public abstract LoaderClassFactory getLoaderFactory();

    public abstract LauncherConfig getLauncherConfig();

    public abstract MatchDetailRoute getMatchDetailRoute();

    public abstract AppConfig getAppConfig();

    public long getServerTime() {
        long timeOffset = ResourceConfigApi.getServerTimeOffset();
        // The configured value is used only while it is later than one second before now. With now
        // at 10000 ms, 9500 is returned as is, while 8000 yields the current time.
        if (timeOffset <= System.currentTimeMillis() - 1000) {
            return System.currentTimeMillis();
        } else {
            return timeOffset;
        }
    }

    public final void fixBroadcastLimit() {
        try {
            // Any exception from the hook is printed and ignored, and the callback discards the
            // counts it receives.
            LoadedApkHuaWei.hook(this, new LoadedApkHuaWei.TooManyBroadcastCallback() {
                @Override
                public void onTooManyBroadcast(int count, int limit) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initMainComponents() {
        initMainProcessExtras();
    }

    public final void initFrontBackListener() {
        if (frontBackHelper != null) {
            // Foreground and background both run the same hook and set AppContext ready. So ready
            // turns true at the first transition, and nothing here clears it.
            frontBackHelper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
                @Override
                public void onAppForeground() {
                    onFrontBackChanged();
                    AppContext.setReady(true);
                }

                @Override
                public void onAppBackground() {
                    onFrontBackChanged();
                    AppContext.setReady(true);
                }
            });
        }
    }

    @Override
    public void onCreate() {
        // MMKV is initialized before instance is assigned and before super.onCreate. AppContext
        // receives the instance only after that assignment.
        initMMKV();
        instance = this;
        super.onCreate();
        SingleThreadPool.getInstance().initExecutor();

        AndroidSpUtils.init(this);
        AppContext.setApplication(instance);
        initCore();
        //处理广播注册过多的问题
        fixBroadcastLimit();
        //初始化liveEventBus
        initLiveEventBus();
        //监听app前后台变化
        initFrontBackListener();
        initAnalytics();
        //初始化基本组件
        initComponents();
        initExtras();
        onAppReady();
        // The default refresh header and footer are registered last, after onAppReady.
        registerRefreshCreators();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public Context getContextSelf() {
        return this;
    }

    public final void initAnalytics() {
    }

    public final void initLiveEventBus() {
        // Logging follows DebugUtils.isRelease and is off in release builds.
        // lifecycleObserverAlwaysActive and autoClear are both enabled.
        LiveEventBus.config().setContext(this).enableLogger(!DebugUtils.isRelease())
                .lifecycleObserverAlwaysActive(true)
                .autoClear(true);
    }

    public final void registerRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return createDefaultHeader(context, layout);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return createDefaultFooter(context, layout);
        });
    }

    public final void initMMKV() {
        MMKV.initialize(this);
    }

    public final void initStartup() {

    }


    public final void initMainProcessExtras() {
    }

    public final void initExtras() {
    }


}
