/*
 * Samples the device's total received bytes on a java.util.Timer thread and turns each sample into
 * a KB/s rate. Each rate is posted to a main-looper Handler, which hands it to NetSpeedCallback.
 * The task and the Handler agree on a message id, and an id left at the ERROR_CODE sentinel means
 * NET_SPEED_TIMER_DEFAULT on both sides. startSpeedTimer stops any earlier run first.
 */
package com.core.lib.common.manager;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.core.lib.utils.Logan;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedTimer {


    private static final int ERROR_CODE = -101011010;//定义一个错误码

    /**
     * 定义消息id
     */
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;
    private long defaultDelay = 1000;
    private long defaultPeriod = 1000;
    private int mMsgWhat = ERROR_CODE;

    private NetSpeedCallback callback;

    public void setCallback(NetSpeedCallback callback) {
        this.callback = callback;
    }

    public NetSpeedTimer setDelayTime(long delay) {
        defaultDelay = delay;
        return this;
    }

    /**
     * Call this before startSpeedTimer. The task copies the id when it is built, but the Handler
     * reads this field on every message, so changing it during a run makes the Handler ignore the
     * task's messages.
     */
    public NetSpeedTimer setHanderWhat(int what) {
        mMsgWhat = what;
        return this;
    }


    public NetSpeedTimer setPeriodTime(long period) {
        defaultPeriod = period;
        return this;
    }

    //定时任务
    private SpeedTimerTask mSpeedTimerTask;
    private Timer mTimer;
    /**
     * Bound to the main looper, so callback.second runs on the UI thread even though the task
     * posts from the timer thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == (mMsgWhat != ERROR_CODE ? mMsgWhat : NET_SPEED_TIMER_DEFAULT)) {
                long spend = (long) msg.obj;//把网速数据取出来
                if (callback != null) {
                    callback.second(spend);
                }
                Logan.info("0xSpeed/Timer=", spend);
            }
        }
    };


    //开始计时
    public void startSpeedTimer() {
        stopSpeedTimer();
        //初始化定时器
        mTimer = new Timer();
        mSpeedTimerTask = new SpeedTimerTask(mHandler, mMsgWhat);
        mTimer.schedule(mSpeedTimerTask, defaultDelay, defaultPeriod);
    }

    //停止计时
    public void stopSpeedTimer() {
        if (null != mSpeedTimerTask) {
            mSpeedTimerTask.cancel();
        }
        if (null != mTimer) {
            mTimer.cancel();
        }
        if (null != mHandler) {
            // A null token removes every pending message, so no sample from the stopped run
            // reaches the callback.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface NetSpeedCallback {
        void second(long net);
    }

    //定义自己的定时任务
    public static class SpeedTimerTask extends TimerTask {
        private WeakReference<Handler> reference;

        private long lastTotalRxBytes = 0;
        private long lastTimeStamp = 0;


        private int mMsgWhat;

        public SpeedTimerTask(Handler mHandler, int msgWhat) {
            // Held weakly, so the timer thread does not by itself keep the Handler alive; run
            // skips the tick once it is gone.
            reference = new WeakReference<>(mHandler);
            mMsgWhat = msgWhat;
        }

        /**
         * Takes the bytes received since the previous call, scales them to per second and then to
         * KB. For example, 2,048,000 bytes over 1000 ms gives 2048000*1000/1000/1024 = 2000. A
         * time step that is not positive yields 0 instead of dividing by zero.
         */
        public long getNetSpeed() {
            //当前接收的总字节数
            long nowTotalRxBytes = TrafficStats.getTotalRxBytes();
            //当前的毫秒数
            long nowTimeStamp = System.currentTimeMillis();
            //算出速度
            long speed = nowTimeStamp - lastTimeStamp > 0 ? ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp)) / 1024 : 0;
            //改变下一次时间
            lastTimeStamp = nowTimeStamp;
            //上次接收的总字节数
            lastTotalRxBytes = nowTotalRxBytes;
            return speed;
        }

        @Override
        public void run() {
            // Any exception is caught because an uncaught one would end the Timer thread and stop
            // all later samples.
            try {
                //防止空指针异常
                if (null == reference || null == reference.get()) {
                    return;
                }
                //获取消息对象
                Message msg = reference.get().obtainMessage();
                if (mMsgWhat != ERROR_CODE) {
                    msg.what = mMsgWhat;
                } else {
                    msg.what = NET_SPEED_TIMER_DEFAULT;
                }
                //给消息的obj属性设置值
                msg.obj = getNetSpeed();//获取网速
                reference.get().sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
