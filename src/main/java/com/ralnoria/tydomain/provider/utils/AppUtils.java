/*
 * Supplies request headers and device details. getDefaultHeaders combines a fixed client type with
 * the installed app's version name, which getVersionName reads from the package manager.
 */
package com.ralnoria.tydomain.provider.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * app 工具
 *
 */
public class AppUtils {

    /**
     * 获取默认请求头，包含客户端类型和app的版本名
     *
     * @return
     */
    public static Map<String, String> getDefaultHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("client-type", "andorid-demoapp");
        // If the package lookup fails, the header is present with an empty string rather than
        // absent.
        headers.put("version", getVersionName(context));
        return headers;
    }

    /**
     * 获取客户端应用版本名，获取失败时返回空字符串
     *
     */
    public static String getVersionName(Context context) {
        //Context有一个getPackageManager()方法的,通过实例化一个包管理器
        PackageManager manager = context.getApplicationContext().getPackageManager();
        try {
            //context.getPackageName()：获取当前的包名
            //通过包的管理器,去获取指定包名的PackageInfo
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            LogUtils.debug("本软件的版本名：" + versionName);
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the current package name is not found by the package manager.
        return "";
    }


    /**
     * 获取型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
