/*
 * Shows image content clipped to the oval inscribed in the view, by giving the view an oval
 * outline and clipping to that outline. It can also stroke a white ring along the inscribed circle
 * in onDraw. The ring's width is kept only as the paint's stroke width, so setBoderWidth and
 * onDraw share it through the paint.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片：内容裁剪为视图内切的圆
 */
public class STCircleImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public STCircleImageView(Context context) {
        this(context, null);
    }

    public STCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * A white ring of this width along the circle's edge; 0 draws none.
     */
    public void setBoderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = borderPaint.getStrokeWidth();
        if (width > 0) {
            // The radius is shrunk by half the stroke width so the stroke, which is centred on the
            // path, stays inside the clip. For a 100×80 view with width 4, the radius is (80 − 4)
            // / 2 = 38, so the outer edge lands at 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - width) / 2f, borderPaint);
        }
    }
}
