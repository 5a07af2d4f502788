/*
 * Wheel picker item that wraps a duration in minutes and shows it as minutes, hours, days or a
 * permanent label.
 */
package com.core.lib.common.entity;

import jsc.kit.wheel.base.IWheel;

public class StringWheel implements IWheel {

    public int minutes;

    public StringWheel(int mins) {
        this.minutes = mins;
    }

    @Override
    public String getShowText() {
        return toDisplayText();
    }

    public final String toDisplayText() {
        // Hours and days are truncated, so 90 gives 1 hour and 2880 gives 2 days.
        // Integer.MAX_VALUE is tested after the hour branch, which it cannot reach, and shows the
        // permanent label.
        if (minutes < 60) {
            return minutes + "分钟";
        } else if (minutes < 1440) {
            return ((int) (minutes * 1.0f / 60)) + "小时";
        } else if(minutes == Integer.MAX_VALUE){
            return "永久";
        } else {
            return ((int) (minutes * 1.0f / 1440)) + "天";
        }
    }

    public int getMinutes() {
        return minutes;
    }
}
