/*
 * Stand-in for umeng's UMSLEnvelopeBuild (com.umeng.commonsdk.stateless): the app reads only its
 * mContext, the application context the SDK keeps; here it is the running Application.
 */
package com.umeng.commonsdk.stateless;

import android.app.ActivityThread;
import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext = ActivityThread.currentApplication();
}
