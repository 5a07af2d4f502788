/*
 * Runs a countdown on an Android Handler. start() records an absolute stop time on the
 * elapsedRealtime clock and posts the first message. Each handled message recomputes the remaining
 * time, calls onTick or onFinish, and reposts itself. Remaining time is rounded to whole seconds
 * through divUp and mul, so onTick always receives a multiple of 1000. The handler reaches the
 * timer only through a WeakReference, and start, tick, finish and cancel each rewrite the four
 * state flags.
 */
package com.core.lib.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 代替 CountDownTimer, 使用 BigDecimal 计算剩余时间
 */
public class CustomCountDownTimer {
    private static final int MSG = 1; // 倒计时更新的消息ID

    private long mMillisInFuture;                // 总时间
    /**
     * Absolute elapsedRealtime value at which the countdown ends, set by start(). Measuring
     * against it keeps the countdown independent of wall-clock changes.
     */
    private long mStopTimeInFuture;              // 结束时的时间
    private final long mCountdownInterval;       // 隔多少毫秒更新一次
    private boolean isCancelled = false;               // 停止计时器
    /**
     * isStarted stays true from start() until finish or cancel, while isTicking only turns true
     * once the first onTick has run.
     */
    private boolean isStarted = false;
    private boolean isTicking = false;
    private boolean isFinished = false;
    /**
     * The implicit no-argument Handler constructor binds the handler to the looper of the thread
     * that creates this timer, so callbacks run on that thread.
     */
    private CountDownHandler mHandler = new CountDownHandler(new WeakReference<CustomCountDownTimer>(this));

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    public static class CountDownHandler extends Handler {
        public WeakReference<CustomCountDownTimer> timerRef;

        private CountDownHandler(WeakReference<CustomCountDownTimer> timerRef) {
            this.timerRef = timerRef;
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                // If the timer has been garbage collected, the message is dropped and nothing is
                // reposted, so the countdown ends silently.
                if (timerRef.get() == null) return;

                // Example of the rounding: 2400 ms left gives 2.4, which rounds to "2", and mul
                // makes 2000. 2600 ms left gives 3000. 400 ms left rounds to 0, which finishes the
                // countdown.
                try {
                    // 剩余时间按秒取整后换算为毫秒
                    long millisLeft = Long.parseLong(mul(divUp(timerRef.get().mStopTimeInFuture - SystemClock.elapsedRealtime(), 1000, 0), "1000"));
                    // Finish happens once less than 500 ms remain. With a 1000 ms interval every
                    // positive value is at least the interval, so the short-remainder branch only
                    // matters for longer intervals. Example: with interval 5000 and 3000 left, the
                    // handler waits 3000 ms without calling onTick.
                    if (millisLeft <= 0) {
                        timerRef.get().onFinish();
                        timerRef.get().isStarted = false;
                        timerRef.get().isTicking = false;
                        timerRef.get().isFinished = true;
                        timerRef.get().isCancelled = false;
                    } else if (millisLeft < timerRef.get().mCountdownInterval) {

                        // 剩余时间不足一个间隔
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        // The clock is read before onTick so that onTick's own duration is
                        // subtracted from the next delay. Example with interval 1000: onTick
                        // taking 300 ms gives delay 700; taking 2300 ms gives -1300, which the
                        // loop raises by whole intervals to 700, skipping missed ticks.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        timerRef.get().onTick(millisLeft);
                        timerRef.get().isStarted = true;
                        timerRef.get().isTicking = true;
                        timerRef.get().isFinished = false;
                        timerRef.get().isCancelled = false;

                        // 扣除 onTick() 执行所用的时间
                        long delay = lastTickStart + timerRef.get().mCountdownInterval - SystemClock.elapsedRealtime();
                        //延迟可能比 mCountdownInterval 大很多
                        //跳过已错过的间隔

                        while (delay < 0) delay += timerRef.get().mCountdownInterval;

                        // cancel() called from inside onTick sets isCancelled, and this check then
                        // stops the repost, since removeMessages in cancel() could not remove a
                        // message not yet sent.
                        if (!timerRef.get().isCancelled) {
                            sendMessageDelayed(obtainMessage(MSG), delay);
                        }
                    }
                } catch (Exception ex) {
                    // An exception from onTick or onFinish lands here. Nothing is reposted, so the
                    // countdown stops and the flags are left as they were.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 提供精确的除法，结果四舍五入到指定小数位
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示需要精确到小数点以后几位
     * @return 两个参数相除后的结果
     */
    private static String divUp(Object v1, Object v2, int scale) {
        // A negative scale is rejected. Any failure in parsing or dividing, such as a zero
        // divisor, returns "0".
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        String msgDesc;
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            // HALF_UP rounds halves away from zero: 2.5 becomes 3 and -2.5 becomes -3.
            msgDesc = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            msgDesc = "0";
            e.printStackTrace();
        }
        return msgDesc;
    }

    /**
     * 提供精确的数学乘法
     */
    private static String mul(Object v1, Object v2) {
        String msgDesc;
        try {
            BigDecimal b1 = new BigDecimal(String.valueOf(v1));
            BigDecimal b2 = new BigDecimal(String.valueOf(v2));
            msgDesc = b1.multiply(b2).toString();
        } catch (Exception e) {
            msgDesc = "0";
            e.printStackTrace();
        }
        return msgDesc;
    }

    /**
     * 停止倒计时。
     */
    public final void cancel() {
        // Removing pending messages stops future ticks. A tick already running is stopped by the
        // isCancelled check in the handler instead.
        mHandler.removeMessages(MSG);
        isStarted = false;
        isTicking = false;
        isFinished = false;
        isCancelled = true;
    }

    public boolean isCanceled() {
        return isCancelled;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isTicking() {
        return isTicking;
    }

    /**
     * 倒计时完成时调用。
     */
    public void onFinish() {
    }

    /**
     * 间隔回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    public void onTick(long millisUntilFinished) {
    }

    /**
     * 修改总的倒计时时间，仅在已取消或已完成时生效。
     */
    public void setMillsInFuture(long millis) {
        // A timer that was never started has both flags false, so the new total is ignored until
        // it has been cancelled or has finished.
        if (isCancelled || isFinished) {
            this.mMillisInFuture = millis;
        }
    }

    /**
     * 启动计时器
     */
    public final synchronized CustomCountDownTimer start() {
        // A zero or negative total calls onFinish synchronously and posts nothing, leaving the
        // flags unchanged.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }

        // The first message is handled on the handler's thread and produces the first onTick with
        // the total rounded to seconds.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        isStarted = true;
        isTicking = false;
        isFinished = false;
        isCancelled = false;

        return this;
    }
}
