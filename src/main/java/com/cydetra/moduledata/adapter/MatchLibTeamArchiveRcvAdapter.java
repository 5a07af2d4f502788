/*
 * Shows a row of archive tabs, each marked selected or not by its getSelectEnable flag. Taps are
 * passed to OnTeamItemClickListener as the item's position. Changing the selection and refreshing
 * the data are left to whoever owns the listener.
 */
package com.cydetra.moduledata.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.TeamArchive;

import java.util.List;

public class MatchLibTeamArchiveRcvAdapter
        extends BaseQuickAdapter<TeamArchive, BaseViewHolder> {

    public OnTeamItemClickListener itemClickListener;

    public MatchLibTeamArchiveRcvAdapter(@Nullable List<TeamArchive> data) {
        super(R.layout.score_item_match_lib_team_archive, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TeamArchive item) {
        TextView textView = helper.getView(R.id.tv_item_team_archive_name);
        textView.setText(item.getColumnName());
        // One flag drives both the text's selected state and the underline's visibility, so the
        // two always match.
        textView.setSelected(item.getSelectEnable());
        helper.setVisible(R.id.line_item_team_archive, item.getSelectEnable());
        helper.getView(R.id.fl_item_team_archive_root).setOnClickListener(it -> {
            dispatchItemClick(item, it);
        });
    }

    public void setOnTeamItemClickListener(OnTeamItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The position is looked up when the tap happens, not captured at bind time, so it reflects
     * the current list; with no listener set, the tap is ignored.
     */
    private void dispatchItemClick(TeamArchive data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onTeamItemClick(getItemPosition(data));
        }
    }

    public interface OnTeamItemClickListener {
        public void onTeamItemClick(int pos);
    }
}
