// Stand-in for CalendarView (com.haibin.calendarview.Calendar): one day of the grid. The getters keep the short names the app
// calls: d() day, f() month (1-12), l() year, k() weekday (0 = Sunday), o() is today, p() lies in the month shown.
package com.haibin.calendarview;

public class Calendar {
    int year, month, day, week;
    boolean currentDay, currentMonth;

    public int d() {
        return day;
    }

    public int f() {
        return month;
    }

    public int l() {
        return year;
    }

    public int k() {
        return week;
    }

    public boolean o() {
        return currentDay;
    }

    public boolean p() {
        return currentMonth;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
