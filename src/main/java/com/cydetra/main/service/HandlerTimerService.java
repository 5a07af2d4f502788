/*
 * Runs a repeating 10-second main-thread tick that keeps the push and IM services alive and fans
 * out periodic refresh events. start() posts tickRunnable after 10 s. Each run records
 * lastTickTime, calls tick() to start missing services on every third tick, calls
 * dispatchRefreshEvents() and then calls start() again to reschedule itself. dispatchRefreshEvents
 * posts 30 s, 19 s and 60 s bus events on an io thread and pings domains every 8 minutes. The
 * timestamp fields are shared between runs and move forward only when their event fires.
 */
package com.cydetra.main.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnoria.tydomain.provider.TYDomainProviderSDK;
import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.callback.Callback;
import com.core.lib.common.api.DomainCacheManager;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.service.BaseService;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.moduleres.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 使用Handler实现的定时任务服务
 * 定时间隔为10秒
 */
public class HandlerTimerService {

    /**
     * Holds the application context, taken in the constructor, so the singleton never keeps a
     * caller's Activity alive.
     */
    public Context context;
    /**
     * Counts ticks since the instance was created; tick() uses it modulo 3.
     */
    public int tickCount = 0;
    /**
     * Bound to the main looper, so tickRunnable, and therefore tick(), runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only checked when tickRunnable runs; start() clears it.
     */
    public boolean paused = false;
    // 记录上一次定时调用的时间戳
    public long lastTickTime = 0;
    /**
     * Starts at zero, so on the first dispatch every refresh event fires, since the current time
     * minus 0 exceeds every threshold.
     */
    public long lastRefresh30s = 0;  // 上次刷新时间（毫秒）
    public long lastRefresh19s = 0;  // 上次刷新时间（毫秒）
    /**
     * Zero also forces the first domain ping, and the ping condition tests for it explicitly.
     */
    public long lastDomainPingTime = 0;
    // 60秒刷新时间戳
    public long lastRefresh60s = 0;

    public HandlerTimerService(Context context) {
        this.context = context.getApplicationContext();
    }


    public static HandlerTimerService instance;

