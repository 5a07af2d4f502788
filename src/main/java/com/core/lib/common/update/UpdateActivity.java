/*
 * Runs an app-update flow in a portrait-locked activity: a prompt dialog, then a progress dialog
 * while UpdateManager downloads the package, then installation of the downloaded file. launch
 * packs the package info, a force flag and an origin code into the intent, and getIntentData reads
 * them back before initView opens the prompt. Download events reach the activity through the
 * callbacks list handed to UpdateManager.startUpdate. progressCallback drives the progress dialog,
 * and downloadCallback takes its place when a non-forced user sends the download to the
 * background. With forceUpdate set, back presses are ignored and cancelling never closes the
 * screen; otherwise most paths end in finish, which dismisses the dialogs and unregisters
 * progressCallback.
 */
package com.core.lib.common.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.core.lib.common.api.LifecycleDownloadCallback;
import com.core.lib.common.api.PkgInfo;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.dialog.UpdateDialog;
import com.core.lib.common.dialog.UpdateProgressDialog;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;
import com.rxhttp.wrapper.entity.Progress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends BaseRefreshActivity {

    /**
     * When true, the buttons, back key and cancel paths all keep the user on this screen until an
     * install happens.
     */
    public boolean forceUpdate;
    public PkgInfo pkgInfo;
    public UpdateProgressDialog progressDialog;
    public UpdateDialog updateDialog;
    /**
     * The same list instance is passed to startUpdate on each registerCallback; later add, remove
     * and clear calls change that instance without calling startUpdate again.
     */
    public List<LifecycleDownloadCallback<String>> callbacks;
    /**
     * Origin code from the intent; only the value 1 changes behaviour, in the prompt's cancel
     * handler.
     */
    public int from;

    /**
     * @param forceUpdate 是否强制更新
     */
    public static void launch(Context context, PkgInfo pkgInfo, boolean forceUpdate, int from) {
        // Missing context or package info makes the launch a silent no-op.
        if (context == null || pkgInfo == null) {
            return;
        }

        Intent intent = new Intent(context, UpdateActivity.class);

        intent.putExtra("isForceUpdate", forceUpdate);
        intent.putExtra("pkgInfo", pkgInfo);
        intent.putExtra("from", from);

        // Android requires NEW_TASK when startActivity is called from a non-Activity context, such
        // as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Used only after a non-forced user backgrounds the download; the activity has finished by
     * then, so this callback shows toasts and installs but never touches the dialogs.
     */
    public LifecycleDownloadCallback<String> downloadCallback = new LifecycleDownloadCallback<String>(null) {
        @Override
        public void onProgress(Progress progress) {
            //什么都不做
        }

        @Override
        public void onSuccess(String filePathString) {
            try {
                ToastUtils.showShortToast(mContext.getString(R.string.download_complete));

                if (!TextUtils.isEmpty(filePathString)) {
                    UpdateManager.getInstance().install(filePathString);
                } else {
                    // An empty path is treated as a failure with code -100, which here only shows
                    // the retry toast.
                    onFailed(-100, mContext.getString(R.string.download_error_try_again));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            try {
                ToastUtils.showShortToast(mContext.getString(R.string.download_error_try_again));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Mirrors the download in the progress dialog and decides what the dialog offers once the
     * download ends.
     */
    public LifecycleDownloadCallback<String> progressCallback = new LifecycleDownloadCallback<String>(null) {
        @Override
        public void onProgress(Progress progress) {
            if (progress != null) {
                try {
                    progressDialog.setProgress(progress.getProgress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSuccess(String filePathString) {
            try {
                ToastUtils.showShortToast(mContext.getString(R.string.download_complete));
                if (!TextUtils.isEmpty(filePathString)) {
                    UpdateManager.getInstance().install(filePathString);

                    // Non-forced updates close the screen after starting the install; forced ones
                    // keep the dialog at 100 with an install button, and pressing it reaches the
                    // downloaded-apk branch of onConfirm.
                    if (!forceUpdate) {
                        finish();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.setProgress(100);
                            progressDialog.setButtonsVisible(true);
                            progressDialog.setConfirmText(mContext.getString(R.string.install));
                        }
                    }


                } else {
                    onFailed(-100, mContext.getString(R.string.download_error_try_again));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            try {
                ToastUtils.showShortToast(mContext.getString(R.string.download_error_try_again));

                // On a forced failure the buttons return with a re-download label; onConfirm then
                // finds no apk and calls registerCallback again.
                if (!forceUpdate) {
                    finish();
                } else {
                    if (progressDialog != null) {
                        progressDialog.setButtonsVisible(true);
                        progressDialog.setConfirmText(mContext.getString(R.string.re_download));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 注册回调
     */
    public final void registerCallback() {
        // Created lazily in case this runs before initView; the contains check keeps repeated
        // retries from adding progressCallback twice.
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        if (!callbacks.contains(progressCallback)) {
            callbacks.add(progressCallback);
        }
        
        // The whole list is passed, so a downloadCallback added earlier is included as well.
        UpdateManager.getInstance().startUpdate(pkgInfo, callbacks);
    }

    public final void dismissDialogs() {
        try {
            if (callbacks != null) {
                // Only progressCallback is removed, so a backgrounded downloadCallback keeps its
                // place in the list after the screen closes.
                if (callbacks.contains(progressCallback)) {
                    callbacks.remove(progressCallback);
                }
            }

            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        Serializable objPkgInfo = intent.getSerializableExtra("pkgInfo");
        forceUpdate = intent.getBooleanExtra("isForceUpdate", false);
        from = intent.getIntExtra("from", 0);
        if (objPkgInfo == null || !(objPkgInfo instanceof PkgInfo)) {
            finish();
        }
        pkgInfo = (PkgInfo) objPkgInfo;

        /**
         * 安装次数超过5次后，删除原来的apk，重置安装次数。下次启动重新下载apk
         */
        if (UpdateManager.getInstance().getInstallCount(pkgInfo) > 5) {
            // Install counts grow through the recordInstall calls in the dialog listeners; a count
            // of 6 or more triggers this reset.
            UpdateManager.getInstance().removeDownloadedApk(pkgInfo);
            UpdateManager.getInstance().setInstallCount(pkgInfo, 0);
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_layout;
    }

    @Override
    public void initView() {
        // Starts every showing of the screen with an empty list before the prompt appears.
        callbacks = new ArrayList<>();
        showUpdateDialog();
    }


    @Override
    public void setupImmersionBar() {
        super.setupImmersionBar();
    }

    @Override
    public void bindEvent() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    /**
     * 点击事件
     */
    @Override
    public void processClick(View v) {

    }


    @Override
    public boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    public final void showProgressDialog() {
        // The dialog is built once and reused; the early return below means a second call neither
        // resets the progress nor starts another download.
        if (progressDialog == null) {
            progressDialog = new UpdateProgressDialog(this, pkgInfo, forceUpdate);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
        progressDialog.setProgress(0);
        // Forced updates hide the buttons while downloading so the user cannot leave; non-forced
        // ones show them so the download can be backgrounded or cancelled.
        progressDialog.setButtonsVisible(!forceUpdate);
        progressDialog.setListener(new UpdateProgressDialog.SureOrCancelListener() {
            @Override
            public void onConfirm() {
                boolean haveDownloaded = UpdateManager.getInstance().isApkDownloaded(pkgInfo);
                if (forceUpdate) {
                    if (haveDownloaded) {
                        UpdateManager.getInstance().install(UpdateManager.getInstance().getApkPath(pkgInfo));
                        UpdateManager.getInstance().recordInstall(pkgInfo);
                    } else {
                        //重新下载
                        //隐藏按钮,设置进度为0
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.setProgress(0);
                            // Inside the forced branch this always passes false, hiding the
                            // buttons again for the retry.
                            progressDialog.setButtonsVisible(!forceUpdate);
                        }
                        registerCallback();
                    }
                } else {
                    if (haveDownloaded) {
                        //安装
                        UpdateManager.getInstance().install(UpdateManager.getInstance().getApkPath(pkgInfo));
                        UpdateManager.getInstance().recordInstall(pkgInfo);
                        finish();
                    } else {
                        //移除进度栏监听，后台下载
                        if (callbacks != null) {
                            // Swaps listeners so the download reports to downloadCallback, which
                            // installs on success without needing this screen.
                            if (!callbacks.contains(downloadCallback)) {
                                callbacks.add(downloadCallback);
                            }
                            callbacks.remove(progressCallback);
                        }
                        finish();
                    }
                }
            }

            @Override
            public void cancel() {
                //停止下载,移除下载监听
                if (callbacks != null) {
                    // Drops both callbacks; in forced mode the download is not cancelled and the
                    // screen stays open.
                    callbacks.clear();
                }
                if (!forceUpdate) {
                    //弱更，停止下载
                    UpdateManager.getInstance().cancelDownload();
                    finish();
                }
            }
        });

        //开启下载
        registerCallback();
    }

    public final void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, pkgInfo, forceUpdate);
        }
        if (updateDialog.isShowing()) {
            return;
        }
        // The confirm button either installs an already downloaded apk or moves on to the progress
        // dialog.
        updateDialog.setListener(new UpdateDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                /**
                 * 点击确定时。没有下载完成时，关闭弹窗，显示进度弹窗。
                 * 如果是下载完成，直接安装。
                 */
                if (UpdateManager.getInstance().isApkDownloaded(pkgInfo)) {
                    //下载完成，直接安装
                    UpdateManager.getInstance().install(UpdateManager.getInstance().getApkPath(pkgInfo));
                    UpdateManager.getInstance().recordInstall(pkgInfo);
                    if (!forceUpdate) {
                        finish();
                    }
                } else {
                    //还没下载

                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    // Forced updates always open the progress dialog; non-forced ones first check
                    // isDownloading so a background download from an earlier visit is not started
                    // a second time.
                    if (forceUpdate) {
                        showProgressDialog();
                    } else {
                        /**
                         * 如果正在下载，则提示信息。
                         * 如果没有在下载，则跳转下载
                         */
                        if (UpdateManager.getInstance().isDownloading()) {
                            showToastMsgShort(mContext.getString(R.string.is_download_new_version));
                            finish();
                        } else {
                            showProgressDialog();
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                if (!forceUpdate) {
                    /**
                     * 新页面弹出的，要记录已显示的次数
                     */
                    if (from == 1) {
                        // Dismissals are recorded only for origin 1, and the pop-dialog time is
                        // stored only when the count equals exactly 2 right after recording, not
                        // on later dismissals with higher counts.
                        UpdateManager.getInstance().recordAvailable(pkgInfo);

                        /**
                         * 已经显示了2次，设置下次显示的时间
                         */
                        if (UpdateManager.getInstance().getAvailableCount(pkgInfo) == 2) {

                            UpdateManager.getInstance().setPopDialogTime(pkgInfo, System.currentTimeMillis());
                        }
                    }

                    finish();
                }
            }
        });
        // The label is changed after show, so the dialog keeps its default confirm text unless the
        // apk is already downloaded.
        updateDialog.show();
        //如果已经下载完成了，修改确定按钮的字体为安装，否则为现在升级
        if (UpdateManager.getInstance().isApkDownloaded(pkgInfo)) {
            updateDialog.setConfirmText(mContext.getString(R.string.install));
        }
    }


    @Override
    public void onBackPressed() {
        // A forced update swallows the back key, leaving the dialogs as the only way out.
        if (forceUpdate) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Dialogs are dismissed before the activity goes so their windows do not outlive it; the
        // zero transitions remove the exit animation.
        dismissDialogs();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to repeat after finish, because every step in dismissDialogs checks state first and
        // catches exceptions.
        dismissDialogs();
    }
}
