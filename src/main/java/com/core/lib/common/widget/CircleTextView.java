/*
 * A text view that paints a filled circle at its center, behind its text. The color, the radius
 * and whether the radius follows the width are set through setters and take effect on the next
 * draw.
 */
package com.core.lib.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class CircleTextView extends TextView {

    private Paint paint;
    /**
     * Hex color string that is parsed on each draw; a string that Color.parseColor rejects falls
     * back to black.
     */
    private String color = "#000000";
    private float centerX;
    private float centerY;
    /**
     * Radius in pixels, used unless the width flag is set.
     */
    private float circleRadius = 100;
    private boolean isCircle = false;

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);  //是否抗锯齿
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            int paintColor = Color.parseColor(color);
            paint.setColor(paintColor);
        } catch (Exception e) {
            int paintColor = Color.parseColor("#000000");
            paint.setColor(paintColor);
        }
        // Integer halves of the size, so a 101 pixel wide view gets centerX 50. With the width
        // flag set, a 100 by 60 view gets radius 50.
        centerX = (this.getWidth() / 2);
        centerY = (this.getHeight() / 2);
        if (isCircle) {
            circleRadius = centerX;
        }
        canvas.drawCircle(centerX, centerY, circleRadius, paint);//最后参数，paint调色
        // Runs after the circle is drawn, so the text lands on top of it.
        super.onDraw(canvas);
    }

    public void setCircleBackGroundColor(String color) {
        this.color = color;
    }

    public void setRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setWidthRadius(boolean isCircle) {
        this.isCircle = isCircle;
    }

}
