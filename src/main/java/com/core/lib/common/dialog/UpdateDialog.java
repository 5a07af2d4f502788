/*
 * Centred, non-cancellable dialog announcing an app update described by PkgInfo. onCreate inflates
 * the layout, blocks back and outside-touch cancel and calls initView. initView fills the texts
 * from pkgInfo and wires the buttons. Neither button dismisses the dialog; both only call the
 * SureOrCancelListener, so closing is left to that listener. With forceUpdate the cancel button is
 * hidden, leaving confirm as the only action.
 */
package com.core.lib.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.api.PkgInfo;
import com.cydetra.lib_common.R;

public class UpdateDialog extends Dialog {

    public PkgInfo pkgInfo;

    public TextView featureView, titleView, cancelView, confirmView;

    public SureOrCancelListener listener;

    public boolean forceUpdate;


    public UpdateDialog(@NonNull Activity context, PkgInfo pkgInfo, boolean forceUpdate) {
        // pkgInfo may be null; initView then leaves the title and feature texts as laid out.
        super(context, R.style.common_dialog);
        this.pkgInfo = pkgInfo;
        this.forceUpdate = forceUpdate;
    }


    public final void initView() {

        titleView = findViewById(R.id.tv_beta_title);

        featureView = findViewById(R.id.tv_beta_upgrade_feature);

        cancelView = findViewById(R.id.tv_cancel);

        confirmView = findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });

        //强制更新
        if (forceUpdate) {
            // Hiding cancel, together with setCancelable(false) in onCreate, leaves confirm as the
            // only way out of a forced update.
            cancelView.setVisibility(View.GONE);
        }
        //显示更新内容
        if (null != pkgInfo) {
            // The title shows the version string and the feature view shows the message text from
            // pkgInfo.
            titleView.setText(pkgInfo.getVersion());
            featureView.setText(pkgInfo.getMsg());
        }

    }

    /**
     * 设置确认按钮文字
     */
    public void setConfirmText(String confirmText) {
        // Views exist only after onCreate, so a call made before the dialog is shown has no
        // effect. An empty string also keeps the current label.
        if (confirmView != null && !TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    public void setListener(UpdateDialog.SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_new_layout);
        // Any exception in window setup or view binding is printed and swallowed; the steps that
        // ran before it keep their effect.
        try {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 确认或者取消
     */
    public interface SureOrCancelListener {
        void onSure();

        void cancel();
    }
}
