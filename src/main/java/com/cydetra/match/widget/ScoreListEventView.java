/*
 * Draws a compact match timeline. A horizontal bar is split into two equal half segments with a
 * middleWidth gap between them. It carries five-minute tick marks, a gradient fill for elapsed
 * time, and event icons above (host) and below (guest) the bar. setData stores the elapsed seconds
 * and the event bean and requests a redraw. onDraw then paints drawTimeBar, drawHalfTime and
 * drawEvents in that order, so later layers cover earlier ones. All three derive the same
 * horizontal span from padding, offsetLeft and the extra paddings, so a layout change must be made
 * in each of them.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchEventBean;

/**
 * 比分列表图例
 */
public class ScoreListEventView extends View {

    public Paint linePaint = new Paint();
    public Paint scalePaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint whitePaint = new Paint();
    public Paint firstHalfPaint = new Paint();
    public Paint secondHalfPaint = new Paint();
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Paint bitmapPaint = new Paint();

    /**
     * Replaced by a 1 dp value in init and used as the stroke width of linePaint and scalePaint.
     */
    public float scaleStrokeWidth = 1;
    public float textSize = 10;
    public int textColor = 0;
    /**
     * Width and height of the "H" label, measured in initPaints from textPaint and used to place
     * the label in the half-time gap.
     */
    public float textWidth = 0;
    public float textHeight = 0;
    public int timeBgColor = 0;
    public int lineColor = 0;
    public int timeScaleColor = 0;

    public Bitmap goalBitmap = null;
    public Bitmap yellowCardBitmap = null;
    public Bitmap redCardBitmap = null;
    public Bitmap twoYellowBitmap = null;
    public Bitmap substitutionBitmap = null;
    public Bitmap freeKickBitmap = null;
    public Bitmap injuryBitmap = null;
    public Bitmap disallowedGoalBitmap = null;
    public Bitmap penaltyBitmap = null;
    public Bitmap ownGoalBitmap = null;
    public Bitmap cornerBitmap = null;

    /**
     * Null after init because of resetData, so drawEvents draws no icons until setData supplies a
     * bean.
     */
    public MatchEventBean eventBean;
    /**
     * Elapsed match time in seconds. Both drawTimeBar and drawEvents divide it by 60 and round up
     * to whole minutes.
     */
    public long actTime = 0;
    /**
     * Height in pixels of the time bar. init sets it to 6 dp, and drawEvents uses it to place
     * guest icons below the bar.
     */
    public int barHeight = 0;
    public int extraPaddingLeft = 0;
    public int extraPaddingRight = 0;
    /**
     * Left and top shift of the bar inside the view's padding. offsetTop leaves a band above the
     * bar where host icons are drawn.
     */
    public int offsetLeft;
    public int offsetTop;
    /**
     * Pixel width of the gap between the two half segments, which is also the width of the white
     * half-time block.
     */
    public float middleWidth = 0;

    /**
     * init(null) still works here because obtainStyledAttributes with null attrs returns only the
     * declared defaults.
     */
    public ScoreListEventView(Context context) {
        super(context);
        init(null);
    }

