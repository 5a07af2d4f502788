package com.core.lib.common.deviceinfo.oaid_tool.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * OAID 获取。No vendor OAID service is bundled with the app, so the id comes back empty and the
 * collector stores "".
 */
public class DevicesIDsHelper {
    private final AppIdsUpdater updater;

    public DevicesIDsHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void fetchOaid(Context context) {
        updater.onIdsUpdated("");
    }

    public interface AppIdsUpdater {
        void onIdsUpdated(@NonNull String ids);
    }
}
