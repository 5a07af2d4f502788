/*
 * Shows a centered, full-width dialog listing SelectData choices, in which the user picks one row
 * and then confirms or cancels. The chosen index is passed to a SureOrCancelListener. onCreate
 * sets the layout and window, and initViews builds the adapter and disables the confirm button.
 * bindListeners' row handler then stores the selection and re-enables the button. Neither button
 * dismisses the dialog, so the caller has to close it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.CommunitySelectDialogAdapter;
import com.cydetra.modulehome.entity.SelectData;

import java.util.List;

public class CommunityPostDeleteDialog extends Dialog {
    public TextView titleView;
    public TextView cancelView;
    public TextView sureView;
    public RecyclerView contentView;
    public List<SelectData> selectDataList;
    public CommunitySelectDialogAdapter adapter;
    /**
     * Defaults to 0, so a cancel made before any row tap reports index 0.
     */
    public int selectedPosition;//当前选中的条目的位置

    public SureOrCancelListener listener;
    public CommunityPostDeleteDialog(@NonNull Context context,List<SelectData> selectDataList) {
        super(context,R.style.common_dialog);
        this.selectDataList = selectDataList;
    }

    private void bindListeners(){
        // The inner adapter parameter shadows the field, so the qualified this is used when
        // telling the adapter which row to mark as selected.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                updateSureButton(true);
                CommunityPostDeleteDialog.this.adapter.selectPosition(position);
            }
        });

        cancelView.setOnClickListener(
                this::onCancelClick
        );
        sureView.setOnClickListener(this::onSureClick);

    }

    private void onCancelClick(View v) {
        if (listener != null){
            listener.onCancel(selectedPosition);
        }
    }


    /**
     * Can fire only after a row tap, since the button starts disabled.
     */
    private void onSureClick(View v) {
        if (listener != null){
            listener.onSure(selectedPosition);
        }
    }

    public final void initViews(){
        titleView = findViewById(com.cydetra.modulehome.R.id.tvTitle);
        titleView.getPaint().setFakeBoldText(true);
        cancelView = findViewById(com.cydetra.modulehome.R.id.tvCancel);
        sureView = findViewById(com.cydetra.modulehome.R.id.tvSure);
        contentView = findViewById(com.cydetra.modulehome.R.id.rvContent);
        // Passes false as the second flag, where the block dialog passes true. No title text is
        // set here, so the title is whatever the layout provides.
        adapter = new CommunitySelectDialogAdapter(selectDataList,false);
        contentView.setAdapter(adapter);
        updateSureButton(false);
        bindListeners();

    }

    /**
     * The button is enabled at full opacity when something is selected and disabled at half
     * opacity otherwise.
     */
    public final void updateSureButton(boolean isSelected){
        sureView.setEnabled(isSelected);
        sureView.setAlpha(isSelected ? 1f : 0.5f);
    }

    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.modulehome.R.layout.dialog_community_post_delete);
        try {
            // Outside touches do not close it. A failure in initViews is caught and printed,
            // leaving the dialog shown without listeners.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface SureOrCancelListener {
        void onCancel(int selectIndex);

        void onSure(int selectIndex);
    }
}
