/*
 * A centred popup that lets the user pick one day from a month calendar and report it through a
 * listener. The caller stores a millisecond range with setRange and an optional starting day with
 * setSpecialDate before the popup is created. onCreate finds the views, wires the clicks and
 * calendar callbacks, and scrolls to the preset day or to today. Each selection writes year,
 * month, day and week into fields and refreshes both labels. Confirm hands those fields to the
 * listener and dismisses. initRange turns the stored bounds into dates for the calendar and the
 * intercept check, so it needs calendarView from onCreate.
 */
package com.core.lib.common.widget.calendar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.utils.TimeUtils;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.core.CenterPopupView;
import com.cydetra.lib_common.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends CenterPopupView implements View.OnClickListener {

    /**
     * Current pick shared by onCreate, the select callback and onClick; year stays 0 until
     * setSpecialDate or a selection sets it, and onCreate reads 0 as "no day given".
     */
    private int month;
    private int week;
    private int year;
    private int day;

    private CalendarView calendarView;
    private TextView tv_current;


    private TextView tv_year_month;
    private ImageView iv_left, iv_right;
    private TextView tv_confirm, tv_cancel;

    /**
     * Range bounds in epoch milliseconds, stored by setRange and read only by initRange.
     */
    private long minTimeMillis;
    private long maxTimeMillis;


    /**
     * Bounds split into year, 1-based month and day, filled by initRange and read by the intercept
     * listener; all are 0 until initRange runs.
     */
    private int minYear, minYearDay, minYearMonth,
            maxYear, maxYearDay, maxYearMonth;

    private OnDateSelectListener onDateSelectListener;

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_calendar;
    }

    /**
     * java.util.Calendar in the default time zone counts January as 0, so 1 is added: a bound
     * falling on the 15th of March gives month 3 and day 15. Call only after onCreate, since
     * calendarView is null before.
     */
    public void initRange() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(minTimeMillis));
        minYear = c.get(Calendar.YEAR);
        minYearMonth = c.get(Calendar.MONTH) + 1;
        minYearDay = c.get(Calendar.DAY_OF_MONTH);
        c.setTime(new Date(maxTimeMillis));
        maxYear = c.get(Calendar.YEAR);
        maxYearMonth = c.get(Calendar.MONTH) + 1;
        maxYearDay = c.get(Calendar.DAY_OF_MONTH);
        calendarView.setRange(minYear, minYearMonth, minYearDay,
                maxYear, maxYearMonth, maxYearDay);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // With no selection yet, the listener gets the setSpecialDate values or zeros, and
            // week stays 0 unless a day was selected.
            if (onDateSelectListener != null) {
                onDateSelectListener.onSelect(year, month, day, week);
            }
            dismiss();
        } else if (v.getId() == R.id.iv_left) {
            calendarView.scrollToPre(true);
        } else if (v.getId() == R.id.iv_right) {
            calendarView.scrollToNext(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        calendarView = findViewById(R.id.calendarView);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_year_month = findViewById(R.id.tv_year_month);
        tv_current = findViewById(R.id.tv_current);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Keeps the header in step with paging, as year + 年 + month + 月.
        calendarView.setOnMonthChangeListener((year, month) ->
                tv_year_month.setText(year + "年" + month + "月"));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                day = calendar.getDay();
                month = calendar.getMonth();
                year = calendar.getYear();
                week = calendar.getWeek();
                // The full line adds the day and the weekday name looked up from week; the header
                // is reset to the selected month too.
                tv_current.setText(year + "年" + month + "月" + day + "日  " + TimeUtils.getWeekdayName(week));
                tv_year_month.setText(year + "年" + month + "月");
            }
        });
        //设置日期拦截事件
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                // Returning true blocks a day, and only days inside the two boundary months are
                // tested. With a lower bound of month 3, day 15, day 10 of month 3 is blocked
                // while day 10 of month 2 passes here.
                final int cDay = calendar.getDay();
                final int cMonth = calendar.getMonth();
                final int cYear = calendar.getYear();
                if (cYear == minYear && cMonth == minYearMonth && cDay < minYearDay) {
                    return true;
                }
                if (cYear == maxYear && cMonth == maxYearMonth && cDay > maxYearDay) {
                    return true;
                }
                return false;
            }

            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
            }
        });
        //未指定日期
        if (year == 0) {
            calendarView.scrollToCurrent();
        } else {
            calendarView.scrollToCalendar(year, month, day);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    /**
     * Only stores the bounds; nothing changes on screen until initRange runs.
     */
    public void setRange(long minTimeMillis, long maxTimeMillis) {
        this.minTimeMillis = minTimeMillis;
        this.maxTimeMillis = maxTimeMillis;
    }

    /**
     * Leaves week untouched; these values are also what confirm reports if the user selects
     * nothing.
     */
    public void setSpecialDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }


    public interface OnDateSelectListener {
        void onSelect(int year, int month, int day, int week);
    }
}
