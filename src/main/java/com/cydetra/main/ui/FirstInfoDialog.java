/*
 * Shows a centered, full-width agreement dialog that the user can leave only through its two
 * buttons, because outside touches and the back key are ignored. onCreate sets the layout and
 * window size and then calls initViews, which wires the buttons, the two links and the checkbox
 * row. Confirm reaches the listener's onSure only while the checkbox is checked; otherwise it
 * shows a toast. Cancel always goes to the listener's cancel. The dialog never dismisses itself,
 * so the listener has to do it.
 */
package com.cydetra.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.zy.mengtian.pro.R;
import com.core.lib.common.api.H5UrlConstant;
import com.core.lib.common.web.WebActivity;
import com.core.lib.utils.ToastUtils;

public class FirstInfoDialog extends Dialog {
    public SureOrCancelListener listener;
    public View viewLineCenter;
    public TextView cancelButton;
    public TextView sureButton;
    public CheckBox readCheckBox;
    /**
     * Tracks the box state as set by taps on its parent row; it starts false and drives the
     * checkbox in onReadCheckedToggle.
     */
    public boolean agreed;
    public Context context;


    public FirstInfoDialog(@NonNull Context context, String nickName) {
        super(context, R.style.common_dialog);
        this.context = context;
    }





    /**
     * 确定
     */
    private void onSureClick(View v) {
        // The checkbox itself, not the agreed flag, decides whether confirmation goes through.
        if (!readCheckBox.isChecked()) {
            ToastUtils.showShortToast("请勾选用户协议和隐私政策");
            // Keeps the flag matching the unchecked box, so the next tap on the row checks it.
            agreed=false;
            return;
        }
        if (listener != null) {
            listener.onSure();
        }
    }

    /**
     * No check is needed here: cancel is forwarded whatever the box state.
     */
    private void onCancelClick(View v) {
        if (listener != null) {
            listener.cancel();
        }
    }
    /**
     * Flips the flag and then pushes it into the checkbox, so one tap on the row moves the box
     * from unchecked to checked or back.
     */
    private void onReadCheckedToggle(View v) {
        agreed=!agreed;
        readCheckBox.setChecked(agreed);
    }

    public final void initViews() {
        cancelButton = findViewById(com.cydetra.main.R.id.tv_title_publish_cancel);
        sureButton = findViewById(com.cydetra.main.R.id.tv_title_publish_sure);
        viewLineCenter = findViewById(com.cydetra.main.R.id.view_line_center);
        readCheckBox = findViewById(com.cydetra.main.R.id.rbRead);
        sureButton.setOnClickListener(v -> onSureClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        TextView title_publish_01 = findViewById(com.cydetra.main.R.id.tv_title_publish01);
        TextView title_publish_02 = findViewById(com.cydetra.main.R.id.tv_title_publish02);
        // The two title texts act as links, opening the user agreement page and the privacy page
        // in WebActivity.
        title_publish_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getContext(), H5UrlConstant.getUserAgreementUrl(), context.getString(com.cydetra.lib_common.R.string.dou_qiu_protocol),true,true,0);
            }
        });
        title_publish_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getContext(), H5UrlConstant.getPrivacyPolicyUrl(), context.getString(com.cydetra.lib_common.R.string.dou_qiu_privacy),true,true,0);
            }
        });
        // The whole row around the checkbox is the tap target for toggling.
        findViewById(com.cydetra.main.R.id.rbReadParent).setOnClickListener(v -> onReadCheckedToggle(v));
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cydetra.main.R.layout.dialog_first_info);


        // If anything in window setup or view wiring throws, the stack trace is printed and the
        // wiring that follows is skipped.
        try {
            setCanceledOnTouchOutside(false);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty on purpose so the back key cannot close the dialog; only the listener can.
     */
    @Override
    public void onBackPressed() {

    }

    public interface SureOrCancelListener {
        void onSure();

        void cancel();
    }


}