    /**
     * Double-checked singleton: the context from the first call is used, and contexts passed later
     * are ignored.
     */
    public static HandlerTimerService getInstance(Context context) {
        if (instance == null) {
            synchronized (HandlerTimerService.class) {
                if (instance == null) {
                    instance = new HandlerTimerService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 该 Runnable 为定时任务的执行逻辑。
     * 未暂停时记录时间戳、执行任务并重新调度。
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // 🎯 检查是否需要暂停
            if (paused) {
                // Returning without calling start() ends the chain; nothing is posted again until
                // start() is called from outside.
                return;
            }

            lastTickTime = System.currentTimeMillis();  // 记录当前时间戳
            tick();  // 🔄 10秒调用一次
            dispatchRefreshEvents(); // 刷新数据
            // start() removes any pending copy before posting, so calling it repeatedly still
            // leaves one pending tick.
            start(); // 重新调度
        }
    };

    /**
     * 每三次调用检查一次推送服务和IM服务，
     * 未运行时启动它们。
     */
    public final void tick() {
        try {
            // Ticks 0, 3, 6 and so on check the services, roughly every 30 s at the 10 s interval;
            // the first tick after creation checks right away.
            if (tickCount % 3 == 0) {
                startPushService(context);
                startImService(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Incremented outside the try, so the three-tick cadence holds even when starting a
        // service throws.
        tickCount++;
    }

    /**
     * IM服务未运行时启动它
     */
    public static void startImService(Context context) {
        try {
            // Services are only started once AppContext reports ready; otherwise this check waits
            // for the next third tick.
            if (AppContext.isReady()) {
                if (!IMMessageService.isRunning()) {
                    BaseService.startServiceIfNotRunning(context, IMMessageService.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送服务未运行时启动它
     */
    public static void startPushService(Context context) {
        try {
            if (AppContext.isReady()) {
                if (!PushMessageService.isRunning()) {
                    BaseService.startServiceIfNotRunning(context, PushMessageService.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对域名进行ping，成功时缓存结果
     */
    public static void pingDomains() {
        if (AppContext.isReady()) {
            TYDomainProviderSDK.pingDomains(new Callback<PingResultBean>() {
                @Override
                public void onResult(PingResultBean result) {
                    // Only a result whose network state and state are both true is cached; null or
                    // failed results leave the cached domain as it was.
                    if (result != null && result.isNetState() && result.isState()) {
                        DomainCacheManager.getInstance().saveDomain(result.getDomainBean());
                    }
                }
            }, new Callback<Void>() {
                // The second callback ignores its result.
                @Override
                public void onResult(Void result) {
                }
            });
        }
    }

    /**
     * 距上次定时调用是否在15秒以内
     */
    public boolean isRecentlyActive() {
        // With a 10 s schedule, a gap longer than 15 s means at least one tick did not run on
        // time.
        long now = System.currentTimeMillis();
        long idleLimit = 15000; // 15秒以内
        return now - lastTickTime <= idleLimit;
    }


    public final void dispatchRefreshEvents() {
        if (AppContext.isReady()) {
            // The subscriber ignores every signal, so only the side effects of the bus posts
            // matter; the emitted string is discarded.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    // Each threshold is checked on a roughly 10 s tick, so an event fires on the
                    // first tick at or past it. After a post, the 30 s key fires again at about 30
                    // s (past 29 s), the 19 s key at about 20 s, and the 60 s key at about 60 s.
                    try {
                        // ===== 30秒刷新逻辑 =====
                        // 1. 计算距离上次刷新的时间间隔
                        if (System.currentTimeMillis() - lastRefresh30s >= 29000) {
                            // 2. 发送刷新事件到比分列表
                            LiveEventBus.get("KEY_TimeToRefreshScoreData",
                                    TimeToRefreshScoreDataEvent.class)
                                    .post(new TimeToRefreshScoreDataEvent());
                            // The same event type is posted under a second key with the same
                            // timestamp, so both listeners get the same cadence.
                            LiveEventBus.get("KEY_REFRESH_RATE_30S",
                                    TimeToRefreshScoreDataEvent.class)
                                    .post(new TimeToRefreshScoreDataEvent());
                            // 3. 更新上次刷新时间
                            lastRefresh30s = System.currentTimeMillis();
                        }

                        // ===== 19秒刷新逻辑 =====
                        // 1. 计算距离上次刷新的时间间隔
                        if (System.currentTimeMillis() - lastRefresh19s >= 19000) {
                            // 2. 发送刷新事件到比分详情
                            LiveEventBus.get("KEY_TimeToRefreshScoreDataDetial",
                                    TimeToRefreshScoreDataEvent.class)
                                    .post(new TimeToRefreshScoreDataEvent());
                            // 3. 更新上次刷新时间
                            lastRefresh19s = System.currentTimeMillis();
                        }

                        // ===== 60秒刷新逻辑 =====
                        // 1. 计算距离上次刷新的时间间隔
                        if (System.currentTimeMillis() - lastRefresh60s >= 60000) {
                            // 2. 发送60秒刷新事件
                            LiveEventBus.get("KEY_REFRESH_RATE_60S",
                                    TimeToRefreshScoreDataEvent.class)
                                    .post(new TimeToRefreshScoreDataEvent());
                            // 3. 更新上次刷新时间
                            lastRefresh60s = System.currentTimeMillis();
                        }
                    } catch (Exception e2) {
                        // A throw in one block skips the blocks after it for this tick; their
                        // timestamps stay old, so they are checked again on the next tick.
                        e2.printStackTrace();
                    }
                    // 通知订阅者：事件处理完成
                    e.onNext(context.getString(R.string.touch_callback));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
        // 检查域名 8分钟调用一次
        if (AppContext.isReady() && (System.currentTimeMillis() - lastDomainPingTime >= 480000 || lastDomainPingTime == 0)) {
            // The timestamp is set before the ping, so the 480000 ms (8 minute) window starts at
            // the request, and a failed ping also waits the full window.
            lastDomainPingTime = System.currentTimeMillis();
            // pingDomains repeats the ready check itself.
            pingDomains();
        }
    }


    /**
     * 启动或恢复定时任务
     */
    public void start() {
        // Clearing paused here is what makes start() both begin and resume the loop.
        paused = false;
        // Refreshing lastTickTime here makes isRecentlyActive true immediately after start, before
        // the first tick runs.
        lastTickTime = System.currentTimeMillis();
        // 移除旧任务（防止重复）
        handler.removeCallbacks(tickRunnable);
        // ⏱️ 固定间隔 10 秒调用一次
        handler.postDelayed(tickRunnable, 10000);
    }

}
