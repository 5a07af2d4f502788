/*
 * Binds each past live record row: date, title, a thumbnail with a fallback drawable, browse and
 * barrage counts run through NumberFormat.formatCount, and the total duration as an
 * hours:minutes:seconds string.
 */
package com.cydetra.modulehome.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.AnchorRecordBean;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NumberFormat;
import com.core.lib.utils.StringParser;
import com.cydetra.modulehome.R;

import java.util.List;

public class AnchorRecordSubAdapter extends BaseQuickAdapter<AnchorRecordBean, BaseViewHolder> {

    public AnchorRecordSubAdapter(Context context, List<AnchorRecordBean> data) {
        super(R.layout.item_sub_anchor_record_layout, data);
    }


    @Override
    public void convert(BaseViewHolder helper, AnchorRecordBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_time, item.getOpenDate());
        helper.setText(R.id.tv_title, item.getLiveTitle());
        int resId = com.cydetra.moduleres.R.drawable.liebiao_bg;
        ImageView iv_thumb = helper.getView(R.id.iv_thumb);
        ImgLoadUtil.loadImageWithResource(getContext(), item.getRecordImg(), iv_thumb, resId);
        helper.setText(R.id.tv_browser, NumberFormat.formatCount(StringParser.parseInt(item.getBrowseNum())));
        helper.setText(R.id.tv_danmu, NumberFormat.formatCount(StringParser.parseInt(item.getBarrageCount())));
        helper.setText(R.id.tv_duration, formatDuration(item.getTotalTime()));
    }

    /**
     * Treats the value as milliseconds and peels off whole hours, then minutes, then seconds,
     * padding each to two digits; for example 3723000 gives 1 hour, 2 minutes and 3 seconds, so
     * "01:02:03". Hours are not capped, so 100 or more hours print three digits, and leftover
     * milliseconds are dropped.
     */
    public final String formatDuration(String itemTotalTime) {
        long totalTime = StringParser.parseLong(itemTotalTime);
        long hours = totalTime / (60 * 60 * 1000);
        totalTime -= hours * (60 * 60 * 1000);
        long min = totalTime / (1000 * 60);
        totalTime -= min * (1000 * 60);
        long second = totalTime / 1000;
        StringBuilder duration = new StringBuilder();
        duration.append(hours<10?"0":"").append(hours).append(":").append(min<10?"0":"").append(min).append(":").append(second<10?"0"+second:""+second);
        return duration.toString();
    }
}
