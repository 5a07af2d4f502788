/*
 * Binds one selectable chat text colour per row: the label says who may use the colour, and both
 * circles are tinted with the item's colour value. isVip is read on every bind, so after setVip
 * the rows must be bound again before their labels change.
 */
package com.core.lib.common.widget.chat;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.widget.CircleTextView;
import com.cydetra.lib_common.R;

import java.util.List;

public class LiveChatColorAdapter extends BaseQuickAdapter<ChatTxtColor.ColorList, BaseViewHolder> {

    private boolean isVip = false;

    public LiveChatColorAdapter(@Nullable List<ChatTxtColor.ColorList> data) {
        super(R.layout.chat_txt_color, data);
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatTxtColor.ColorList item) {

        String txt= getContext().getString(R.string.free);

        // VIP viewers see the item's nobility name, or the free label when that name is empty.
        // Others see a tier label chosen by group key: 2 maps to the VIP string, 3 to the nobility
        // string, and any other key to free.
        if(isVip){
            String nobility=item.getNobility();
            if (!TextUtils.isEmpty(nobility)) {
                txt =nobility;
            }
            helper.setText(R.id.tv_chat_txt_color, txt);
        }else{
            switch (item.getGroupKey()){
                case 2:
                    txt = getContext().getString(R.string.user_vip);
                    break;
                case 3:
                    txt = getContext().getString(R.string.user_nobility);
                    break;
                default:
                    txt= getContext().getString(R.string.free);
            }
            helper.setText(R.id.tv_chat_txt_color, txt);
        }


        CircleTextView txColorCircle = helper.getView(R.id.tv_chat_txt_color);
        txColorCircle.setCircleBackGroundColor(item.getValue());
        txColorCircle.setWidthRadius(true);
        CircleTextView txSelectCircle = helper.getView(R.id.tv_chat_txt_select);
        txSelectCircle.setCircleBackGroundColor(item.getValue());
        // Converts 2.5 dp to pixels and adds half a pixel for rounding; at density 3 this is 7.5 +
        // 0.5 = 8 px.
        txSelectCircle.setRadius(2.5f*Resources.getSystem().getDisplayMetrics().density+0.5f);
        if (item.isClick()) {
            txSelectCircle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows do not shift when the
            // selection changes.
            txSelectCircle.setVisibility(View.INVISIBLE);
        }

    }
}
