/*
 * Coordinates collectors through the observer callbacks. pendingCount counts collectors not yet
 * finished, and each ready report grows readyCollectors. When the two counts match, the first
 * ready collector starts once if autoStart is set. A result with isRunNext starts the next
 * collector in ready order. Each completion or failure lowers pendingCount, and at zero the
 * listener gets onAllFinished.
 */
package com.core.lib.common.deviceinfo;

import com.core.lib.common.deviceinfo.collector.base.BaseDeviceInfoCollector;
import com.core.lib.common.deviceinfo.listener.CollectorStateObserver;
import com.core.lib.common.deviceinfo.listener.DeviceInfoCollectListener;
import com.core.lib.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceInfoManager implements CollectorStateObserver {

    public boolean autoStart;
    public boolean started;
    public List<BaseDeviceInfoCollector> collectors;
    public List<BaseDeviceInfoCollector> readyCollectors;
    public List<BaseDeviceInfoCollector> runningCollectors;
    public int pendingCount;

    public DeviceInfoCollectListener listener;
    public boolean hasListener;

    @Override
    public void onCollectorReady(BaseDeviceInfoCollector collector) {

        readyCollectors.add(collector);

        checkAllReady();
    }

    @Override
    public void onCollectorFailed(BaseDeviceInfoCollector collector, String reason) {

        if (hasListener) {
            listener.onCollectorFailed(collector, reason);
        }

        removeRunning(collector);
    }

    @Override
    public void onCollectorResult(BaseDeviceInfoCollector collector, boolean isRunNext) {

        // When isRunNext is false, the chain stops here, and later ready collectors are not
        // started from this path.
        if (isRunNext)
            startNextCollector(collector);
    }

    @Override
    public void onCollectorCompleted(BaseDeviceInfoCollector collector) {

        if (hasListener) {
            listener.onCollectorCompleted(collector);
        }

        removeRunning(collector);
    }

    public final void checkAllFinished() {

        if (!hasNoPending()) return;

        if (hasListener) {
            listener.onAllFinished(this);
        }
    }

    /**
     * For example, with pendingCount 3, the third onCollectorReady makes the sizes equal and
     * starts the first collector. The started flag stops later matches from starting it again, but
     * onAllReady fires on every call where the counts match.
     */
    public final synchronized void checkAllReady() {

        if (!isAllReady()) return;

        if (autoStart && !started) {

            started = true;
            startFirstCollector();
        }

        if (hasListener) {
            listener.onAllReady(this);
        }
    }

    public final synchronized void removeRunning(BaseDeviceInfoCollector collector) {

        // This runs for both completion and failure. A collector that reports neither keeps
        // pendingCount above zero, so onAllFinished never fires.
        pendingCount--;
        runningCollectors.remove(collector);

        checkAllFinished();
        checkAllReady();
    }

    public final void startFirstCollector() {

        if (readyCollectors.size() == 0) return;

        readyCollectors.get(0).start();
    }

    public final void startNextCollector(BaseDeviceInfoCollector collector) {
        int absIndex = readyCollectors.indexOf(collector);

        // The last ready collector has no successor, so the chain ends with it.
        if (absIndex == readyCollectors.size() - 1)
            return;

        readyCollectors.get(absIndex + 1).start();
    }

    public final boolean isAllReady() {
        return pendingCount == readyCollectors.size();
    }

    public final boolean hasNoPending() {
        return pendingCount == 0;
    }

    public List<HashMap<String, Object>> getCollectedInfo() {

        List<HashMap<String, Object>> retInfos = new ArrayList<>();

        for (int i = 0; i < collectors.size(); i++) {
            retInfos.add(collectors.get(i).getInfo());
        }

        // Appended after the per-collector maps, so with two collectors the list holds three maps
        // and the OS and model entry comes last.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("osVersion", AppUtils.getOsVersion());
        hashMap.put("deviceModel", AppUtils.getModel());
        retInfos.add(hashMap);

        return retInfos;
    }
}
