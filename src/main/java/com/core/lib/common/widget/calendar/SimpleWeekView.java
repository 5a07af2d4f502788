/*
 * Draws one week row of the calendar: each day as a centred number, with a filled circle behind
 * selected and marked days. onPreviewHook sizes that circle from the cell dimensions, and the
 * selected and scheme callbacks reuse the radius. Text colour is picked from the inherited paints
 * by selection, marking and whether the day is today.
 */
package com.core.lib.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    private int mRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }


    @Override
    public void onPreviewHook() {
        // Integer division: a 100 by 80 cell gives 80 / 5 * 2 = 32, about two fifths of the
        // shorter side.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemeTextPaint.setFakeBoldText(false);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar,
                                  int x, boolean hasScheme) {
        // The circle is centred in the cell, so x is the cell's left edge.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar,
                           int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        // Today gets the current-day paint in both the marked and unmarked branches; other days
        // get the scheme or current-month paint whether or not they are in the shown month.
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ?
                                    mSchemeTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    /**
     * 绘制标记背景的形状
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }
}
