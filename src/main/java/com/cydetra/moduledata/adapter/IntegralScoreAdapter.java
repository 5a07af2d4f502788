/*
 * Shows football standings as groups. A type 1 row shows a group name. A type 2 row holds a nested
 * RecyclerView that lists that group's teams through IntegralScoreSubAdapter, together with the
 * group's promotions and the rankStyle flag. rankStyle is read only when a type 2 row binds, so it
 * must be set before rows bind. Rows already on screen keep the old value until they are rebound.
 */
package com.cydetra.moduledata.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.entity.ScoreData;
import com.cydetra.moduledata.entity.ScoreDataBean;

import java.util.List;

/**
 * @description 足球积分榜
 */
public class IntegralScoreAdapter extends BaseMultiItemQuickAdapter<ScoreData, BaseViewHolder> {
    /**
     * Only the value 1 shows the flag. Any other value hides it in the sub list.
     */
    public int rankStyle;  //0 不显示,1 显示

    public IntegralScoreAdapter(List<ScoreData> data) {
        super(data);
        addItemType(1, R.layout.layout_integral_header_new);
        addItemType(2, R.layout.layout_integral_score_sub);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, final ScoreData bean) {
        List<Promotion> promotions = bean.getPromotions();
        List<ScoreDataBean> stat = bean.getStat();
        if (bean.getItemType() == 1) {
            baseViewHolder.setText(R.id.tv_integral_title_match_type, bean.getGroupName());

        } else if (bean.getItemType() == 2) {
            // Each bind makes a new layout manager and sub adapter, so the nested list shows only
            // this bean's stats and promotions and carries nothing over from a recycled row.
            RecyclerView rcv_integral_sub = baseViewHolder.getView(R.id.rcv_integral_sub);
            rcv_integral_sub.setLayoutManager(new LinearLayoutManager(getContext()));
            IntegralScoreSubAdapter subAdapter = new IntegralScoreSubAdapter(stat, promotions, rankStyle);
            rcv_integral_sub.setAdapter(subAdapter);
        }
    }

    /**
     * Only stores the value, with no refresh. It takes effect when type 2 rows are next bound.
     */
    public void setRankStyle(int rankStyle) {
        this.rankStyle = rankStyle;
    }
}
