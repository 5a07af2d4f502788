/*
 * Generic confirm/cancel prompt built as a dialog fragment. Callers chain the setters to supply
 * texts and a confirm listener, then show it. initData copies non-empty texts onto the views once
 * initView has bound them, so values set after showing are not applied. Both buttons call their
 * listener, if any, and then dismiss.
 */
package com.core.lib.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetra.lib_common.R;

/**
 * 提示弹窗
 */
public class PromptDialog extends BaseDialogFragment {

    public OnPromptConfirmClickListener confirmListener;

    /**
     * This class has no chained setter for cancelListener; assign the public field directly.
     */
    public OnPromptCancelClickListener cancelListener;

    public String confirmText, cancelText;
    public String titleText, contentText;

    public TextView titleView, contentView;

    public Button confirmButton;
    public Button cancelButton;


    @Override
    public void initView() {
        titleView = findView(R.id.tv_dialog_title);
        contentView = findView(R.id.tv_dialog_content);
        confirmButton = findView(R.id.tv_dialog_confirm);
        cancelButton = findView(R.id.tv_dialog_cancel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public void initData() {
        // Empty strings keep the layout's default labels for the buttons and title.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            // Content is the only text that is hidden when empty, so a title-only prompt collapses
            // to the title and the buttons.
            contentView.setText(contentText);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
        // The listener runs before dismiss, while the dialog is still attached.
        if (confirmListener != null) confirmListener.onConfirm();
        dismiss();
    }

    private void onCancelClick(View v) {
        if (cancelListener != null) cancelListener.onCancel();
        dismiss();
    }

    public interface OnPromptConfirmClickListener {
        void onConfirm();
    }

    public interface OnPromptCancelClickListener {
        void onCancel();
    }

    public PromptDialog setConfirmListener(OnPromptConfirmClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public PromptDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public PromptDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public PromptDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

}
