package com.cydetra.modulehome.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.AnchorInfo2;
import com.cydetra.modulehome.R;

import java.util.List;

public class AnchorReservationSelectAdapter extends AnchorSelectAdapter {
    public AnchorReservationSelectAdapter(@Nullable List<AnchorInfo2> data, String mode) {
        super(data, mode);
    }

    @Override
    public void convert(BaseViewHolder holder, AnchorInfo2 item) {
        super.convert(holder, item);
        // Runs after the parent bind, so this label replaces whatever the parent wrote; mode "1"
        // reads "go and see", any other mode "enter".
        if ("1".equals(mode)) {
            holder.setText(R.id.tv_enter, "去看看");
        } else {
            holder.setText(R.id.tv_enter, "进入");
        }
    }
}
