/*
 * Draws a knockout bracket on a Canvas from a flat list of match entities that are linked to each
 * other by parent ids. setData stores the list, links the tree below the root found by
 * findOnlyChild, and keeps in roundEntities the matches whose round order equals the given stage,
 * sorted by lineOrder. onDraw draws those matches as sibling pairs with drawMatchPair, then feeds
 * the returned BasketballPromotionNextNode positions, two at a time, into drawBracketRound for up
 * to four later rounds; a round left with one node is drawn by drawSingleAdvance with a trophy
 * icon. Team rows come from drawTeamRow, whose logos are read from imageCache or shown as a
 * placeholder until Glide loads them and triggers a redraw. Sizes are given in dp and converted by
 * dp2px; each match box is nodeWidth wide and 64dp tall.
 */
package com.cydetra.moduledata.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydetra.moduledata.entity.BasketballPromotionEntity;
import com.cydetra.moduledata.entity.BasketballPromotionNextNode;
import com.cydetra.moduledata.util.PromotionChartUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 篮球晋级图组件，负责从一级树关系中提取每个节点的左右对位队。
 * 关键约束：
 * 1) parent->child 关系来自 findChildren
 * 2) 每个 child 的左右归属必须用 lineOrder 决策
 */
public class PromotionChartBasketballView extends View {
    // 数据部分
    public List<BasketballPromotionEntity> entities;
    /**
     * Matches of the first displayed column, filled and sorted by setData. onDraw copies this list
     * before walking it, so the removals it makes while pairing leave this list intact for the
     * next frame.
     */
    public CopyOnWriteArrayList<BasketballPromotionEntity> roundEntities = new CopyOnWriteArrayList<>();

    // 样式部分
    public Paint paint;
    /**
     * Size reported by onMeasure. init sets it to 400dp by 600dp in pixels, and setViewSize
     * replaces it.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Logo bitmaps keyed by URL, written by loadImage's Glide callback and read by getImage on
     * every draw.
     */
    public Map<String, Bitmap> imageCache; // 缓存已加载的图片
    /**
     * Returned by getImage for any URL that is not cached yet, including empty URLs, which
     * loadImage never fetches.
     */
    public Bitmap defaultBitmap;           // 默认占位图

    // 每个比赛框的宽度
    public int nodeWidth = 0;


    /**
     * Every constructor runs init, so paint, imageCache, defaultBitmap and nodeWidth exist before
     * the first measure or draw.
     */
    public PromotionChartBasketballView(Context context) {
        super(context);
        init();
    }

