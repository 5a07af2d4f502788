/*
 * Draws a ring split in proportion to two integer values, with a title centred inside and the two
 * values printed to its left and right. The constructor reads sizes, colours, values and sport
 * type from XML attributes, then builds the paints from those results, so readAttributes must run
 * before initPaints. setValues starts a one-second animation whose value, stored in progress from
 * 0 to 1, scales both sweep angles on every redraw, while setTitle jumps progress straight to 1.
 * onDraw works in a canvas translated to the view's centre, so arcRect and all text offsets are
 * measured from that point.
 */
package com.cydetra.match.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cydetra.match.R;

public class FootballMatchArcView extends View {
    public RectF arcRect;
    public Paint arcPaint = new Paint();
    public Paint textPaint = new Paint();
    /**
     * Fraction of each sweep that is drawn, from 0 to 1; it starts at 0, so the arcs sweep nothing
     * until an animation runs or setTitle is called.
     */
    public float progress;
    /**
     * Ring radius in pixels; arcRect is a square of side 2 × radius centred on the origin.
     */
    public float radius;
    public float strokeWidth;
    public int leftColor;
    public int rightColor;

    public int defaultColor;
    public int leftValue = 0;
    public int rightValue = 0;
    public ValueAnimator animator;
    public String title = "title";
    public int titleColor;
    public int valueColor;
    public float titleSize;
    public Rect textBounds;
    /**
     * A value of 2 swaps which of leftColor and rightColor paints each side; any other value keeps
     * each colour on its own side.
     */
    public int sportType;
    public boolean showValue;
    /**
     * -1 means no highlight. Values 0, 1 and 2 paint the clockwise arc with leftColor, rightColor
     * or defaultColor, and any value other than -1 makes that clockwise arc the coloured one even
     * when the left value is larger.
     */
    public int highlightIndex = -1;
    /**
     * Number of pixels the drawing centre is lifted above the view's vertical middle.
     */
    public float heightOffset;

    public FootballMatchArcView(Context context) {
        this(context, null);
    }

    private void onProgressUpdate(ValueAnimator animation) {
        updateProgress(animation);
        invalidate();
    }


