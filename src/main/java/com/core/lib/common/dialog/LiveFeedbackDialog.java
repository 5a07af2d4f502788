/*
 * Offers three choices in a bottom popup. The layout comes from getImplLayoutId, and onCreate
 * wires each option to report its index to listener and then dismiss. Cancel only dismisses. The
 * listener is optional and can be set at any time before a tap.
 */
package com.core.lib.common.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.cydetra.lib_common.R;

public class LiveFeedbackDialog extends BottomPopupView {


    public OnClickListeners listener;

    public LiveFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_feed_back;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The index mapping is tv_shielded_live_room to 0, tv_shield_anchor to 1 and
        // tv_report_live_room to 2. The listener is told before the popup closes.
        findViewById(R.id.tv_shielded_live_room).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onSelect(0);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_shield_anchor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(1);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_report_live_room).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(2);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnclickListener(OnClickListeners listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the tapped option, from 0 to 2.
     */
    public interface OnClickListeners {

        void onSelect(int position);

    }

}
