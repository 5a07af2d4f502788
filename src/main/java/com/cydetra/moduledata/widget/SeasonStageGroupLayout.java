/*
 * Horizontal row of equal-width text tabs, one per SeasonStageGroup, in which the tapped tab is
 * highlighted and its group and index are reported to groupItemListener. setData rebuilds the row
 * from scratch and then clicks the first tab, so a listener set beforehand receives the initial
 * selection at once. Highlighting on click depends on the listener: without one, taps change
 * nothing.
 */
package com.cydetra.moduledata.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.utils.DisplayUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.SeasonStageGroup;

import java.util.ArrayList;
import java.util.List;

public class SeasonStageGroupLayout extends LinearLayout {

    /**
     * Kept in the same order as the child views, so a tab's position in this list equals its
     * groupIndex.
     */
    public List<TextView> itemViews = new ArrayList<>();
    public OnGroupItemListener groupItemListener;

    public interface OnGroupItemListener {
        void onGroupItemSelected(SeasonStageGroup group, int index);
    }

    public SeasonStageGroupLayout(Context context) {
        super(context);
        initLayout();
    }

    public SeasonStageGroupLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SeasonStageGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        setOrientation(HORIZONTAL);
    }

    public void setData(List<SeasonStageGroup> seasonStageGroups) {
        // 清空现有视图
        removeAllViews();
        // Clearing both the child views and itemViews keeps the two in step.
        itemViews.clear();

        // A null list leaves the row empty, with no selection and no callback.
        if (seasonStageGroups == null) {
            return;
        }

        // 创建并添加Item视图
        for (int i = 0; i < seasonStageGroups.size(); i++) {
            final SeasonStageGroup seasonStageGroup = seasonStageGroups.get(i);
            // Captured per item, so each click handler reports its own position rather than the
            // loop's final value.
            final int groupIndex = i; // 内部类需要final变量
            // 设置布局参数
            LayoutParams params = new LayoutParams(0, DisplayUtil.dp2px(32.0F));
            params.weight = 1.0F;
            // 只有非第一个元素才设置左间距
            if (groupIndex != 0) {
                params.leftMargin = DisplayUtil.dp2px(12.0F);
            }
            // 创建TextView
            TextView itemView = new TextView(getContext());
            itemView.setText(seasonStageGroup.getGroupName());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            itemView.setTag(seasonStageGroup);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundResource(R.drawable.score_select_drawable);
            itemView.setSelected(false);
            itemView.setTextColor(Color.parseColor("#959db0"));
            itemView.setLayoutParams(params);

            // 设置点击事件
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 处理点击事件
                    if (groupItemListener != null) {
                        // 设置选中背景和文字颜色
                        if (groupIndex < itemViews.size()) {
                            // Selects the tapped tab and resets every other tab to unselected with
                            // #959db0 text, then reports the group; all of this happens only when
                            // a listener is set.
                            itemViews.get(groupIndex).setSelected(true);
                            itemViews.get(groupIndex).setTextColor(Color.parseColor("#ffffff"));
                        }
                        // 其余的设置回默认背景和文字颜色
                        for (int j = 0; j < itemViews.size(); j++) {
                            if (j != groupIndex) {
                                itemViews.get(j).setSelected(false);
                                itemViews.get(j).setTextColor(Color.parseColor("#959db0"));
                            }
                        }
                        groupItemListener.onGroupItemSelected(seasonStageGroup, groupIndex);
                    }
                }
            });

            // 添加到布局中
            addView(itemView);
            itemViews.add(itemView);
        }

        // 默认选中第一个
        if (itemViews.size() > 0) {
            itemViews.get(0).setSelected(true);
            itemViews.get(0).setTextColor(Color.parseColor("#ffffff"));
            // performClick runs the click handler above, which reapplies the highlight and reports
            // group 0 if a listener is already set; the styling just before it covers the case
            // with no listener.
            itemViews.get(0).performClick();
        }
    }

    public void setGroupItemListener(OnGroupItemListener groupItemListener) {
        this.groupItemListener = groupItemListener;
    }
}
