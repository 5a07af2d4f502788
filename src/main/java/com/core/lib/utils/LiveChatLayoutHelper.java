/*
 * Holds the state for a live chat input area (text colors, horn items and the chosen barrage pack)
 * and pushes it to a LiveChatNewLayout once attached, so data set before or after attachLayout
 * both reach the layout. attachLayout stores the layout, replays the stored colors and horn count,
 * then wires the layout's send, VIP, text, color, horn, horn-show and barrage clicks. Each of
 * those handlers updates the selection where needed and forwards the view to a single
 * OnClickListener. Getters read from the attached layout and return fixed defaults before one is
 * set.
 */
package com.core.lib.utils;

import android.view.View;

import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.data.live.HornBean;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.common.widget.chat.LiveChatNewLayout;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class LiveChatLayoutHelper {
    /**
     * Null until attachLayout receives a non-null layout; the layout-driving methods do nothing
     * while it is null.
     */
    public LiveChatNewLayout chatLayout;//聊天区域layout
    public List<ChatTxtColor.ColorList> colorList = new ArrayList<>();//聊天区域textcolor列表
    public List<HornBean> hornList = new ArrayList<>();
    /**
     * Set by setBarrageData and cleared when the text button is clicked; getSelectedId prefers its
     * article id over the horn list.
     */
    public LivePackData barrageData = null;

    public void cancelBarrageSelection() {
        if (chatLayout != null) {
            chatLayout.cancelSelectBarrage();
        }
    }

    public void clearInput() {
        if (chatLayout != null) {
            chatLayout.clearInputContent();
        }
    }

    /**
     * A null layout is ignored and any earlier layout is kept. bindListeners has to run after
     * chatLayout is assigned because it uses the field without a null check.
     */
    public void attachLayout(LiveChatNewLayout layout){
        if(layout != null) {
            this.chatLayout = layout;
            // Empty lists are not pushed, so the layout keeps whatever colors or horn count it
            // already had.
            if(colorList != null && !colorList.isEmpty()) {
                chatLayout.setTextColors(colorList);
            }
            if(hornList !=null && ! hornList.isEmpty()) {
                chatLayout.setHornCount(getHornCount() );
            }

            bindListeners();
        }
    }

    /**
     * The list is stored by reference; a null argument is ignored and keeps the previous list. The
     * total horn count is recomputed and pushed only when a layout is attached.
     */
    public void setHornList(List<HornBean> hornBeanList){
        if(hornBeanList != null){
            if(hornList == null){
                hornList = new ArrayList<>();
            }
            hornList = hornBeanList;
            if(chatLayout != null) {
                chatLayout.setHornCount(getHornCount());
            }
        }
    }

    public void setBarrageData(LivePackData pack){
        this.barrageData = pack;

    }

    /**
     * Sums StringParser.parseLong of each non-null bean's count: counts "3" and "2" give 5, and an
     * empty or null list gives 0.
     */
    public long getHornCount(){
        long count = 0;
        if(hornList != null && !hornList.isEmpty()){
            for(int i=0,length=hornList.size(); i<length; i++){
                HornBean bean = hornList.get(i);
                if(bean != null){
                    count += StringParser.parseLong(bean.getCount());
                }
            }
        }
        return count;
    }
    /**
     * Switches the layout to barrage mode before handing it the pack; barrageData is not touched,
     * so getSelectedId is unaffected.
     */
    public void selectBarrage(LivePackData pack){
        if(chatLayout != null){
            chatLayout.setBarrageSelected();
            chatLayout.setSelectBarrage(pack);
        }
    }


    /**
     * barrageData wins when set. Otherwise the first horn's article id is used, and "" is returned
     * when the list is empty or its first entry is null, even if later entries exist.
     */
    public String getSelectedId(){

        if(barrageData != null){
            return barrageData.getArticleId();
        }else{
            if(hornList != null && !hornList.isEmpty()){
                HornBean bean = hornList.get(0);
                if(bean != null){
                    return bean.getArticleId();
                }
            }
        }
        return "";
    }

    /**
     * A null or empty list is ignored, so colors cannot be cleared through this method; a
     * non-empty list is stored by reference.
     */
    public void setTextColors(List<ChatTxtColor.ColorList> colorLists){
        if(colorLists != null && !colorLists.isEmpty()){
            if(colorList == null){
                colorList = new ArrayList<>();
            }
            colorList=colorLists;
            if(chatLayout != null){
                chatLayout.setTextColors(colorList);
            }
        }
    }
    public void selectText(){
        if(chatLayout != null){
            chatLayout.setTextSelected();
        }
    }

    /**
     * Without a layout a new empty LivePackData is returned, never null, and a fresh one is made
     * on each call.
     */
    public LivePackData getSelectBarrage(){
        if(chatLayout != null){
            return chatLayout.getSelectBarrage();
        }
        return new LivePackData();
    }




    /**
     * Defaults while no layout is attached: input type 0, input content "", chat color "#32343a".
     */
    public int getInputType(){
        if(chatLayout != null){
            return chatLayout.getInputType();
        }
        return 0;
    }

    public String getInputContent(){
        if(chatLayout != null){
            return chatLayout.getInputContent();
        }
        return "";

    }

    public String getSelectChatColor(){
        if(chatLayout != null){
            return chatLayout.getSelectChatColor();
        }
        return "#32343a";

    }

    /**
     * Only one listener is kept; setClickListener replaces any earlier one.
     */
    public OnClickListener clickListener;

    public interface OnClickListener{
        void onClick(View view);
    }

    public void setClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * With no listener the click is dropped, but any selection change made by the handler has
     * already been applied.
     */
    public final void dispatchClick(View view){
        if(clickListener != null){
            clickListener.onClick(view);
        }
    }

    /**
     * Send and VIP clicks are only forwarded; the other handlers first update the layout's
     * selection and then forward the clicked view.
     */
    public final void bindListeners(){
        chatLayout.setOnSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchClick(view);
            }
        });

        chatLayout.setOnVipListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchClick(view);
            }
        });

        chatLayout.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing text mode drops the chosen barrage pack, so getSelectedId falls back to
                // the first horn.
                setBarrageData(null);
                if(chatLayout != null){
                    chatLayout.setTextSelected();
                }
                dispatchClick(view);
            }
        });

        chatLayout.setOnColorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(chatLayout != null) {
                    chatLayout.setColorSelected();
                }
                dispatchClick(view);
            }
        });

        chatLayout.setOnHornClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Horn mode is selected only when horn items exist, but the click is forwarded
                // either way.
                if(chatLayout != null && hornList != null && !hornList.isEmpty()) {
                    chatLayout.setHornSelected();
                }
                dispatchClick(view);
            }
        });

        chatLayout.setOnHornShowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(chatLayout != null) {
                    chatLayout.setHornShowSelected();
                }
                dispatchClick(view);
            }
        });

        chatLayout.setOnBarrageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(chatLayout != null) {
                    chatLayout.setBarrageSelected();
                }
                dispatchClick(view);
            }
        });

    }

    /**
     * Only 5 and 2 act: 5 selects horn mode and 2 barrage mode, each after setTextSelected, and
     * then forwards the matching view as if it had been clicked. Any other value, or a missing
     * layout, does nothing. Unlike the horn button handler, type 5 selects horn mode even when the
     * horn list is empty.
     */
    public void selectByType(int sendType) {
        if(chatLayout != null) {
            if (5 == sendType) {
                chatLayout.setTextSelected();
                chatLayout.setHornSelected();
                // The listener gets the layout's ivHorn view so it can tell the source apart by
                // id; nothing is forwarded if the view is not found.
                View view = chatLayout.findViewById(R.id.ivHorn);
                if(view != null){
                    dispatchClick(view);
                }
            } else if (2 == sendType) {
                chatLayout.setTextSelected();
                chatLayout.setBarrageSelected();
                View view = chatLayout.findViewById(R.id.tvBarrage);
                if(view != null){
                    dispatchClick(view);
                }
            }
        }
    }
}
