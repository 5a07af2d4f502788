/*
 * Replaces the covered text with a copy drawn at its own size and colour, centred vertically in
 * the line. getSize measures with that same size, so the width reserved for the span matches what
 * draw paints.
 */
package com.cydetra.modulenew.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class VerticalCenterSpan extends ReplacementSpan {

    public float textSize;
    public int color;

    public VerticalCenterSpan(float textSize, int color) {
        this.textSize = textSize;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        text = text.subSequence(start, end);
        paint.setTextSize(textSize);
        // A colour of 0 falls back to the fixed default below.
        if (color != 0) {
            paint.setColor(color);
        } else {
            paint.setColor(0xFFE3AC72);
        }
        // Example: with y 100, ascent -20, descent 5, top 70 and bottom 110, the glyph centre 92.5
        // sits 2.5 below the line centre 90, so the baseline moves up to 97.5.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Shift the baseline so the text is centred between top and bottom of the line
        canvas.drawText(text.toString(), x, y - ((y + fm.descent + y + fm.ascent) / 2f - (bottom + top) / 2f), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        text = text.subSequence(start, end);
        paint.setTextSize(textSize);
        return (int) paint.measureText(text.toString());
    }
}
