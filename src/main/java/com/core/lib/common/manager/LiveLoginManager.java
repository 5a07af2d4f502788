/*
 * Keeps prompting a logged-out viewer to sign in while the stream is live. startTimer shows the
 * login dialog after one minute, and each dismissal tells the listener to switch definition and
 * schedules the next showing five minutes later. Logging in, or the stream ending, cancels the
 * pending showing and closes the dialog. The handler posts a WeakRunnable, so a queued showing
 * holds the manager only weakly.
 */
package com.core.lib.common.manager;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.dialog.MatchLiveLoginDialog;

import java.lang.ref.WeakReference;

/**
 *  当未登录时展示登录对话框
 *  定时登录5min 一次
 */
public class LiveLoginManager {

    private static long T1 = 60 * 1000;
    private static long T5 = 5 * 60 * 1000;

    private FragmentManager fragmentManager;

    private LiveVideo.OnDefinitionChangeListener changeListener; //改变视频清晰度

    /**
     * Field initializers run before this body regardless of where they appear in the class, so
     * loginDialog, handler and runnable are already set here.
     */
    public LiveLoginManager(Context context, FragmentManager manager) {
        this.fragmentManager = manager;
        loginDialog.setOnLoginClickListener(() -> {
            ARouter.getInstance()
                    .build("/mine/LoginRegisterActivity")
                    .navigation(context);
        });
        loginDialog.setOnDialogDismissListener(() -> {
            if (changeListener != null) {
                changeListener.onChange("流畅", 0);
            }
            handler.postDelayed(runnable, T5);
        });
    }

    private Handler handler = new Handler();

    /**
     * Static, so it holds no implicit reference to the manager. It shows the dialog only if the
     * manager still exists, nobody is logged in and the stream is live.
     */
    public static class WeakRunnable implements Runnable {

        private WeakReference<LiveLoginManager> res;

        public WeakRunnable(WeakReference<LiveLoginManager> reference) {
            res = reference;
        }

        @Override
        public void run() {
            LiveLoginManager manager = res.get();
            if (manager != null && !LoginManager.isLogin() && manager.isLiving) {
                manager.show();
            }
        }
    }

    private Runnable runnable = new WeakRunnable(new WeakReference<>(this));

    private MatchLiveLoginDialog loginDialog = new MatchLiveLoginDialog();

    private boolean isLiving = true;

    public void setDefinitionChangeListener(LiveVideo.OnDefinitionChangeListener listener) {
        this.changeListener = listener;
    }

    public void startTimer() {
        handler.postDelayed(runnable,T1);
    }

    public void onLiveStateChange(boolean isLiving) {
        this.isLiving = isLiving;
        if (!isLiving) {
            stopPost();
            dismiss();
        }
    }

    public void onLoginStateChange(boolean isLogin) {
        if (isLogin) {
            stopPost();
            dismiss();
            if (changeListener != null) {
                changeListener.onChange("原画质", 0);
            }
        }
    }

    private void stopPost() {
        try{
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismiss() {
        try {
            if (loginDialog != null) {
                loginDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show() {
        try {
            if (loginDialog != null && fragmentManager != null) {
                // Closes any previous showing before the same dialog instance is shown again.
                dismiss();
                loginDialog.showDialog(fragmentManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        dismiss();
        stopPost();
    }

}