    /**
     * Interpolates linearly between two Floats; with the 0 and 1 bounds used here, it returns the
     * interpolated fraction itself, so 0.25 gives 0.25.
     */
    public static class AngleEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            float start = (Float) startValue;
            float end = (Float) endValue;
            return start + fraction * (end - start);
        }
    }

    public final float dp(float value) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 after scaling but keeps the result as a float, so at density 3, dp(13) is 39.5.
        return (value * density) + 0.5f;
    }

    public final float sp(float value) {
        // Uses scaledDensity, so text sizes also follow the system font scale; no rounding offset
        // is added.
        float density = getResources().getDisplayMetrics().scaledDensity;
        return value * density;
    }

    public void updateProgress(ValueAnimator animator) {
        progress = (Float) animator.getAnimatedValue();
    }


    public final ValueAnimator createAnimator() {
        // Each call replaces the stored animator with a fresh one that has no listeners;
        // startAnimation cancels and replaces the one made in the constructor before starting
        // anything.
        animator = ValueAnimator.ofObject(new AngleEvaluator(), 0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }


    public FootballMatchArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballMatchArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FootballMatchArcView, defStyleAttr, 0);
        readAttributes(array);
        array.recycle();
        createAnimator();
        initPaints();

    }

    public void readAttributes(TypedArray array) {
        // onDraw calls title.length(), so the default title is kept when arc_title is absent.
        String arcTitle = array.getString(R.styleable.FootballMatchArcView_arc_title);
        if (arcTitle != null) {
            title = arcTitle;
        }
        titleColor = array.getColor(R.styleable.FootballMatchArcView_arc_title_color, getResources().getColor(R.color.color_959db0));
        titleSize = array.getDimension(R.styleable.FootballMatchArcView_arc_title_size, sp(11));
        radius = array.getDimension(R.styleable.FootballMatchArcView_arc_radio, dp(13));
        strokeWidth = array.getDimension(R.styleable.FootballMatchArcView_arc_width, dp(4));
        leftColor = array.getColor(R.styleable.FootballMatchArcView_arc_left_color, getResources().getColor(R.color.color_ff4343));
        rightColor = array.getColor(R.styleable.FootballMatchArcView_arc_right_color, getResources().getColor(R.color.color_647aef));
        leftValue = array.getInteger(R.styleable.FootballMatchArcView_arc_left_value, 0);
        rightValue = array.getInteger(R.styleable.FootballMatchArcView_arc_right_value, 0);
        valueColor = array.getColor(R.styleable.FootballMatchArcView_arc_value_color, getResources().getColor(R.color.color_1e1e1e));
        sportType = array.getInt(R.styleable.FootballMatchArcView_arc_sport_type, 1);
        showValue = array.getBoolean(R.styleable.FootballMatchArcView_arc_show_value, true);
        heightOffset = array.getDimension(R.styleable.FootballMatchArcView_arc_height_offset, dp(5));
        // defaultColor has no attribute of its own and is used only when highlightIndex is 2.
        defaultColor = getResources().getColor(R.color.color_66e58d);
    }

    public void initPaints() {
        arcPaint.setColor(Color.BLUE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);

        textPaint.setColor(titleColor);
        textPaint.setStrokeWidth(dp(4));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(titleSize);
        textPaint.setAntiAlias(true);

        // The bounds are built from radius once, so a later change to radius also needs this rect
        // rebuilt.
        arcRect = new RectF(-radius, -radius, radius, radius);
        textBounds = new Rect();
    }

    /**
     * Neither colour setter redraws the view, so a new colour appears only at the next draw.
     */
    public void setLeftColor(int color) {
        leftColor = color;
    }

    public void setRightColor(int color) {
        rightColor = color;
    }

    public void setValues(int leftValue, int rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        // When both values are 0, nothing animates and the grey ring is drawn at once; otherwise
        // the sweep is animated again from 0 over 1000 ms.
        if (leftValue == 0 && rightValue == 0) {
            invalidate();
        } else {
            startAnimation();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // Setting progress to 1 draws the full arcs right away, although a running animation
        // overwrites it on its next frame.
        progress = 1f;
        invalidate();
    }

    public void startAnimation() {
        if (animator != null) {
            // Cancelling first keeps an older animation from writing progress alongside the new
            // one.
            animator.cancel();
        }

        animator = createAnimator();
        if (animator == null) {
            invalidate();
        } else {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                onProgressUpdate(animation);
            });
            animator.setDuration(1000);
            animator.start();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre, lifted by heightOffset; both halves use integer
        // division before the offset is subtracted.
        canvas.translate(getWidth() / 2, getHeight() / 2 - heightOffset);
        if (2 == sportType) {
            arcPaint.setColor(rightColor);
        } else {
            arcPaint.setColor(leftColor);
        }
        // The empty state also covers negative values, since both values only need to be at most
        // 0.
        if (leftValue <= 0 && rightValue <= 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(titleColor);
            textPaint.setFakeBoldText(false);

            // The title's baseline sits half its measured height below the centre, which roughly
            // centres the text vertically.
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            int titleHeight = textBounds.height();
            canvas.drawText(title, 0, titleHeight / 2, textPaint);

            textPaint.setFakeBoldText(true);
            textPaint.setColor(valueColor);
            if (showValue) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                // Values sit 10 dp outside the ring, right-aligned on the left side and
                // left-aligned on the right, with their baseline 6 dp below the centre.
                canvas.drawText("0", -(radius + dp(10)), dp(6), textPaint);

                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("0", radius + dp(10), dp(6), textPaint);
            }
            //如果都为0
            if (2 == sportType) {
                arcPaint.setColor(getContext().getResources().getColor(R.color.color_f2f4f9));
            } else {
                arcPaint.setColor(getContext().getResources().getColor(R.color.color_f2f4f9));
            }

            // Two 180° arcs start at the top, one clockwise and one counterclockwise, and together
            // close the grey ring.
            canvas.drawArc(arcRect, -90, 180, false, arcPaint);
            canvas.drawArc(arcRect, -90, -180, false, arcPaint);
        } else {
            // Gives the left value's share of the full circle: for left 3 and right 1 it is 270°,
            // leaving 90° for the right, and both sweeps grow with progress.
            final float leftAngle = (leftValue * 1f) / (rightValue + leftValue) * 360f;
            float startAngle = -90f;
            float sweepAngleLeft = leftAngle * progress;
            float sweepAngleRight = (360f - leftAngle) * progress;

            // Here the counterclockwise left arc is grey and the clockwise right arc is coloured,
            // drawn second with a round cap so its ends lie over the grey; for left 1 and right 3
            // that is 90° of grey and 270° of colour.
            if (highlightIndex != -1 || leftValue < rightValue) {
                arcPaint.setColor(getResources().getColor(R.color.color_f3f3f3));
                arcPaint.setStrokeCap(Paint.Cap.BUTT);
                canvas.drawArc(arcRect, startAngle, -sweepAngleLeft, false, arcPaint);
                if (2 == sportType) {
                    arcPaint.setColor(leftColor);
                } else {
                    arcPaint.setColor(rightColor);
                }
                if (highlightIndex == 0) {
                    arcPaint.setColor(leftColor);
                } else if (highlightIndex == 1) {
                    arcPaint.setColor(rightColor);
                } else if (highlightIndex == 2) {
                    arcPaint.setColor(defaultColor);
                }
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawArc(arcRect, startAngle, sweepAngleRight, false, arcPaint);

            } else {
                // Equal values without a highlight also land here: the clockwise right arc is
                // grey, and the counterclockwise left arc, drawn after it, is coloured.
                arcPaint.setColor(getResources().getColor(R.color.color_f3f3f3));
                arcPaint.setStrokeCap(Paint.Cap.BUTT);
                canvas.drawArc(arcRect, startAngle, sweepAngleRight, false, arcPaint);
                if (2 == sportType) {
                    arcPaint.setColor(rightColor);
                } else {
                    arcPaint.setColor(leftColor);
                }
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawArc(arcRect, startAngle, -sweepAngleLeft, false, arcPaint);
            }

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(titleColor);
            textPaint.setFakeBoldText(false);
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            int titleHeight = textBounds.height();
            canvas.drawText(title, 0, titleHeight / 2, textPaint);
            textPaint.setFakeBoldText(true);
            textPaint.setColor(valueColor);

            if (showValue) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(leftValue), -(radius + dp(10)), dp(6), textPaint);

                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(String.valueOf(rightValue), radius + dp(10), dp(6), textPaint);
            }
        }
    }
}
