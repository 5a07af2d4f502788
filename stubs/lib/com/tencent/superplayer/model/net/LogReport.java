// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.net.LogReport): usage reports, kept in logcat
// (nothing is sent).
package com.tencent.superplayer.model.net;

import android.content.Context;
import android.util.Log;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();
    private String appName = "", packageName = "";

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public void setAppName(Context context) {
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public void setPackageName(Context context) {
        packageName = context.getPackageName();
    }

    public void uploadLogs(String action, long usedTime, int fileId) {
        Log.i("LogReport", action + " app=" + appName + " pkg=" + packageName + " time=" + usedTime + " file=" + fileId);
    }
}
