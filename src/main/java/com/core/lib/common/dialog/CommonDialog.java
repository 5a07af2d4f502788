/*
 * A centered, full-width dialog with title, message and confirm/cancel texts, built from
 * constructor arguments when onCreate runs. An empty title hides the title row and restyles the
 * message to fill its place. Clicks go to an optional listener, and the dialog never dismisses
 * itself on them.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydetra.lib_common.R;

/**
 * description: 通用Dialog---可用于多种弹窗
 */
public class CommonDialog extends Dialog {
    public TextView titleText, messageText, cancelText, sureText;
    public String title;
    public String message;
    public boolean hideCancel;
    public SureOrCancelListener listener;

    public CommonDialog(@NonNull Context context, String title, String message) {
        // The three-argument form keeps the cancel button visible.
        this(context, title, message, false);
    }

    public CommonDialog(@NonNull Context context, String title, String message, boolean hideCancel) {
        super(context, R.style.common_dialog);
        this.title = title;
        this.message = message;
        this.hideCancel = hideCancel;
    }

    private void onSureClicked(View view) {
        if (listener != null)
            listener.onSure();
    }

    private void onCancelClicked(View view) {
        if (listener != null)
            listener.cancel();
    }


    public final void initViews() {
        titleText = findViewById(R.id.tvTitle);
        titleText.getPaint().setFakeBoldText(true);
        messageText = findViewById(R.id.tvMsg);
        cancelText = findViewById(R.id.tvCancel);
        sureText = findViewById(R.id.tvSure);
        // With no title, the message gets a dp_25 top margin, a dp_56 height and 16sp text. The
        // dimensions are read as pixels and truncated by the int cast, so 75.5 becomes 75. The
        // cast assumes the message's parent is a LinearLayout; otherwise the exception is caught
        // in onCreate and the remaining setup is skipped.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
            //更改布局属性
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageText.getLayoutParams();
            lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.dp_25);
            lp.height = (int) getContext().getResources().getDimension(R.dimen.dp_56);
            messageText.setLayoutParams(lp);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else titleText.setText(title);
        messageText.setText(message);
        // A hidden cancel button also gets no click handler.
        if (hideCancel)
            cancelText.setVisibility(View.GONE);
        else {
            cancelText.setOnClickListener(this::onCancelClicked);
        }
        sureText.setOnClickListener(this::onSureClicked);
    }

    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    public interface SureOrCancelListener {
        void onSure();

        void cancel();
    }

    /**
     * Before onCreate the view is still null, so the call does nothing and the label is lost.
     * initViews never sets this text, so a value set after showing persists.
     */
    public void setSureText(String sureText) {
        if (this.sureText != null)
            this.sureText.setText(sureText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //调整悬浮窗显示的停靠位置为居中
            params.gravity = Gravity.CENTER;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
