/*
 * Drives a timed prompt to follow the current host. startTime starts a countdown, but only when
 * LoginManager reports a user. The countdown shows AttentionLiveDialog and reports that it is
 * visible through the OnDialogShowType listener. closeTime marks the user as following and cancels
 * the countdown. The constructor builds the dialog through init, so setAnchorData and
 * addAttentionListener act on that instance. setShowListener must be called before the timer fires
 * or the dialog is dismissed, because the callbacks call the listener directly.
 */
package com.core.lib.common.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.core.lib.common.dialog.AttentionLiveDialog;
import com.core.lib.utils.CustomCountDownTimer;

public class AttentionLiveManager {

    private static final long ONCE_TIME = 10 * 1000;
    private static final long TWIN_TIME = 5 * 60 * 1000;
    private Context mContext;
    private FragmentManager fragmentManager;
    private AttentionLiveDialog attDialog;
    private boolean isAtt = false;

    /**
     * Source type; only the value 100 is checked, to suppress the dialog shown on a tick.
     */
    private int from = 0;



    public AttentionLiveManager(Context context, FragmentManager fragmentManager,LifecycleOwner lifecycleOwner) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        init();
    }

    public void addAttentionListener(View.OnClickListener listener){
        if (attDialog == null) return;
        attDialog.addOnAttentionListener(listener);
    }

    public void addFromType(int type){
        this.from = type;
    }

    public void closeTime() {
        isAtt = true;
        limitTimer.cancel();
    }

    /**
     * Runs for TWIN_TIME + ONCE_TIME = 310 000 ms with a 10 000 ms interval. The dialog is shown
     * on the tick that reports exactly 300 000 ms remaining, and again at finish.
     */
    private CustomCountDownTimer limitTimer = new CustomCountDownTimer(TWIN_TIME + ONCE_TIME, ONCE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isAtt) return;
            if (millisUntilFinished == TWIN_TIME){
                // Skips when the dialog is already up or when addFromType set the type to 100.
                if (attDialog.isDialogShowing() || from == 100) return;
                attDialog.showDialog(fragmentManager);
                showListener.currentType(true);
            }
        }
        @Override
        public void onFinish() {
            // 已关注且弹窗正在显示时不再弹出
            if (isAtt && attDialog.isDialogShowing()) {
                return;
            }
            attDialog.showDialog(fragmentManager);
            showListener.currentType(true);
        }
    };

    public void startTime() {
        if (LoginManager.getUserInfo() != null){
            limitTimer.start();
        }
    }

    public void init() {
        attDialog = new AttentionLiveDialog();// 关注主播dialog
        if (attDialog.getDialog() != null){
            attDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showListener.currentType(false);
                }
            });
        }
    }

    public void onDismiss() {
        if (attDialog != null && attDialog.isVisible()) {
            attDialog.dismissAllowingStateLoss();
        }
    }

    public void setAnchorData(String name, String url, String uid){
        if (attDialog == null) return;
        attDialog.setData(name, url, uid);
    }

    public interface OnDialogShowType{
        void currentType(boolean isShow);
    }

    private OnDialogShowType showListener;
    public void setShowListener(OnDialogShowType showListener){
        this.showListener = showListener;
    }

}
