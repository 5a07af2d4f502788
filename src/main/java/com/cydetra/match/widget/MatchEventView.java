/*
 * Draws a football match timeline. It shows a grey band with a centre axis, a tint up to the
 * current match time, a minute label every 15 minutes, and event icons above the axis for team 1
 * and below it for the other team. Two filled curves rise or sink by each event's position value.
 * setProgress must supply the data: it takes matchTime from the last event, picks the time span
 * and label count, and invalidates. onLayout derives startX, endX and labelSpacing from the width,
 * and onDraw reads all of these shared fields. While matchStatus is 2, a handler redraws once a
 * second to blink a vertical marker at the last plotted event.
 */
package com.cydetra.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwner;

import com.core.lib.common.base.LifecycleHandler;
import com.cydetra.match.R;
import com.cydetra.match.entity.FootballMatchEventProgress;
import com.cydetra.match.entity.FootballMatchEventProgressList;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * <p>
 * 模块: 足球事件View
 */
public class MatchEventView extends View {

    public Context context;
    public Paint gridPaint;
    public Paint textPaint;
    public int iconSize;
    /**
     * Y coordinate of the horizontal axis; the band, progress tint, ticks, icons below the axis
     * and both curves are placed relative to it.
     */
    public int centerY;
    /**
     * Half the height of the progress tint, the minute ticks and the blinking marker, measured up
     * and down from centerY.
     */
    public int markerHalfHeight;
    public Paint barPaint;
    /**
     * Half the height of the grey band and also the tallest a curve peak can reach: a position
     * value of 100 maps to exactly this height.
     */
    public int barHalfHeight;
    /**
     * Absolute top of team 1 icons, while icons of the other team sit substitutionOffset below
     * centerY.
     */
    public int iconTopOffset;
    public int substitutionOffset;
    //第一部分开始x坐标
    public int startX;
    //第一部分结束x坐标
    public int endX;
    /**
     * Glyph height of a sample label; label baselines are drawn at labelHeight + 5 from the top.
     */
    public int labelHeight;
    
    //每一项格子实际的宽度
    public int labelSpacing;
    //统计头显示的数量
    public int labelCount;
    //头坐标最后一个显示的数量  主要是解决最后一个显示不全的问题
    public int labelEndPadding;

    public Drawable cornerDrawable;
    public Drawable goalDrawable;
    public Drawable yellowCardDrawable;
    public Drawable redCardDrawable;
    public Drawable analysisDrawable;
    public Drawable substitutionDrawable;
    public Drawable penaltyDrawable;

    public Paint markerPaint;
    public FootballMatchEventProgress progress = new FootballMatchEventProgress();
    /**
     * Elapsed time in the same units as event timePlayed; setProgress takes it from the last
     * event, and drawTimeline tints the axis up to it.
     */
    public long matchTime = 0;


    //当前页面宽度
    public int viewWidth;

    /**
     * Time span mapped onto startX..endX: 5400 by default, 7200 when setProgress finds one of its
     * listed status codes, plus 900 when an End label is added. Every x position is startX + (endX
     * - startX) * time / totalDuration.
     */
    public int totalDuration = 5400;
    /**
     * Set by setProgress when shootout events are found; it adds one label and turns the last
     * label into End.
     */
    public boolean hasEnd = false;
    /**
     * Flipped on each draw while the marker shows, so successive redraws alternate between the
     * strong and the faint marker colour.
     */
    public boolean blinkOn = true;

    public LifecycleOwner lifecycleOwner;