    public PromotionChartBasketballView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();    }

    public PromotionChartBasketballView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();    }

    /**
     * root 规则：parentId == 0 的子节点只能有一个。
     * 返回这唯一的 root。
     */
    public BasketballPromotionEntity findOnlyChild(int parentId) {
        // findChildren stops at the first hit when parentId is 0, so for the root case the list
        // holds zero or one entries, and the first entity with parentId 0 becomes the root. Its
        // subtree is then linked into left and right children. For any other id with two or more
        // children this returns null.
        List<BasketballPromotionEntity> children = findChildren(parentId);
        if (children != null && children.size() == 1) {
            BasketballPromotionEntity root = children.get(0);
            linkChildren(root);
            return root;
        }
        return null;
    }

    // 根节点的数据
    public BasketballPromotionEntity rootEntity;
    /**
     * Linear scan of entities in list order, so siblings come back in the caller's list order, not
     * by lineOrder. For parentId 0 the loop stops after the first match and the list has size zero
     * or one; for other ids every match is returned. entities must be set before this is called.
     */
    public List<BasketballPromotionEntity> findChildren(int parentId) {
        List<BasketballPromotionEntity> children = new ArrayList<>();
        for (BasketballPromotionEntity e : entities) {
            if (e.getParentId() == parentId) {
                children.add(e);
                if (parentId == 0) {
                    break;
                }
            }
        }
        return children;
    }

    // 递归根据子节点数据，回填子节点的左关系和右关系
    public void linkChildren(BasketballPromotionEntity parent) {
        // Only a node with exactly two children is linked. With zero, one, or three or more
        // children, leftChild and rightChild keep their old values and recursion stops there.
        // Example: children with lineOrder 3 and 1 give left = the one with 1 and right = the one
        // with 3. Equal lineOrder puts the second one found on the left.
        List<BasketballPromotionEntity> twoChildren = findChildren(parent.getId());
        if (twoChildren != null && twoChildren.size() == 2) {
            BasketballPromotionEntity first = twoChildren.get(0);
            BasketballPromotionEntity second = twoChildren.get(1);
            if (first.getLineOrder() < second.getLineOrder()) {
                parent.leftChild = first;
                parent.rightChild = second;
            } else {
                parent.leftChild = second;
                parent.rightChild = first;
            }
            // Recurses depth-first, so every level below a fully paired node is linked too.
            linkChildren(parent.leftChild);
            linkChildren(parent.rightChild);
        }
    }

    /**
     * Returns the first entity with this id, or null when none matches. The drawing methods use it
     * to climb from a match to its parent.
     */
    public BasketballPromotionEntity findById(int id) {
        for (BasketballPromotionEntity entry:entities) {
            if (entry.getId() == id)
                return entry;
        }
        return null;
    }

    // 当前展示的阶段
    public int stage = 0;

    // 绘制首轮同一父节点下的两场比赛并连线，返回父节点在下一轮的位置
    public final BasketballPromotionNextNode drawMatchPair(Canvas canvas, int x, int y, List<BasketballPromotionEntity> children) {
        // children must hold at least two matches, and only the first two are drawn. The first
        // becomes the upper box at y. The second becomes the lower box 72dp down, which leaves an
        // 8dp gap under the 64dp upper box.
        BasketballPromotionEntity leftTeam = children.get(0);
        BasketballPromotionEntity rightTeam = children.get(1);

        // Half-dp stroke width for the rounded outline drawn later with rectPaint.
        int spacing = dp2px(getContext(), 0.5f);
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#bfc5d1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(getContext(),1));


        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStrokeWidth(spacing);

        // 上半部分
        Path path = PromotionChartUtils.createBubblePathTop(x, y,x + nodeWidth, y + dp2px(getContext(),32), dp2px(getContext(),4), dp2px(getContext(),4), true);
        // Each box is a top bubble and a bottom bubble, each 32dp tall. The top one fills with
        // highlightColor when winner is 1 (team 1), the bottom one when winner is 2 (team 2);
        // otherwise both use nomalColor.
        rectPaint.setStyle(Paint.Style.FILL);
        if (leftTeam.getWinner() == 1) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path, rectPaint);

        Path path2 = PromotionChartUtils.createBubblePathBottom(x, y+dp2px(getContext(),32), x + nodeWidth, y + dp2px(getContext(),64), dp2px(getContext(),4),dp2px(getContext(),4),true);
        rectPaint.setStyle(Paint.Style.FILL);
        if (leftTeam.getWinner() == 2) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path2, rectPaint);

        // The outline is drawn after both fills so the rounded border stays on top of them.
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(x, y,x + nodeWidth, y + dp2px(getContext(),64)),
                dp2px(getContext(),4),dp2px(getContext(),4),rectPaint);

        linePaint.setStrokeWidth(dp2px(getContext(),0.5f));
        linePaint.setColor(Color.parseColor("#99e5e5ea"));
        // The vertical rule at 115dp splits the 139dp box into a name area and a 24dp score
        // column. The horizontal rule at 32dp separates the two team rows.
        canvas.drawLine( x + dp2px(getContext(),115), y,
                x + dp2px(getContext(),115), y + dp2px(getContext(),64), linePaint);
        canvas.drawLine( x, y+dp2px(getContext(),32),
                x + nodeWidth, y + dp2px(getContext(),32), linePaint);

        // 上半部分的文字和图片
        drawTeamRow(canvas, x, y, leftTeam.getTeam1Logo(), leftTeam.getTeam1Name(), leftTeam.getTeam1Score(), leftTeam.getTeam1BoScoreSum(), "", leftTeam.getWinnerOrZero() == 1);
        drawTeamRow(canvas, x, y + dp2px(getContext(),32), leftTeam.getTeam2Logo(), leftTeam.getTeam2Name(), leftTeam.getTeam2Score(), leftTeam.getTeam2BoScoreSum(), "", leftTeam.getWinnerOrZero() == 2);

        // The outgoing connector starts at the right edge, at the vertical middle of the upper
        // box.
        int nextStartX = x + nodeWidth;
        int nextStartY = y + dp2px(getContext(),32);


        // 下半部分
        y += dp2px(getContext(),72);
        // y now points at the lower box, 72dp below the upper one, and the same drawing steps
        // repeat there.
        path = PromotionChartUtils.createBubblePathTop(x, y,x + nodeWidth, y + dp2px(getContext(),32), dp2px(getContext(),4),dp2px(getContext(),4),true);

        rectPaint.setStyle(Paint.Style.FILL);
        if (rightTeam.getWinnerOrZero() == 1) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path, rectPaint);

        path2 = PromotionChartUtils.createBubblePathBottom(x, y+dp2px(getContext(),32),
                x + nodeWidth, y + dp2px(getContext(),64),
                dp2px(getContext(),4),dp2px(getContext(),4),true);

        rectPaint.setStyle(Paint.Style.FILL);
        if (rightTeam.getWinnerOrZero() == 2) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path2, rectPaint);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(x, y,x + nodeWidth, y + dp2px(getContext(),64)),
                dp2px(getContext(),4),dp2px(getContext(),4),rectPaint);

        linePaint.setStrokeWidth(dp2px(getContext(),0.5f));
        linePaint.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine( x + dp2px(getContext(),115), y,
                x + dp2px(getContext(),115), y + dp2px(getContext(),64), linePaint);
        canvas.drawLine( x, y + dp2px(getContext(),32),
                x + nodeWidth, y + dp2px(getContext(),32), linePaint);

        // 下半部分的文字和图片
        if (rightTeam != null) {
            drawTeamRow(canvas, x, y, rightTeam.getTeam1Logo(), rightTeam.getTeam1Name(), rightTeam.getTeam1Score(), leftTeam.getTeam1BoScoreSum(), "", rightTeam.getWinnerOrZero() == 1);
            drawTeamRow(canvas, x, y + dp2px(getContext(),32), rightTeam.getTeam2Logo(), rightTeam.getTeam2Name(), rightTeam.getTeam2Score(), leftTeam.getTeam2BoScoreSum(), "", rightTeam.getWinnerOrZero() == 2);
        }


        linePaint.setColor(Color.parseColor("#bfc5d1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(getContext(),1));
        // Bracket-shaped connector: it runs 5dp right from the upper box's middle, down to the
        // lower box's middle, then back left to that box's right edge.
        canvas.drawLine(nextStartX, nextStartY, nextStartX + dp2px(getContext(),5), nextStartY, linePaint);
        canvas.drawLine(nextStartX + dp2px(getContext(),5), nextStartY, nextStartX + dp2px(getContext(),5), y + dp2px(getContext(),32), linePaint);
        canvas.drawLine(nextStartX+ dp2px(getContext(),5), y+dp2px(getContext(),32), nextStartX, y+dp2px(getContext(),32), linePaint);

        // The parent is looked up through the first match only, so both matches are expected to
        // share it. If no parent is found, the node carries a null entity.
        BasketballPromotionEntity tempParent = findById(leftTeam.getParentId());
        // Returned position: x is the connector's vertical stroke and y is the upper box's middle
        // plus 4dp. The next round draws a box with its top there, so that box's middle falls 36dp
        // below the upper middle, halfway to the lower middle 72dp down.
        BasketballPromotionNextNode nextNode = new BasketballPromotionNextNode(tempParent, nextStartX + dp2px(getContext(),5), nextStartY + dp2px(getContext(),4));

        return nextNode;
    }

    /**
     * Draws one later-round pairing as two boxes in one column: startNode's match with its top at
     * (x + 6dp, y), and nextNode's match below it. Only startNode's coordinates are read. The
     * second box's place comes from the stage/round spacing table, so it lines up with where
     * nextNode was reported. Returns the parent of startNode's match, placed between the two
     * boxes, or null when no parent exists.
     */
    public final BasketballPromotionNextNode drawBracketRound(Canvas canvas, int x, int y, BasketballPromotionNextNode startNode, BasketballPromotionNextNode nextNode, int round) {
        // The upper box shows startNode's match; the lower box shows nextNode's.
        BasketballPromotionEntity leftTeam = startNode.promotionEntity;

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#bfc5d1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(getContext(),1));

        int offsetX = dp2px(getContext(),6);
        int offsetY = 0;

        int spacing = dp2px(getContext(),0.5f);
        // A 6dp stub joins the incoming connector at x to the box's left edge at mid-height.
        canvas.drawLine(x, y+dp2px(getContext(),32), x + offsetX, y + dp2px(getContext(),32), linePaint);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(spacing);
        // 上半部分
        Path path = PromotionChartUtils.createBubblePathTop(x + offsetX, y,x + offsetX + nodeWidth, y + dp2px(getContext(),32),
                dp2px(getContext(),4), dp2px(getContext(),4), true);

        rectPaint.setStyle(Paint.Style.FILL);
        if (leftTeam.getWinner() == 1) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path, rectPaint);

        Path path2 = PromotionChartUtils.createBubblePathBottom(x + offsetX, y+dp2px(getContext(),32),
                x + offsetX + nodeWidth, y + dp2px(getContext(),64),
                dp2px(getContext(),4),dp2px(getContext(),4),true);
        rectPaint.setStyle(Paint.Style.FILL);
        if (leftTeam.getWinner() == 2) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path2, rectPaint);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(x + offsetX, y,x + offsetX + nodeWidth, y + dp2px(getContext(),64)),
                dp2px(getContext(),4),dp2px(getContext(),4),rectPaint);

        linePaint.setStrokeWidth(dp2px(getContext(),0.5f));
        linePaint.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine( x + offsetX + dp2px(getContext(),115), y,
                x + offsetX + dp2px(getContext(),115), y + dp2px(getContext(),64), linePaint);
        canvas.drawLine( x + offsetX, y + dp2px(getContext(),32),
                x + offsetX + nodeWidth, y + dp2px(getContext(),32), linePaint);

        // 上半部分的文字和图片
        if (leftTeam != null) {
            drawTeamRow(canvas, x + offsetX, y, leftTeam.getTeam1Logo(), leftTeam.getTeam1Name(), leftTeam.getTeam1Score(), leftTeam.getTeam1BoScoreSum(), "", leftTeam.getWinnerOrZero() == 1);
            drawTeamRow(canvas, x + offsetX, y + dp2px(getContext(),32), leftTeam.getTeam2Logo(), leftTeam.getTeam2Name(), leftTeam.getTeam2Score(), leftTeam.getTeam2BoScoreSum(), "", leftTeam.getWinnerOrZero() == 2);

        }

        // The outgoing connector starts at the upper box's right edge, at its middle.
        int nextStartX = x + offsetX + nodeWidth;
        int nextStartY = y + dp2px(getContext(),32);

        // 根据阶段和轮次决定两场比赛之间的纵向间距
        switch (stage) {
            // offsetY is the gap in dp between the two boxes, chosen so their middles match the
            // nodes returned by the previous round. First-round nodes are 156dp apart (72 + 84),
            // so the first bracket round, numbered stage - 1, needs 156 - 64 = 92. Each later
            // round doubles the distance: 312 - 64 = 248, then 624 - 64 = 560. Any other stage or
            // round leaves offsetY at 0, which stacks the boxes with no gap.
            case 5: {
                switch (round) {
                    case 4:
                        offsetY = 92;
                        break;
                    case 3:
                        offsetY = 248;
                        break;
                    case 2:
                        offsetY = 560;
                        break;

                }
            }
            break;
            case 4: {
                switch (round) {
                    case 3: {
                        offsetY = 92;
                    }
                    break;
                    case 2:
                        offsetY = 248;
                        break;
                }
            }
            break;
            case 3: {
                switch (round) {
                    case 2: {
                        offsetY = 92;
                    }
                    break;
                }
            }
            break;
        }

        // Moves y to the second box's top: the 64dp box plus offsetY, for example 156dp when
        // offsetY is 92.
        y += dp2px(getContext(),offsetY + 32 * 2);
        // 第二场比赛
        linePaint.setColor(Color.parseColor("#bfc5d1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(getContext(), 1));
        // This stub is 12dp long (offsetX * 2). It is drawn before the box, so the part past the
        // box's left edge at x + 6dp is covered by the fill.
        canvas.drawLine(x, y + dp2px(getContext(), 32), x + offsetX * 2, y + dp2px(getContext(), 32), linePaint);

        path = PromotionChartUtils.createBubblePathTop(x + offsetX, y, x + offsetX + nodeWidth, y + dp2px(getContext(), 32),
                dp2px(getContext(), 4), dp2px(getContext(), 4), true);

        rectPaint.setStyle(Paint.Style.FILL);
        if (nextNode.promotionEntity.getWinner() == 1) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path, rectPaint);

        path2 = PromotionChartUtils.createBubblePathBottom(x + offsetX, y + dp2px(getContext(), 32), x + offsetX + nodeWidth, y + dp2px(getContext(), 64),
                dp2px(getContext(), 4), dp2px(getContext(), 4), true);

        rectPaint.setStyle(Paint.Style.FILL);
        if (nextNode.promotionEntity.getWinner() == 2) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path2, rectPaint);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(x + offsetX, y, x + offsetX + nodeWidth, y + dp2px(getContext(), 64)),
                dp2px(getContext(), 4), dp2px(getContext(), 4), rectPaint);

        linePaint.setStrokeWidth(dp2px(getContext(), 0.5f));
        linePaint.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(x + offsetX + dp2px(getContext(), 115), y,
                x + offsetX + dp2px(getContext(), 115), y + dp2px(getContext(), 64), linePaint);
        canvas.drawLine(x + offsetX, y + dp2px(getContext(), 32),
                x + offsetX + nodeWidth, y + dp2px(getContext(), 32), linePaint);

        if (nextNode.promotionEntity != null) {
            drawTeamRow(canvas, x + offsetX, y, nextNode.promotionEntity.getTeam1Logo(),
                    nextNode.promotionEntity.getTeam1Name(), nextNode.promotionEntity.getTeam1Score(),
                    nextNode.promotionEntity.getTeam1BoScoreSum(),
                    "",
                    nextNode.promotionEntity.getWinnerOrZero() == 1);
            drawTeamRow(canvas, x + offsetX, y + dp2px(getContext(), 32), nextNode.promotionEntity.getTeam2Logo(),
                    nextNode.promotionEntity.getTeam2Name(),
                    nextNode.promotionEntity.getTeam2Score(),
                    nextNode.promotionEntity.getTeam2BoScoreSum(),
                    "",
                    nextNode.promotionEntity.getWinnerOrZero() == 2);

        }

        // secondEndX equals nextStartX, so the middle stroke of the connector below is vertical.
        int secondEndX = x + offsetX + nodeWidth;
        int secondEndY = y + dp2px(getContext(), 32);

        // 连接两场比赛并指向下一轮
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#bfc5d1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(getContext(),1));
        canvas.drawLine(nextStartX,
                nextStartY,
                nextStartX + dp2px(getContext(),5), nextStartY,
                linePaint);

        // The connector joins the two box middles through a vertical stroke 5dp right of the
        // column.
        canvas.drawLine(nextStartX + dp2px(getContext(),5), nextStartY,
                secondEndX + dp2px(getContext(),5), secondEndY,
                linePaint);
        canvas.drawLine(secondEndX + dp2px(getContext(),5), secondEndY,
                secondEndX, secondEndY,
                linePaint);

        // Climbs from startNode's match only. The returned y is the first box's middle plus
        // offsetY/2 dp, which puts the next box's middle halfway between the two middles. With
        // offsetY 92, the middles are 156dp apart, the next top is 46dp below the first middle,
        // and its middle is 78dp below. Every offset in the table is even, so the halving never
        // truncates.
        BasketballPromotionEntity tempParent = findById(startNode.promotionEntity.getParentId());

        if (tempParent != null) {
            return new BasketballPromotionNextNode(tempParent, nextStartX + dp2px(getContext(),5), nextStartY + dp2px(getContext(),offsetY/2));
        }
        return null;
    }

    /**
     * Draws one box for a round that has a single node left, and marks the winning row with a
     * trophy icon. It returns nothing, so that branch of the bracket ends here.
     */
    public final void drawSingleAdvance(Canvas canvas, int x, int y, BasketballPromotionNextNode startNode, int round) {
        BasketballPromotionEntity leftTeam = startNode.promotionEntity;
        // The icon is decoded from resources on every call and placed 20dp left of x. It sits 10dp
        // into the winning row: y + 10dp for team 1, y + 42dp (32 + 10) for team 2. Any other
        // winner value draws no icon.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.cydetra.moduleres.R.drawable.icon_jiangbei);
        if (startNode.promotionEntity.getWinner() == 1) {
            drawIcon(canvas, bitmap, x - dp2px(getContext(), 20), y + dp2px(getContext(), 10));
        } else if (startNode.promotionEntity.getWinner() == 2) {
            drawIcon(canvas, bitmap, x - dp2px(getContext(), 20), y + dp2px(getContext(), 42));
        }

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#bfc5d1"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(getContext(),1));

        int offsetX = dp2px(getContext(),6);

        int spacing = dp2px(getContext(),0.5f);
        // The same 6dp joining stub as in drawBracketRound, at the box's mid-height.
        canvas.drawLine(x, y+dp2px(getContext(),32), x + offsetX, y + dp2px(getContext(),32), linePaint);

        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(spacing);
        // 上半部分
        Path path = PromotionChartUtils.createBubblePathTop(x + offsetX, y,
                x + offsetX + nodeWidth, y + dp2px(getContext(),32),
                dp2px(getContext(),4), dp2px(getContext(),4), true);

        rectPaint.setStyle(Paint.Style.FILL);
        if (startNode.promotionEntity.getWinner() == 1) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path, rectPaint);

        Path path2 = PromotionChartUtils.createBubblePathBottom(x + offsetX, y+dp2px(getContext(),32),
                x + offsetX + nodeWidth, y + dp2px(getContext(),64),
                dp2px(getContext(),4),dp2px(getContext(),4),true);
        rectPaint.setStyle(Paint.Style.FILL);
        if (startNode.promotionEntity.getWinner() == 2) {
            rectPaint.setColor(highlightColor);
        } else {
            rectPaint.setColor(nomalColor);
        }
        canvas.drawPath(path2, rectPaint);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(x + offsetX, y,x + offsetX + nodeWidth, y + dp2px(getContext(),64)),
                dp2px(getContext(),4),dp2px(getContext(),4),rectPaint);

        linePaint.setStrokeWidth(dp2px(getContext(),0.5f));
        linePaint.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine( x + offsetX + dp2px(getContext(),115), y,
                x + offsetX + dp2px(getContext(),115), y + dp2px(getContext(),64), linePaint);
        canvas.drawLine( x + offsetX, y + dp2px(getContext(),32),
                x + offsetX + nodeWidth, y + dp2px(getContext(),32), linePaint);

        // 上半部分的文字和图片
        if (leftTeam != null) {
            drawTeamRow(canvas, x + offsetX, y, leftTeam.getTeam1Logo(), leftTeam.getTeam1Name(), leftTeam.getTeam1Score(), leftTeam.getTeam1BoScoreSum(), "", leftTeam.getWinnerOrZero() == 1);
            drawTeamRow(canvas, x + offsetX, y + dp2px(getContext(),32), leftTeam.getTeam2Logo(), leftTeam.getTeam2Name(), leftTeam.getTeam2Score(), leftTeam.getTeam2BoScoreSum(), "", leftTeam.getWinnerOrZero() == 2);
        }
    }

    /**
     * On a cache hit this returns the loaded logo. On a miss it starts a Glide load and returns
     * defaultBitmap for this frame. The load's callback redraws the view, and the next draw finds
     * the bitmap in imageCache.
     */
    public final Bitmap getImage(String imgUrl) {
        Bitmap bitmap = imageCache.get(imgUrl);
        if (bitmap != null) {
            return bitmap;
        }
        loadImage(imgUrl);
        return defaultBitmap;
    }

    /**
     * Converts the default size and nodeWidth from dp to pixels at the current density. Drawing
     * depends on it, because drawTeamRow and getImage read imageCache and defaultBitmap.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        viewWidth = dp2px(getContext(), 400);
        viewHeight = dp2px(getContext(), 600);
        imageCache = new HashMap<>();
        // 初始化默认占位图
        defaultBitmap = BitmapFactory.decodeResource(getResources(), com.cydetra.lib_common.R.drawable.common_placeholder_team);
        // 139dp holds the 115dp name area plus a 24dp score column.
        nodeWidth = dp2px(getContext(), 139);
    }

    public final void loadImage(final String imgUrl) {
        // Null or empty URLs are never requested, so those rows keep the placeholder.
        if (!TextUtils.isEmpty(imgUrl)) {
            // SimpleTarget(100, 100) asks Glide for a bitmap sized for 100 by 100 pixels. drawIcon
            // later scales it to 14dp square.
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // 图片加载完成后缓存
                    imageCache.put(imgUrl, bitmap);
                    // 刷新view
                    postRedraw();
                }
            };
            Glide.with(getContext()).asBitmap().load(imgUrl).into(target);
        }
    }

    /**
     * Fill colour for the row of the team marked as winner; nomalColor fills the other rows.
     */
    public int highlightColor = Color.parseColor("#f8faff");
    public int nomalColor = Color.parseColor("#ffffff");

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setData has found a root and at least one match whose roundOrder
        // equals stage.
        if (roundEntities != null && roundEntities.size() > 0) {

            // Working copy: matches are removed from it as their pair is drawn, while
            // roundEntities stays unchanged.
            CopyOnWriteArrayList<BasketballPromotionEntity> roundEntities1 = new CopyOnWriteArrayList<>();
            roundEntities1.clear();
            roundEntities1.addAll(roundEntities);

            CopyOnWriteArrayList<BasketballPromotionNextNode> list1 = new CopyOnWriteArrayList<>();

            int startX = dp2px(this.getContext(),13);

            int size = 0;
            // The for-each walks a snapshot taken when the loop starts. Removals inside the loop
            // do not change which entities are visited, so entities already removed with an
            // earlier pair are skipped.
            for (BasketballPromotionEntity root:roundEntities1) {
                // The snapshot becomes empty once every first-round match has been drawn as part
                // of a pair.
                if (roundEntities1.size() <= 0) break;
                if (!roundEntities1.contains(root)) continue;
                // Siblings are found among all entities by the shared parent id, so the partner is
                // included even if it comes later in the loop. children.get(0) is the first
                // sibling in entities order.
                List<BasketballPromotionEntity> children = findChildren(root.getParentId());
                // Pair k (size) is placed at 13dp + k * 156dp, which is the 72dp step between its
                // two boxes plus 84dp to the next pair. For example, the third pair (k = 2) starts
                // at 325dp.
                BasketballPromotionNextNode node = drawMatchPair(canvas, startX, dp2px(this.getContext(), size * 72 + 13 + size * 84), children);
                if (node != null) list1.add(node);

                // Removing both siblings makes the partner fail the contains check when the loop
                // reaches it, so it is not drawn twice.
                roundEntities1.removeAll(children);
                size++;
            }

            // grid is the round number passed to drawBracketRound's spacing table. The first
            // bracket round uses stage - 1, and each later round uses one less.
            int grid = this.stage - 1;
            CopyOnWriteArrayList<BasketballPromotionNextNode> list2 = new CopyOnWriteArrayList<>();
            // Nodes are paired in list order, 0 with 1 and 2 with 3. An odd last node is skipped,
            // so if only one first-round pair exists, nothing is drawn after it. The second node's
            // coordinates are ignored; drawBracketRound places its box from the first node.
            for (int i=0;i<list1.size();i+=2) {
                if (i >= list1.size()) continue;
                if (i+1 >= list1.size()) continue;

                BasketballPromotionNextNode tempNode1 = list1.get(i);
                BasketballPromotionNextNode tempNode2 = list1.get(i+1);

                BasketballPromotionNextNode node2 = drawBracketRound(canvas, tempNode1.startX, tempNode1.startY, tempNode1, tempNode2, grid);
                if (node2 != null) list2.add(node2);
            }

            grid--;
            CopyOnWriteArrayList<BasketballPromotionNextNode> list3 = new CopyOnWriteArrayList<>();
            // Two or more nodes go on to another pairing round. Exactly one node is the last match
            // and is drawn by drawSingleAdvance. Zero nodes end the drawing.
            if (list2.size() > 1) {
                for (int i = 0; i < list2.size(); i += 2) {
                    if (i >= list2.size()) continue;
                    if (i + 1 >= list2.size()) continue;

                    BasketballPromotionNextNode tempNode1 = list2.get(i);
                    BasketballPromotionNextNode tempNode2 = list2.get(i + 1);

                    BasketballPromotionNextNode node2 = drawBracketRound(canvas, tempNode1.startX, tempNode1.startY, tempNode1, tempNode2, grid);
                    if (node2 != null) list3.add(node2);
                }
            } else if (list2.size() == 1) {
                BasketballPromotionNextNode tempNode1 = list2.get(0);
                drawSingleAdvance(canvas, tempNode1.startX, tempNode1.startY, tempNode1, grid);
            }

            grid--;
            CopyOnWriteArrayList<BasketballPromotionNextNode> list4 = new CopyOnWriteArrayList<>();
            if (list3.size() > 1) {
                for (int i = 0; i < list3.size(); i += 2) {
                    if (i >= list3.size()) continue;
                    if (i + 1 >= list3.size()) continue;

                    BasketballPromotionNextNode tempNode1 = list3.get(i);
                    BasketballPromotionNextNode tempNode2 = list3.get(i + 1);

                    BasketballPromotionNextNode node2 = drawBracketRound(canvas, tempNode1.startX, tempNode1.startY, tempNode1, tempNode2, grid);
                    if (node2 != null) list4.add(node2);
                }
            } else if (list3.size() == 1) {
                BasketballPromotionNextNode tempNode1 = list3.get(0);
                drawSingleAdvance(canvas, tempNode1.startX, tempNode1.startY, tempNode1, grid);
            }

            grid--;
            CopyOnWriteArrayList<BasketballPromotionNextNode> list5 = new CopyOnWriteArrayList<>();
            if (list4.size() > 1) {
                for (int i = 0; i < list4.size(); i += 2) {
                    if (i >= list4.size()) continue;
                    if (i + 1 >= list4.size()) continue;

                    BasketballPromotionNextNode tempNode1 = list4.get(i);
                    BasketballPromotionNextNode tempNode2 = list4.get(i + 1);

                    BasketballPromotionNextNode node2 = drawBracketRound(canvas, tempNode1.startX, tempNode1.startY, tempNode1, tempNode2, grid);
                    if (node2 != null) list5.add(node2);
                }
            } else if (list4.size() == 1) {
                BasketballPromotionNextNode tempNode1 = list4.get(0);
                drawSingleAdvance(canvas, tempNode1.startX, tempNode1.startY, tempNode1, grid);
            }
        }
    }

    // 绘制一个图标
    public final void drawIcon(Canvas canvas, Bitmap bitmap, float x, float y) {
        // Null bitmaps are skipped. Others are scaled to 14dp square by PromotionChartUtils and
        // drawn with the shared anti-aliased paint.
        if (bitmap != null) {
            Bitmap newBitmap = PromotionChartUtils.scaleBitmap(bitmap, dp2px(getContext(), 14), dp2px(getContext(), 14));
            canvas.drawBitmap(newBitmap, x, y, paint);
        }
    }

    /**
     * Draws one 32dp row starting at (startX, startY). The logo sits at 7dp, 9dp, so the 14dp icon
     * spans 9dp to 23dp vertically. The name starts at 24dp, shortened to 64dp wide. The promotion
     * text is at 92dp in 8dp type, and the score is centred in the column after the 115dp divider.
     * isHighlight only darkens the name; the score colour is fixed.
     */
    public final void drawTeamRow(Canvas canvas, int startX, int startY, String imgUrl, String teamName,
                             Integer score, int boScoreSum, String promotion, boolean isHighlight) {
        Bitmap icon = getImage(imgUrl);
        int iconX = startX + dp2px(getContext(), 7);
        int iconY = startY + dp2px(getContext(), 9);
        drawIcon(canvas, icon, iconX, iconY);

        Paint tbPaint = new Paint();
        tbPaint.setAntiAlias(true);
        tbPaint.setTextSize(dp2px(getContext(), 11));
        if (isHighlight) {
            tbPaint.setColor(Color.parseColor("#222222"));
        } else {
            tbPaint.setColor(Color.parseColor("#959db0"));
        }
        if (TextUtils.isEmpty(teamName)) {
            teamName = "-";
        }
        String teamNameEll = ellipsize(tbPaint, teamName, dp2px(getContext(), 64));
        int teamNameX = startX + dp2px(getContext(), 24);
        // Text is placed by its baseline, 8dp + 12dp = 20dp below the row top.
        int teamNameY = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
        canvas.drawText(teamNameEll, teamNameX, teamNameY, tbPaint);

        int scoreX = startX + dp2px(getContext(), 92);
        int scoreY = startY + dp2px(getContext(), 14) + dp2px(getContext(), 6);
        tbPaint.setTextSize(dp2px(getContext(), 8));
        tbPaint.setColor(Color.parseColor("#959db0"));
        canvas.drawText(promotion, scoreX, scoreY, tbPaint);

        tbPaint.setTextSize(dp2px(getContext(), 11));
        tbPaint.setColor(Color.parseColor("#666666"));
        // A null score prints "-", just as an empty name does above.
        String scoreText = "-";
        if (score != null) scoreText = String.valueOf(score);
        int textWidth = dp2px(getContext(), 23);
        tbPaint.setTextAlign(Paint.Align.CENTER);
        tbPaint.measureText(scoreText);
        // With CENTER alignment, x is the text's centre: 116dp plus half of 23dp, about 127.5dp.
        // That is the middle of the 24dp column between the 115dp divider and the 139dp edge.
        int offsetX = textWidth / 2;

        scoreX = startX + dp2px(getContext(), 116) + offsetX;
        scoreY = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
        canvas.drawText(scoreText, scoreX, scoreY, tbPaint);
    }

    // 字符串省略
    public final String ellipsize(Paint paint, String input, int maxWidthDp) {
        // 如果字符串已经小于或等于最大宽度，则直接返回原字符串
        if (paint.measureText(input) <= maxWidthDp) {
            // Text that already fits is returned unchanged. Otherwise breakText counts the leading
            // characters that fit, and "..." is appended after that prefix. maxWidthDp is compared
            // in pixels, because drawTeamRow passes dp2px(64).
            return input;
        }

        // 使用 Paint 计算字符串的截断位置
        int index = paint.breakText(input, 0, input.length(), true, maxWidthDp, null);

        // 截取字符串并添加省略号
        return input.substring(0, index) + "...";
    }


    /**
     * Ignores the parent's measure specs and always reports viewWidth by viewHeight. setViewSize
     * changes these but does not request a layout, so a new size applies at the next measure pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 0.5dp at density 3
     * gives 1.5 + 0.5 = 2px, and 139dp at density 2.75 gives 382.25 + 0.5, truncated to 382px. A
     * null context gives 0.
     */
    public static int dp2px(final Context context, final float dpValue) {
        if (context == null) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * postInvalidate may be called off the UI thread, so the Glide callback can use it from any
     * thread.
     */
    public final void postRedraw() {
        postInvalidate();
    }


    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * stage serves two roles: it is the roundOrder that selects the first displayed column, and it
     * is the key of drawBracketRound's spacing table.
     */
    public void setData(List<BasketballPromotionEntity> mData, int stage) {
        // Empties the previously passed list in place before replacing it, unless the same list is
        // passed again, because the view treats the list it is given as its own.
        if (entities != null && entities != mData) entities.clear();
        // Resetting roundEntities and rootEntity first means that null or rootless data draws
        // nothing.
        if (roundEntities != null) roundEntities.clear();
        rootEntity = null;

        entities = mData;
        this.stage = stage;

        if (entities != null) {
            // This call also links leftChild and rightChild across the tree below the root.
            rootEntity = findOnlyChild(0);
            // With no root, nothing is selected for the first round; invalidate clears the old
            // frame.
            if (rootEntity == null) {
                invalidate();
                return;
            }
        }

        if (entities != null) {
            for (BasketballPromotionEntity item:entities) {
                // Only matches with roundOrder equal to stage form the first column. Later columns
                // come from parent links, not from roundOrder.
                if (item.getRoundOrder() == stage) {
                    roundEntities.add(item);
                }
            }

            // Sorting by lineOrder sets the top-to-bottom order of the first-round pairs. If
            // sorting throws, the exception is printed and the list keeps entities order.
            try {
                // 排序
                Collections.sort(roundEntities, new Comparator<BasketballPromotionEntity>() {
                    @Override
                    public int compare(BasketballPromotionEntity o1, BasketballPromotionEntity o2) {
                        try {
                            // The difference is cast to int: lineOrder 2 against 5 gives -3, which
                            // puts 2 first.
                            return (int) (o1.getLineOrder() - o2.getLineOrder());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Schedules onDraw. Unlike postInvalidate, invalidate must be called on the UI thread.
        invalidate();
    }
}
