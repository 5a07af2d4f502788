/*
 * Static helpers built on the application context from BaseApplication. They cover package and
 * version lookup, manifest meta-data, resources, share, URL and file intents, and main-thread
 * posting. Several results are cached in public static fields after the first lookup: versionName,
 * androidId, deviceId, deviceId32 and imei. Device identifiers are also persisted through
 * AndroidSpUtils or SpUtil so they outlive the process. Identifier lookups chain: getDeviceId32
 * calls getDeviceId, which calls getAndroidId and, in one branch, getImei. Many lookups catch
 * exceptions and return a fallback of 0, an empty string or null instead of throwing.
 */
package com.core.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.baseapp.BaseApplication;
import com.cydetra.lib_common.R;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class AppUtils {

    /**
     * Handler on the main looper that runDelayed posts to, so the posted work runs on the UI
     * thread whatever thread the caller is on.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        new LinkedList<>();
    }

    /**
     * Reads versionCode from getPackageInfo on every call, without caching. If package info is
     * null, the resulting exception is caught and 0 is returned.
     */
    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Cached values in which an empty string means not yet resolved. A non-empty channel set
     * elsewhere takes precedence over the manifest value in getChannel.
     */
    public static String channel = "";
    public static String versionName = "";
    public static String deviceId = "";
    public static String deviceId32 = "";

    /**
     * Resolves the name once and keeps it in the static field, so later calls skip the package
     * lookup. On failure it returns an empty string and leaves the cache empty, so the next call
     * tries again.
     */
    public static String getVersionName() {
        try {
            if (TextUtils.isEmpty(versionName)) {
                versionName = getPackageInfo().versionName;
            }
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The provider is scoped to the activity, so repeated calls with the same activity and class
     * return the same ViewModel. The AndroidViewModelFactory allows ViewModels whose constructor
     * takes an Application.
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity activity, Class<T> clazz) {
        return new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(clazz);
    }

    /**
     * Returns silently when the file is null or does not exist. Otherwise it starts the
     * IntentUtils open-file intent from the application context.
     */
    public static void openFile(File file, String charset) {
        if (!fileExists(file)) {
            return;
        }
        getContext().startActivity(IntentUtils.INSTANCE.getOpenFileIntent(file, charset, true));
    }

    /**
     * 打开文件
     *
     * @param filePath
     * @param charset
     */
    public static void openFileByPath(String filePath, String charset) {
        openFile(toFile(filePath), charset);
    }

    public static boolean fileExists(File file) {
        return (file != null && file.exists()) ? true : false;
    }

    /**
     * A null string counts as blank. Otherwise every character must be whitespace, and an empty
     * string returns true because the loop never runs.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int l = str.length();

        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(str.getBytes()[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * post to ui thread
     *
     * @param runnable
     * @param delayed
     */
    public static void runDelayed(Runnable runnable, long delayed) {
        mainHandler.removeCallbacks(null);
        mainHandler.postDelayed(runnable, delayed);
    }


    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable command) {
        // On the main thread the command runs synchronously, before this method returns. From any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            uiHandler.post(command);
        }
    }

    public static void setViewVisible(BaseViewHolder helper, @IdRes int id, boolean isVisible) {
        try {
            // GONE means the hidden view takes no layout space. A failure such as no view with
            // that id is caught and logged.
            helper.getView(id).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareText(String shareText) {
        if (TextUtils.isEmpty(shareText)) {
            return;
        }
        Intent shareItnent = new Intent();
        shareItnent.setAction(Intent.ACTION_SEND);
        shareItnent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareItnent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_TASK is needed because the start happens from the application context
        // rather than an Activity. The chooser intent gets the flag too, since it is the intent
        // actually started.
        shareItnent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(Intent.createChooser(shareItnent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // If no app can take the share, the failure is caught and a toast with the
            // app_no_share_clients string is shown.
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.app_no_share_clients));
        }
    }

    public static void openUrl(String url) {
        try {
            // Null or empty URLs are ignored. A parse or launch failure, such as no app for the
            // scheme, is logged and swallowed.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishAllActivities() {
        ActivityHelper.finishAll();
    }

    public static String androidId = "";

    /**
     * Lookup order is the static cache, then the ANDROID_ID preference, then the system setting.
     * Only a fresh system lookup or an exception reaches the write at the end.
     */
    public static String getAndroidId() {
        try {
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            } else {
                androidId = AndroidSpUtils.getString("ANDROID_ID", "");
                if (!TextUtils.isEmpty(androidId)) {
                    return androidId;
                }
                androidId = Settings.System.getString(AppContext.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result is stored too, but the preference check treats empty as missing, so it
        // is resolved again next time.
        AndroidSpUtils.putValue("ANDROID_ID", androidId);
        return androidId;
    }

    /**
     * Holder for one installed package's details, filled by buildAppInfo.
     */
    public static class AppInfo {

        public String packageName;    //包名
        public String appName;        //应用名
        public Drawable icon;        //图标
        public String sourcePath;    //apk路径
        public String versionName;    //版本号
        public int versionCode;    //版本Code
        public boolean isSystem;    //是否系统应用

        public AppInfo() {
        }

        public AppInfo(String packageName, String appName, Drawable icon, String sourcePath,
                        String versionName, int versionCode, boolean isSystem) {
            this.packageName = packageName;
            this.appName = appName;
            this.icon = icon;
            this.sourcePath = sourcePath;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.isSystem = isSystem;
        }

        @Override
        @NonNull
        public String toString() {
            return "pkg name: " + packageName +
                    "\napp icon: " + icon +
                    "\napp name: " + appName +
                    "\napp path: " + sourcePath +
                    "\napp v name: " + versionName +
                    "\napp v code: " + versionCode +
                    "\nis system: " + isSystem;
        }
    }

    public static AppInfo getCurrentAppInfo() {
        return getAppInfoByPackage(getContext().getPackageName());
    }

    public static AppInfo buildAppInfo(PackageManager pm, PackageInfo packageInfo) {
        // Returns null when either argument is null. Otherwise it loads the label and icon through
        // the PackageManager.
        if (pm == null || packageInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        String appName = applicationInfo.loadLabel(pm).toString();
        Drawable icon = applicationInfo.loadIcon(pm);
        String sourcePath = applicationInfo.sourceDir;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        // isSystem is true when the FLAG_SYSTEM bit is set in the application flags. For example,
        // flags 0x1 gives true and flags 0x0 gives false.
        boolean isSystem = (ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0;
        return new AppInfo(packageName, appName, icon, sourcePath, versionName, versionCode, isSystem);
    }

    public static AppInfo getAppInfoByPackage(String packageName) {
        try {
            PackageManager pm = getContext().getPackageManager();
            // Flags 0 requests no extra data. A package that is not installed makes this return
            // null.
            return buildAppInfo(pm, pm.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Application getApplication() {
        // Relies on BaseApplication.getInstance having been set. getContext, and through it most
        // helpers here, depend on that.
        return BaseApplication.getInstance();
    }

    public static String getMetaData(String name) {
        try {
            ApplicationInfo appInfo =
                    getContext().getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Meta-data is only filled because GET_META_DATA was requested. If the manifest has
            // none, metaData is null and the exception is caught, so null means either no bundle
            // or no key. Non-string values come back through toString, so an integer 5 becomes
            // "5".
            Object value = appInfo.metaData.get(name);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getColorById(@ColorRes int id) {
        try {
            return getContext().getResources().getColor(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 as a color int is fully transparent black.
        return 0;
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @NotNull
    public static String getDeviceId() {
        // Lookup order is the static cache, then the DEVICE_ID value in SpUtil, then a freshly
        // derived id that is stored back into SpUtil.
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) return deviceId;
        else {
            deviceId = SpUtil.getStringWithDefault("DEVICE_ID", "");
            if (deviceId != null && !TextUtils.isEmpty(deviceId)) return deviceId;
        }

        // Random UUID kept as the fallback whenever no stable id is derived below.
        String udid = UUID.randomUUID().toString();
        String androidId = getAndroidId();
        // When the Android ID equals this hard-coded value, the IMEI path is tried instead of
        // hashing the Android ID.
        boolean isEmulator = ("9774d56d682e549c").equals(androidId);
        if (isEmulator) {
            boolean havPhonePermission = getContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (havPhonePermission) {
                String imei = null;
                // The IMEI is requested only on API 26 and above with READ_PHONE_STATE granted.
                // Otherwise imei stays null and the random fallback applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        imei = getImei(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (imei != null) {
                    // nameUUIDFromBytes builds a name-based version 3 UUID, so the same IMEI
                    // always yields the same id.
                    deviceId = UUID.nameUUIDFromBytes(imei.getBytes(Charset.defaultCharset())).toString();
                }
            }
        } else {
            try {
                // Hashing the Android ID gives the same 36-character id on every device restart.
                // If androidId is null, the exception is ignored and the random UUID remains.
                udid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.defaultCharset())).toString();
            } catch (Exception e) {
                //ignore
            }
        }
        // deviceId is empty here unless the IMEI branch set it, so in the other branch the hashed
        // udid is assigned.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = udid;
        }
        SpUtil.putString("DEVICE_ID", deviceId);
        return deviceId;
    }

    public static String getDeviceId32() {
        if (deviceId32 != null && !TextUtils.isEmpty(deviceId32))
            return deviceId32;
        // Kept in AndroidSpUtils under its own key, separately from getDeviceId's SpUtil entry.
        deviceId32 = AndroidSpUtils.getString("DEVICE_ID_32", "");
        if (!TextUtils.isEmpty(deviceId32)) {
            return deviceId32;
        }

        String deviceId = AppUtils.getDeviceId();
        // A standard 36-character UUID loses its four hyphens and becomes 32 characters, which is
        // not over the limit, so it is kept whole. Ids of 32 characters or fewer are stored
        // unchanged.
        if (deviceId.length() > 32) {
            deviceId = deviceId.replace("-", "");
            if (deviceId.length() > 32) {
                deviceId = deviceId.substring(0, 31).toString();
            }
        }
        deviceId32 = deviceId;
        AndroidSpUtils.putValue("DEVICE_ID_32", deviceId);
        return deviceId32;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static float getDimension(@DimenRes int id) {
        return getContext().getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }


    public static File toFile(String filePath) {
        File file = null;

        // Returns null for null, empty or whitespace-only paths.
        if (!isBlank(filePath)) {
            file = new File(filePath);
        }

        return file;
    }

    /**
     * IMEI cache and attempt counter shared across calls. While the result stays empty, at most
     * two reflective lookups are made per process.
     */
    public static String imei = "";
    public static int imeiRetryCount = 0;

    public static String getImei(int simIndex) {
        try {
            if (TextUtils.isEmpty(imei)) {
                if (imeiRetryCount < 2) {
                    // The counter is raised before the lookup, so an attempt that throws still
                    // counts toward the limit of two.
                    imeiRetryCount++;
                    TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    // getImei(int) is found reflectively on the runtime TelephonyManager class and
                    // invoked with the SIM slot index. Any failure is logged, and the cached
                    // value, possibly empty, is returned.
                    Method getImeiMethod = tm.getClass().getDeclaredMethod("getImei", int.class);
                    getImeiMethod.setAccessible(true);
                    imei = (String) getImeiMethod.invoke(tm, simIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logan.warnT4(e);
        }
        return imei;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;

        try {
            // On failure packageInfo stays null. getVersionCode and getVersionName rely on their
            // own catch blocks to handle that null.
            packageInfo = getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getChannel() {
        // A non-empty static channel wins. Otherwise the manifest value is read on every call
        // without caching, and the result can be null.
        if (!TextUtils.isEmpty(channel)) return channel;
        return getMetaData("QTX_CHANNEL");
    }

    public static String getRongCloudAppKey() {
        return getMetaData("RONG_CLOUD_APP_KEY");
    }


    public static String getBuildVersion(boolean showChannel, String spaceMark) {
        String buildVersion = "";
        String code = "build" + spaceMark + getVersionCode();
        // Debug/test, test and beta builds append the code. For example, versionName 1.2.0, code
        // 45 and spaceMark "_" give "V1.2.0build_45", while other builds give "V1.2.0".
        if (DebugUtils.isDebugOrTest()) {
            return "V" + getVersionName() + code;
        } else if (DebugUtils.isTest()) {
            return "V" + getVersionName() + code;
        } else if (DebugUtils.isBeta()) {
            return "V" + getVersionName() + code;
        }
        buildVersion = "V" + getVersionName();
        return buildVersion;
    }

    public static String getString(@StringRes int id) {
        try {
            // A missing resource id yields an empty string instead of throwing.
            return getContext().getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getFormattedString(@StringRes int id, @Nullable Object... formatArgs) {
        try {
            // Formats with the given arguments. A missing resource or a format mismatch yields an
            // empty string.
            return getContext().getResources().getString(id, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getThemeColor(Context context, int themeAttr) {
        // Falls back to light gray when the attribute is absent or is not a color. The TypedArray
        // is recycled because it comes from a shared pool.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{themeAttr});
        int color = typedArray.getColor(0, Color.LTGRAY);
        typedArray.recycle();
        return color;
    }

    public static String generateShortUuid() {
        // A random UUID is 36 characters. Removing its four hyphens leaves 32 hex characters,
        // which is not over the limit, so the result is those 32.
        String charAndNumStr = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(charAndNumStr)) return "";
        try {
            if (charAndNumStr.length() > 32) {
                if (charAndNumStr.contains("-")) {
                    charAndNumStr = charAndNumStr.replace("-", "");
                }
                if (charAndNumStr.length() > 32) {
                    charAndNumStr = charAndNumStr.substring(0, 31);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charAndNumStr;
    }
}
