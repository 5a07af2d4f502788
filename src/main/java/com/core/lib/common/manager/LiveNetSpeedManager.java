/*
 * Turns per-second network speed readings from NetSpeedTimer into a periodic average. Every 60th
 * reading is kept as a sample if it is positive, and once five samples exist, their average goes
 * to a weakly held SpeedEvent and sampling restarts.
 */
package com.core.lib.common.manager;

import com.core.lib.utils.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveNetSpeedManager {

    private List<Long> samples = new ArrayList<>();

    private long count;

    private WeakReference<SpeedEvent> reference;

    private NetSpeedTimer.NetSpeedCallback callback = new NetSpeedTimer.NetSpeedCallback() {
        @Override
        public void second(long speed) {
            count++;
            Logan.info("0xAuto/Net", "count=" + count + "/speed=" + speed);
            // Zero readings are skipped, so a report can take more than five minutes of ticks.
            // Example: samples 100, 200, 300, 400 and 500 average to 1500 / 5 = 300.
            if (count % 60 == 0) {
                if (samples.size() < 5 && speed > 0) {
                    samples.add(speed);
                }
                if (samples.size() == 5) {
                    //计算平均值
                    long avg = averageSpeed(samples);
                    Logan.info("0xAuto/Net", "avgSpeed=" + avg);
                    samples.clear();
                    if (reference != null && reference.get() != null) {
                        reference.get().onMinute(avg);
                    }
                }
            }
        }
    };

    public LiveNetSpeedManager() {
        netSpeedTimer.setCallback(callback);
    }

    private NetSpeedTimer netSpeedTimer = new NetSpeedTimer();

    /**
     * Integer division truncates: 10, 11 and 11 give 32 / 3 = 10. A null or empty list gives 0.
     */
    private long averageSpeed(List<Long> list) {
        long result = 0;
        if (list == null || list.isEmpty() ) return result;
        long sum = 0;
        for (Long item : list) {
            sum+=item;
        }
        result = sum / list.size();
        return result;
    }

    public void setSpeedEvent(SpeedEvent speedEvent) {
        if (speedEvent == null) {
            reference = null;
        } else {
            reference = new WeakReference<>(speedEvent);
        }
    }

    public void start() {
        netSpeedTimer.startSpeedTimer();
    }

    /**
     * Resets the tick count and samples so that the next start counts from zero.
     */
    public void stop(){
        netSpeedTimer.stopSpeedTimer();
        count = 0;
        samples.clear();
    }

    public interface SpeedEvent {
        void onMinute(long avgSpeed);
    }

}
