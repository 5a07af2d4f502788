/*
 * Shows a centered, wrap-content permission prompt on a transparent window background. The open
 * button calls the listener's onSure, and both the close icon and the close text call cancel.
 * Outside touches and the back key are ignored, and the dialog never dismisses itself, so the
 * listener has to close it.
 */
package com.cydetra.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydetra.main.R;

public class PermissionDialog extends Dialog {

    public SureOrCancelListener listener;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }



    /**
     * Three click targets are wired, and two of them, the icon and the text, lead to the same
     * cancel callback.
     */
    public final void initViews() {
        TextView tv_click_open = findViewById(R.id.tv_click_open);
        ImageView iv_del = findViewById(R.id.iv_del);
        TextView tv_click_close = findViewById(R.id.tv_click_close);

        tv_click_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onSure();
                }
            }
        });

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.cancel();
                }
            }
        });

        tv_click_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.cancel();
                }
            }
        });
    }


    public void setListener(SureOrCancelListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_permission_single);


        try {
            setCanceledOnTouchOutside(false);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;

            // A transparent window background lets only the layout's own shape show around the
            // content.
            dialogWindow.setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);

            params.width = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(params);
            initViews();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty on purpose so the back key cannot close the prompt.
     */
    @Override
    public void onBackPressed() {

    }

    public interface SureOrCancelListener {
        void onSure();
        void cancel();
    }


}
