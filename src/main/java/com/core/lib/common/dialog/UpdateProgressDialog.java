/*
 * Shows a non-cancelable, full-width, centered dialog that reports a download percentage under a
 * version title, with cancel and confirm buttons. The constructor only stores the package info and
 * the hideCancel flag. Views are looked up in initViews, which onCreate calls after inflating the
 * layout, so setConfirmText, setButtonsVisible and setProgress do nothing until the dialog has
 * been created. Button clicks go to whichever SureOrCancelListener is set at the moment of the
 * click.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.api.PkgInfo;
import com.cydetra.lib_common.R;

public class UpdateProgressDialog extends Dialog {
    public TextView betaTitleTv;
    public ProgressBar progressBar;
    public TextView progressTv;
    public TextView cancelTv;
    public TextView confirmTv;
    public ViewGroup buttonLayout;

    public SureOrCancelListener listener;

    /**
     * Source of the title text; when null the title keeps its layout text.
     */
    public PkgInfo pkgInfo;

    /**
     * When true the cancel button is set to GONE in initViews, leaving only confirm.
     */
    public boolean hideCancel;


    public UpdateProgressDialog(@NonNull Activity context, PkgInfo pkgInfo, boolean hideCancel) {
        super(context, R.style.common_dialog);
        this.pkgInfo = pkgInfo;
        this.hideCancel = hideCancel;
    }

    public final void initViews() {
        betaTitleTv = findViewById(R.id.tv_beta_title);
        progressBar = findViewById(R.id.progress_bar);
        progressTv = findViewById(R.id.tv_progress);
        cancelTv = findViewById(R.id.tv_cancel);
        confirmTv = findViewById(R.id.tv_confirm);
        buttonLayout = findViewById(R.id.layout_button);

        // The listener field is read on each click, so setListener works before or after show.
        // With no listener a click does nothing, and no handler here dismisses the dialog.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        if (hideCancel) {
            cancelTv.setVisibility(View.GONE);
        }

        if (pkgInfo != null) {
            betaTitleTv.setText(pkgInfo.getVersion());
        }
    }

    public void setConfirmText(String confirmText) {
        // A null or empty text keeps the current label.
        if (confirmTv != null && !TextUtils.isEmpty(confirmText)) {
            confirmTv.setText(confirmText);
        }
    }

    public void setButtonsVisible(boolean visible) {
        if (buttonLayout != null) {
            buttonLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps the value to 0..100 for the label, so -5 shows 0% and 150 shows 100%. The bar stays
     * at 0 until the value reaches 4, so 3 shows 3% with an empty bar.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        if (progressTv != null) {
            progressTv.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress >= 4 ? progress : 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_progress_new_layout);
        try {
            // Neither an outside touch nor the back key dismisses the dialog, so it stays up until
            // code calls dismiss.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            // Any exception in this block, including a failed view lookup, is only printed and can
            // leave view fields null; the null checks in the setters cover that case.
            initViews();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public interface SureOrCancelListener {
        void cancel();

        void onConfirm();
    }
}
