/*
 * Asynchronous collector that asks DevicesIDsHelper for the OAID, stores it under the oaid key,
 * and then reports a result that lets the manager start the next collector.
 */
package com.core.lib.common.deviceinfo.collector;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.deviceinfo.collector.base.BaseDeviceInfoCollector;
import com.core.lib.common.deviceinfo.oaid_tool.helpers.DevicesIDsHelper;

/**
 * Oaid收集器
 */
public class OaidCollector extends BaseDeviceInfoCollector {

    public String[] permissions;

    /**
     * Static relays to putInfo and notifyResult, called from the anonymous callback with
     * OaidCollector.this.
     */
    public static void setInfo(OaidCollector collector, String key, Object value) {
        collector.putInfo(key, value);
    }

    public static void finishCollect(OaidCollector collector, boolean isRunNext) {
        collector.notifyResult(isRunNext);
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void collect() {

        DevicesIDsHelper helper = new DevicesIDsHelper(new DevicesIDsHelper.AppIdsUpdater() {

            @Override
            public void onIdsUpdated(@NonNull String s) {
                // A null or empty id is stored as an empty string, so the key is present whenever
                // the callback fires.
                setInfo(OaidCollector.this, "oaid", TextUtils.isEmpty(s) ? "" : s);
                finishCollect(OaidCollector.this, true);
            }
        });

        helper.fetchOaid(context);
    }
}
