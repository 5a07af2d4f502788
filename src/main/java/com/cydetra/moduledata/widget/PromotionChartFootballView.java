/*
 * Draws a football knockout bracket on a canvas. setData picks out the matches of one starting
 * round, and onDraw lays them out as columns of 64dp match boxes joined by bracket lines. When a
 * column is left with one match, that match is drawn as a final box with a trophy. setData links
 * each match to the two matches naming it as parent and fills roundEntities sorted by lineOrder.
 * onDraw pairs sibling matches, draws each pair, and hands FootballPromotionNextNode objects, each
 * carrying the parent match and its anchor point, to the next column. Team logos come from a
 * URL-keyed cache that Glide fills in the background; a placeholder is drawn until each one
 * arrives and triggers a redraw.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydetra.moduledata.entity.FootballPromotionEntity;
import com.cydetra.moduledata.entity.FootballPromotionNextNode;
import com.cydetra.moduledata.util.PromotionChartUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PromotionChartFootballView extends View {
    /**
     * Shared paint used only by drawIcon for bitmaps; every other drawing step builds its own
     * Paint for lines, fills and text.
     */
    public Paint paint = new Paint();
    /**
     * The full match list exactly as passed to setData, the same instance rather than a copy; the
     * lookups by parent id and by id scan it in list order.
     */
    public List<FootballPromotionEntity> entities;

    /**
     * Matches whose roundOrder equals stage, sorted by lineOrder. setData clears and refills it,
     * and onDraw returns early while it is empty.
     */
    public CopyOnWriteArrayList<FootballPromotionEntity> roundEntities = new CopyOnWriteArrayList<>();
    /**
     * Round order of the first column; drawMatchLevel also uses it to choose the vertical spacing,
     * and only the values 3, 4 and 5 have entries there.
     */
    public int stage = 0;
    /**
     * The first colour fills the half of a box that belongs to the winner (winner code 1 is the
     * upper half, 2 the lower); the second fills every other half.
     */
    public int highlightColor = Color.parseColor("#f8faff"), normalColor = Color.parseColor("#ffffff");
    /**
     * Size reported by onMeasure whatever the parent's measure specs are; initView sets 400dp by
     * 600dp.
     */
    public int viewWidth = 0, viewHeight = 0;
    /**
     * Root match found by setData (the first entity with parentId 0), linked to its subtree; null
     * before setData and when no root exists.
     */
    public FootballPromotionEntity firstEntity;

    /**
     * Logos keyed by URL; entries are put only by loadLogo's callback and nothing in this class
     * removes them.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();
    public Bitmap placeholderBitmap = null;

    /**
     * Width of every match box, and with the 5dp and 6dp connector gaps the horizontal step
     * between columns: 169 + 5 + 6 = 180dp. It is 0 until setData first gets past the root check.
     */
    public int columnSpan = 0;


    public PromotionChartFootballView(Context context) {
        super(context);
        initView();
    }

    public PromotionChartFootballView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PromotionChartFootballView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 169dp at density 2.75 is 464.75
     * + 0.5 = 465.25, so 465px, and 0.5dp at density 1.5 is 0.75 + 0.5, so 1px. A null context
     * gives 0.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置视图尺寸
     */
    public void setViewSize(int width, int height) {
        // Only stores the size; it takes effect at the next measure pass, which this method does
        // not request.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Declared final, so a subclass cannot override it while the constructors call it. Sets the
     * default 400dp by 600dp size and decodes the placeholder logo once per view.
     */
    public final void initView() {
        paint.setAntiAlias(true);

        viewWidth = dpToPx(getContext(), 400);
        viewHeight = dpToPx(getContext(), 600);

        placeholderBitmap = BitmapFactory.decodeResource(getResources(), com.cydetra.lib_common.R.drawable.common_placeholder_team);
    }

    /**
     * Replaces the data in a fixed order: old state is reset, the root must be found (or the
     * method returns early), and only then is columnSpan set and roundEntities filled. A null list
     * skips the root search and leaves roundEntities empty, so onDraw draws nothing.
     */
    public void setData(List<FootballPromotionEntity> entities, int stage) {
        // The view keeps the caller's list rather than a copy, and empties a different previous
        // list in place before taking the new one.
        if (this.entities != null && this.entities != entities) {
            // The identity check matters: clearing the list when the same instance is passed again
            // would empty the data about to be shown.
            this.entities.clear();
        }
        if (this.roundEntities != null) {
            this.roundEntities.clear();
        }
        // Reset here so a failed root search cannot leave a stale root from earlier data.
        firstEntity = null;

        this.entities = entities;
        this.stage = stage;
        // 查找决赛节点并构建树结构
        if (entities != null) {
            // getEntitiesByRound(0) stops at the first entity with parentId 0, so this takes the
            // first root in list order and links its whole subtree through top and bottom.
            firstEntity = findSingleEntity(0);
            if (firstEntity == null) {
                // Without a root, this returns before columnSpan is set, after invalidate() so the
                // old bracket is cleared.
                invalidate();
                return;
            }
        }

        columnSpan = dpToPx(getContext(), 169);

        if (this.entities != null) {
            for (FootballPromotionEntity entity : this.entities) {
                // Only the starting round goes into roundEntities; later columns are reached
                // through parent ids while drawing.
                if (entity.getRoundOrder() == stage) {
                    roundEntities.add(entity);
                }
            }

            try {
                // Ascending lineOrder; onDraw gives positions in this order, so the pair holding
                // the lowest lineOrder is drawn at the top.
                Collections.sort(roundEntities, new Comparator<FootballPromotionEntity>() {
                    @Override
                    public int compare(FootballPromotionEntity a, FootballPromotionEntity b) {
                        try {
                            return a.getLineOrder() - b.getLineOrder();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        invalidate();
    }

    /**
     * Returns the single entity with this parentId after linking its children, or null when there
     * are none or several. For parentId 0 the lookup never returns more than one, so any root
     * found is accepted.
     */
    public FootballPromotionEntity findSingleEntity(int parentId) {
        List<FootballPromotionEntity> foundEntities = getEntitiesByRound(parentId);
        if (foundEntities != null && foundEntities.size() == 1) {
            FootballPromotionEntity finalEntity = foundEntities.get(0);
            linkChildren(finalEntity);
            return finalEntity;
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the view is always viewWidth by viewHeight; room for a
        // large bracket comes only from setViewSize or the defaults.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (roundEntities == null || roundEntities.size() <= 0) {
            return;
        }
        // Working copy from which drawn pairs are removed. Its iterator walks a snapshot, so
        // removeAll inside the loop does not throw, but the snapshot still yields removed matches.
        CopyOnWriteArrayList<FootballPromotionEntity> clonrRoundEntities = new CopyOnWriteArrayList<>();
        clonrRoundEntities.clear();
        clonrRoundEntities.addAll(roundEntities);
        // 第一级的比赛球队
        CopyOnWriteArrayList<FootballPromotionNextNode> lists1 = new CopyOnWriteArrayList<>();

        // The first column's left edge and the first pair's top are both 13dp.
        int levelStartX = 13;
        int pos = 0;
        for (FootballPromotionEntity model : clonrRoundEntities) {
            if (clonrRoundEntities.size() <= 0) {
                break;
            }
            // Skips a match whose pair was already drawn through its sibling.
            if (!clonrRoundEntities.contains(model)) {
                continue;
            }

            // Siblings come from the full list by shared parentId, in list order, so teams.get(0)
            // is the first sibling in entities, not the lower lineOrder. A root (parentId 0)
            // yields one entity and is skipped.
            List<FootballPromotionEntity> entities = getEntitiesByRound(model.getParentId());
            // Pairs stack every 156dp: each pair is 136dp tall (two 64dp boxes and an 8dp gap)
            // with 20dp before the next, so pos 2 starts at 13 + 312 = 325dp.
            if (entities != null && entities.size() >= 2) {
                // 绘制第一级数据
                FootballPromotionNextNode nextNode = drawMatchPair(canvas, dpToPx(getContext(), levelStartX), dpToPx(getContext(), levelStartX + (72 * pos) + (84 * pos)), entities);
                if (null != nextNode) {
                    lists1.add(nextNode);
                }
                // 从剩余集合中移除已处理节点
                clonrRoundEntities.removeAll(entities);
                // pos advances only when a pair is drawn, so skipped matches leave no gap.
                pos++;
            }
        }

        // 第二级的比赛球队
        int index = stage - 1;
        // index is stage - 1 for the second column and drops by one per column; drawMatchLevel
        // combines it with stage to pick the gap between its two boxes.
        CopyOnWriteArrayList<FootballPromotionNextNode> lists2 = new CopyOnWriteArrayList<>();
        // Consecutive nodes are joined two at a time and an odd last node is dropped. This column
        // has no branch for a single node, so with one first-level pair nothing is drawn past the
        // first column.
        for (int j = 0; j < lists1.size(); j += 2) {
            if ((j < lists1.size()) && (j + 1 < lists1.size())) {
                FootballPromotionNextNode nextNode1 = lists1.get(j);
                FootballPromotionNextNode nextNode2 = lists1.get(j + 1);
                // Both boxes are placed from the first node's anchor; the second node supplies
                // only its match.
                FootballPromotionNextNode nextNone = drawMatchLevel(canvas, nextNode1.startX, nextNode1.startY, nextNode1, nextNode2, index);
                if (nextNone != null) {
                    lists2.add(nextNone);
                }
            }
        }

        // 第三级的比赛球队
        index--;
        CopyOnWriteArrayList<FootballPromotionNextNode> lists3 = new CopyOnWriteArrayList<>();
        // With two or more nodes the column is drawn in pairs; with exactly one, that match is
        // drawn as the final box and lists3 stays empty, so later columns draw nothing. Example
        // for stage 3 with four matches: two pairs give two nodes in lists1, one drawMatchLevel
        // call gives one node here, and drawWinnerNode draws it.
        if (lists2.size() > 1) {
            for (int j = 0; j < lists2.size(); j += 2) {
                if ((j < lists2.size()) && (j + 1 < lists2.size())) {
                    FootballPromotionNextNode nextNode1 = lists2.get(j);
                    FootballPromotionNextNode nextNode2 = lists2.get(j + 1);
                    FootballPromotionNextNode nextNone = drawMatchLevel(canvas, nextNode1.startX, nextNode1.startY, nextNode1, nextNode2, index);
                    if (nextNone != null) {
                        lists3.add(nextNone);
                    }
                }
            }
        } else if (lists2.size() == 1) {
            FootballPromotionNextNode nextNode1 = lists2.get(0);
            drawWinnerNode(canvas, nextNode1.startX, nextNode1.startY, nextNode1, index);
        }

        // 第四级的比赛球队
        index--;
        CopyOnWriteArrayList<FootballPromotionNextNode> lists4 = new CopyOnWriteArrayList<>();
        // Same step for the next column; stage 4 with eight matches ends here, going 4, 2, then 1
        // node.
        if (lists3.size() > 1) {
            for (int j = 0; j < lists3.size(); j += 2) {
                if ((j < lists3.size()) && (j + 1 < lists3.size())) {
                    FootballPromotionNextNode nextNode1 = lists3.get(j);
                    FootballPromotionNextNode nextNode2 = lists3.get(j + 1);
                    FootballPromotionNextNode nextNone = drawMatchLevel(canvas, nextNode1.startX, nextNode1.startY, nextNode1, nextNode2, index);
                    if (nextNone != null) {
                        lists4.add(nextNone);
                    }
                }
            }
        } else if (lists3.size() == 1) {
            FootballPromotionNextNode nextNode1 = lists3.get(0);
            drawWinnerNode(canvas, nextNode1.startX, nextNode1.startY, nextNode1, index);
        }

        // 第五级的比赛球队
        index--;
        CopyOnWriteArrayList<FootballPromotionNextNode> lists5 = new CopyOnWriteArrayList<>();
        // Stage 5 with sixteen matches reaches one node here (8, 4, 2, 1) and draws the final in
        // this branch.
        if (lists4.size() > 1) {
            for (int j = 0; j < lists4.size(); j += 2) {
                if ((j < lists4.size()) && (j + 1 < lists4.size())) {
                    FootballPromotionNextNode nextNode1 = lists4.get(j);
                    FootballPromotionNextNode nextNode2 = lists4.get(j + 1);
                    FootballPromotionNextNode nextNone = drawMatchLevel(canvas, nextNode1.startX, nextNode1.startY, nextNode1, nextNode2, index);
                    if (nextNone != null) {
                        lists5.add(nextNone);
                    }
                }
            }
        } else if (lists4.size() == 1) {
            FootballPromotionNextNode nextNode1 = lists4.get(0);
            drawWinnerNode(canvas, nextNode1.startX, nextNode1.startY, nextNode1, index);
        }
    }

    /**
     * Matches on parentId, not on round: returns the entities whose parent is the given id, in
     * list order. For id 0 it stops at the first hit, so the result has at most one element.
     * entities must be non-null.
     */
    public List<FootballPromotionEntity> getEntitiesByRound(int parentId) {
        List<FootballPromotionEntity> result = new ArrayList<>();
        for (FootballPromotionEntity model : entities) {
            if (model.getParentId() == parentId) {
                result.add(model);
                if (parentId == 0) {
                    break;
                }
            }
        }
        return result;
    }

    // 查找节点的子节点并构建树结构
    public void linkChildren(FootballPromotionEntity parent) {
        // Links only when exactly two entities name this one as parent. The lower lineOrder
        // becomes top, and on a tie the second found does. Recursion stops only at matches without
        // exactly two children, so the parent ids must form a tree.
        List<FootballPromotionEntity> children = getEntitiesByRound(parent.getId());
        if (children != null && children.size() == 2) {
            FootballPromotionEntity child1 = children.get(0);
            FootballPromotionEntity child2 = children.get(1);
            if (child1.getLineOrder() < child2.getLineOrder()) {
                parent.top = child1;
                parent.bottom = child2;
            } else {
                parent.top = child2;
                parent.bottom = child1;
            }

            // 递归构建子树
            linkChildren(parent.top);
            linkChildren(parent.bottom);
        }
    }

    /**
     * Linear scan of the full list; returns the first entity with this id, or null.
     */
    public FootballPromotionEntity findEntityById(int id) {
        for (FootballPromotionEntity node : entities) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    // 绘制第一级的两场比赛，并返回合并后的下一级节点
    public final FootballPromotionNextNode drawMatchPair(Canvas canvas, int startX, int startY, List<FootballPromotionEntity> teams) {
        // Callers pass at least two siblings; only the first two are drawn, and onDraw removes any
        // further siblings without drawing them.
        FootballPromotionEntity team1 = teams.get(0);

        // 父级元素点
        int parentX = startX;
        int parentY = startY;

        int gapDp = dpToPx(getContext(), 0.5f);
        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);

        // Box geometry shared by both matches: columnSpan wide and 64dp tall, split into two 32dp
        // halves, one per team.
        int mParentWidth = columnSpan;
        int bh = dpToPx(getContext(), 32);

        // 比赛框
        paintLine.setStrokeWidth(dpToPx(getContext(), 1));
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(0xFF00FF00);
        paint1.setStrokeWidth(gapDp);
        float mLeft = (float) startX;
        float mTop = (float) startY;
        // The path built on the top 32dp band (mTop to mTop + bh) is filled for team 1 and
        // highlighted when winner is 1; the next path covers the lower band for team 2.
        Path lowerBubble = PromotionChartUtils.createBubblePathBottom(mLeft, mTop, mLeft + mParentWidth, mTop + bh, dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint1.setStyle(Paint.Style.FILL);
        if (team1.getWinner() == 1) {
            paint1.setColor(highlightColor);
        } else {
            paint1.setColor(normalColor);
        }
        canvas.drawPath(lowerBubble, paint1);
        float upTop = (float) (startY + bh);
        Path upperBubble = PromotionChartUtils.createBubblePathTop(mLeft, upTop, mLeft + mParentWidth, mTop + dpToPx(getContext(), 64), dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint1.setStyle(Paint.Style.FILL);
        if (team1.getWinner() == 2) {
            paint1.setColor(highlightColor);
        } else {
            paint1.setColor(normalColor);
        }
        canvas.drawPath(upperBubble, paint1);
        // The border is stroked after both fills so the fills cannot cover it.
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(mLeft, mTop, mLeft + mParentWidth, mTop + dpToPx(getContext(), 64)), dpToPx(getContext(), 4), dpToPx(getContext(), 4), paint1);
        // 垂直线
        paintLine.setStrokeWidth(dpToPx(getContext(), 0.5f));
        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        // Divider 98dp into the box separating the name from the scores; drawTeamRowDetail places
        // its score cells from this same offset.
        canvas.drawLine(startX + dpToPx(getContext(), 98), startY, startX + dpToPx(getContext(), 98), startY + dpToPx(getContext(), 64), paintLine);
        // 水平线
        canvas.drawLine(startX, startY + dpToPx(getContext(), 32), startX + mParentWidth, startY + dpToPx(getContext(), 32), paintLine);

        // 绘制第一个队伍
        drawTeamRow(canvas, startX, startY, team1.getTeam1Logo(), team1.getTeam1Name(), team1.getTeam1BoScore(), team1.getTeam1Score(), team1.getPromotionMode(), team1.getWinner() == 1);

        // 绘制第二个队伍
        drawTeamRow(canvas, startX, startY + dpToPx(getContext(), 32), team1.getTeam2Logo(), team1.getTeam2Name(), team1.getTeam2BoScore(), team1.getTeam2Score(), team1.getPromotionMode(), team1.getWinner() == 2);


        // parentX and parentY become the right edge and vertical middle of the first box, where
        // the bracket starts.
        parentX += mParentWidth;
        parentY += dpToPx(getContext(), 32);

        FootballPromotionEntity team01 = teams.get(1);

        // 第二场比赛的元素点
        int parentX1 = startX;
        // The second match sits 72dp below the first: its 64dp box plus an 8dp gap.
        int parentY1 = startY + dpToPx(getContext(), 72);

        int mParentWidth1 = columnSpan;
        int bh1 = dpToPx(getContext(), 32);

        // 比赛框
        float mLeft1 = parentX1;
        float mTop1 = parentY1;
        Path lowerBubble1 = PromotionChartUtils.createBubblePathBottom(mLeft1, mTop1, mLeft1 + mParentWidth1, mTop1 + bh1, dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint1.setStyle(Paint.Style.FILL);
        // A null second entry still gets an empty box with normal fills; only its team rows are
        // skipped.
        if (team01 != null && team01.getWinner() == 1) {
            paint1.setColor(highlightColor);
        } else {
            paint1.setColor(normalColor);
        }
        canvas.drawPath(lowerBubble1, paint1);
        float upTop1 = mTop1 + bh1;
        Path upperBubble1 = PromotionChartUtils.createBubblePathTop(mLeft1, upTop1, mLeft1 + mParentWidth1, mTop1 + dpToPx(getContext(), 64), dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint1.setStyle(Paint.Style.FILL);
        if (team01 != null && team01.getWinner() == 2) {
            paint1.setColor(highlightColor);
        } else {
            paint1.setColor(normalColor);
        }
        canvas.drawPath(upperBubble1, paint1);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(mLeft1, mTop1, mLeft1 + mParentWidth1, mTop1 + dpToPx(getContext(), 64)), dpToPx(getContext(), 4), dpToPx(getContext(), 4), paint1);
        // 垂直线
        paintLine.setStrokeWidth(dpToPx(getContext(), 0.5f));
        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(parentX1 + dpToPx(getContext(), 98), parentY1, parentX1 + dpToPx(getContext(), 98), parentY1 + dpToPx(getContext(), 64), paintLine);
        // 水平线
        canvas.drawLine(parentX1, parentY1 + dpToPx(getContext(), 32), parentX1 + mParentWidth1, parentY1 + dpToPx(getContext(), 32), paintLine);

        if (null != team01) {
            // 绘制第一个队伍
            drawTeamRow(canvas, parentX1, parentY1, team01.getTeam1Logo(), team01.getTeam1Name(), team01.getTeam1BoScore(), team01.getTeam1Score(), team01.getPromotionMode(), team01.getWinner() == 1);

            // 绘制第二个队伍
            drawTeamRow(canvas, parentX1, parentY1 + dpToPx(getContext(), 32), team01.getTeam2Logo(), team01.getTeam2Name(), team01.getTeam2BoScore(), team01.getTeam2Score(), team01.getPromotionMode(), team01.getWinner() == 2);
        }

        // 绘制合并连接线
        int mergeX = parentX;
        int mergeY = parentY;
        // The bracket runs from the first box's middle (startY + 32dp) to the second's (startY +
        // 104dp), 5dp right of the boxes.
        int nextMergeY = parentY1 + dpToPx(getContext(), 32);


        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(dpToPx(getContext(), 1));
        canvas.drawLine(mergeX, mergeY, mergeX + dpToPx(getContext(), 5), mergeY, paintLine);
        canvas.drawLine(mergeX + dpToPx(getContext(), 5), mergeY, mergeX + dpToPx(getContext(), 5), nextMergeY, paintLine);
        canvas.drawLine(mergeX + dpToPx(getContext(), 5), nextMergeY, mergeX, nextMergeY, paintLine);

        // The returned anchor is the bracket's x and startY + 36dp. drawMatchLevel puts the parent
        // box's top there, so its middle at startY + 68dp is halfway between 32dp and 104dp.
        FootballPromotionEntity entity = findEntityById(teams.get(0).getParentId());
        return new FootballPromotionNextNode(entity, mergeX + dpToPx(getContext(), 5), parentY + dpToPx(getContext(), 4));
    }

    /**
     * Draws two matches of a later column at startX + 6dp: firstNode's at startY and
     * nextStartNode's below it. It joins them with a bracket and returns their parent anchored for
     * the next column, or null when firstNode's parent id matches no entity.
     */
    public final FootballPromotionNextNode drawMatchLevel(Canvas canvas, int startX, int startY, FootballPromotionNextNode firstNode, FootballPromotionNextNode nextStartNode, int index) {
        // 画线与第一场比赛连接
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(Color.parseColor("#bfc5d1"));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(dpToPx(getContext(), 1));
        int offsetPx = dpToPx(getContext(), 6);
        // A 6dp lead-in from the previous bracket to the box's middle row.
        canvas.drawLine(startX, startY + dpToPx(getContext(), 32), startX + offsetPx, startY + dpToPx(getContext(), 32), paint1);

        int mParentWidth = columnSpan;
        int bh = dpToPx(getContext(), 32);

        // 比赛框
        int gapDp = dpToPx(getContext(), 0.5f);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(gapDp);
        float mLeft = (float) startX + offsetPx;
        float mTop = (float) startY;
        Path lowerBubble = PromotionChartUtils.createBubblePathBottom(mLeft, mTop, mLeft + mParentWidth, mTop + bh, dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint2.setStyle(Paint.Style.FILL);
        if (firstNode.promotionEntity.getWinner() == 1) {
            paint2.setColor(highlightColor);
        } else {
            paint2.setColor(normalColor);
        }
        canvas.drawPath(lowerBubble, paint2);
        Path upperBubble = PromotionChartUtils.createBubblePathTop(mLeft, mTop + bh, mLeft + mParentWidth, mTop + dpToPx(getContext(), 64), dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint2.setStyle(Paint.Style.FILL);
        if (firstNode.promotionEntity.getWinner() == 2) {
            paint2.setColor(highlightColor);
        } else {
            paint2.setColor(normalColor);
        }
        canvas.drawPath(upperBubble, paint2);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(mLeft, mTop, mLeft + mParentWidth, mTop + dpToPx(getContext(), 64)), dpToPx(getContext(), 4), dpToPx(getContext(), 4), paint2);
        // 垂直线
        paint1.setStrokeWidth(dpToPx(getContext(), 0.5f));
        paint1.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(startX + offsetPx + dpToPx(getContext(), 98), startY, startX + offsetPx + dpToPx(getContext(), 98), startY + dpToPx(getContext(), 64), paint1);
        // 水平线
        canvas.drawLine(mLeft, startY + dpToPx(getContext(), 32), startX + offsetPx + mParentWidth, startY + dpToPx(getContext(), 32), paint1);

        if (firstNode.promotionEntity != null) {
            // 绘制第一个队伍
            drawTeamRow(canvas, startX + offsetPx, startY, firstNode.promotionEntity.getTeam1Logo(), firstNode.promotionEntity.getTeam1Name(), firstNode.promotionEntity.getTeam1BoScore(), firstNode.promotionEntity.getTeam1Score(), firstNode.promotionEntity.getPromotionMode(), firstNode.promotionEntity.getWinner() == 1);

            // 绘制第二个队伍
            drawTeamRow(canvas, startX + offsetPx, startY + dpToPx(getContext(), 32), firstNode.promotionEntity.getTeam2Logo(), firstNode.promotionEntity.getTeam2Name(), firstNode.promotionEntity.getTeam2BoScore(), firstNode.promotionEntity.getTeam2Score(), firstNode.promotionEntity.getPromotionMode(), firstNode.promotionEntity.getWinner() == 2);
        }

        // 根据stage计算第二场比赛的纵向偏移
        int mergeX = startX + mParentWidth + offsetPx;
        int mergeY = startY + dpToPx(getContext(), 32);
        // The second box sits multiplier + 64dp below the first, and the table doubles that gap
        // each column: 92 + 64 = 156dp (the first-level pair spacing), then 248 + 64 = 312dp, then
        // 560 + 64 = 624dp. Any stage and index pair not listed keeps 0, which puts the second box
        // directly below the first.
        int nextStageSpacingMultiplier = 0;
        if (stage == 5) {
            if (index == 4) {
                nextStageSpacingMultiplier = 92;
            } else if (index == 3) {
                nextStageSpacingMultiplier = 248;
            } else if (index == 2) {
                nextStageSpacingMultiplier = 560;
            }
        } else if (stage == 4) {
            if (index == 3) {
                nextStageSpacingMultiplier = 92;
            } else if (index == 2) {
                nextStageSpacingMultiplier = 248;
            }
        } else if (stage == 3) {
            if (index == 2) {
                nextStageSpacingMultiplier = 92;
            }
        }

        // mergeY was taken before this shift, so the bracket below spans from the first box's
        // middle to the second's.
        startY = startY + dpToPx(getContext(), nextStageSpacingMultiplier + 64);

        paint1.setStrokeWidth(dpToPx(getContext(), 1));
        paint1.setColor(Color.parseColor("#bfc5d1"));
        paint1.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY + dpToPx(getContext(), 32), startX + offsetPx + offsetPx, startY + dpToPx(getContext(), 32), paint1);

        // 画线与第二场比赛连接
        float mLeft1 = mLeft;
        // Same x as the first box; only the top changes.
        float mTop1 = (float) startY;
        Path lowerBubble1 = PromotionChartUtils.createBubblePathBottom(mLeft1, mTop1, mLeft1 + mParentWidth, mTop1 + bh, dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint2.setStyle(Paint.Style.FILL);
        if (nextStartNode.promotionEntity.getWinner() == 1) {
            paint2.setColor(highlightColor);
        } else {
            paint2.setColor(normalColor);
        }
        canvas.drawPath(lowerBubble1, paint2);
        float upTop1 = mTop1 + bh;
        Path upperBubble1 = PromotionChartUtils.createBubblePathTop(mLeft1, upTop1, mLeft1 + mParentWidth, mTop1 + dpToPx(getContext(), 64), dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint2.setStyle(Paint.Style.FILL);
        if (nextStartNode.promotionEntity.getWinner() == 2) {
            paint2.setColor(highlightColor);
        } else {
            paint2.setColor(normalColor);
        }
        canvas.drawPath(upperBubble1, paint2);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(mLeft1, mTop1, mLeft1 + mParentWidth, mTop1 + dpToPx(getContext(), 64)), dpToPx(getContext(), 4), dpToPx(getContext(), 4), paint2);
        // 垂直线
        paint1.setStrokeWidth(dpToPx(getContext(), 0.5f));
        paint1.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(startX + offsetPx + dpToPx(getContext(), 98), startY, startX + offsetPx + dpToPx(getContext(), 98), startY + dpToPx(getContext(), 64), paint1);
        // 水平线
        canvas.drawLine(mLeft1, startY + dpToPx(getContext(), 32), startX + offsetPx + mParentWidth, startY + dpToPx(getContext(), 32), paint1);

        if (nextStartNode.promotionEntity != null) {
            // 绘制第一个队伍
            drawTeamRow(canvas, startX + offsetPx, startY, nextStartNode.promotionEntity.getTeam1Logo(), nextStartNode.promotionEntity.getTeam1Name(), nextStartNode.promotionEntity.getTeam1BoScore(), nextStartNode.promotionEntity.getTeam1Score(), nextStartNode.promotionEntity.getPromotionMode(), nextStartNode.promotionEntity.getWinner() == 1);

            // 绘制第二个队伍
            drawTeamRow(canvas, startX + offsetPx, startY + dpToPx(getContext(), 32), nextStartNode.promotionEntity.getTeam2Logo(), nextStartNode.promotionEntity.getTeam2Name(), nextStartNode.promotionEntity.getTeam2BoScore(), nextStartNode.promotionEntity.getTeam2Score(), nextStartNode.promotionEntity.getPromotionMode(), nextStartNode.promotionEntity.getWinner() == 2);
        }

        // 绘制合并连接线，与前几级连接
        // 一对横线合并的倒三角形（U字形）组成合并连接
        int nextMergeY1 = startY + dpToPx(getContext(), 32);

        paint1.setAntiAlias(true);
        paint1.setColor(Color.parseColor("#bfc5d1"));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(dpToPx(getContext(), 1));
        // mergeX is the boxes' right edge (startX + 6dp + columnSpan); the bracket sticks out 5dp
        // from it.
        canvas.drawLine(mergeX, mergeY, mergeX + dpToPx(getContext(), 5), mergeY, paint1);
        canvas.drawLine(mergeX + dpToPx(getContext(), 5), mergeY, mergeX + dpToPx(getContext(), 5), nextMergeY1, paint1);
        canvas.drawLine(mergeX + dpToPx(getContext(), 5), nextMergeY1, mergeX, nextMergeY1, paint1);

        // The anchor y is mergeY plus half the multiplier, which centres the parent's 64dp box
        // between the two drawn here. With 92: middles at 32dp and 32 + 156 = 188dp, anchor at 32
        // + 46 = 78dp, so the next box's middle is 78 + 32 = 110dp, halfway between them.
        FootballPromotionEntity entity = findEntityById(firstNode.promotionEntity.getParentId());
        if (null != entity) {
            return new FootballPromotionNextNode(entity, mergeX + dpToPx(getContext(), 5), mergeY + dpToPx(getContext(), nextStageSpacingMultiplier / 2));
        }
        return null;
    }

    /**
     * 绘制冠军节点及其连线
     *
     * @param canvas         画布
     * @param nextStartX     前一级队伍连线的起点X坐标
     * @param nextStartY     前一级队伍连线的起点Y坐标
     * @param nextStartNode  冠军节点数据
     * @param index          当前级别索引
     */
    public final void drawWinnerNode(Canvas canvas, int nextStartX, int nextStartY, FootballPromotionNextNode nextStartNode, int index) {
        // 画奖杯图标，有获胜的选手时才画
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.cydetra.moduleres.R.drawable.icon_jiangbei);
        // The trophy is decoded from resources on every call and drawn 20dp left of the anchor x,
        // 10dp down for winner 1 or 42dp (32 + 10) for winner 2. Any other winner code draws no
        // trophy.
        if (nextStartNode.promotionEntity.getWinner() == 1) {
            drawIcon(canvas, bitmap, nextStartX - dpToPx(getContext(), 20), nextStartY + dpToPx(getContext(), 10));
        } else if (nextStartNode.promotionEntity.getWinner() == 2) {
            drawIcon(canvas, bitmap, nextStartX - dpToPx(getContext(), 20), nextStartY + dpToPx(getContext(), 42));
        }
        // 画直线连接
        int startX = nextStartX;
        int startY = nextStartY;
        int mParentWidth = columnSpan;
        // 画线与比赛框连接
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(Color.parseColor("#bfc5d1"));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(dpToPx(getContext(), 1));
        int offsetPx = dpToPx(getContext(), 6);
        canvas.drawLine(startX, startY + dpToPx(getContext(), 32), startX + offsetPx, startY + dpToPx(getContext(), 32), paint1);

        int bh = dpToPx(getContext(), 32);

        // 比赛框
        int gapDp = dpToPx(getContext(), 0.5f);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(gapDp);
        float mLeft = (float) startX + offsetPx;
        float mTop = (float) startY;
        Path lowerBubble = PromotionChartUtils.createBubblePathBottom(mLeft, mTop, mLeft + mParentWidth, mTop + bh, dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint2.setStyle(Paint.Style.FILL);
        if (nextStartNode.promotionEntity.getWinner() == 1) {
            paint2.setColor(highlightColor);
        } else {
            paint2.setColor(normalColor);
        }
        canvas.drawPath(lowerBubble, paint2);
        Path upperBubble = PromotionChartUtils.createBubblePathTop(mLeft, mTop + bh, mLeft + mParentWidth, mTop + dpToPx(getContext(), 64), dpToPx(getContext(), 4), dpToPx(getContext(), 4), true);
        paint2.setStyle(Paint.Style.FILL);
        if (nextStartNode.promotionEntity.getWinner() == 2) {
            paint2.setColor(highlightColor);
        } else {
            paint2.setColor(normalColor);
        }
        canvas.drawPath(upperBubble, paint2);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.parseColor("#bfc5d1"));
        canvas.drawRoundRect(new RectF(mLeft, mTop, mLeft + mParentWidth, mTop + dpToPx(getContext(), 64)), dpToPx(getContext(), 4), dpToPx(getContext(), 4), paint2);
        // 垂直线
        paint1.setStrokeWidth(dpToPx(getContext(), 0.5f));
        paint1.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(startX + offsetPx + dpToPx(getContext(), 98), startY, startX + offsetPx + dpToPx(getContext(), 98), startY + dpToPx(getContext(), 64), paint1);
        // 水平线
        canvas.drawLine(mLeft, startY + dpToPx(getContext(), 32), startX + offsetPx + mParentWidth, startY + dpToPx(getContext(), 32), paint1);

        // Calls drawTeamRowDetail with its last flag true, whereas the other columns go through
        // drawTeamRow, which passes false.
        if (nextStartNode.promotionEntity != null) {
            // 绘制第一个队伍
            drawTeamRowDetail(canvas, startX + offsetPx, startY, nextStartNode.promotionEntity.getTeam1Logo(), nextStartNode.promotionEntity.getTeam1Name(), nextStartNode.promotionEntity.getTeam1BoScore(), nextStartNode.promotionEntity.getTeam1Score(), nextStartNode.promotionEntity.getPromotionMode(), nextStartNode.promotionEntity.getWinner() == 1, true);

            // 绘制第二个队伍
            drawTeamRowDetail(canvas, startX + offsetPx, startY + dpToPx(getContext(), 32), nextStartNode.promotionEntity.getTeam2Logo(), nextStartNode.promotionEntity.getTeam2Name(), nextStartNode.promotionEntity.getTeam2BoScore(), nextStartNode.promotionEntity.getTeam2Score(), nextStartNode.promotionEntity.getPromotionMode(), nextStartNode.promotionEntity.getWinner() == 2, true);
        }
    }

    /**
     * Scales the bitmap to a 14dp square on every draw; a null bitmap, such as a placeholder that
     * failed to decode, draws nothing.
     */
    public final void drawIcon(Canvas canvas, Bitmap bitmap, float left, float top) {
        if (bitmap != null) {
            bitmap = PromotionChartUtils.scaleBitmap(bitmap, dpToPx(getContext(), 14), dpToPx(getContext(), 14));
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

    // 绘制队伍行
    public final void drawTeamRow(Canvas canvas, int startX, int startY, String logo, String name, List<Integer> whole, Integer son, String winner, boolean isWinner) {
        drawTeamRowDetail(canvas, startX, startY, logo, name, whole, son, winner, isWinner, false);
    }

    // 绘制队伍行：logo、名称、比分
    public final void drawTeamRowDetail(Canvas canvas, int startX, int startY, String logo, String name, List<Integer> whole, Integer son, String winner, boolean isWinner, boolean isDraw) {
        // 绘制队伍logo
        Bitmap logoBitmap = getLogoBitmap(logo);
        // The logo spans 7 to 21dp across and 9 to 23dp down in the 32dp row, so the name starting
        // at 24dp clears it.
        drawIcon(canvas, logoBitmap, startX + dpToPx(getContext(), 7), startY + dpToPx(getContext(), 9));

        // 绘制胜利标签
        if (isWinner && !TextUtils.isEmpty(winner) && !"null".equalsIgnoreCase(winner) && !"n".equalsIgnoreCase(winner)) {
            Paint tagPaint = new Paint();
            tagPaint.setAntiAlias(true);
            tagPaint.setColor(Color.parseColor("#ff5858"));
            tagPaint.setStyle(Paint.Style.FILL);

            // 绘制标签背景，有弧度的
            RectF tagRect = new RectF(startX + dpToPx(getContext(), 3), startY, startX + dpToPx(getContext(), 11), startY + dpToPx(getContext(), 9));
            canvas.drawRoundRect(tagRect, dpToPx(getContext(), 4), dpToPx(getContext(), 4), tagPaint);

            // The rounded rect rounds all four corners; this plain rect over its top 5dp squares
            // the top corners again, leaving only the bottom ones rounded.
            tagRect = new RectF(startX + dpToPx(getContext(), 3), startY, startX + dpToPx(getContext(), 11), startY + dpToPx(getContext(), 5));
            canvas.drawRect(tagRect, tagPaint);
            // 绘制标签文字
            tagPaint.setColor(Color.parseColor("#ffffff"));
            tagPaint.setTextSize(dpToPx(getContext(), 6));
            canvas.drawText(winner, startX + dpToPx(getContext(), 5), startY + dpToPx(getContext(), 6), tagPaint);
        }

        // 绘制队伍名称
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(getContext(), 11));
        if (isWinner == true) {
            textPaint.setColor(Color.parseColor("#222222"));
        } else {
            textPaint.setColor(Color.parseColor("#959db0"));
        }
        // A null or empty name shows "-". Names are cut to 64dp, so they end by 24 + 64 = 88dp,
        // before the divider at 98dp.
        String displayName = TextUtils.isEmpty(name) ? "-" : name;
        String eName = ellipsizeText(textPaint, displayName, dpToPx(getContext(), 64));
        canvas.drawText(eName, startX + dpToPx(getContext(), 24), startY + dpToPx(getContext(), 8) + dpToPx(getContext(), 12), textPaint);

        // 绘制比分
        textPaint.setTextSize(dpToPx(getContext(), 11));
        textPaint.setColor(Color.parseColor("#666666"));
        // The first two entries of whole go in the columns at 98dp and 122dp, with "-" for a
        // missing or null entry; a null list leaves both blank. son goes in the bold column at
        // 146dp, which ends at 146 + 23 = 169dp, the box width.
        if (whole != null) {
            String whole1 = whole.size() >= 1 && whole.get(0) != null ? String.valueOf(whole.get(0)) : "-";
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(whole1, startX + dpToPx(getContext(), 98) + dpToPx(getContext(), 23) / 2, startY + dpToPx(getContext(), 8) + dpToPx(getContext(), 12), textPaint);

            String whole2 = whole.size() >= 2 && whole.get(1) != null ? String.valueOf(whole.get(1)) : "-";
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(whole2, startX + dpToPx(getContext(), 122) + dpToPx(getContext(), 23) / 2, startY + dpToPx(getContext(), 8) + dpToPx(getContext(), 12), textPaint);
        }

        String son1 = son != null ? String.valueOf(son) : "-";
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setFakeBoldText(true);
        canvas.drawText(son1, startX + dpToPx(getContext(), 146) + dpToPx(getContext(), 23) / 2, startY + dpToPx(getContext(), 8) + dpToPx(getContext(), 12), textPaint);
    }


    // 从缓存获取队伍logo，未命中时异步加载
    public final Bitmap getLogoBitmap(String logoUrl) {
        // A null or empty URL is never cached, so it always ends at the placeholder. On a miss a
        // load starts and the placeholder returns at once; until that load completes, each redraw
        // misses again and calls loadLogo again.
        Bitmap logoBitmap = bitmapCache.get(logoUrl);

        if (logoBitmap != null) {
            return logoBitmap;
        }

        loadLogo(logoUrl);

        // 返回占位图
        return placeholderBitmap;
    }

    public final void loadLogo(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) return;
        // Glide, bound to this view's context, is asked for a 100 by 100 pixel bitmap. When it is
        // ready the bitmap is cached under its URL and a redraw is posted, so the next onDraw
        // finds it.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                bitmapCache.put(logoUrl, bitmap);
                // 触发重绘
                PromotionChartFootballView.this.refresh();
            }
        };

        // 使用Glide加载图片
        Glide.with(getContext())
                .asBitmap()
                .load(logoUrl)
                .into(target);
    }


    public final void refresh() {
        postInvalidate(); // 在UI线程触发重绘
    }

    // 文字超出最大宽度时截断并追加省略号
    public final String ellipsizeText(Paint paint, String text, int maxWidth) {
        // Text that fits is returned unchanged.
        if (paint.measureText(text) <= maxWidth) {
            return text;
        }

        // breakText counts the leading characters that fit maxWidth: if 7 fit, the result is those
        // 7 plus "...". The dots are not measured, so the result can run past maxWidth by their
        // width.
        int endIndex = paint.breakText(text, 0, text.length(), true, maxWidth, null);
        return text.substring(0, endIndex) + "...";
    }

}
