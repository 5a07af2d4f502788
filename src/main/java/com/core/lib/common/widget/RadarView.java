/*
 * Draws a radar chart. onDraw strokes four concentric polygon webs and fills one polygon of the
 * values, both traced by polygon around the view's center. The chart fits within 90% of half the
 * smaller side, and at least three axes are drawn even when there are fewer values.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar chart: one axis per value, the first pointing up and the rest clockwise. Values are
 * fractions of the axis length (0.75 reaches three quarters of the way out).
 */
public class RadarView extends View {
    private static final int LEVELS = 4;
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint regionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Double[] regionData = new Double[0];

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.parseColor("#d6dae3"));
        regionPaint.setColor(Color.parseColor("#802780ff"));
    }

    public void setRegionData(Double[] regionData) {
        this.regionData = regionData == null ? new Double[0] : regionData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With two values, three axes are drawn and the third point sits at the center.
        int count = Math.max(regionData.length, 3);
        // Example: a 200 x 300 px view gives center (100, 150) and radius 90, so the webs lie at
        // 22.5, 45, 67.5 and 90.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        for (int level = 1; level <= LEVELS; level++) {
            canvas.drawPath(polygon(count, cx, cy, radius * level / LEVELS, null), webPaint);
        }
        if (regionData.length > 0) {
            canvas.drawPath(polygon(count, cx, cy, radius, regionData), regionPaint);
        }
    }

    private Path polygon(int count, float cx, float cy, float radius, Double[] values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // Subtracting 90 degrees puts axis 0 straight up, since screen y grows downward. For
            // example, 4 axes point at -90, 0, 90 and 180 degrees, going clockwise.
            double angle = Math.PI * 2 * i / count - Math.PI / 2;
            double r = radius;
            if (values != null) {
                // Values are clamped to 0..1, and missing or null values count as 0.
                r *= i < values.length && values[i] != null ? Math.max(0, Math.min(1, values[i])) : 0;
            }
            float x = (float) (cx + r * Math.cos(angle)), y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
