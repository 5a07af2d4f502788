/*
 * Outward callbacks the manager forwards while hasListener is set: onAllReady when ready and
 * pending counts match, onAllFinished when none are pending, and per-collector completion or
 * failure.
 */
package com.core.lib.common.deviceinfo.listener;

import com.core.lib.common.deviceinfo.DeviceInfoManager;
import com.core.lib.common.deviceinfo.collector.base.BaseDeviceInfoCollector;

public interface DeviceInfoCollectListener {

    void onAllReady(DeviceInfoManager manager);

    void onAllFinished(DeviceInfoManager manager);

    void onCollectorFailed(BaseDeviceInfoCollector collector, String reason);

    void onCollectorCompleted(BaseDeviceInfoCollector collector);
}
