/*
 * Callbacks a collector sends to its observer. notifyResult sends onCollectorResult followed by
 * onCollectorCompleted, while a failure sends only onCollectorFailed.
 */
package com.core.lib.common.deviceinfo.listener;

import com.core.lib.common.deviceinfo.collector.base.BaseDeviceInfoCollector;

/**
 * 收集器监听器
 */
public interface CollectorStateObserver {

    void onCollectorReady(BaseDeviceInfoCollector collector);

    void onCollectorFailed(BaseDeviceInfoCollector collector, String reason);

    void onCollectorResult(BaseDeviceInfoCollector collector, boolean isRunNext);

    void onCollectorCompleted(BaseDeviceInfoCollector collector);
}
