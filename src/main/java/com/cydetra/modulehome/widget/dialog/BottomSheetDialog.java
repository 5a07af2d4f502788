/*
 * Shows a full-width dialog pinned to the bottom of the window that lists two fixed actions, save
 * picture and share, above a cancel button. onCreate sets the layout and window attributes. It
 * then calls initViews, which finds the views, builds the rows with buildItems, attaches a
 * BottomSheetAdapter and wires clicks through bindListeners. A tap on a row's root view reports
 * the chosen ItemBean to the listener set with setItemClickListener, and both child clicks and the
 * cancel view close the dialog.
 */
package com.cydetra.modulehome.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.utils.AppUtils;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.BottomSheetAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialog extends Dialog {
    public BottomSheetAdapter adapter;
    public TextView cancelView;
    public BottomSheetItemClickListener itemClickListener;
    public Context context;

    public BottomSheetDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }



    /**
     * Must run after initViews has assigned adapter and cancelView; called earlier, either setter
     * call would throw a NullPointerException on a null field.
     */
    public final void bindListeners() {
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        cancelView.setOnClickListener(
                this::onCancelClick
        );
    }

    private void onCancelClick(View v) {
        dismiss();
    }


    /**
     * Only a click whose view id is the row root, on a position holding an ItemBean, reaches
     * itemClickListener. The listener is read at click time, so it may be set before or after the
     * dialog is shown. Every child click the adapter reports dismisses the dialog, whether or not
     * the listener was called.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == com.cydetra.modulehome.R.id.ll_share_root_view) {
            Object item = adapter.getItem(position);
            if (item instanceof ItemBean) {
                ItemBean itemBean = (ItemBean) item;
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(itemBean);
                }
            }

        }
        dismiss();
    }

    public final void initViews() {
        RecyclerView rvContent = findViewById(com.cydetra.modulehome.R.id.rv_share_item_info);
        cancelView = findViewById(com.cydetra.modulehome.R.id.tv_cancel_info_share);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        List<ItemBean> list = buildItems();
        adapter = new BottomSheetAdapter(list);
        rvContent.setAdapter(adapter);
        bindListeners();

    }

    /**
     * Builds the rows in display order, with value set to the loop index as text. For example, i =
     * 0 gives value "0" with the save-picture label, and i = 1 gives value "1" with the share
     * label.
     */
    public static List<ItemBean> buildItems()
    {

        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i <2; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.value = String.valueOf(i);
            if (i ==0){
                itemBean.label = AppUtils.getString(R.string.info_save_picture);
            }else if (i== 1){
                itemBean.label = AppUtils.getString(R.string.action_share);
            }
            list.add(itemBean);
        }
        return list;
    }

    public void setItemClickListener(BottomSheetItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface BottomSheetItemClickListener {
        void onItemSelected(ItemBean item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.modulehome.R.layout.dialog_bottom_sheet);
        // Every step after the layout is set runs in one try block. If any step throws, the
        // exception is printed and the dialog stays open with only what was set up before the
        // failure, possibly without click listeners.
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.dialog_bottom);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain row holder: label is the text shown in the row, and value is the index string assigned
     * by buildItems.
     */
    public static class ItemBean {
        public String label;
        public String value;
    }

}
