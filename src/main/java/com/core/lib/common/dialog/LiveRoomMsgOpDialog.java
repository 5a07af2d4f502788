/*
 * Bottom popup offering three message actions plus a cancel row. Each action row sends a fixed
 * integer code to the single registered listener and then closes the popup. The listener is a
 * public field, set directly or through setOnclickListener. It is read at click time, so it can be
 * assigned any time before a tap.
 */
package com.core.lib.common.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.cydetra.lib_common.R;

public class LiveRoomMsgOpDialog extends BottomPopupView {

    public OnClickListeners listener;

    public LiveRoomMsgOpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_room_msg_op;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Codes are positional: 0 for this row, 1 and 2 for the next two rows, so a listener
        // switching on them must match these numbers. With no listener set, the tap still
        // dismisses.
        findViewById(R.id.tv_shielded_live_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(0);
                dismiss();
            }
        });

        findViewById(R.id.tv_shield_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(1);
                dismiss();
            }
        });

        findViewById(R.id.tv_report_live_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(2);
                dismiss();
            }
        });

        // Cancel only closes the popup; the listener gets no callback, so it hears nothing for a
        // cancel, just as for any other dismissal.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOnclickListener(OnClickListeners listener) {
        this.listener = listener;
    }

    public interface OnClickListeners{
        void onOptionSelected(int optionType);
    }
}
