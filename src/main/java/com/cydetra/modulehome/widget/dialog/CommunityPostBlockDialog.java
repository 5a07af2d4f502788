/*
 * Shows a centered, full-width dialog that lists SelectData choices and lets the user pick one
 * before confirming, cancelling or opening a history view. Each of these three actions is reported
 * to a ClickListener along with the selected index. onCreate sets the layout and window, then
 * initViews finds the views, fills the adapter, sets the title from userName and disables the
 * confirm button. The button is enabled again once bindListeners' row handler records a choice.
 * None of the button handlers dismiss the dialog, so closing it is left to the caller.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.CommunitySelectDialogAdapter;
import com.cydetra.modulehome.entity.SelectData;

import java.util.List;

public class CommunityPostBlockDialog extends Dialog {
    public TextView titleView;
    public ImageView historyView;
    public TextView cancelView;
    public TextView sureView;
    public RecyclerView contentView;
    public List<SelectData> selectDataList;
    public CommunitySelectDialogAdapter adapter;
    /**
     * Starts at 0, so history or cancel clicks made before any row tap report index 0.
     */
    public int selectedPosition;//当前选中的条目的位置
    public ClickListener clickListener;
    public String userName;

    public CommunityPostBlockDialog(@NonNull Context context, List<SelectData> selectDataList, String userName) {
        super(context, R.style.common_dialog);
        this.selectDataList = selectDataList;
        this.userName = userName;
    }

    private void bindListeners() {
        // The callback's adapter parameter shadows the field, so the field is reached through
        // CommunityPostBlockDialog.this. A tap stores the position, enables the confirm button and
        // has the adapter mark that row as selected.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                updateSureButton(true);
                CommunityPostBlockDialog.this.adapter.selectPosition(position);
            }
        });

        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHistoryClick(selectedPosition);
                }
            }
        });

        cancelView.setOnClickListener(
                this::onCancelClick
        );

        sureView.setOnClickListener(this::onSureClick);

    }

    private void onCancelClick(View v) {
        if (clickListener != null) {
            clickListener.onCancelBlock(selectedPosition);
        }
    }


    /**
     * Reachable only after a row has been tapped, because updateSureButton(false) in initViews
     * leaves the button disabled until then.
     */
    private void onSureClick(View v) {
        if (clickListener != null) {
            clickListener.onConfirmBlock(selectedPosition);
        }
    }

    public final void initViews() {
        titleView = findViewById(com.cydetra.modulehome.R.id.tvTitle);
        titleView.getPaint().setFakeBoldText(true);
        historyView = findViewById(com.cydetra.modulehome.R.id.ivBlockHistory);
        cancelView = findViewById(com.cydetra.modulehome.R.id.tvCancel);
        sureView = findViewById(com.cydetra.modulehome.R.id.tvSure);
        contentView = findViewById(com.cydetra.modulehome.R.id.rvContent);
        // The second argument is true here and false in the delete dialog; otherwise the two
        // dialogs build their adapters the same way.
        adapter = new CommunitySelectDialogAdapter(selectDataList, true);
        contentView.setAdapter(adapter);
        // The title is a fixed prefix, then "@", then the user name; a null userName appears as
        // the text "null" through string concatenation.
        titleView.setText("\u7981\u5c01@" + userName);
        cancelView.setText("\u6682\u4e0d\u5c01\u7981");
        updateSureButton(false);
        bindListeners();

    }

    /**
     * Enabled state and opacity change together: full opacity when a row is chosen and 0.5
     * otherwise, so the disabled button looks dimmed.
     */
    public final void updateSureButton(boolean isSelected) {
        sureView.setEnabled(isSelected);
        sureView.setAlpha(isSelected ? 1f : 0.5f);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.modulehome.R.layout.dialog_community_post_block);
        try {
            // Touching outside does not close this dialog. initViews runs inside the try, so a
            // failure there is printed and leaves the buttons without listeners.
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


    /**
     * Each callback receives the value of selectedPosition at the moment of the click.
     */
    public interface ClickListener {
        void onCancelBlock(int selectIndex);

        void onConfirmBlock(int selectIndex);

        void onHistoryClick(int selectIndex);
    }
}
