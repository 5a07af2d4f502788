/*
 * A text view that blinks a single ′ mark: the text is empty on even uptime seconds and shows the
 * mark on odd ones. flicker builds one self-rescheduling Runnable on a Handler. Attaching to a
 * window, or calling show(true) while attached, starts it, and detaching stops it. mTickerStopped
 * and isArrowShow together decide whether a tick that still arrives goes on drawing.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字时钟显示控件
 */
@SuppressWarnings("deprecation")
public class FlickerClock extends AppCompatTextView {

    public FlickerClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlickerClock(Context context) {
        super(context);
    }

    private Runnable mTicker;
    private Handler mHandler;

    private boolean mTickerStopped = false;

    private boolean flicker = false;
    private boolean isFirst = true;
    private boolean isArrowShow = false;

    /**
     * Alternates the text between empty and "′" on whole uptime-second boundaries. For example,
     * now=12345 gives next=12345+655=13000. Pending ticks are removed when the view is detached
     * or the tick starts anew, and the tick starts again when it is attached.
     */
    public void flicker() {
        // Removing the old runnable first keeps only one tick chain alive, so repeated calls do
        // not make the text toggle faster.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTicker);
        }
        mHandler = new Handler();
        mTicker = () -> {
            // A tick that runs after detach does nothing, unless show(true) has set isArrowShow.
            if (mTickerStopped && !isArrowShow) {
                return;
            }
            if (isFirst) {
                long last = SystemClock.uptimeMillis();
                long nextSecond = last + (1000 - last % 1000);
                flicker = (nextSecond / 1000) % 2 == 0;
                isFirst = false;
            }
            if (flicker) {
                setText("");
            } else {
                setText("′");
            }
            invalidate();
            long now = SystemClock.uptimeMillis();
            long next = now + (1000 - now % 1000);
            mHandler.postAtTime(mTicker, next);
            // Parity is computed for the second at which the next tick fires. With next=14000,
            // flicker becomes true, so that tick shows empty text.
            flicker = (next / 1000) % 2 == 0;
        };
        mTicker.run();
    }

    @Override
    public void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        flicker();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTicker);
        }
    }

    public void show(boolean flag) {
        isArrowShow = flag;
        if (isAttachedToWindow() && isArrowShow) {
            flicker();
        }
    }

}
