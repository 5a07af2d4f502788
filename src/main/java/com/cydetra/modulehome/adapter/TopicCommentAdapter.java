/*
 * Binds report-reason rows. The copy reason, matched against the info_copy string, is greyed and
 * left with no click handler when both the topic content and the item content are empty. Every
 * other row gets the normal colour and a click handler. A click switches the text to a highlight
 * colour. After 200 ms it restores the text colour and calls the item-click listener with the
 * position captured at bind time.
 */
package com.cydetra.modulehome.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.utils.AppUtils;
import com.cydetra.modulehome.R;

import java.util.List;

/**
 * 举报评论/主题 适配器
 */
public class TopicCommentAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {

    public TopicCommentAdapter(@Nullable List<ReportAuthorReason> data) {
        super(R.layout.item_tip_off_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportAuthorReason item) {
        // Read before the null check and captured by the delayed runnable below.
        int pos = getItemPosition(item);
        if (item == null) {
            return;
        }
        TextView reasonView = helper.getView(R.id.tv_reason);
        reasonView.setText(item.getReason());
        // Thanks to short-circuiting, getTopic() is only dereferenced when the reason equals the
        // copy string, so such items need a non-null topic.
        if (AppUtils.getString(com.cydetra.lib_common.R.string.info_copy).equals(item.getReason())
                && TextUtils.isEmpty(item.getTopic().getContent())
                && TextUtils.isEmpty(item.getContent())) {//此时已复制主题和评论都为空，置灰
            reasonView.setTextColor(Color.parseColor("#999999"));
            // Clearing the handler keeps a recycled view from holding the click action of the row
            // it showed before.
            reasonView.setOnClickListener(null);
        } else {
            reasonView.setTextColor(ContextCompat.getColor(getContext(), com.cydetra.lib_common.R.color.color_FF333333));
            reasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched at click time; without one the tap does nothing, not
                    // even the colour change.
                    OnItemClickListener onItemClickListener = getOnItemClickListener();
                    if (onItemClickListener != null) {
                        reasonView.setTextColor(reasonView.getResources().getColor(com.cydetra.lib_common.R.color.color_ffff6b00));
                        // The listener fires 200 ms after the tap, after the text colour is
                        // restored.
                        reasonView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reasonView.setTextColor(reasonView.getResources().getColor(com.cydetra.lib_common.R.color.color_ff333333));
                                onItemClickListener.onItemClick(TopicCommentAdapter.this, view, pos);
                            }
                        }, 200);
                    }
                }
            });
        }
    }

}