    /**
     * 一秒闪动一次竖线
     */
    public LifecycleHandler handler;
    /**
     * Invalidates the view and re-posts itself with a one-second delay, so once started it keeps
     * redrawing every second; drawEvents starts it only while handler is still null.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this, 1000);
        }
    };

    public MatchEventView(Context context) {
        this(context, null);
    }

    public MatchEventView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so init runs on each construction path.
        init();
    }

    /**
     * Widens totalDuration to 432000 once matchTime passes 5400 and never shrinks it for shorter
     * times.
     */
    private void setMatchTimePlayed(long matchTime) {
        this.matchTime = matchTime;
        if (matchTime > 5400L) {
            totalDuration = 432000;
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: with density 3, dp(10) = (int)(30 + 0.5) = 30
     * and dp(0.7f) = (int)(2.1 + 0.5) = 2. Returns 0 while context is null.
     */
    public final int dp(float value) {
        if (context == null) {
            return 0;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (value * density + 0.5F);
        }
    }

    /**
     * Same rounding as dp, but uses scaledDensity, which includes the user's font scale.
     */
    public final int sp(float value) {
        if (context == null) {
            return 0;
        } else {
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (value * scaledDensity + 0.5F);
        }
    }

    public final void init() {
        // Must come first: dp and sp return 0 while context is null, which would collapse every
        // size computed below.
        this.context = getContext();

        iconSize = dp(10);
        barHalfHeight = dp(20);
        iconTopOffset = dp(15);
        substitutionOffset = dp(22);
        markerHalfHeight = dp(33);
        dp(1);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(0xFFEEEEEE);
        gridPaint.setStrokeWidth(dp(0.7f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF959DB0);
        textPaint.setTextSize(sp(9));

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(0xFFFF4343);

        goalDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_jinqiu_2, null);
        penaltyDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_dianqiu_1, null);
        substitutionDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.hr, null);
        redCardDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_hongpai, null);
        yellowCardDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_huangpai, null);
        analysisDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_lhfx, null);
        cornerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.jq, null);
        ResourcesCompat.getDrawable(getResources(), R.drawable.jj, null);

        centerY = dp(48);
        labelHeight = textHeight("90`", textPaint);
        // Reserves a right margin as wide as the widest sample label so the last label fits;
        // onLayout sets endX to the width minus this value.
        labelEndPadding = textWidth("1051`", textPaint);
    }


    /**
     * Returns the tight bounding box of the glyphs, not the font line height; empty text or a null
     * paint gives 0.
     */
    public final int textHeight(String text, Paint paint) {
        if (!TextUtils.isEmpty(text) && paint != null) {
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.height();
        } else {
            return 0;
        }
    }

    public final int textWidth(String text, Paint paint) {
        if (!TextUtils.isEmpty(text) && paint != null) {
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width();
        } else {
            return 0;
        }
    }


    /**
     * 第一部分绘制比赛进程时间轴
     * 事件数据
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The axis is drawn even with no data; icons and curves need a non-empty event list.
        drawTimeline(canvas);

        if (progress != null) {
            if (progress.getEventProgressList() != null && !progress.getEventProgressList().isEmpty()) {
                drawIcons(canvas);
                drawEvents(canvas);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Horizontal geometry is recomputed from the current width on each layout. labelSpacing is
        // refreshed only when labelCount > 1, which avoids dividing by zero before setProgress has
        // set the count.
        viewWidth = getWidth();
        startX = dp(3);
        endX = viewWidth - labelEndPadding;
        if (labelCount > 1) {
            labelSpacing = (endX - startX) / (labelCount - 1);
        }
    }


    /**
     * 绘制时间轴背景、进度以及刻度
     *
     * @param canvas 画布
     */
    public final void drawTimeline(Canvas canvas) {
        barPaint.setColor(0xFFF8F9FC);
        // The band reaches endX + labelEndPadding, the full view width, while the time scale
        // itself ends at endX.
        canvas.drawRect(startX, centerY - barHalfHeight, (float) endX + labelEndPadding, centerY + barHalfHeight, barPaint);

        // 横向中线
        barPaint.setColor(0xFFE7E9EF);
        canvas.drawLine(startX, centerY, (float) endX + labelEndPadding, centerY, barPaint);

        // 上半部分进度背景
        barPaint.setColor(0x33FFE3C5);
        // matchTime is long, so the product is computed in long before dividing. For example, a
        // scale of 900 px with matchTime 2700 and totalDuration 5400 gives 900 * 2700 / 5400 =
        // 450, so the tint ends at startX + 450.
        float progressEnd = startX + (endX - startX) * matchTime / totalDuration;
        canvas.drawRect(startX, centerY - markerHalfHeight, progressEnd, centerY, barPaint);

        // 下半部分进度背景
        barPaint.setColor(0xFFF8FAFF);
        canvas.drawRect(startX, centerY, startX + (endX - startX) * (matchTime ) / totalDuration, centerY + markerHalfHeight, barPaint);

        // 刻度数字及刻度线
        gridPaint.setColor(0xFFE7E9EF);

        // One label per 15 minutes: labelCount 7 gives 0`..90` and 9 gives 0`..120`. With hasEnd
        // one more label is added and the last one reads End.
        for (int i = 0; i < labelCount; ++i) {
            int minute = i * 15;
            String label = minute + "`";
            //显示半场
            if (i == 3) {
                // Index 3 is the 45-minute mark.
                label = "HT";
            }

            //显示全场
            if (hasEnd && i == labelCount - 1) {
                label = "End";
            }

            // The tick is centred on the digits of the minute, even when the label shown is HT or
            // End.
            float numberWidth = textPaint.measureText(String.valueOf(minute));
            textPaint.measureText(label);

            //显示半场
            if (i == 3 && progress.getMatchStatus() == 2) {
                gridPaint.setColor(0xFFE3AC72);
                textPaint.setColor(0xFFE3AC72);
            } else {
                gridPaint.setColor(0xFFE7E9EF);

                textPaint.setColor(0xFF959DB0);
            }

            // Labels start at i * labelSpacing without adding startX.
            canvas.drawText(label, (float) (i * labelSpacing), labelHeight + 5, textPaint);
            canvas.drawLine((float) (i * labelSpacing) + numberWidth / 2.0f, centerY - markerHalfHeight, (float) (i * labelSpacing) + numberWidth / 2.0f, centerY + markerHalfHeight, gridPaint);
        }
    }

    /**
     * 绘制事件图标
     *
     * @param canvas 画布
     */
    public final void drawIcons(Canvas canvas) {
        // Icons on the same side are kept at least minDistance apart by pushing later ones right.
        // With density 3, minDistance is 21, so an icon computed at 103 after one at 100 is moved
        // to 121. The two sides are tracked separately.
        int minDistance = dp(7);
        // 0 means no icon has been placed yet on that side, so the first icon is never shifted.
        float lastX = 0, awayLastX = 0;
        for (int i = 0; i < progress.getEventProgressList().size(); i++) {
            FootballMatchEventProgressList event = progress.getEventProgressList().get(i);
            Drawable iconDrawable = getEventIcon(event.getTypeId(), event.getTypeName());
            // Events whose type has no icon are skipped and do not affect spacing.
            if (iconDrawable != null) {
                float posX = startX + (endX - startX) * event.getTimePlayed() / totalDuration;
                if (event.getTeam() == 1) {
                    if (awayLastX != 0 && posX - awayLastX < (float) minDistance) {
                        posX = awayLastX + (float) minDistance;
                    }
                    awayLastX = posX;
                } else {
                    if (lastX != 0 && posX - lastX < (float) minDistance) {
                        posX = lastX + (float) minDistance;
                    }
                    lastX = posX;
                }

                // Clamping keeps the icon inside the view's right edge. lastX keeps the unclamped
                // position, so further pushed icons get clamped to the same spot.
                int left = (int) posX;
                int right = left + iconSize;
                int maxRight = endX + labelEndPadding;
                if (right > maxRight) {
                    right = maxRight;
                    left = right - iconSize;
                }

                // Team 1 icons go in the strip above the axis at a fixed top; all others go below
                // it.
                if (event.getTeam() == 1) {
                    iconDrawable.setBounds(left, iconTopOffset, right, iconTopOffset + iconSize);
                } else {
                    iconDrawable.setBounds(left, centerY + substitutionOffset, right, centerY + substitutionOffset + iconSize);
                }
                iconDrawable.draw(canvas);
            }
        }
    }

    /**
     * 根据事件类型返回对应图标
     */
    public final Drawable getEventIcon(int eventType, String typeName) {
        // Maps a type id to a drawable preloaded in init. Id 138 instead loads a new drawable on
        // each call, and unlisted ids return null, which makes drawIcons skip the event.
        Drawable iconDrawable = null;
        switch (eventType) {
            case 9:
                iconDrawable = goalDrawable;
                break;
            case 18:
                iconDrawable = yellowCardDrawable;
                break;
            case 21:
                iconDrawable = analysisDrawable;
                break;
            case 22:
                iconDrawable = redCardDrawable;
                break;
            case 23:
                iconDrawable = substitutionDrawable;
                break;
            case 30:
                iconDrawable = cornerDrawable;
                break;
            case 137:
                iconDrawable = penaltyDrawable;
                break;
            case 138:
                iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_dianqiubujin_3, null);
                break;
            default:
                break;
        }
        return iconDrawable;
    }


    /**
     * 制造虚拟的比赛event 使其看得比较像
     */
    public final void drawEvents(Canvas canvas) {
        // Events that will be plotted, kept in list order.
        List<FootballMatchEventProgressList> vectorT2 = new LinkedList<>();

        Random random = new Random();
        //循环赋值
        for (FootballMatchEventProgressList matchEventBean : progress.getEventProgressList()) {
            //如果positionx和positiony已经解析好了 就不需要对其进行赋值
            if ((matchEventBean.getPositionX() == 0 || matchEventBean.getPositionY() == 0) && matchEventBean.getPositionXy() == 0) {
                switch (matchEventBean.getTypeId()) {
                    case 8:
                        matchEventBean.setPositionXy(100);
                        break;
                    case 9:
                        // nextInt(10) yields 0..9, so this gives 65..74; each case draws from a
                        // fixed band for its type.
                        matchEventBean.setPositionXy(65 + random.nextInt(10));
                        break;
                    case 27:
                        matchEventBean.setPositionXy(10 + random.nextInt(15));
                        break;
                    case 26:
                        matchEventBean.setPositionXy(70 + random.nextInt(15));
                        break;
                    case 28:
                        matchEventBean.setPositionXy(35 + random.nextInt(10));
                        break;
                    case 127:
                        matchEventBean.setPositionXy(15 + random.nextInt(10));
                        break;
                    case 128:
                        matchEventBean.setPositionXy(45 + random.nextInt(10));
                        break;
                    case 129:
                        matchEventBean.setPositionXy(55 + random.nextInt(10));
                        break;
                    default:
                        // 无坐标且类型未知的事件不参与绘制
                        continue;
                }
            }

            //必要的数据只有 team-判断上半部分还是下半部分 timeplay-x坐标
            vectorT2.add(matchEventBean);
        }

        Path twoTeamResult1 = new Path();
        Path twoTeamResult2 = new Path();
        // The default fill style fills each contour as a closed shape between its peaks and the
        // axis.
        Paint paint1 = new Paint();
        Paint paint2 = new Paint();
        paint1.setColor(0xFFEEBD8B);
        paint2.setColor(0xFFDBDBE5);
        int progressWidth = endX - startX;
        FootballMatchEventProgressList tmpEvent = null;
        //按顺序来排出x轴
        int epX = 0;
        // Reads index i + 1, so points are plotted from the second kept event onward. With fewer
        // than two kept events no point is added and epX stays 0.
        for (int i = 0; i < vectorT2.size() - 1; ++i) {
            FootballMatchEventProgressList event = vectorT2.get(i + 1);
            epX = startX + event.getTimePlayed() * progressWidth / totalDuration;
            int tbHeight;

            //或者判断e里面positionx和positiony是否是标准的 如果是 就用标准来计算y轴的差值 否则就用自己定义的随机值
            if (event.getPositionXy() != 0) {
                // positionXy is a percentage of barHalfHeight: 70 with barHalfHeight 60 gives 42
                // px.
                tbHeight = (event.getPositionXy() * barHalfHeight) / 100;
            } else {
                // Otherwise the product of positionX and positionY is scaled down by 10000: 50 *
                // 80 * 60 / 10000 = 24 px.
                tbHeight = (event.getPositionX() * event.getPositionY() * barHalfHeight) / (10000);
            }

            //判断是主客哪队  team为2时从centerY向下绘制 否则从centerY向上绘制
            if (event.getTeam() == 2) {
                int epY = centerY + tbHeight;
                // The first plotted point starts this side's contour from the left end of the
                // axis.
                if (tmpEvent == null) {
                    twoTeamResult2.moveTo(startX, centerY);
                } else if (tmpEvent.getTeam() != 2) {
                    float switchX = startX + tmpEvent.getTimePlayed() * progressWidth / totalDuration;
                    twoTeamResult2.moveTo(switchX, centerY);
                    twoTeamResult1.lineTo(switchX, centerY);
                }
                twoTeamResult2.lineTo(epX, epY);
            } else {
                int epY = centerY - tbHeight;
                if (tmpEvent == null) {
                    twoTeamResult1.moveTo(startX, centerY);
                } else if (tmpEvent.getTeam() != 1) {
                    float switchX = startX + tmpEvent.getTimePlayed() * progressWidth / totalDuration;
                    twoTeamResult2.lineTo(switchX, centerY);
                    twoTeamResult1.moveTo(switchX, centerY);
                }
                twoTeamResult1.lineTo(epX, epY);
            }
            // Remembers the previous plotted event for the side-change test.
            tmpEvent = event;
        }
        canvas.drawPath(twoTeamResult1, paint1);
        canvas.drawPath(twoTeamResult2, paint2);

        if (markerPaint == null) {
            markerPaint = new Paint();
        }
        markerPaint.setStrokeWidth(dp(1));
        markerPaint.setFakeBoldText(true);
        //绘制竖线 随时间进入而改变
        if (progress.getMatchStatus() == 2 && epX != 0) {
            if (blinkOn) {
                markerPaint.setColor(0xFFE3AC72);
                blinkOn = false;
            } else {
                markerPaint.setColor(0x22E3AC72);
                blinkOn = true;
            }
            canvas.drawLine(epX, centerY - markerHalfHeight, epX, centerY + markerHalfHeight, markerPaint);
            // Created only once, so the one-second redraw loop starts on the first draw that shows
            // the marker.
            if (handler == null) {
                handler = new LifecycleHandler(lifecycleOwner);
                handler.postDelayed(tickRunnable, 1000);
            }
        }

    }


    /**
     * 根据最后的比赛event事件中最后的事件时间和状态来判断是否为加时赛
     * 因为是否为加时赛 要显示45=》90  90=》105 105=》120
     * 而不是固定的15~90
     */
    public void setProgress(FootballMatchEventProgress progress, LifecycleOwner lifecycleOwner) {
        //闪烁依赖
        this.lifecycleOwner = lifecycleOwner;
        // lifecycleOwner is stored before the null check, so a null progress still updates it but
        // leaves the previous data untouched.
        if (progress == null) {
            return;
        }
        this.progress = progress;
        // An empty list leaves matchTime, totalDuration and the labels unchanged and does not
        // invalidate.
        if (progress.getEventProgressList().size() > 0) {
            //显示非静态进度条 需要重新赋值
            matchTime = progress.getEventProgressList().get(progress.getEventProgressList().size() - 1).getTimePlayed();
            //做一个是否为加时赛的判断
            boolean isOverTime = false;

            //记录点球决胜的时间
            int timePlay = 20;
            hasEnd = false;
            // One listed status code anywhere switches to 7200 and stops the scan; otherwise each
            // pass resets to 5400, so a new call never keeps an earlier length.
            for (int i = 0; i < progress.getEventProgressList().size(); i++) {
                if (progress.getEventProgressList().get(i).getStatusCode() == 20 ||
                        progress.getEventProgressList().get(i).getStatusCode() == 21 ||
                        progress.getEventProgressList().get(i).getStatusCode() == 22 ||
                        progress.getEventProgressList().get(i).getStatusCode() == 32 ||
                        progress.getEventProgressList().get(i).getStatusCode() == 33 ||
                        progress.getEventProgressList().get(i).getStatusCode() == 34
                ) {
                    //加时赛
                    totalDuration = 7200;
                    isOverTime = true;
                    break;
                } else {
                    totalDuration = 5400;
                }
            }

            for (int i = 0; i < progress.getEventProgressList().size(); i++) {
                // equals is called on getStatusName, so every event needs a non-null status name.
                if (progress.getEventProgressList().get(i).getStatusName().equals("点球决胜")) {
                    //无论是否为加时赛，点球的比赛时间都排在总时长之后 依次递增
                    progress.getEventProgressList().get(i).setTimePlayed(totalDuration + timePlay);
                    timePlay += 10 + 10 + 10 + 10 + 10 + 10 + 10;
                    //总时间需要加上
                    hasEnd = true;
                }
            }

            labelCount = 0;
            if (isOverTime) {
                labelCount = 9;
            } else {
                labelCount = 7;
            }

            if (hasEnd) {
                labelCount++;
                // The extra 15-minute label needs 900 more units so End lines up with the last
                // tick: 8 labels reach 105 minutes and 5400 + 900 = 6300.
                totalDuration += 900;
            }
            // Same formula as onLayout, e.g. a 900 px scale with 7 labels gives 150. Before the
            // first layout startX and endX are still 0, which gives 0 here, and onLayout
            // recomputes it later.
            labelSpacing = (endX - startX) / (labelCount - 1);
            invalidate();
        }

    }
}
