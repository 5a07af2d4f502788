/*
 * Runs the in-app update flow from one shared instance. checkUpdate asks UpdateApi for the latest
 * package; startUpdate downloads it with a status-bar notification and then installs it. Helper
 * methods keep per-package counters, a pop-up timestamp and the finished size in SpUtil, under
 * keys built by getSpKeyPrefix. The downloading flag is the shared state that lets only one
 * download run at a time: download sets it, and its inner callback or cancelDownload clears it. A
 * finished download stores the file length under the bare prefix key, and isApkDownloaded later
 * compares that value with the file on disk.
 */
package com.core.lib.common.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.common.api.LifecycleDownloadCallback;
import com.core.lib.common.api.PkgInfo;
import com.core.lib.common.api.UpdateApi;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.SpUtil;
import com.rxhttp.wrapper.entity.Progress;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class UpdateManager {
    public UpdateNotification notification;
    /**
     * Set in download and cleared by its completion callbacks or by cancelDownload; while it is
     * true, download and startUpdate return at once.
     */
    public boolean downloading;
    // 当前下载任务，用于取消下载
    public Disposable downloadDisposable;
    public static UpdateApi updateApi = new UpdateApi();

    public static UpdateManager instance = null;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private UpdateManager() {
    }

    /**
     * Package of the download in progress, kept so that cancelDownload can delete its partial
     * file.
     */
    public PkgInfo currentPkgInfo;

    /**
     * 下载APK文件
     *
     * @param pkgInfo         下载信息
     * @param apiCallback     下载回调
     */
    public void download(final PkgInfo pkgInfo,final LifecycleDownloadCallback<String> apiCallback) {
        // A second call during a download returns silently, and apiCallback is never called.
        if (downloading) {
            return;
        }
        downloading = true;
        final String path = getApkPath(pkgInfo);
        final File file = new File(path);
        // Removes any earlier file at the per-version path before fetching again.
        if (file.exists()) {
            file.delete();
        }
        // The inner callback borrows the caller's lifecycle owner; without a caller callback it
        // gets null.
        LifecycleOwner lifecycleOwner = apiCallback == null ? null : apiCallback.getLifecycleOwner();
        currentPkgInfo = pkgInfo;
        downloadDisposable = updateApi.download(pkgInfo.getPath(), path, new LifecycleDownloadCallback<String>(lifecycleOwner) {
            // Size reported by the progress event that reaches 100. It stays 0 if no such event
            // arrives, and onSuccess then treats the result as failed.
            public long downloadedSize = 0;
            @Override
            public void onProgress(Progress progress) {
                if (apiCallback != null) {
                    apiCallback.onProgress(progress);
                }
                if(progress != null && progress.getProgress() == 100){
                    downloadedSize = progress.getCurrentSize();
                }
            }

            @Override
            public void onSuccess(String s) {
                UpdateManager.this.downloading = false;
                boolean hasError = true;
                if(!TextUtils.isEmpty(s) && file.exists()){
                    long len = file.length();
                    // Accepts the file only if it is larger than 1 MiB (1,048,576 bytes) and has
                    // the size seen at 100 percent; e.g. a 900 KB file, or a 20 MB file whose
                    // final progress said 19 MB, is rejected.
                    if(len > 1024 * 1024 && len == downloadedSize){
                        // Storing the length under the bare prefix marks the APK as complete for
                        // isApkDownloaded.
                        SpUtil.putLong(getSpKeyPrefix(pkgInfo), len);
                        hasError = false;
                    }
                }
                if(hasError){
                    // A rejected file goes through this callback's own onFailed, so downloading is
                    // cleared and the caller gets -1 with the download-failed text.
                    this.onFailed(-1, BaseCommonConstant.UI_STRING_DOWNLOAD_FAILED);
                }else if (apiCallback != null) {
                    apiCallback.onSuccess(s);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                UpdateManager.this.downloading = false;
                if (apiCallback != null) {
                    apiCallback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * 开始更新
     */
    public void startUpdate(PkgInfo pkgInfo,final List<LifecycleDownloadCallback<String>> callbacks) {
        // Ignored while a download runs, so the notification is not reset in the middle of a
        // download.
        if (downloading) {
            return;
        }
        if(notification == null){
            notification = new UpdateNotification();
        }
        // Clears any previous notification, then posts a fresh one at 0 percent with the
        // downloading title.
        notification.cancelNotification();
        notification.updateProgress(0);
        notification.setTitle(BaseCommonConstant.UI_STRING_DOWNLOADING);
        final UpdateGroupCallback group = new UpdateGroupCallback(callbacks);
        download(pkgInfo, new LifecycleDownloadCallback<String>(null) {
            @Override
            public void onProgress(Progress progress) {
                // The notification and all group listeners receive the same progress value.
                if (progress != null && notification != null) {
                    notification.updateProgress(progress.getProgress());
                }
                group.onProgress(progress);
            }

            @Override
            public void onSuccess(String s) {
                if (notification != null) {
                    notification.updateProgress(100);
                    notification.setTitle(BaseCommonConstant.UI_STRING_DOWNLOAD_COMPLETE);
                }
                // A non-empty path is handed to install. An empty one reports -100 through this
                // callback's onFailed, which marks the notification failed and notifies the group.
                if(!TextUtils.isEmpty(s)){
                    install(s);
                }else{
                    // path 为空
                    this.onFailed(-100, BaseCommonConstant.UI_STRING_DOWNLOAD_FAILED);
                }
                group.onSuccess(s);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (notification != null) {
                    notification.setTitle(BaseCommonConstant.UI_STRING_DOWNLOAD_FAILED);
                }
                group.onFailed(code, msg);
            }
        });
    }

    /**
     * 检查更新：mode 1 为启动时的弹框模式（按弹框间隔），其他为手动检查。callback 收到 true 表示没有更新。
     */
    public Disposable checkUpdate(LifecycleOwner owner, int mode, LifecycleCallback callback) {
        // Returns the request's Disposable so the caller can cancel the check; the result is
        // handled by UpdateCheckCallback.
        return updateApi.checkUpdate(new UpdateCheckCallback(owner, this, mode, callback));
    }

    /**
     * 是否需要弹框
     */
    public boolean shouldShowPopDialog(PkgInfo pkgInfo) {
        boolean showPopNotice = false;
        if(pkgInfo == null){
            return false;
        }
        // Until the available counter reaches 2 through recordAvailable, the dialog shows every
        // time and no timestamp is stored.
        if (getAvailableCount(pkgInfo) < 2) {
            showPopNotice = true;
        } else {
            long last = SpUtil.getLongWithDefault(getSpKeyPrefix(pkgInfo) + "pop_dialog", 0);
            long now = System.currentTimeMillis();
            long delta = now - last;
            // Three days in milliseconds: 24*3600*1000*3 = 259,200,000, which fits in an int. A
            // package never shown before reads 0 as its last time, so the interval has passed.
            if (delta > 24 * 3600 * 1000 * 3) {
                showPopNotice = true;
                // Only a dialog that is actually shown restarts the interval.
                setPopDialogTime(pkgInfo,now);
            }
        }
        return showPopNotice;
    }

    public int getAvailableCount(PkgInfo pkgInfo) {
        return SpUtil.getIntWithDefault(getSpKeyPrefix(pkgInfo) + "available", 0);
    }
    public int getInstallCount(PkgInfo pkgInfo) {
        return SpUtil.getIntWithDefault(getSpKeyPrefix(pkgInfo) + "install", 0);
    }

    /**
     * Joins path, channel and version with no separator; a null pkgInfo throws inside the try and
     * yields an empty prefix.
     */
    public String getSpKeyPrefix(PkgInfo pkgInfo){
        try{
            return pkgInfo.getPath() + pkgInfo.getChannel() + pkgInfo.getVersion();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存可用更新次数，负数按0处理
     * @param count 次数
     */
    public void setAvailableCount(PkgInfo pkgInfo,int count) {
        if (count < 0) {
            count = 0;
        }
        SpUtil.putInt(getSpKeyPrefix(pkgInfo) + "available", count);
    }

    /**
     * 保存安装次数，负数按0处理
     * @param count 次数
     */
    public void setInstallCount(PkgInfo pkgInfo,int count) {
        if (count < 0) {
            count = 0;
        }
        SpUtil.putInt(getSpKeyPrefix(pkgInfo) + "install", count);
    }

    /**
     * 保存上次弹框时间，用于3天弹框间隔
     * @param time 弹框时间
     */
    public void setPopDialogTime(PkgInfo pkgInfo,long time) {
        if(pkgInfo == null){
            return;
        }
        SpUtil.putLong(getSpKeyPrefix(pkgInfo) + "pop_dialog", time);
    }

    public void removeDownloadedApk(PkgInfo pkgInfo){
        try{
            // Zeroes the stored size first, so isApkDownloaded reports false even if the delete
            // fails.
            SpUtil.putLong(getSpKeyPrefix(pkgInfo), 0L);
            String path = getApkPath(pkgInfo);
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getApkPath(PkgInfo pkgInfo){
        String path = "";
        try{
            // One directory per channel and version under the app's external files dir, e.g.
            // apk/channel/version/update.apk. If getExternalFilesDir returns null, the exception
            // leaves path empty.
            String apkStr =  "apk/" + pkgInfo.getChannel() + "/" + pkgInfo.getVersion();
            File apkDir = AppUtils.getContext().getExternalFilesDir(apkStr);
            path = apkDir.getAbsolutePath() + "/update.apk";
        }catch (Exception e){
            e.printStackTrace();
        }
        return path;
    }

    public boolean isApkDownloaded(PkgInfo pkgInfo){
        try{
            // The APK counts as downloaded only if a positive size was recorded and the file on
            // disk has exactly that length; a missing or truncated file gives false.
            long size = SpUtil.getLongWithDefault(getSpKeyPrefix(pkgInfo), 0L);
            if(size > 0){
                String path = getApkPath(pkgInfo);
                File file = new File(path);
                if(file.exists()){
                    if(file.length() == size){
                        return true;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public void cancelDownload(){
        if(this.downloading){
            try{
                // The flag is cleared here directly, not left to a download callback.
                if(downloadDisposable != null && !downloadDisposable.isDisposed()){
                    downloadDisposable.dispose();
                    downloadDisposable = null;
                }
                // Also removes the partial file and its stored size.
                if(currentPkgInfo!=null) {
                    removeDownloadedApk(currentPkgInfo);
                }
                this.downloading = false;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void install(String path){
        // Tries a direct ACTION_VIEW install first. Only if that fails does it check, on Android 8
        // and later, whether the app may request package installs, opening the permission screen
        // when it may not.
        if(!installApk(AppUtils.getContext(), AppUtils.toFile(path))){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try{
                    PackageManager pm = AppUtils.getApplication().getPackageManager();
                    if(pm != null && !pm.canRequestPackageInstalls()){
                        InstallPermissoinActivity.start(AppUtils.getContext(),path);
                    }else{
                        // 已有安装权限，直接安装
                        installWithFileProvider(path);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else {
                installWithFileProvider(path);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean installApk(Context context, File file) {
        try {
            // Only existing files whose names end in .apk are tried; anything else returns false.
            if (file != null && file.exists() && file.getName().endsWith(".apk")) {
                // Makes the file readable by everyone before handing it to the installer.
                file.setReadable(true, false);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Class.forName throws when the androidx FileProvider is absent; the catch
                    // then makes the method return false.
                    Class.forName("androidx.core.content.FileProvider");
                    // 通过反射调用 FileProvider.getUriForFile
                    Uri uri = (Uri) invokeMethod("androidx.core.content.FileProvider", "getUriForFile", null, new Class[]{Context.class, String.class, File.class}, new Object[]{context, getFileProviderAuthority(), file});
                    // invokeMethod returns null on any reflection or FileProvider error, including
                    // an authority not declared in the manifest.
                    if (uri == null) {
                        return false;
                    }
                    intent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                } else {
                    // Before Android 7 a plain file URI is used.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                // NEW_TASK lets startActivity work from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Static methods are called with obj set to null. Any failure, including an exception thrown
     * by the target method, is swallowed and returns null.
     */
    public static Object invokeMethod(String clsName, String methodName, Object obj, Class<?>[] paramClazzs, Object[] paramVals) {
        try {
            Class cls = Class.forName(clsName);
            Method method = cls.getDeclaredMethod(methodName, paramClazzs);
            method.setAccessible(true);
            return method.invoke(obj, paramVals);
        } catch (Exception e) {

        }
        return null;
    }

    public static String getFileProviderAuthority() {
        // The authority is the package name plus .fileProvider; installApk and
        // installWithFileProvider both use it.
        return AppUtils.getPackageName() + ".fileProvider";
    }

    public final void installWithFileProvider(String path) {
        try {
            AppUtils.openFileByPath(path, getFileProviderAuthority());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDownloading() {
        return this.downloading;
    }
    /**
     * Increments the counter that shouldShowPopDialog compares with 2; a null package is ignored.
     */
    public void recordAvailable(PkgInfo pkgInfo) {
        if(pkgInfo == null){
            return;
        }
        String prefix = getSpKeyPrefix(pkgInfo);
        int count = getAvailableCount(pkgInfo);
        count += 1;
        setAvailableCount(pkgInfo, count);
    }
    /**
     * No null check here; a null package reads and writes under the prefix that getSpKeyPrefix
     * returns on error.
     */
    public void recordInstall(PkgInfo pkgInfo) {
        int count = getInstallCount(pkgInfo);
        count += 1;
        setInstallCount(pkgInfo, count);
    }
}
