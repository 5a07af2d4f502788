/*
 * A centered, full-width message dialog with confirm and cancel texts and an optional close icon.
 * Labels and the close flag are public fields read once in initViews during onCreate, so they must
 * be set before the first show.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydetra.lib_common.R;

/**
 * @description : 提示弹窗
 */
public class ChoiceDialog extends Dialog {
    public TextView messageText, cancelText, sureText;
    public ImageView closeImage;
    public String message;
    public SureOrCancelListener listener;
    /**
     * A null or empty label leaves the layout's default text in place.
     */
    public String cancelLabel, sureLabel;
    public boolean showClose;

    public ChoiceDialog(@NonNull Context context, String message) {
        super(context, R.style.common_dialog);
        this.message = message;
    }

    /**
     * Neither button dismisses the dialog by itself. The listener must call dismiss if the dialog
     * should close.
     */
    private void onSureClicked(View view) {
        if (listener != null)
            listener.onSure();
    }

    private void onCancelClicked(View view) {
        if (listener != null)
            listener.cancel();
    }


    public final void initViews() {
        messageText = findViewById(R.id.tv_msg);
        closeImage = findViewById(R.id.iv_close);
        cancelText = findViewById(R.id.tv_title_publish_cancel);
        sureText = findViewById(R.id.tv_title_publish_sure);
        messageText.setText(message);
        sureText.setOnClickListener(this::onSureClicked);
        cancelText.setOnClickListener(this::onCancelClicked);
        if (!TextUtils.isEmpty(cancelLabel)) cancelText.setText(cancelLabel);
        if (!TextUtils.isEmpty(sureLabel)) sureText.setText(sureLabel);
        // The close icon only dismisses and never notifies the listener, so neither onSure nor
        // cancel runs for it.
        closeImage.setVisibility(showClose ? View.VISIBLE : View.GONE);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    public interface SureOrCancelListener {
        void onSure();

        void cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_layout);
        try {
            // Outside touches are ignored, but setCancelable(true) still lets the back key close
            // the dialog without notifying the listener.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //调整悬浮窗显示的停靠位置为居中
            params.gravity = Gravity.CENTER;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Exceptions here are only printed. A missing view leaves the dialog without text or
            // click handlers.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
