/*
 * Turns the result of an update check into UI: depending on the package status it opens the update
 * screen, opens the deprecation alert, or does nothing. It then tells the wrapped callback whether
 * no update is available. The update screen gets true as its third argument only for obsolete
 * packages. A failed check reaches the wrapped callback as the same code with a fixed
 * network-error text.
 */
package com.core.lib.common.update;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.common.api.PkgInfo;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.utils.AppUtils;

/**
 * Built by UpdateManager.checkUpdate; mode 1 is the launch-time prompt that honours the pop-up
 * interval, and any other value is a manual check.
 */
class UpdateCheckCallback extends LifecycleCallback<PkgInfo> {
    public LifecycleCallback callback;
    public UpdateManager manager;
    public int mode;

    UpdateCheckCallback(LifecycleOwner owner, UpdateManager manager, int mode, LifecycleCallback callback) {
        super(owner);
        this.manager = manager;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PkgInfo pkgInfo) {
        // true 表示没有需要展示的更新
        boolean noUpdate = true;
        // A null result leaves noUpdate true, so the caller hears there is nothing to install.
        if (pkgInfo != null) {
            try {
                String status = pkgInfo.getStatus();
                // An obsolete package opens the update screen only when it has a download path;
                // without a path it counts as no update.
                if ("obsolete".equals(status)) {
                    if (!TextUtils.isEmpty(pkgInfo.getPath())) {
                        noUpdate = false;
                        UpdateActivity.launch(AppUtils.getContext(), pkgInfo, true, mode);
                    }
                } else if ("obsolete_stop".equals(status)) {
                    pkgInfo.getPath();
                    // obsolete_stop counts as an update even when the path is empty, and always
                    // goes to the deprecation alert.
                    noUpdate = false;
                    DepretedAlertActivity.start(AppUtils.getContext(), pkgInfo);
                } else if (!TextUtils.isEmpty(pkgInfo.getPath())) {
                    // Any other status with a path counts as available even when mode 1 suppresses
                    // the screen; e.g. available count 2 and last pop-up one day ago gives
                    // noUpdate false but no screen.
                    noUpdate = false;
                    // 弹框模式下按弹框间隔决定是否展示
                    if (mode == 1) {
                        if (manager.shouldShowPopDialog(pkgInfo)) {
                            UpdateActivity.launch(AppUtils.getContext(), pkgInfo, false, mode);
                        }
                    } else {
                        UpdateActivity.launch(AppUtils.getContext(), pkgInfo, false, mode);
                    }
                }
            } catch (Exception e) {
                // An exception from a launch is swallowed, and noUpdate keeps whatever value was
                // set before it.
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onSuccess(noUpdate);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (callback != null) {
            // The incoming message is dropped; only the code is passed on, together with the fixed
            // network-error text.
            callback.onFailed(code, BaseCommonConstant.UI_STRING_NETWORK_ERROR_RETRY);
        }
    }
}
