package com.core.lib.common.baseapp;

import android.app.Application;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Huawei ROMs cap the broadcast receivers an app may register (about 500) and kill the app past
 * it; the app's package put on the LoadedApk receiver white list lifts the cap. Other devices are
 * left alone.
 */
public class LoadedApkHuaWei {

    public interface TooManyBroadcastCallback {
        void onTooManyBroadcast(int count, int limit);
    }

    @SuppressWarnings("unchecked")
    public static void hook(Application application, TooManyBroadcastCallback callback) throws Exception {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
        loadedApkField.setAccessible(true);
        Object loadedApk = loadedApkField.get(application);
        Field resourceField = loadedApk.getClass().getDeclaredField("mReceiverResource");
        resourceField.setAccessible(true);
        Object receiverResource = resourceField.get(loadedApk);
        Field whiteListField = receiverResource.getClass().getDeclaredField("mWhiteList");
        whiteListField.setAccessible(true);
        Object whiteList = whiteListField.get(receiverResource);
        if (whiteList instanceof List) {
            ((List<String>) whiteList).add(application.getPackageName());
        }
    }
}
