/*
 * Draws a centred comparison of two sides' match statistics: two horizontal bars split by each
 * side's share of the first and second counts, then three icon columns on each side with counts
 * beneath them. setContrastSoccerBean copies attack, danger-attack, yellow-card, red-card and
 * corner-kick figures for team1 and team2 into the left and right int fields and calls invalidate,
 * and onDraw renders whatever those fields hold. All positions are offsets from the view centre
 * after a single translate. The shared textPaint and linePaint are set up again before each
 * element, because their settings carry over from the previous element and from the previous draw.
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
import com.cydetra.match.entity.FootballStatisticsSoccer;

public class FootballMatchContrastSoccerView extends View{

    public Paint linePaint;
    public Paint textPaint; //字体笔
    public Paint bitmapPaint;
    /**
     * Shared scratch rectangle for text measurement. Each getTextBounds call overwrites it, so its
     * width or height must be read straight after measuring.
     */
    public Rect textBounds;

    /**
     * Decoded once in initPaints and drawn on both sides in every onDraw.
     */
    public Bitmap ballBitmap;
    public Bitmap redCardBitmap;
    public Bitmap yellowCardBitmap;

    /**
     * Left values come from team1 and right values from team2 in setContrastSoccerBean. The five
     * pairs feed, in order, the first bar, the second bar and the three icon columns. Zero or
     * negative values are printed as 0.
     */
    public int firstLeft = 0;//进攻
    public int firstRight = 0;
    public int secondLeft = 0;//危险进攻
    public int secondRight = 0;
    public int thirdLeft = 0;//黄牌
    public int thirdRight = 0;
    public int fourthLeft = 0;//红牌
    public int fourthRight = 0;
    public int fifthLeft = 0; //角球
    public int fifthRight = 0;

    public FootballMatchContrastSoccerView(Context context){
        this(context,null);
    }

    public FootballMatchContrastSoccerView(Context context, @Nullable AttributeSet attr){
        this(context,attr,0);
    }

    /**
     * Every constructor path ends here, so the paints and bitmaps exist before the first onDraw.
     */
    public FootballMatchContrastSoccerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /* 像素转换 */
    public final float toDp(float paramFloat) {
        // Scales by screen density and adds 0.5 without truncating, so results stay fractional;
        // for example, 65 at density 2.0 gives 130.5.
        float scale = getResources().getDisplayMetrics().density;
        return (paramFloat * scale + 0.5F);
    }

    public final void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Stroke is about 4dp with round caps, so each bar segment extends half the stroke width
        // past its end points.
        linePaint.setStrokeWidth(toDp(4f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        // This colour is overwritten in onDraw before any text is drawn.
        textPaint.setColor(getResources().getColor(R.color.color_999999));
        textPaint.setTextSize(toSp(11));
        textPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textBounds = new Rect();

        ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jq);
        redCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hongpai);
        yellowCardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.huangpai);
    }

    public final float toSp(float paramFloat) {
        // Multiplies by scaledDensity, which follows the user's font scale, and adds no rounding
        // offset, unlike toDp.
        return (paramFloat * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre. Every x below is a signed offset from the middle,
        // and y 0 is the first bar's row.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // Measures the label with the paint's current settings. Its width decides how far the two
        // values sit from the centre.
        textPaint.getTextBounds("进攻", 0, 2, textBounds);
        int jinGongWidth = textBounds.width();

        textPaint.setFakeBoldText(false);
        textPaint.setColor(getResources().getColor(R.color.color_959db0));
        textPaint.setTextSize(toSp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The label baseline is 5dp above the first bar, so the text sits just over it.
        canvas.drawText("进攻",0, -  toDp(5), textPaint);


        String leftValue = firstLeft > 0 ? String.valueOf(firstLeft) : "0";
        String rightValue = firstRight > 0 ? String.valueOf(firstRight) : "0";
        textPaint.setFakeBoldText(true);
        textPaint.setColor(getResources().getColor(R.color.color_1e1e1e));
        textPaint.setTextSize(toSp(11));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at the label's left edge minus 18dp, so a longer left number grows
        // leftward, away from the label. The right number mirrors this with left alignment.
        canvas.drawText(leftValue ,-jinGongWidth / 2 - toDp(18), -  toDp(5), textPaint);//进攻左数值
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rightValue , jinGongWidth / 2 + toDp(18), -  toDp(5), textPaint);//进攻右数值

        // When neither side has a positive count, the bar is split evenly into two neutral halves
        // rather than divided by the total.
        if (firstLeft <= 0 && firstRight <= 0){
            float startX = - toDp(65);
            // Midpoint of the -65dp to 65dp span; at density 1.0 it is -65.5 + 130.5 / 2 = -0.25.
            float firstMidEndX = - toDp(65) + toDp(65 * 2) * 1 / 2;
            float firstEndX = toDp(65);
            linePaint.setColor(Color.parseColor("#E9EAEB"));
            canvas.drawLine(startX, 0, firstMidEndX, 0, linePaint);
            linePaint.setColor(Color.parseColor("#DCDCDC"));
            canvas.drawLine(firstMidEndX, 0, firstEndX, 0, linePaint);
        }else {
            // The split point is the left side's share of the 130dp span. Example at density 1.0
            // with counts 3 and 1: -65.5 + 130.5 * 3 / 4 = 32.375, so the left segment covers
            // three quarters of the bar.
            float firstMidEndX = - toDp(65) + toDp(65 * 2) * firstLeft / (firstLeft + firstRight);
            float startX = - toDp(65);
            float firstEndX = toDp(65);
            // Only the larger side gets a colour; the other segment uses colour_f3f3f3. Equal
            // counts fall to the else branch, which colours the left side.
            if (firstLeft < firstRight){
                linePaint.setColor(getResources().getColor(R.color.color_f3f3f3));
                canvas.drawLine(startX, 0, firstMidEndX, 0, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_647aef));
                canvas.drawLine(firstMidEndX, 0, firstEndX, 0, linePaint);


            }else {
                linePaint.setColor(getResources().getColor(R.color.color_f3f3f3));
                canvas.drawLine(firstMidEndX, 0, firstEndX, 0, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_ff4343));
                canvas.drawLine(startX, 0, firstMidEndX, 0, linePaint);
            }

        }

        //-------------------------------------------第二部分------------------------------------

        String dangerousAttackLabel = AppUtils.getString(R.string.score_dangerous_fight);
        // The second row sits 30dp below the first, and its label keeps the same 5dp lift over its
        // bar.
        float firstRectLineHeight = toDp(30f);
        float secondTextY = - toDp(5) + firstRectLineHeight;
        // Measured while textPaint is still bold from the first row's values. This width sets the
        // 7dp gaps for this row's values.
        textPaint.getTextBounds(dangerousAttackLabel, 0, dangerousAttackLabel.length(), textBounds);
        int dangerousAttackingWidth = textBounds.width();
        textPaint.setFakeBoldText(false);
        textPaint.setColor(getResources().getColor(R.color.color_959db0));
        textPaint.setTextSize(toSp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(dangerousAttackLabel,0, secondTextY, textPaint);

        String secondLeftValue = secondLeft > 0 ? String.valueOf(secondLeft) : "0";
        String secondRightValue = secondRight > 0 ? String.valueOf(secondRight) : "0";
        textPaint.setFakeBoldText(true);
        textPaint.setColor(getResources().getColor(R.color.color_1e1e1e));
        textPaint.setTextSize(toSp(11));

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Same right/left alignment scheme as the first row, but with a 7dp gap from the label
        // edge.
        canvas.drawText(secondLeftValue ,-dangerousAttackingWidth / 2 - toDp(7), secondTextY, textPaint);//危险进攻左数值
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(secondRightValue , dangerousAttackingWidth / 2 + toDp(7), secondTextY, textPaint);//危险进攻右数值

        textPaint.setFakeBoldText(false);
        textPaint.setColor(getResources().getColor(R.color.color_4a4a4a));



        // Same split logic as the first bar, drawn at y = firstRectLineHeight; the local variable
        // names are reused from the first bar.
        if (secondLeft <= 0 && secondRight <= 0){
            float startX = - toDp(65);
            float firstMidEndX = - toDp(65) + toDp(65 * 2) * 1 / 2;
            float firstEndX = toDp(65);
            linePaint.setColor(Color.parseColor("#E9EAEB"));
            canvas.drawLine(startX, firstRectLineHeight, firstMidEndX, firstRectLineHeight, linePaint);
            linePaint.setColor(Color.parseColor("#DCDCDC"));
            canvas.drawLine(firstMidEndX, firstRectLineHeight, firstEndX, firstRectLineHeight, linePaint);
        }else {
            float firstMidEndX = - toDp(65) + toDp(65 * 2) * secondLeft / (secondLeft + secondRight);
            float startX = - toDp(65);
            float firstEndX = toDp(65);
            if (secondLeft < secondRight){
                linePaint.setColor(getResources().getColor(R.color.color_f3f3f3));
                canvas.drawLine(startX, firstRectLineHeight, firstMidEndX, firstRectLineHeight, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_647aef));
                canvas.drawLine(firstMidEndX, firstRectLineHeight, firstEndX, firstRectLineHeight, linePaint);


            }else {
                linePaint.setColor(getResources().getColor(R.color.color_f3f3f3));
                canvas.drawLine(firstMidEndX, firstRectLineHeight, firstEndX, firstRectLineHeight, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_ff4343));
                canvas.drawLine(startX, firstRectLineHeight, firstMidEndX, firstRectLineHeight, linePaint);
            }

        }

        //------------------------------第三部分----------------------------
        float translateY = toDp(8);
        // Icons are centred at x = ±90dp, ±120dp and ±150dp on y 0, outside the ±65dp bar, so they
        // share the first bar's row; the ball icon is raised a further 1dp. Bitmap sizes are raw
        // pixels, so only the offsets scale with density.
        canvas.drawBitmap(yellowCardBitmap,   (- toDp(90) - yellowCardBitmap.getWidth()  / 2), (-yellowCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(redCardBitmap,  (- toDp(120) - redCardBitmap.getWidth()  / 2), (- redCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(ballBitmap,((- toDp(150)) - ballBitmap.getWidth() / 2),((-ballBitmap.getHeight() / 2) - toDp(1)), bitmapPaint);

        canvas.drawBitmap(yellowCardBitmap,   (toDp(90) - yellowCardBitmap.getWidth()  / 2), (-yellowCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(redCardBitmap,  (toDp(120) - redCardBitmap.getWidth()  / 2), (- redCardBitmap.getHeight() / 2), bitmapPaint);
        canvas.drawBitmap(ballBitmap, (toDp(150) - ballBitmap.getWidth() / 2), ((-ballBitmap.getHeight() / 2)  - toDp(1)) , bitmapPaint);

        // Baseline row for the counts: 22dp + 8dp, about 31px at density 1.0 (22.5 + 8.5), close
        // to the second bar's row.
        float thirdRectLineHeight = toDp(22f) + translateY;
        //--------------------
        textPaint.setFakeBoldText(false);
        textPaint.setColor(getResources().getColor(R.color.color_4a4a4a));
        textPaint.setTextSize(toSp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);


        String thirdLeftValue = thirdLeft > 0 ? String.valueOf(thirdLeft) : "0";
        String fourthLeftValue = fourthLeft > 0 ? String.valueOf(fourthLeft) : "0";
        String fifthLeftValue = fifthLeft > 0 ? String.valueOf(fifthLeft) : "0";
        String thirdRightValue = thirdRight > 0 ? String.valueOf(thirdRight) : "0";
        String fourthRightValue = fourthRight > 0 ? String.valueOf(fourthRight) : "0";
        String fifthRightValue = fifthRight > 0 ? String.valueOf(fifthRight) : "0";

        // Half of each side's glyph height, after integer division, is added to the baseline to
        // centre the digits on that row. One measurement per side serves all three of that side's
        // columns.
        textPaint.getTextBounds(thirdLeftValue, 0,  thirdLeftValue.length(), textBounds);
        int thirdLeftHeight = textBounds.height();
        textPaint.getTextBounds(thirdRightValue, 0,  thirdRightValue.length(), textBounds);
        int thirdRightHeight = textBounds.height();

        float leftTextY = thirdLeftHeight / 2 + thirdRectLineHeight;
        // Centre-aligned under the matching icon column: the yellow-card figure at 90dp, the
        // red-card figure at 120dp and the corner figure at 150dp under the ball icon.
        canvas.drawText(thirdLeftValue,-Float.valueOf(toDp(90)), leftTextY, textPaint);//黄牌左
        canvas.drawText(fourthLeftValue,- Float.valueOf(toDp(120)), leftTextY, textPaint);//红牌左
        canvas.drawText(fifthLeftValue, -Float.valueOf(toDp(150)), leftTextY, textPaint);//角球左
        float rightTextY = thirdRectLineHeight + thirdRightHeight / 2;
        canvas.drawText(thirdRightValue, Float.valueOf(toDp(90)), rightTextY, textPaint);//黄牌右
        canvas.drawText(fourthRightValue, Float.valueOf(toDp(120)), rightTextY, textPaint);//红牌右
        canvas.drawText(fifthRightValue,  Float.valueOf(toDp(150)), rightTextY, textPaint);//角球右
    }

    /**
     * soccerBean must be non-null, since it is dereferenced at once. A null statistic or team
     * value leaves the field's earlier value in place, so values from a previous call persist.
     * invalidate then schedules a redraw with the merged values.
     */
    public void setContrastSoccerBean(FootballStatisticsSoccer soccerBean){
        FootballStatisticsSoccer.FootballStatisticData attack = soccerBean.getAttack();
        if (attack != null){
            if (attack.getTeam1() != null){
                firstLeft = attack.getTeam1();
            }
            if (attack.getTeam2() != null){
                firstRight  = attack.getTeam2();
            }
        }
        FootballStatisticsSoccer.FootballStatisticData dangerAttack = soccerBean.getDangerAttack();
        if (dangerAttack != null){
            if (dangerAttack.getTeam1() != null){
                secondLeft = dangerAttack.getTeam1();
            }
            if (dangerAttack.getTeam2() != null){
                secondRight  = dangerAttack.getTeam2();
            }
        }
        FootballStatisticsSoccer.FootballStatisticData yellowCards = soccerBean.getYellowCards();
        if (yellowCards != null){
            if (yellowCards.getTeam1() != null){
                thirdLeft = yellowCards.getTeam1();
            }
            if (yellowCards.getTeam2() != null){
                thirdRight  = yellowCards.getTeam2();
            }
        }
        FootballStatisticsSoccer.FootballStatisticData redCards = soccerBean.getRedCards();
        if (redCards != null){
            if (redCards.getTeam1() != null){
                fourthLeft = redCards.getTeam1();
            }
            if (redCards.getTeam2() != null){
                fourthRight  = redCards.getTeam2();
            }
        }
        FootballStatisticsSoccer.FootballStatisticData cornerKicks = soccerBean.getCornerKicks();
        if (cornerKicks != null){
            if (cornerKicks.getTeam1() != null){
                fifthLeft = cornerKicks.getTeam1();
            }
            if (cornerKicks.getTeam2() != null){
                fifthRight  = cornerKicks.getTeam2();
            }
        }

        invalidate();
    }
}
