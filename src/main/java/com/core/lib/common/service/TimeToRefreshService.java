/*
 * Service that, once created, posts a TimeToRefreshScoreDataEvent on LiveEventBus every minute
 * while the app context is ready. init creates a Timer and schedules the timerTask field.
 * onDestroy cancels the timer before the base class starts the service again.
 */
package com.core.lib.common.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Timer;
import java.util.TimerTask;

public class TimeToRefreshService extends BaseService {

    public Timer timer;
    /**
     * 记录刷新次数
     */
    public int refreshCount = 0;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void init() {
        if (timer == null) {
            timer = new Timer();
        }
        //1分钟
        int timeToRefresh = 1 * 60 * 1000;
        // The first run comes after one minute (60,000 ms), then every 60,000 ms. A TimerTask can
        // be scheduled only once, and init is reached only from the sealed onCreate of each new
        // instance.
        timer.schedule(timerTask, timeToRefresh, timeToRefresh);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 定时轮询任务
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                int parity = refreshCount % 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posting is skipped while AppContext is not ready, yet refreshCount still increments
            // below.
            if (AppContext.isReady()) {
                LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
            }
            refreshCount++;
        }
    };
}
