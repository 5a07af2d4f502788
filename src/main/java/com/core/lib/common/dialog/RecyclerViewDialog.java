/*
 * Bottom-sheet dialog that lists plain strings above a cancel row. onCreate sets the layout and a
 * full-width, bottom-anchored, transparent window with the dialog_bottom animation. It then calls
 * initView, which builds MyAdapter over the constructor's list and wires clicks through
 * initListener. A tapped row is tinted by the adapter; 200 ms later the string and its position
 * reach the DialogInterface listener. The dialog stays open after a selection, while cancel
 * reports onDismiss and closes.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewDialog extends Dialog {
    public Context context;

    public List<String> items = new ArrayList<>();

    public DialogInterface<String> listener;

    public TextView cancelView;

    public MyAdapter adapter;

    public RecyclerViewDialog(@NonNull Context context,List<String> items) {
        super(context, R.style.common_dialog);
        this.context = context;
        // The list is kept by reference, so the adapter later works on the caller's own list
        // object.
        this.items = items;
    }
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (listener != null) {
            // getItem reads the adapter data at the position reported after the delay, so it
            // matches the tapped row only if the list was not changed in between.
            listener.onSelect((String) quickAdapter.getItem(position), position);
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }


    public final void initListener() {
        // Registering here is also what makes MyAdapter react to taps: onReasonClick does nothing
        // while getOnItemClickListener returns null.
        adapter.setOnItemClickListener((adapter, view, position) -> this.onItemClick(adapter, view, position));
        cancelView.setOnClickListener(v -> this.onCancelClick(v));
    }

    public final void initView() {
        // Must run after setContentView, because findViewById searches the inflated layout.
        RecyclerView rvTipOff = findViewById(R.id.rv_share_item_info);
        cancelView = findViewById(R.id.tv_cancel_info_share);
        rvTipOff.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerViewDialog.MyAdapter(items);
        rvTipOff.setAdapter(adapter);
        initListener();
    }

    public void setListener(DialogInterface<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recycler_view_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }

    /**
     * Handles row clicks itself. convert attaches the click to the text view, and the registered
     * item listener is called from notifyItemClick after a short highlight.
     */
    public static class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(@Nullable List<String> data) {
            super(R.layout.item_tip_off_layout, data);
        }
        /**
         * Tints the tapped text, then after 200 ms restores it and reports, so the pressed colour
         * stays visible briefly.
         */
        private void onReasonClick(TextView tv, String reason, View v) {
            OnItemClickListener listener = getOnItemClickListener();
            if (listener != null) {
                tv.setTextColor(tv.getResources().getColor(R.color.color_8188a2));
                tv.postDelayed(() -> this.notifyItemClick(tv, listener, v, reason), 200);
            }
        }

        private void notifyItemClick(TextView tv, OnItemClickListener listener, View v, String reason) {
            tv.setTextColor(tv.getResources().getColor(R.color.color_ff333333));
            // The position is looked up from the string value rather than taken from the view
            // holder.
            listener.onItemClick(this, v, getItemPosition(reason));
        }
        @Override
        public void convert(@NonNull BaseViewHolder helper, String s) {
            TextView tv = helper.getView(R.id.tv_reason);
            tv.setText(s);
            // The colour is reset on every bind because a recycled view can still carry the
            // pressed tint.
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF333333));
            tv.setOnClickListener(v -> this.onReasonClick(tv, s, v));
        }
    }
}
