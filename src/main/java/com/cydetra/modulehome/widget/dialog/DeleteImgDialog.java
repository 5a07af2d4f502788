/*
 * Shows a centered, full-width confirmation dialog that displays a message supplied by the caller
 * and reports a press of the confirm or cancel button to a SureOrCancelListener. onCreate sets the
 * layout and window, then initViews fills in the title and wires both buttons. Neither handler
 * dismisses the dialog, so the caller must close it.
 */
package com.cydetra.modulehome.widget.dialog;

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

import com.cydetra.lib_common.R;

public class DeleteImgDialog extends Dialog {
    public TextView titleView;
    public TextView cancelView;
    public TextView sureView;
    public View dividerView;
    public SureOrCancelListener listener;
    public String message;

    public DeleteImgDialog(@NonNull Context context, String message) {
        super(context, R.style.common_dialog);
        this.message = message;
    }

    /**
     * The listener is read at click time, so setListener may be called before or after the dialog
     * is shown; with no listener set, the click does nothing.
     */
    private void onSureClick(View v) {
        if (listener != null) {
            listener.onSure();
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.cancel();
        }

    }

    public final void initViews() {

        titleView = findViewById(com.cydetra.modulehome.R.id.tv_title_publish_del);
        cancelView = findViewById(com.cydetra.modulehome.R.id.tv_title_publish_cancel);
        sureView = findViewById(com.cydetra.modulehome.R.id.tv_title_publish_sure);
        dividerView = findViewById(com.cydetra.modulehome.R.id.view_line_center);
        // The message is shown exactly as it was passed to the constructor, with no checks
        // applied.
        titleView.setText(message);
        sureView.setOnClickListener(this::onSureClick);
        cancelView.setOnClickListener(this::onCancelClick);

    }

    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.modulehome.R.layout.dialog_del);
        try {
            // Outside touches cannot close the dialog, and any exception from the steps below is
            // printed and swallowed.
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface SureOrCancelListener {
        void onSure();

        void cancel();
    }
}
