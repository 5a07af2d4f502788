/*
 * Offers actions on one chat user in a centered popup. The constructor keeps the user info.
 * onCreate fills the header with the user's nickname and wires four options, each reporting its
 * index to listener and then dismissing; cancel only dismisses. info must be non-null whenever the
 * header view exists, since its nickname is read there.
 */
package com.core.lib.common.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.data.live.ChatUserInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.cydetra.lib_common.R;

public class LiveMangerOpDialog extends CenterPopupView {

    public TextView userNameView;
    public TextView banSpeakView;
    public ChatUserInfo info;


    public OnClickListeners listener;

    public LiveMangerOpDialog(@NonNull Context context, ChatUserInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_live_room_manager_msg_op;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userNameView = findViewById(R.id.tv_user_name);
        banSpeakView = findViewById(R.id.tv_ban_speak);
        // Builds an HTML sentence with the nickname inside a font tag and renders it with
        // Html.fromHtml, so the name shows in color within the surrounding text.
        if (userNameView != null) {
            String str = "对<font color=#f4311e>" + info.getNickname() + "</font>进行操作";
            userNameView.setText(Html.fromHtml(str));
        }

        // The indices are tv_kit_out 0, tv_ban_speak 1, tv_del_one_msg 2 and tv_del_all_msg 3.
        // Each handler calls the listener first and dismisses afterwards.
        findViewById(R.id.tv_kit_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(0);
                }
                dismiss();
            }
        });
        banSpeakView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(1);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_del_one_msg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(2);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_del_all_msg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelect(3);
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
     * Receives the index of the tapped action, from 0 to 3.
     */
    public interface OnClickListeners {

        void onSelect(int position);

    }

}
