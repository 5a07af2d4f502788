/*
 * Shows a player's transfer history with one record per row: the type text, the logos of the team
 * he left and the team he joined, the date part of the start time, and the fee with an "m" suffix
 * or "-" when absent.
 */
package com.cydetra.moduledata.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.FootballPlayerTransferRecord;

public class FootballPlayerTransferRecordAdapter extends BaseQuickAdapter<FootballPlayerTransferRecord.RecordItem, BaseViewHolder> {

    public FootballPlayerTransferRecordAdapter() {
        super(R.layout.item_football_player_transfer_record, null);
    }

    @Override
    public void convert(BaseViewHolder helper, FootballPlayerTransferRecord.RecordItem item) {
        helper.setText(R.id.tv_reason, item.getTypeText());
        // The views with ids tv_from and tv_to are cast to ImageView, so the layout must declare
        // them as images.
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(),item.fromTeamLogo,(ImageView) helper.getView(R.id.tv_from));
        helper.setText(R.id.tv_time, extractDate(item.startTime));
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(),item.teamLogo,(ImageView) helper.getView(R.id.tv_to));
        // A fee of "12.5" is shown as "12.5m".
        helper.setText(R.id.tv_salary, TextUtils.isEmpty(item.transferFee) ? "-" : item.transferFee + "" +
                "m");
    }

    /**
     * Returns the text before the first space, so "<day> <time>" gives "<day>". Null, empty input
     * or text without a space gives "-", even if it is a date by itself.
     */
    public final String extractDate(String time) {
        String defaultTime = "-";
        if (!TextUtils.isEmpty(time) && time.contains(" ")) {
            String[] data = time.split(" ");
            return data[0];
        }
        return defaultTime;
    }
}
