/*
 * register() keeps the screen only through a weak reference, so the provider does not keep a
 * closed screen alive. report() then shows the reason list on that screen, if it is still there.
 */
package com.core.lib.routerApi;

import android.app.Activity;

import com.core.lib.common.dialog.LiveReportListDialog;
import com.core.lib.utils.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;

/**
 * Shows the report reasons over the registered screen; picking one confirms the report.
 */
public class ReportProvider implements IReportProvider {
    private WeakReference<Activity> activityRef;

    @Override
    public void register(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void report(String id, int type) {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Nothing is shown before register(), after the screen has been collected, or while it is
        // finishing.
        if (activity == null || activity.isFinishing()) return;
        LiveReportListDialog dialog = new LiveReportListDialog(activity);
        // Picking any reason only shows the success toast.
        dialog.setOnclickListener(item -> ToastUtils.showShortToast("举报成功"));
        new XPopup.Builder(activity).asCustom(dialog).show();
    }
}
