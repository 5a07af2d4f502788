/*
 * A tip dialog with content text, an optional title, and submit and cancel buttons. The layout is
 * chosen by layoutId at onCreate. Chained setters fill public fields that initViews reads once, so
 * they must be called before the dialog is first shown. Button clicks report a confirm flag to the
 * close listener, and dismissal also dismisses an optional blur overlay.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.lib.utils.BlurScreenUtils;
import com.cydetra.lib_common.R;

public class CommonTipDialog extends Dialog implements View.OnClickListener{
    public String title,submitText,cancelText;
    public String content;
    public OnCloseListener closeListener;
    public Context context;
    public boolean showTitle = true;
    public BlurScreenUtils blurScreen;
    /**
     * Zero selects dialog_tip_common. A custom layout must contain the same four view ids, or
     * initViews throws.
     */
    public int layoutId = 0;
    /**
     * These hold color resource ids, not color values. Zero, or any id that is not positive, keeps
     * the layout's colors.
     */
    public int cancelTextColor = 0,submitTextColor = 0;

    public CommonTipDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /**
     * This form sets no title, so the title view keeps its layout text unless setTitleText is
     * called.
     */
    public CommonTipDialog(Context context,String content, OnCloseListener closeListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
        this.closeListener = closeListener;
    }

    public final void initViews() {
        TextView contentTv = findViewById(R.id.contentTv);
        TextView titleTv = findViewById(R.id.titleTv);
        TextView submitTv = findViewById(R.id.submitTv);
        TextView cancelTv = findViewById(R.id.cancelTv);

        submitTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        if(showTitle) titleTv.setVisibility(View.VISIBLE);
        else titleTv.setVisibility(View.GONE);

        contentTv.setText(this.content);

        if(!TextUtils.isEmpty(submitText)) submitTv.setText(submitText);
        if(!TextUtils.isEmpty(cancelText)) cancelTv.setText(cancelText);
        if(!TextUtils.isEmpty(title)) titleTv.setText(title);
        // This runs after onCreate's setCanceledOnTouchOutside(false), so outside touches do
        // cancel this dialog.
        setCanceledOnTouchOutside(true);
        if(cancelTextColor > 0) cancelTv.setTextColor(context.getResources().getColor(cancelTextColor));
        if(submitTextColor > 0) submitTv.setTextColor(context.getResources().getColor(submitTextColor));
        // This replaces any dismiss listener registered before show, so a caller needing its own
        // must set it after show.
        setOnDismissListener(this::onDismissed);
    }

    private void onDismissed(DialogInterface dialog) {
        if(blurScreen != null)
            blurScreen.dismiss();
    }

    public CommonTipDialog setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public CommonTipDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonTipDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public CommonTipDialog setTitleText(String title) {
        this.title = title;
        return this;
    }
    public CommonTipDialog setShowTitle(boolean isShowTitle) {
        this.showTitle = isShowTitle;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel reports false and then dismisses. Submit reports true but leaves the dialog open,
        // so the listener must dismiss it.
        if(id == R.id.cancelTv) {
            if(closeListener != null) {
                closeListener.onClick(this, false);
            }
            dismiss();
        } else if(id == R.id.submitTv) {
            if(closeListener != null) {
                closeListener.onClick(this, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initViews, because every findViewById there depends
        // on it.
        setContentView(layoutId == 0 ? R.layout.dialog_tip_common : layoutId);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }
}
