// Stand-in for CalendarView (com.haibin.calendarview.Calendar): one day of the grid. getDay(), getMonth() (1-12), getYear(),
// getWeek() (weekday, 0 = Sunday); isCurrentDay() is today, isCurrentMonth() lies in the month shown.
package com.haibin.calendarview;

public class Calendar {
    int year, month, day, week;
    boolean currentDay, currentMonth;

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
