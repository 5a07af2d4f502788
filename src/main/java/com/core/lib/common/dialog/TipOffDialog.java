/*
 * Bottom-sheet dialog that lists report reasons through TipOffAdapter above a cancel row. onCreate
 * sets a full-width, bottom-anchored, transparent window and calls initView, which builds the
 * adapter over the current reasons list and wires the listeners. setReasons works before or after
 * that. Before, the list is picked up when the adapter is built; after, it is pushed with
 * setNewInstance. A selected reason goes to the DialogInterface listener without closing the
 * dialog; cancel reports onDismiss and closes.
 */
package com.core.lib.common.dialog;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class TipOffDialog extends Dialog {
    public Context context;

    /**
     * Starts as an empty list, so the adapter can be built even if setReasons is never called.
     */
    public List<ReportAuthorReason> reasons = new ArrayList<>();

    public DialogInterface<ReportAuthorReason> listener;

    public TextView cancelView;

    public TipOffAdapter adapter;

    public TipOffDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    public final void initListener() {
        // Registering this listener also turns on TipOffAdapter's tap handling, which ignores taps
        // while no item listener is set.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The cast is needed because the callback hands over the raw BaseQuickAdapter
                    // type.
                    listener.onSelect((ReportAuthorReason) adapter.getItem(position), position);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });
    }

    public final void initView() {
        RecyclerView rvTipOff = findViewById(R.id.rv_share_item_info);
        cancelView = findViewById(R.id.tv_cancel_info_share);
        rvTipOff.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TipOffAdapter(reasons);
        rvTipOff.setAdapter(adapter);
        initListener();
    }

    public List<ReportAuthorReason> getReasons() {
        return reasons;
    }

    public void setReasons(List<ReportAuthorReason> reasons) {
        this.reasons = reasons;
        // adapter stays null until onCreate has run, so before the first show only the field
        // changes.
        if (adapter != null) {
            adapter.setNewInstance(reasons);
        }
    }

    public void setListener(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_off_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }
}
