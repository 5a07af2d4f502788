/*
 * Binds a team search row: logo with a team placeholder, Chinese and English names, and a
 * win/draw/loss record formatted by sport id.
 */
package com.cydetra.modulehome.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.Teams;

import java.util.List;

public class AnchorSearchTeamAdapter extends BaseQuickAdapter<Teams, BaseViewHolder> {
    public AnchorSearchTeamAdapter(@Nullable List<Teams> data) {
        super(R.layout.item_search_anchor_team, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Teams item) {
        if (item == null)
            return;
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), item.getTeamLogo(), (ImageView) helper.getView(R.id.logo));
        // Prefixing an empty string turns a null name into the text "null".
        helper.setText(R.id.cName, "" + item.getTeamName());
        helper.setText(R.id.eName, "" + item.getEnTeamName());
        // Only sport id 1 shows draws, e.g. 5, 2, 3 gives "5胜2平3负"; other ids omit the draw count.
        if (item.getSportId() == 1){
            helper.setText(R.id.wdl, item.getWin()+"胜"+item.getDraw()+"平"+item.getLost()+"负");
        }else {
            helper.setText(R.id.wdl, item.getWin()+"胜"+item.getLost()+"负");
        }

    }
}
