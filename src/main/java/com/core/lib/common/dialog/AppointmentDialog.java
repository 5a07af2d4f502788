/*
 * A centered, full-width dialog with a cancel image and a confirm text. Clicks on either are
 * forwarded to a caller-supplied listener. The dialog never closes itself on those clicks, so the
 * listener decides whether to dismiss.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydetra.lib_common.R;

public class AppointmentDialog extends Dialog {
    public ImageView cancelImage;
    public TextView sureText;
    public SureOrCancelListener listener;

    public AppointmentDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * A null listener makes the click a no-op. The dialog stays open either way.
     */
    private void onSureClicked(View view) {
        if (listener != null)
            listener.onSure();
    }

    private void onCancelClicked(View view) {
        if (listener != null)
            listener.cancel();
    }


    /**
     * Works only after setContentView has inflated the layout, because findViewById returns null
     * before that. A missing id would throw a NullPointerException here.
     */
    public final void initViews() {
        cancelImage = findViewById(R.id.ivCancel);
        sureText = findViewById(R.id.tvSure);
        cancelImage.setOnClickListener(this::onCancelClicked);
        sureText.setOnClickListener(this::onSureClicked);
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
        setContentView(R.layout.live_appoint_dialog);
        try {
            // Any failure in this block, such as a null window or a missing view, is only printed.
            // The dialog then shows with no click handlers attached.
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //调整悬浮窗显示的停靠位置为居中
            params.gravity = Gravity.CENTER;
            // MATCH_PARENT widens the window to the screen width; the style's margins decide the
            // visible size.
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
