/*
 * Shows a centered, full-width notice that neither back press nor an outside touch can cancel.
 * onCreate sets up the window and then calls initViews to bind the cancel and feature-text views.
 * The cancel view only forwards its click to sureOrCancelListener, so closing the dialog is left
 * to that listener.
 */
package com.core.lib.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydetra.lib_common.R;

public class DepretedAlertDialog extends Dialog {

    public TextView betaUpgradeFeatureView;

    public View.OnClickListener sureOrCancelListener;
    public TextView cancelView;

    public DepretedAlertDialog(@NonNull Activity context) {
        super(context, R.style.common_dialog);
    }

    public final void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        betaUpgradeFeatureView = findViewById(R.id.tv_beta_upgrade_feature);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureOrCancelListener != null) {
                    sureOrCancelListener.onClick(view);
                }
            }
        });

    }


    /**
     * The views are bound in onCreate, so calls made before the dialog is first shown are ignored.
     * Null or empty text is also ignored, which keeps the layout's text.
     */
    public void setFeatureText(String text) {
        if (betaUpgradeFeatureView != null && !TextUtils.isEmpty(text)) {
            betaUpgradeFeatureView.setText(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_depreted_alert_layout);
        // Any failure in window setup or view binding is printed and swallowed, which can leave
        // the views unbound.
        try {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            dialogWindow.setAttributes(lp);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSureOrCancelListener(View.OnClickListener sureOrCancelListener) {
        this.sureOrCancelListener = sureOrCancelListener;
    }
}
