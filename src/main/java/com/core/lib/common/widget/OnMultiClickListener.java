/*
 * Passes a click on to onMultiClick only when at least MIN_CLICK_DELAY_TIME ms have passed since
 * the last accepted click of this instance.
 */
package com.core.lib.common.widget;

import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 MIN_CLICK_DELAY_TIME 毫秒时忽略后一次
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime. So clicks at 0, 300 and 500 ms run the first
        // and the third.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
