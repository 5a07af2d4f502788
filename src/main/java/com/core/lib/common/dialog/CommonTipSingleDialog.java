/*
 * Shows a single-button tip dialog. The constructor stores the message, and the public fields
 * (layout, button text, button color, blur helper) are read once, when the dialog is first
 * created. onCreate inflates the layout and then calls initViews to bind those fields to the
 * views. Tapping the cancel view reports false to closeListener and then dismisses. The dismiss
 * listener set in initViews then calls dismiss on blurScreenUtils if one was assigned.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.utils.BlurScreenUtils;
import com.cydetra.lib_common.R;

/**
 * 共用dialog
 */
public class CommonTipSingleDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; when set, its dismiss is called each time this dialog is dismissed.
     */
    public BlurScreenUtils blurScreenUtils;
    /**
     * 取消按钮文本颜色
     */
    public int cancelTextColor = 0;
    /**
     * 0 selects the default layout. A custom layout must still contain contentTv and cancelTv,
     * because initViews uses both without null checks.
     */
    public int layoutId = 0;
    public String content;
    public String cancelText;
    public Context context;
    public CommonTipSingleDialog(@NonNull Context context, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
    }

    private void onDismiss(android.content.DialogInterface dialogInterface) {
        if (blurScreenUtils != null){
            blurScreenUtils.dismiss();
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public OnCloseListener closeListener;

    public final void initViews() {
        TextView contentTv = findViewById(R.id.contentTv);
        TextView cancelTv = findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);
        contentTv.setText(content);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setText(cancelText);
        }

        // This runs after the setCanceledOnTouchOutside(false) in onCreate, so this later setting
        // wins and a touch outside cancels the dialog.
        setCanceledOnTouchOutside(true);
        // cancelTextColor holds a color resource id, not a color value. 0 keeps the layout's own
        // text color.
        if (cancelTextColor > 0) {
            cancelTv.setTextColor(context.getResources().getColor(cancelTextColor));
        }
        setOnDismissListener(dialog -> CommonTipSingleDialog.this.onDismiss(dialog));
    }


    public CommonTipSingleDialog setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel path reports confirm=false before dismissing, so the listener still sees the
        // dialog while it is showing.
        if (id == R.id.cancelTv) {
            if (closeListener != null) {
                closeListener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.submitTv) {
            if (closeListener != null) {
                closeListener.onClick(this, true);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId == 0 ? R.layout.dialog_tip_single_common : layoutId);
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
