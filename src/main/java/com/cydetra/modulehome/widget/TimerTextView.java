package com.cydetra.modulehome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydetra.modulehome.util.TimeUtil;

/**
 * Shows a "yyyy-MM-dd HH:mm:ss" time as text relative to now, through its refresh listener. A
 * time that does not parse is shown as given.
 */
public class TimerTextView extends AppCompatTextView {

    public interface OnTimeRefreshListener {
        String formatTime(long dateMillsTime);
    }

    public OnTimeRefreshListener refreshListener = new OnTimeRefreshHandler();

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefiniteTime(String time) {
        long millis = time == null ? 0 : TimeUtil.parseDateTime("yyyy-MM-dd HH:mm:ss", time);
        setText(millis > 0 ? refreshListener.formatTime(millis) : time);
    }
}
