/*
 * Builds a device info listener whose one active callback uploads the manager's collected info
 * through the user provider once all collectors finish. The ready, completed and failed callbacks
 * do nothing.
 */
package com.core.lib.common.deviceinfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.deviceinfo.collector.base.BaseDeviceInfoCollector;
import com.core.lib.common.deviceinfo.listener.DeviceInfoCollectListener;
import com.core.lib.routerApi.IUserProvider;

public class DeviceInfoHelper {

    private DeviceInfoHelper() {

        DeviceInfoCollectListener listener = new DeviceInfoCollectListener() {
            @Override
            public void onAllReady(DeviceInfoManager manager) {

            }

            @Override
            public void onAllFinished(DeviceInfoManager manager) {
                try {
                    // The provider is looked up by router path only at finish time. Any exception
                    // from the lookup, the cast or the upload is printed and swallowed, so it does
                    // not escape the manager's callback.
                    IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/mine/info_http_api_provider").navigation();
                    userProvider.uploadDeviceInfo(manager.getCollectedInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCollectorCompleted(BaseDeviceInfoCollector collector) {

            }

            @Override
            public void onCollectorFailed(BaseDeviceInfoCollector collector, String reason) {

            }
        };
    }
}
