/*
 * Base for started services. onCreate is sealed and forwards to the subclass's init, and the class
 * starts itself again after it is destroyed. The static helpers let callers check, on a background
 * thread, whether a service class is already running in this process. They then start it from the
 * UI thread only if it is not.
 */
package com.core.lib.common.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.Logan;

import java.util.List;

public abstract class BaseService extends Service {

    public BaseService() {
        android.os.Process.myPid();
    }

    /**
     * Returns false for a null or empty name. Otherwise it scans at most 60 running services and
     * matches only those whose pid is this process, comparing the fully qualified class name, so a
     * same-named service in another process is not counted.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName))
            return false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(60);
        for (int i = 0; i < runningService.size(); i++) {
            ActivityManager.RunningServiceInfo nowStatus = runningService.get(i);
            if (nowStatus != null && nowStatus.pid == android.os.Process.myPid()) {
                if (runningService.get(i).service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startServiceIfNotRunning(Context context, Class<?> clazz) {
        // The running-services query runs in doInThread, off the main thread, and the empty string
        // is only the unused task input. The result then reaches doInUIThread, where startService
        // is called only when it is false.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, Boolean>("") {
            @Override
            public Boolean doInThread(String content) {
                return BaseService.isServiceRunning(context, clazz.getName());
            }

            @Override
            public void doInUIThread(Boolean running) {
                if (running) {
                    return;
                }
                try {
                    Intent intent = new Intent(context, clazz);
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Right after destruction this starts the same concrete class again. A failure to
            // start is only printed.
            startService(new Intent(getApplicationContext(), getClass()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logan.debugWithTag("BaseService", "onCreate");
        init();
    }

    public abstract void init();
}
