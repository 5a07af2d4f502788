/*
 * Adapter for report-reason rows. Each bind sets the reason text and marks the last row with a
 * visible separator and grey text. When an item listener is registered, a tap on the text shows a
 * highlight colour. About 200 ms later it restores the row's normal colour and reports the item's
 * position to that listener.
 */
package com.core.lib.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.cydetra.lib_common.R;

import java.util.List;

public class TipOffAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {
    public TipOffAdapter(@Nullable List<ReportAuthorReason> data) {
        super(R.layout.item_tip_off_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportAuthorReason item) {
        if (item == null) return;
        // Example: with 4 reasons, getData().size()-1 is 3, so only the item found at position 3
        // counts as last.
        boolean ifLast = getData().size()-1 == getItemPosition(item);
        // 只有最后一项显示分隔线并使用灰色文字
        helper.getView(R.id.tv_reason_line).setVisibility(ifLast ? View.VISIBLE : View.GONE);
        TextView tv = helper.getView(R.id.tv_reason);
        tv.setText(item.getReason());
        tv.setTextColor(ifLast ? 0xffaaaaaa : 0xff333333);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {

                    tv.setTextColor(tv.getResources().getColor(R.color.color_ffff6b00));
                    //停顿200毫秒
                    tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Restores the colour that convert chose for this row, so the last row
                            // goes back to grey and not to the standard dark text.
                            tv.setTextColor(ifLast ? 0xffaaaaaa : tv.getResources().getColor(R.color.color_ff333333));
                            // The position is looked up again from the item when the delayed
                            // runnable fires, not captured at bind time.
                            listener.onItemClick(TipOffAdapter.this, v, getItemPosition(item));
                        }
                    }, 200);
                }
            }
        });
    }
}
