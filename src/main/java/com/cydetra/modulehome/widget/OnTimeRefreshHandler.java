/*
 * Supplies TimerTextView's time formatting by passing the timestamp and application context to
 * CommondUtil.formatTimeAgo.
 */
package com.cydetra.modulehome.widget;

import com.core.lib.utils.AppUtils;
import com.cydetra.modulehome.util.CommondUtil;

public class OnTimeRefreshHandler implements TimerTextView.OnTimeRefreshListener {

    @Override
    public String formatTime(long time) {
        return CommondUtil.formatTimeAgo(time, AppUtils.getContext());
    }
}
