/*
 * Draws two comparison bars centred in the view, each split in proportion to a left and a right
 * value, with the values at the bar ends and a label above each bar. The four values come from
 * public int fields that are initialised here and read on every onDraw; nothing shown assigns
 * them. Card and ball icons flank the top bar, and the literal text 2 is drawn at each icon
 * position on the bottom row. textPaint's colour and alignment change part-way through onDraw, so
 * each draw sets them again before use.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.core.lib.utils.AppUtils;
import com.cydetra.match.R;

public class FootballMatchLineView extends View {

    public Paint linePaint;
    public Paint textPaint;
    public Paint bitmapPaint;

    public Bitmap ballBitmap;
    public Bitmap redCardBitmap;
    public Bitmap yellowCardBitmap;
    /**
     * Left and right values for the top and bottom bars. Each pair is summed to form the divisor
     * of its split.
     */
    public int topLeftValue = 76;
    public int topRightValue = 24;
    public int bottomLeftValue = 48;
    public int bottomRightValue = 11;

    public FootballMatchLineView(Context context) {
        this(context, null);
    }

    public FootballMatchLineView(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public FootballMatchLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /* 像素转换 */
    public final float toDp(float paramFloat) {
        // Same density scaling as the other views; for example, 4 at density 3.0 gives 12.5.
        float scale = getResources().getDisplayMetrics().density;
        return (paramFloat * scale + 0.5F);
    }

    public final void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(toDp(4f));

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#1e1e1e"));
        textPaint.setTextSize(toSp(11));
        textPaint.setAntiAlias(true);

        bitmapPaint = new Paint();


        ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jq);
        redCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hongpai);
        yellowCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.huangpai);
    }

    public final float toSp(float paramFloat) {
        return (paramFloat * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Origin at the centre, lifted 10dp. The top bar is drawn at y 0 and the bottom bar at y
        // 40dp.
        canvas.translate(getWidth() / 2, (getHeight() / 2) - toDp(10));

        //-----------------------------第一部分---------------------
        String leftGoalStr = String.valueOf(topLeftValue);
        String rightGoalStr = String.valueOf(topRightValue);
        // Glyph heights are measured with this copy of textPaint and a fresh Rect, and they vertically
        // centre the numbers on each bar.
        Paint paint = new Paint(textPaint);
        Rect rect = new Rect();
        paint.getTextBounds(leftGoalStr, 0,  leftGoalStr.length(), rect);
        int leftGoalHeight = rect.height();
        paint.getTextBounds(rightGoalStr, 0,  rightGoalStr.length(), rect);
        int rightGoalHeight = rect.height();


        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#1e1e1e"));
        // The top label is centred 10dp above the top bar.
        canvas.drawText(AppUtils.getString(R.string.score_fight_ball_door),0, - toDp(10), textPaint);

        float topLineStartX = - toDp(50);
        // Split point along the -50dp to 50dp span. At density 1.0 with 76 and 24: -50.5 + 76 *
        // 100.5 / 100 = 25.88, so #3683ff covers the left 76% and #e15756 the rest.
        float topLineEndX = - toDp(50) + topLeftValue * toDp(50 * 2) / (topLeftValue + topRightValue);

        linePaint.setColor(Color.parseColor("#3683ff"));
        canvas.drawLine(topLineStartX, 0, topLineEndX, 0, linePaint);
        linePaint.setColor(Color.parseColor("#e15756"));
        // Ends at -topLineStartX, the mirror of the start, so the two segments together span the
        // full bar.
        canvas.drawLine(topLineEndX, 0, - topLineStartX, 0, linePaint);

        //左数字
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned 8dp past the bar's left end. A baseline of 1dp plus half the glyph height
        // puts the digits on the bar's centre line.
        canvas.drawText(leftGoalStr, - toDp(58), toDp(1) + leftGoalHeight / 2, textPaint);
        //右数字
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rightGoalStr, toDp(58), toDp(1) + rightGoalHeight / 2, textPaint);

        //yellowCard
        canvas.drawBitmap(yellowCardBitmap,   (- toDp(95) - yellowCardBitmap.getWidth()  / 2), (-yellowCardBitmap.getHeight() / 2), bitmapPaint);
        // Icons are centred at ±95dp, ±120dp and ±145dp on the top bar's row, outside its ±50dp
        // span.
        canvas.drawBitmap(redCardBitmap,  (- toDp(120) - redCardBitmap.getWidth()  / 2), (- redCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(ballBitmap,((- toDp(145)) - ballBitmap.getWidth() / 2),(-ballBitmap.getHeight() / 2), bitmapPaint);

        canvas.drawBitmap(yellowCardBitmap,   (toDp(95) - yellowCardBitmap.getWidth()  / 2), (-yellowCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(redCardBitmap,  (toDp(120) - redCardBitmap.getWidth()  / 2), (- redCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(ballBitmap, (toDp(145) - ballBitmap.getWidth() / 2), (-ballBitmap.getHeight() / 2) , bitmapPaint);

        //第二部分

        String leftGoalStr2 = String.valueOf(bottomLeftValue);
        String rightGoalStr2 = String.valueOf(bottomRightValue);
        // Reuses the copied paint and the rect from the top section; each measurement overwrites
        // rect.
        paint.getTextBounds(leftGoalStr2, 0,  leftGoalStr2.length(), rect);
        int leftGoalHeight2 = rect.height();
        paint.getTextBounds(rightGoalStr2, 0,  rightGoalStr2.length(), rect);
        int rightGoalHeight2 = rect.height();


        textPaint.setTextAlign(Paint.Align.CENTER);
        // The bottom label is at 30dp, 10dp above the bottom bar, matching the top row's spacing.
        canvas.drawText(AppUtils.getString(R.string.score_fight_pian_ball_door),0,  toDp(30), textPaint);

        float topLineStartX2 = - toDp(50);
        // Same split as the top bar. With the default 48 and 11 at density 1.0: -50.5 + 48 * 100.5
        // / 59 ≈ 31.26.
        float topLineEndX2 = - toDp(50) + bottomLeftValue * toDp(50 * 2) / (bottomLeftValue + bottomRightValue);

        linePaint.setColor(Color.parseColor("#3683ff"));
        canvas.drawLine(topLineStartX2, toDp(40), topLineEndX2, toDp(40), linePaint);
        linePaint.setColor(Color.parseColor("#e15756"));
        canvas.drawLine(topLineEndX2, toDp(40), - topLineStartX2, toDp(40), linePaint);

        //左数字
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(leftGoalStr2, - toDp(58), toDp(40) + toDp(1) + leftGoalHeight2 / 2, textPaint);
        //右数字
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rightGoalStr2, toDp(58), toDp(40) + toDp(1)  + rightGoalHeight2 / 2, textPaint);

        // This colour is reset to the dark text colour at the start of the next onDraw.
        textPaint.setColor(Color.parseColor("#7e7e7e"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Figures sit at the icon x positions on the bottom bar's row. Right-side figures use the
        // right value's glyph height and left-side figures the left value's for vertical centring.
        canvas.drawText("2", toDp(95), toDp(40) + toDp(1)  + rightGoalHeight2 / 2, textPaint);
        canvas.drawText("2", toDp(120), toDp(40) + toDp(1)  + rightGoalHeight2 / 2, textPaint);
        canvas.drawText("2", toDp(145), toDp(40) + toDp(1)  + rightGoalHeight2 / 2, textPaint);

        canvas.drawText("2", - toDp(95), toDp(40) + toDp(1)  + leftGoalHeight2 / 2, textPaint);
        canvas.drawText("2", - toDp(120), toDp(40) + toDp(1)  + leftGoalHeight2 / 2, textPaint);
        canvas.drawText("2", - toDp(145), toDp(40) + toDp(1)  + leftGoalHeight2 / 2, textPaint);

    }
}
