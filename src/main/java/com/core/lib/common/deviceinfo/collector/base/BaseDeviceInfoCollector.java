/*
 * Base for collectors: subclasses supply permissions, prepare, collect and the async flag, and the
 * observer hears from them only while observing is true. The task reports failure if any
 * permission is denied. Otherwise it calls prepare, then reports a synchronous collector completed
 * at once and an async one ready, so the manager can start it later. start calls collect directly,
 * and an async collector finishes through notifyResult.
 */
package com.core.lib.common.deviceinfo.collector.base;

import android.content.Context;

import com.core.lib.common.deviceinfo.listener.CollectorStateObserver;
import com.core.lib.common.deviceinfo.utils.PermissionsCheckUtils;

import java.util.HashMap;

/**
 * 信息采集类 基类
 */
public abstract class BaseDeviceInfoCollector {

    public HashMap<String, Object> getInfo() {

        return info;
    }

    /**
     * 收集结果集
     */
    public HashMap<String, Object> info;

    public Context context;

    public CollectorStateObserver observer;

    public boolean observing;

    public static boolean isObserving(BaseDeviceInfoCollector collector) {
        return collector.observing;
    }

    public static CollectorStateObserver getObserver(BaseDeviceInfoCollector collector) {
        return collector.observer;
    }

    public void putInfo(String key, Object value) {
        info.put(key, value);
    }

    /**
     * The result goes out before completion, so the manager can start the next collector before it
     * removes this one and lowers pendingCount.
     */
    public final void notifyResult(boolean isRunNext) {
        if (observing) {
            observer.onCollectorResult(this, isRunNext);
        }
        notifyCompleted();
    }

    public final void notifyFailed(String reason) {
        if (observing) {
            observer.onCollectorFailed(this, reason);
        }
    }

    public final void notifyCompleted() {
        if (observing) {
            observer.onCollectorCompleted(this);
        }
    }

    /*
     * core functions
     */

    public final void start() {

        collect();
    }

    // 采集数据
    public abstract void collect();

    public abstract String[] getPermissions();

    // 采集前的预处理
    public abstract void prepare();

    public abstract boolean isAsync();

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (PermissionsCheckUtils.anyPermissionDenied(context, getPermissions())) {
                notifyFailed("有一个或多个该收集器所需的权限被申请驳回");
                return;
            }
            prepare();
            if (!isAsync()) {
                notifyCompleted();
            } else if (isObserving(BaseDeviceInfoCollector.this))
                getObserver(BaseDeviceInfoCollector.this).onCollectorReady(BaseDeviceInfoCollector.this);
        }
    };
}
