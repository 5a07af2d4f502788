// Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a month grid of six WeekView rows (the class named by the
// layout's app:week_view, else the plain WeekView) with a range, selection, month paging and the select, intercept and
// month-change listeners. setRange(..) sets the range, scrollToNext/scrollToPre(..) page a month,
// scrollToCurrent() goes to today, scrollToCalendar(y, m, d) goes to and selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarView extends LinearLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final WeekView[] rows = new WeekView[6];
    private int year, month, minKey = 19000101, maxKey = 20991231;
    private Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String weekClass = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "week_view");
        int rowHeight = (int) (46 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < rows.length; i++) {
            WeekView row;
            try {
                // Every month row is built from the class named by app:week_view, falling back to
                // the plain WeekView on any failure. The library draws the month grid with its
                // app:month_view class and keeps app:week_view for week mode.
                row = (WeekView) Class.forName(weekClass).getConstructor(Context.class).newInstance(context);
            } catch (Exception | LinkageError e) {
                row = new WeekView(context);
            }
            row.owner = this;
            rows[i] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        invalidateRows();
    }

    /** Sets the range of days that can be shown and selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        int key = year * 10000 + month * 100 + 1;
        if (key < minKey - minDay + 1 || key > maxKey) {
            showMonth(minYear, minMonth);
        }
    }

    /** Shows the next month, if it is in range. */
    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored, and the month is swapped at once. The library animates the page
        // change when it is true.
        int y = month == 12 ? year + 1 : year, m = month == 12 ? 1 : month + 1;
        if (y * 10000 + m * 100 + 1 <= maxKey) {
            showMonth(y, m);
        }
    }

    /** Shows the previous month, if it is in range. */
    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored here as in scrollToNext, so there is no paging animation.
        int y = month == 1 ? year - 1 : year, m = month == 1 ? 12 : month - 1;
        if (y * 10000 + m * 100 + 31 >= minKey) {
            showMonth(y, m);
        }
    }

    /** Shows and selects today. */
    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Shows the month of the given day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = create(year, month, day, year, month);
        // An intercepted day is skipped without notice. The library also reports it through
        // onCalendarInterceptClick(calendar, false) before returning.
        if (calendar.key() < minKey || calendar.key() > maxKey || isIntercepted(calendar)) {
            return;
        }
        showMonth(year, month);
        select(calendar, false);
    }

    boolean isSelected(Calendar calendar) {
        return selected != null && selected.key() == calendar.key();
    }

    void onDayClick(Calendar calendar) {
        if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
        } else if (calendar.key() < minKey || calendar.key() > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
        } else {
            if (!calendar.isCurrentMonth()) {
                showMonth(calendar.getYear(), calendar.getMonth());
            }
            select(calendar, true);
        }
    }

    private boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        invalidateRows();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (WeekView row : rows) {
            row.days = new Calendar[7];
            for (int i = 0; i < 7; i++) {
                row.days[i] = create(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                        c.get(java.util.Calendar.DAY_OF_MONTH), year, month);
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        invalidateRows();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private static Calendar create(int year, int month, int day, int shownYear, int shownMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.util.Calendar today = (java.util.Calendar) c.clone();
        c.clear();
        c.set(year, month - 1, day);
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        calendar.week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        calendar.currentMonth = year == shownYear && month == shownMonth;
        calendar.currentDay = year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }

    private void invalidateRows() {
        for (WeekView row : rows) {
            row.invalidate();
        }
    }
}
