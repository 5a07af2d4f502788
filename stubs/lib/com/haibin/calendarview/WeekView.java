// Stand-in for CalendarView (com.haibin.calendarview.WeekView): one row of seven days. Subclasses draw the cells through the
// hooks with the protected paints and sizes; a tap on a cell goes to the owning CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class WeekView extends View {
    protected final Paint mCurMonthTextPaint = paint(0xFF111111), mOtherMonthTextPaint = paint(0xFFAAAAAA),
            mCurDayTextPaint = paint(0xFFF4311E), mSelectTextPaint = paint(Color.WHITE), mSchemeTextPaint = paint(0xFF111111),
            mSelectedPaint = paint(0xFFF4311E), mSchemePaint = paint(0x33F4311E);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    Calendar[] days = new Calendar[0];
    CalendarView owner;

    public WeekView(Context context) {
        super(context);
    }

    private Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    protected void onPreviewHook() {
    }

    /**
     * Draws a filled circle here; in the library this hook, like onDrawScheme and onDrawText, is
     * abstract and left to subclasses.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
        return false;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < days.length; i++) {
            int x = i * mItemWidth;
            boolean selected = owner != null && owner.isSelected(days[i]);
            if (selected) {
                // hasScheme is always false and the result is ignored, so onDrawScheme never runs;
                // the library passes each day's scheme state and draws its scheme.
                onDrawSelected(canvas, days[i], x, false);
            }
            onDrawText(canvas, days[i], x, false, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && owner != null && getWidth() > 0) {
            int index = (int) (event.getX() * 7 / getWidth());
            if (index >= 0 && index < days.length) {
                owner.onDayClick(days[index]);
            }
        }
        return true;
    }
}