    public ScoreListEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ScoreListEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Leaves sizing entirely to View's default measurement; the drawing code only reads getWidth
     * and the paddings.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The order matters: icons and the half-time label are painted last so the bar and its fill
     * never cover them.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画时间轴
        drawTimeBar(canvas);
        //画中场
        drawHalfTime(canvas);
        //画事件
        drawEvents(canvas);
    }

    /**
     * 画事件图标
     */
    public final void drawEvent(Canvas canvas, int type, float ex, float ey) {
        // The icon's left edge is moved 4 dp left of the event position, clamped to 2 dp if that
        // would go off the left edge. Each type value maps to one bitmap, and a type not tested
        // below draws nothing.
        float goalWidth = 2f;
        float x = ex - DisplayUtil.dp2px(goalWidth * 2);
        if (x < 0) {
            x = DisplayUtil.dp2px(2f);
        }
        //进球
        if (type == 9) {
            drawIcon(canvas, goalBitmap, x, ey);
        }

        if (type == 30) {
            drawIcon(canvas, cornerBitmap, x, ey);
        }

        if (type == 40) {
            drawIcon(canvas, disallowedGoalBitmap, x, ey);
        }

        if (type == 99) {
            drawIcon(canvas, ownGoalBitmap, x, ey);
        }

        if (type == 8) {
            drawIcon(canvas, penaltyBitmap, x, ey);
        }

        //红牌
        if (type == 22) {
            drawIcon(canvas, redCardBitmap, x, ey);
        }

        //黄牌
        if (type == 18) {
            drawIcon(canvas, yellowCardBitmap, x, ey);
        }

        //两黄
        if (type == 21) {
            drawIcon(canvas, twoYellowBitmap, x, ey);
        }

        //换人
        if (type == 23) {
            drawIcon(canvas, substitutionBitmap, x, ey);
        }

        if (type == 34) {
            drawIcon(canvas, injuryBitmap, x, ey);
        }

        //任意球
        if (type == 26) {
            drawIcon(canvas, freeKickBitmap, x, ey);
        }
    }

    /**
     * A null bitmap, for example one that failed to decode, is skipped rather than drawn.
     */
    public final void drawIcon(Canvas canvas, Bitmap bm, float ex, float ey) {
        if (bm != null) {
            canvas.drawBitmap(bm, ex, ey, bitmapPaint);
        }
    }


    public final void drawEvents(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // Left edge of the bar: view padding plus offsetLeft plus extraPaddingLeft.
        float paddingLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft;
        float paddingTop = getPaddingTop() + offsetTop;
        // Despite its name, this is the bar's total width: the view width minus left padding,
        // offset, extra paddings and right padding.
        float paddingRight = getWidth() - paddingLeft - getPaddingRight() - extraPaddingRight;
        if (eventBean != null) {
            if (eventBean.hostEvents != null) {
                for (int i = 0; i < eventBean.hostEvents.size(); i++) {
                    MatchEventBean.EventBean lastEvent = eventBean.hostEvents.get(i);
                    // Seconds are rounded up to whole minutes, so 61 s becomes minute 2 and 0 s
                    // stays minute 0.
                    float minute = (float) Math.ceil(lastEvent.time * 1.0f / 60f);
                    // Host icons use the view's top padding without offsetTop, placing them 1 dp
                    // into the band above the bar.
                    float y = getPaddingTop() + DisplayUtil.dp2px(1f);
                    // Each half segment is (width - middleWidth) / 2 wide. With a 300 px bar and a
                    // 12 px gap that is 144 px, so minute 30 lands at left + 96.
                    if (minute <= 45) {
                        float x = paddingLeft + ((paddingRight - middleWidth) / 2) * (minute / 45);
                        drawEvent(canvas, lastEvent.eventId, x, y);
                    } else if (minute <= 90) {
                        // Second-half events skip the first segment and the gap. Minute 60 in the
                        // example lands at left + 144 + 12 + 48 = 204. Minutes above 90 match
                        // neither branch and are not drawn.
                        float x = paddingLeft + (paddingRight - middleWidth) / 2 + middleWidth + ((paddingRight - middleWidth) / 2) * ((minute - 45) / 45);
                        drawEvent(canvas, lastEvent.eventId, x, y);
                    }
                }
            }
            if (eventBean.guestEvents != null) {
                for (int i = 0; i < eventBean.guestEvents.size(); i++) {
                    MatchEventBean.EventBean lastEvent = eventBean.guestEvents.get(i);
                    float minute = (float) Math.ceil(lastEvent.time * 1.0f / 60f);
                    // Guest icons sit 4 dp below the bottom edge of the bar.
                    float y = paddingTop + barHeight + DisplayUtil.dp2px(4f);
                    if (minute <= 45) {
                        float x = paddingLeft + ((paddingRight - middleWidth) / 2) * (minute / 45);
                        drawEvent(canvas, lastEvent.eventId, x, y);
                    } else if (minute <= 90) {
                        float x = paddingLeft + (paddingRight - middleWidth) / 2 + middleWidth + ((paddingRight - middleWidth) / 2) * ((minute - 45) / 45);
                        drawEvent(canvas, lastEvent.eventId, x, y);
                    }
                }
            }
        }

    }

    public final void drawHalfTime(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        float paddingLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft;
        float paddingRight = getWidth() - paddingLeft - getPaddingRight() - extraPaddingRight;
        // Start of the gap: left edge plus one half-segment width, matching the second-half offset
        // used in drawEvents.
        float halfStart = (paddingRight - middleWidth) / 2 + paddingLeft;

        //中场背景
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // Covers the gap with a white block of bar height. The "H" label that follows is centred
        // horizontally on the bar span using textWidth, with its baseline at the bar top plus
        // textHeight.
        canvas.drawRect(new RectF(halfStart, getPaddingTop() + offsetTop, middleWidth + halfStart, getPaddingTop() + offsetTop + barHeight), paint);
        //中场文字
        canvas.drawText("H", paddingLeft + (getWidth() - getPaddingRight() - extraPaddingRight - paddingLeft) / 2 - textWidth / 2, getPaddingTop() + offsetTop + textHeight, textPaint);
    }

    /**
     * 画时间轴
     */
    public final void drawTimeBar(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        float paddingLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft;
        float paddingTop = getPaddingTop() + offsetTop;
        float paddingRight = getWidth() - paddingLeft - getPaddingRight() - extraPaddingRight;

        // The background colour is set to a fixed value on every draw, replacing the timeBgColor
        // that initPaints assigned.
        bgPaint.setColor(Color.parseColor("#eeeeee"));
        //左边背景
        canvas.drawRect(new RectF(paddingLeft, paddingTop, paddingLeft + (paddingRight / 2) - middleWidth / 2, getPaddingTop() + offsetTop + barHeight), bgPaint);
        //右边背景
        canvas.drawRect(new RectF(paddingLeft + (paddingRight / 2) - middleWidth / 2 + middleWidth, paddingTop, getWidth() - getPaddingRight() - extraPaddingRight, getPaddingTop() + offsetTop + barHeight), bgPaint);

        //前半场刻度
        float spaceXLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft;
        paddingTop = getPaddingTop() + offsetTop;
        // Each half is divided into 9 steps of five minutes. The loops draw only the 8 interior
        // ticks, i = 1 to 8.
        float leftScaleWidth = ((paddingRight - middleWidth) / 2) / 9;
        scalePaint.setColor(Color.parseColor("#ffffff"));
        // dp2px returns a whole number here, so the division by 2 is integer division before ceil.
        // At 3 px per dp the tick width is 1 px.
        float timeScaleWidth = (float) Math.ceil(DisplayUtil.dp2px(1f) / 2);
        float timeScaleHeight = barHeight;
        for (int i = 1; i < 9; i++) {
            float x = spaceXLeft + leftScaleWidth * i;
            float y = paddingTop;
            //每5分钟一格
            canvas.drawLine(x, y, x + timeScaleWidth, y + timeScaleHeight, scalePaint);
        }

        //后半场刻度
        spaceXLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft + ((paddingRight - middleWidth) / 2) + middleWidth;
        leftScaleWidth = ((paddingRight - middleWidth) / 2) / 9;
        paddingTop = getPaddingTop() + offsetTop;
        timeScaleWidth = (float) Math.ceil(DisplayUtil.dp2px(1f) / 2);
        timeScaleHeight = barHeight;
        for (int i = 1; i < 9; i++) {
            float x = spaceXLeft + leftScaleWidth * i;
            float y = paddingTop;
            //每5分钟一格
            canvas.drawLine(x, y, x + timeScaleWidth, y + timeScaleHeight, scalePaint);
        }

        //时间长度
        float minute = (float) Math.ceil(actTime * 1.0f / 60f);
        // Clamping to 90 keeps the fill from running past the end of the bar in extra time.
        if (minute > 90) {
            minute = 90;
        }

        //已进行时间，用渐变显示
        spaceXLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft;
        paddingTop = getPaddingTop() + offsetTop;
        Path path = new Path();
        Paint pathP = new Paint();
        pathP.setAntiAlias(true);//消除锯齿
        pathP.setStyle(Paint.Style.FILL);
        // Past half time the fill covers the first half, the gap and part of the second half. With
        // a distance of 288 px and minute 60 the width is 288 * 60 / 90 + 12 = 204, matching the
        // event position for minute 60.
        if (minute > 45) {
            float paddingRightDist = paddingRight - middleWidth;
            //渐变
            path.moveTo(spaceXLeft, paddingTop);// 此点为多边形的起点
            path.lineTo(spaceXLeft + ((paddingRightDist) * (minute / 90)) + middleWidth, paddingTop);
            path.lineTo(spaceXLeft + ((paddingRightDist) * (minute / 90)) + middleWidth, paddingTop + barHeight);
            path.lineTo(spaceXLeft, paddingTop + barHeight);
            path.close(); // 使这些点构成封闭的多边形
            // The gradient spans exactly the filled length, so both gradient colours appear
            // whatever the elapsed time.
            pathP.setShader(createGradient(spaceXLeft, paddingTop,
                    spaceXLeft + ((paddingRightDist) * (minute / 90)) + middleWidth, paddingTop + barHeight));
        } else if (minute <= 45) {//前45分钟
            float paddingRightDist = paddingRight - middleWidth;
            pathP.setShader(createGradient(spaceXLeft, paddingTop,
                    spaceXLeft + (((paddingRightDist) / 2) * (minute / 45)), paddingTop + barHeight));
            //时间长度
            path.moveTo(spaceXLeft, paddingTop);// 此点为多边形的起点
            path.lineTo(spaceXLeft + (((paddingRightDist) / 2) * (minute / 45)), paddingTop);
            path.lineTo(spaceXLeft + (((paddingRightDist) / 2) * (minute / 45)), paddingTop + barHeight);
            path.lineTo(spaceXLeft, paddingTop + barHeight);
            path.close(); // 使这些点构成封闭的多边形
        }
        // The fill is drawn before the second tick pass so that the ticks inside the elapsed part
        // are painted on top of it.
        canvas.drawPath(path, pathP);//通过画布绘制多边形

        //前半场刻度（白）
        spaceXLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft;
        paddingTop = getPaddingTop() + offsetTop;
        leftScaleWidth = ((paddingRight - middleWidth) / 2) / 9;
        scalePaint.setColor(Color.parseColor("#ffffff"));
        timeScaleWidth = (float) Math.ceil(DisplayUtil.dp2px(1f) / 2);
        // Ticks are redrawn only within the filled part. For minute 23, num = ceil(23 / 5) = 5, so
        // ticks 1 to 4 are drawn. Past 45 minutes all 8 first-half ticks are redrawn.
        int num = minute <= 45 ? (int) Math.ceil(minute / 5) : 9;
        for (int i = 1; i < num; i++) {
            float x = spaceXLeft + leftScaleWidth * i;
            float y = paddingTop;
            //每5分钟一格，上下交错
            if (i % 2 == 0) {
                // Even ticks are short, 4 dp marks hanging from the top of the bar.
                canvas.drawLine(x, y, x + timeScaleWidth, y + DisplayUtil.dp2px(4f), scalePaint);
            } else {
                // Odd ticks start 2 dp lower and run the full bar height, giving the alternating
                // pattern.
                canvas.drawLine(x, y + DisplayUtil.dp2px(2f), x + timeScaleWidth, y + DisplayUtil.dp2px(2f) + barHeight, scalePaint);
            }
        }

        //后半场刻度
        num = minute > 45 ? (int) Math.ceil((minute - 45) / 5) : 0;
        // Since minute is already capped at 90, num cannot exceed 9. For minute 70, ceil(25 / 5) =
        // 5, redrawing ticks 1 to 4 of the second half.
        num = num > 9 ? 9 : num;
        spaceXLeft = getPaddingLeft() + offsetLeft + extraPaddingLeft + ((paddingRight - middleWidth) / 2) + middleWidth;
        leftScaleWidth = ((paddingRight - middleWidth) / 2) / 9;
        paddingTop = getPaddingTop() + offsetTop;
        timeScaleWidth = (float) Math.ceil(DisplayUtil.dp2px(1f) / 2);
        for (int i = 1; i < num; i++) {
            float x = spaceXLeft + leftScaleWidth * i;
            float y = paddingTop;
            //每5分钟一格，上下交错
            if (i % 2 == 0) {
                canvas.drawLine(x, y, x + timeScaleWidth, y + DisplayUtil.dp2px(4f), scalePaint);
            } else {
                canvas.drawLine(x, y + DisplayUtil.dp2px(2f), x + timeScaleWidth, y + DisplayUtil.dp2px(2f) + barHeight, scalePaint);
            }
        }


    }


    /**
     * 获取文字高度
     */
    public float getTextHeight(Paint paint) {
        // ascent is negative and descent positive, so this gives the ascent's size minus the
        // descent. It is used as the label's baseline offset from the bar top.
        return Math.abs(paint.ascent() + paint.descent());
    }

    /**
     * 渐变
     */
    public final LinearGradient createGradient(float sx, float sy, float ex, float ey) {
        // The colours are passed to LinearGradient in reverse, so endColor sits at (sx, sy) and
        // startColor at (ex, ey). CLAMP repeats the edge colours outside that range.
        int startColor = Color.parseColor("#e3ac72");
        int endColor = Color.parseColor("#ffd1a1");
        LinearGradient ln = new LinearGradient(sx, sy,
                ex, ey, endColor, startColor, Shader.TileMode.CLAMP);//对角
        return ln;
    }

    public final void init(AttributeSet attrs) {
        // attrs may be null, and then every read below returns its default value.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ScoreListEventView);
        // Style attributes are read first; several of the values read here are replaced by the
        // fixed dp values set after recycle.
        scaleStrokeWidth = a.getDimension(R.styleable.ScoreListEventView_score_time_view_timeScaleWidth, 1f);
        a.getDimension(R.styleable.ScoreListEventView_score_time_view_timeScaleHeight, 6f);
        middleWidth = a.getDimension(R.styleable.ScoreListEventView_score_time_view_textWidth, 24f);
        a.getDimension(R.styleable.ScoreListEventView_score_time_view_paddingLeft, 9f);
        a.getDimension(R.styleable.ScoreListEventView_score_time_view_paddingRight, 9f);
        a.getDimension(R.styleable.ScoreListEventView_score_time_view_imageHeight, 14f);
        textSize = a.getDimensionPixelSize(R.styleable.ScoreListEventView_score_time_view_midFieldTextSize, 10);
        textColor = a.getColor(R.styleable.ScoreListEventView_score_time_view_midFieldTextColor, AppUtils.getColorById(R.color.color_FF81562D));
        timeBgColor = a.getColor(R.styleable.ScoreListEventView_score_time_view_timeBgColor, AppUtils.getColorById(R.color.color_FFF2F2F2));
        a.getColor(R.styleable.ScoreListEventView_score_time_view_firstHalfStartBgColor, AppUtils.getColorById(R.color.color_FFFCE69E));
        a.getColor(R.styleable.ScoreListEventView_score_time_view_firstHalfEndBgColor, AppUtils.getColorById(R.color.color_FFEBC173));
        a.getColor(R.styleable.ScoreListEventView_score_time_view_secondHalfStartBgColor, AppUtils.getColorById(R.color.color_FFFCE69E));
        a.getColor(R.styleable.ScoreListEventView_score_time_view_secondHalfEndBgColor, AppUtils.getColorById(R.color.color_FFEBC173));
        lineColor = a.getColor(R.styleable.ScoreListEventView_score_time_view_timeScaleColor, AppUtils.getColorById(com.cydetra.lib_common.R.color.white));
        // lineColor and timeScaleColor are read from the same attribute, so they always hold the
        // same colour.
        timeScaleColor = a.getColor(R.styleable.ScoreListEventView_score_time_view_timeScaleColor, AppUtils.getColorById(com.cydetra.lib_common.R.color.white));
        //回收
        a.recycle();

        /**
         * 默认属性
         */
        barHeight = DisplayUtil.dp2px(6f);
        // These dp sizes are applied after the attribute reads and override them regardless of
        // XML.
        extraPaddingLeft = DisplayUtil.dp2px(8f);
        extraPaddingRight = DisplayUtil.dp2px(8f);
        offsetLeft = DisplayUtil.dp2px(16f);
        offsetTop = DisplayUtil.dp2px(16f);
        // Replaces the middleWidth read from attributes, so the half-time gap is always 12 dp.
        middleWidth = DisplayUtil.dp2px(12f);
        DisplayUtil.dp2px(12f);

        // Overrides the attribute value, so ticks always use a 1 dp stroke.
        scaleStrokeWidth = DisplayUtil.dp2px(1f);


        // initPaints must run after the values above, because it reads textSize, the colours and
        // scaleStrokeWidth.
        initPaints();
        // Ensures that a freshly built view draws only the empty bar until setData is called.
        resetData();
    }

    public final void resetData() {
        eventBean = null;
    }

    public final void initPaints() {
        // Icons are decoded once per view and reused on every draw. A resource that fails to
        // decode leaves its field null, and drawIcon skips it.
        goalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_jq);
        yellowCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_huangpaizhibo);
        cornerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_jiaoq);
        disallowedGoalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_football_goal_diss);
        ownGoalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wlq);
        penaltyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dq);
        redCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_hongpaizhibo);
        twoYellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lianghuang);
        substitutionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_huanren);
        freeKickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_renyiq);
        injuryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shangting);

        whitePaint.setColor(AppUtils.getColorById(com.cydetra.lib_common.R.color.white));
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(scaleStrokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);


        // This colour lasts only until the first drawTimeBar call, which sets scalePaint to a
        // fixed colour on every draw.
        scalePaint.setColor(timeScaleColor);
        scalePaint.setStrokeWidth(scaleStrokeWidth);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.FILL);

        bgPaint.setColor(timeBgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        firstHalfPaint.setAntiAlias(true);
        firstHalfPaint.setStyle(Paint.Style.FILL);

        secondHalfPaint.setAntiAlias(true);
        secondHalfPaint.setStyle(Paint.Style.FILL);

        // textSize comes from getDimensionPixelSize, so it is already in pixels; the attribute
        // default is 10 px.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // Measured after the text size is set, so the width and height match the paint used to
        // draw the label.
        textWidth = textPaint.measureText("H");
        textHeight = getTextHeight(textPaint);
        bitmapPaint.setAntiAlias(true);
    }


    /**
     * 设置主队logo
     */
    public void setHostLogo(Bitmap hostLogo) {
        if (hostLogo == null) {
            hostLogo = BitmapFactory.decodeResource(getContext().getResources(), com.cydetra.lib_common.R.drawable.common_placeholder_team);
        }
    }

    /**
     * 设置客队logo
     */
    public void setAwayLogo(Bitmap awayLogo) {
        if (awayLogo == null) {
            awayLogo = BitmapFactory.decodeResource(getContext().getResources(), com.cydetra.lib_common.R.drawable.common_placeholder_team);
        }
    }


    /**
     * 更新数据
     */
    public void setData(long actTime, MatchEventBean eventBean) {
        // postInvalidate may be called from any thread; the next onDraw reads the new time and
        // events.
        this.actTime = actTime;
        // A null bean is accepted and leaves only the bar and the half-time block drawn.
        this.eventBean = eventBean;
        postInvalidate();
    }

}
