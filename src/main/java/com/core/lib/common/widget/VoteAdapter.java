/*
 * Binds each vote option row in one of two modes chosen by setVote: a results row with a progress
 * bar and vote count, or a plain centred option label.
 */
package com.core.lib.common.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.entity.VoteItem;
import com.core.lib.utils.StringParser;
import com.cydetra.lib_common.R;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<VoteItem, BaseViewHolder> {
    /**
     * Set by VoteLayout before it supplies new data; applies to every row.
     */
    private boolean isVote;

    public VoteAdapter(@Nullable List<VoteItem> data) {
        super(R.layout.item_vote_show_layout, data);
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteItem item) {
        // A null item leaves the recycled row showing whatever it was last bound with.
        if (item==null){
            return;
        }
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvNum = helper.getView(R.id.tv_num);
        if (isVote){
            // 已投票  转换百分比 进度条Progress早就处理好  直接用
            progressBar.setProgress((int) StringParser.parseDouble(item.getRatio()));
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(item.getVoteSum()+"票");
            // 设置不同的字体颜色
            tvContent.setTextColor(Color.parseColor("#787878"));
            // 靠左
            tvContent.setGravity(Gravity.LEFT);
            tvContent.setText(item.getVoteOption());
        }else {
            // 未投票 直接展示
            progressBar.setProgress(0);
            tvNum.setVisibility(View.GONE);
            tvContent.setTextColor(Color.parseColor("#cb9a66"));
            tvContent.setGravity(Gravity.CENTER);
            tvContent.setText(item.getVoteOption());
        }
    }
}
