/*
 * Fills TimerTextView's time text by passing the epoch-millisecond value and the application
 * context to CommondUtil.formatTimeAgo and returning its string.
 */
package com.cydetra.modulehome.interfaces;

import com.core.lib.utils.AppUtils;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.widget.TimerTextView;

public class OnTimeRefreshHandler  implements TimerTextView.OnTimeRefreshListener {
    @Override
    public String formatTime(long dateMillsTime) {
        return CommondUtil.formatTimeAgo(dateMillsTime, AppUtils.getContext());
    }
}
