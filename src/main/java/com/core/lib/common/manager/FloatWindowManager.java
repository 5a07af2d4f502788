/*
 * Moves a live video player and its web view out of their current screen into a floating overlay
 * window, and back again. showWindow detaches both views, puts them into a new VideoFloatView
 * added through WindowManager, applies mute and pause state, and re-registers three observers.
 * dismissWindow removes the overlay and either keeps the player for a later reshow or releases it,
 * depending on whether the detail-page, background or login flag is set. setFrontRunning and the
 * login events drive hiding and reshowing, startLiveDetailsActivity hands the views to the detail
 * page, and clear resets everything. The remaining methods check and request the overlay
 * permission per Android version and ROM.
 */
package com.core.lib.common.manager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.web.LiveWebview;
import com.core.lib.common.widget.VideoFloatView;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.rom.HuaweiUtils;
import com.core.lib.utils.rom.MeizuUtils;
import com.core.lib.utils.rom.MiuiUtils;
import com.core.lib.utils.rom.OppoUtils;
import com.core.lib.utils.rom.QikuUtils;
import com.core.lib.utils.rom.RomUtils;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Used as a process-wide singleton, so all fields below are shared by every caller; only
 * getInstance takes a lock, and the other methods read and write the fields without one.
 */
public class FloatWindowManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                    // Runs once, inside the lock, only when the singleton is first created.
                    LiveLauncher.observeStartEvents();
                }
            }
        }
        return instance;
    }

    private Dialog dialog;
    private Context mContext;
    private DanmukuVideoView dkVideoView;
    private LiveWebview liveWebview;
    private String liveAnchorId;

    private WindowManager windowManager;
    private WindowManager.LayoutParams floatViewParams;
    private VideoFloatView floatView;
    /**
     * True whenever no overlay is attached. showWindow proceeds only while it is true and
     * dismissWindow only while it is false, so the float view is not added or removed twice.
     */
    private boolean isWindowDismiss = true;

    /**
     * Becomes true only after WindowManager.addView succeeds, so isPause and isMute report false
     * while the overlay is absent.
     */
    private boolean isFloatShowing = false;
    /**
     * Set by startLiveDetailsActivity so that the following dismissWindow keeps the player alive
     * for the detail page instead of releasing it.
     */
    private boolean isStartLiveDetailActivity = false;
    /**
     * True from the login launch event until the delayed reshow after the login finish event;
     * showWindow refuses to show while it is set.
     */
    private boolean isLoginActivityLaunching = false;
    /**
     * Set when the app goes to the background, so that dismissWindow saves state and
     * setFrontRunning knows to reshow on return.
     */
    private boolean isDismissBackstage = false;

    /**
     * When true, showWindow takes mute and pause from the values saved at the last dismissal
     * instead of from its isLogin and isOpen arguments; callers set it only around a single
     * showWindow call.
     */
    private boolean isShowByResume = false;
    /**
     * Saved by dismissWindow on background or login dismissal; until something is saved, a resumed
     * overlay starts muted and playing.
     */
    private boolean isMuteWhenDismiss = true;
    private boolean isPauseWhenDismiss = false;

    private VideoObserver<View> dismissVideoObserver;
    private Observer<Boolean> loginFinishObserver;
    private Observer<Boolean> loginLaunchObserver;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that first builds
     * the singleton; clear sets it to null and loginFinishObserver recreates it when needed.
     */
    private Handler handler = new Handler();

    /**
     * Set through init. showWindow passes it to String.contains whenever a top activity is found,
     * so init must run before an overlay is shown.
     */
    private String liveDetailsActivityClsName;

    public void init(String anchorId,String liveDetailsActivityClsName) {
        this.liveAnchorId = anchorId;
        this.liveDetailsActivityClsName = liveDetailsActivityClsName;
    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 100 dp gives 100 * 3 + 0.5 = 300.5, truncated
     * to 300.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The layout params are built once and reused across shows, so their values carry over until
     * clear or setFloatViewParams replaces them. A fresh VideoFloatView is built on every call.
     */
    private void initFloatView(final Context context, final DanmukuVideoView videoView) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);

        int width = outSize.x;
        int height = outSize.y;

        if (floatViewParams == null) {
            floatViewParams = new WindowManager.LayoutParams();
            floatViewParams.packageName = context.getPackageName();
            floatViewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            floatViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // These flags let touches outside the overlay reach the windows beneath it and keep
            // the overlay from taking key focus.
            floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    |WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            // From Android O on, apps may add overlays only as TYPE_APPLICATION_OVERLAY; older
            // releases use the system window type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                floatViewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            floatViewParams.format = PixelFormat.RGBA_8888;
            floatViewParams.gravity = Gravity.START | Gravity.TOP;
            // Default top-left corner: on a 1080 x 2340 screen at density 3.0, x = 1080 - 300 =
            // 780 and y = 2340 - 600 = 1740, which is near the bottom-right.
            floatViewParams.x = width - dp2px(context, 100);
            floatViewParams.y = height - dp2px(context, 200);
        }

        floatView = new VideoFloatView(context);
        floatView.setParams(floatViewParams);
        floatView.setIsShowing(true);
        floatView.setOnControlClickListener(new VideoFloatView.OnControlClickListener() {
            @Override
            public void onClick() {
                startLiveDetailsActivity(false);
            }

            @Override
            public void clickDismiss() {
                dismissWindow();
            }

            @Override
            public void clickFullScreen() {
                startLiveDetailsActivity(true);
            }

            @Override
            public void clickMute() {
                // Mute follows the icon's selected state: selected mutes and unselected unmutes.
                // dismissWindow, isMute and startLiveDetailsActivity read the same state later.
                ImageView ivMute = floatView.getMuteIv();
                if (ivMute != null) {
                    ivMute.setSelected(!ivMute.isSelected());
                    videoView.setMute(ivMute.isSelected());
                }
            }

            @Override
            public void clickLogin() {
                ARouter.getInstance()
                        .build("/mine/LoginRegisterActivity")
                        .navigation(context);
            }
        });
    }

    /**
     * Replaces the reused params; passing null makes the next show build the default position
     * again.
     */
    public void setFloatViewParams(WindowManager.LayoutParams layoutParams) {
        floatViewParams = layoutParams;
    }

    /**
     * Stores the player, web view and anchor without showing anything; reshows from
     * setFrontRunning use these fields.
     */
    public void setParams(DanmukuVideoView videoView, LiveWebview liveWebview,
                          String anchorId) {
        dkVideoView = videoView;
        this.liveWebview = liveWebview;
        liveAnchorId = anchorId;
    }

    /**
     * isLogin chooses the initial mute state and isOpen chooses pause over resume, unless
     * isShowByResume is set.
     */
    public void showWindow(final Context context, final DanmukuVideoView videoView,
                           LiveWebview liveWebview, String anchorId,
                           boolean isLogin, boolean isOpen) {
        mContext = context;
        // Returns without changing anything if an overlay is already up, there is no player, or
        // the login screen is starting.
        if (!isWindowDismiss || videoView == null || isLoginActivityLaunching) {
            return;
        }
        // ComponentName.toString wraps the package and class name, so contains is used rather than
        // equals; no overlay is shown while the detail page is on top.
        String activityClsName = getStackTopActivity(AppContext.getContext());
        if ((activityClsName != null) && activityClsName.contains(liveDetailsActivityClsName)) {
            return;
        }

        dkVideoView = videoView;
        this.liveWebview = liveWebview;
        liveAnchorId = anchorId;
        // Marked as showing before the add attempt; the catch below reverts this on failure.
        isWindowDismiss = false;

        initFloatView(context, videoView);
        // The player's own controller is removed and its danmu are hidden while it lives in the
        // overlay.
        videoView.setVideoController(null);
        videoView.hideDanmu();
        if (isShowByResume) {
            videoView.setMute(isMuteWhenDismiss);
            if (floatView.getMuteIv() != null) {
                floatView.getMuteIv().setSelected(isMuteWhenDismiss);
            }
            if (isPauseWhenDismiss) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        } else {
            videoView.setMute(isLogin);
            if (floatView.getMuteIv() != null) {
                floatView.getMuteIv().setSelected(isLogin);
            }
            if (isOpen) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        }

        // A View can have only one parent, so both views are detached from their current screen
        // before the float view adds them; otherwise adding them would throw.
        removeViewFormParent(videoView);
        removeViewFormParent(liveWebview);

        // If the window cannot be added, the exception is printed, isFloatShowing stays false and
        // the overlay counts as dismissed again.
        try {
            floatView.addVideoView(videoView);
            floatView.addWebView(liveWebview);
            windowManager.addView(floatView, floatViewParams);
            isFloatShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            isWindowDismiss = true;
        }

        // Observers from an earlier show are unregistered before new ones are made.
        if (dismissVideoObserver != null) {
            VideoPlayObservable.removeObserver(dismissVideoObserver);
        }
        if (loginFinishObserver != null) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class)
                    .removeObserver(loginFinishObserver);
        }
        if (loginLaunchObserver != null) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_LAUNCH", Boolean.class)
                    .removeObserver(loginLaunchObserver);
        }

        // Any other video view starting playback closes the overlay; a start from this overlay's
        // own player is ignored.
        dismissVideoObserver = new VideoObserver<View>() {
            @Override
            public void onStart(View startedView) {
                super.onStart(startedView);
                if (startedView == videoView) return;
                dismissWindow();
            }
        };

        // After login finishes, waits 100 ms and reshows the overlay with the state saved when
        // login started, then refreshes the login prompt if the limit timer has stopped.
        loginFinishObserver = isFinish -> {
            if (!isFinish) {
                return;
            }
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> {
                isLoginActivityLaunching = false;
                isShowByResume = true;
                showWindow(AppContext.getContext(), dkVideoView, this.liveWebview, liveAnchorId, false, false);
                if (VideoPlayManager.getInstance().isLimitTimerStop()) {
                    changeLoginPrompt();
                }
                isShowByResume = false;
            },100);
        };

        // The launching flag is set before dismissWindow so that the dismissal saves mute and
        // pause state instead of releasing the player; it also blocks showWindow until login
        // finishes.
        loginLaunchObserver = isLaunch -> {
            if (!isLaunch) {
                return;
            }
            isLoginActivityLaunching = true;
            dismissWindow();
            if (dkVideoView != null) {
                dkVideoView.pause();
            }
        };

        // New observers are created on every show and registered here, in place of the ones
        // removed above. clear() removes the login observers.
        bindEventBus();
    }

    /**
     * Removes the overlay, then chooses one of three outcomes. If the detail page is opening, the
     * player stays alive for it. If the app went to the background or login is starting, the mute
     * and pause state is saved for a reshow. Otherwise the overlay was closed, and the player is
     * released. Only the video observer is removed here; the login observers stay registered so
     * that a reshow can follow.
     */
    public void dismissWindow() {
        if (isWindowDismiss) {
            return;
        }
        if (floatView == null) {
            return;
        }
        isWindowDismiss = true;
        isFloatShowing = false;
        floatView.setIsShowing(false);
        if (windowManager != null) {
            windowManager.removeViewImmediate(floatView);
        }
        if (isStartLiveDetailActivity) {
            isStartLiveDetailActivity = false;
        } else {
            if (isDismissBackstage || isLoginActivityLaunching) {
                if (floatView.getMuteIv() != null) {
                    isMuteWhenDismiss = floatView.getMuteIv().isSelected();
                }
                // 4 为暂停状态
                isPauseWhenDismiss = (dkVideoView != null)
                        && (dkVideoView.getCurrentPlayState() == 4);
            } else {
                if (dkVideoView != null) {
                    // After this, dkVideoView is null, so reshows from setFrontRunning or the
                    // login observer stop at showWindow's null check until setParams or showWindow
                    // supplies a new player.
                    dkVideoView.release();
                    dkVideoView = null;
                    floatView = null;
                }
            }
        }
        VideoPlayObservable.removeObserver(dismissVideoObserver);
    }

    /**
     * Registers the observers built by the latest showWindow. observeForever keeps them active
     * regardless of any lifecycle, so they have to be removed explicitly, as showWindow and clear
     * do.
     */
    private void bindEventBus() {
        VideoPlayObservable.addObserver(dismissVideoObserver);
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class)
                .observeForever(loginFinishObserver);
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_LAUNCH", Boolean.class)
                .observeForever(loginLaunchObserver);
    }

    /**
     * Going to the background sets isDismissBackstage before dismissWindow so that state is saved,
     * then pauses the player. Returning to the foreground acts only if that background path ran:
     * with the switch on and permission granted it reshows from the saved state; otherwise it
     * clears everything.
     */
    public void setFrontRunning(boolean isForeground) {
        if (isForeground) {
            if (isDismissBackstage) {
                isDismissBackstage = false;
                if (isFloatWindowAvailable(AppContext.getContext())) {
                    isShowByResume = true;
                    showWindow(AppContext.getContext(), dkVideoView, liveWebview, liveAnchorId, false, false);
                    if (VideoPlayManager.getInstance().isLimitTimerStop()) {
                        changeLoginPrompt();
                    }
                    isShowByResume = false;
                } else {
                    clear();
                }
            }
        } else {
            isDismissBackstage = true;
            dismissWindow();
            if (dkVideoView != null) {
                dkVideoView.pause();
            }
        }
    }

    public LiveWebview getWebView() {
        return liveWebview;
    }

    public DanmukuVideoView getVideoView() {
        return dkVideoView;
    }

    /**
     * Returns false while no overlay is showing, whatever the player's state.
     */
    public boolean isPause() {
        if (isFloatShowing() && dkVideoView != null) {
            return (dkVideoView.getCurrentPlayState() == 4);
        }
        return false;
    }

    public boolean isMute() {
        if (isFloatShowing() && dkVideoView != null && floatView != null) {
            if (floatView.getMuteIv() != null) {
                return floatView.getMuteIv().isSelected();
            }
        }
        return false;
    }

    public boolean isLoginActivityLaunching() {
        return isLoginActivityLaunching;
    }

    public boolean isFloatShowing() {
        return isFloatShowing;
    }

    /**
     * isTrue opens the detail page in full screen. The flag is set before dismissWindow so that
     * the player survives, and both views are pulled out of the float view so that whoever
     * receives the posted LiveParams can attach them.
     */
    public void startLiveDetailsActivity(boolean isTrue) {
        isStartLiveDetailActivity = true;
        if (floatView != null) {
            floatView.removeVideoView();
            floatView.removeWebView();
        }
        LiveParams data = new LiveParams();
        data.setAnchorId(liveAnchorId);
        data.setFrom(100);
        data.setOpenFullScreen(isTrue);
        data.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Mute status is set only when the icon exists; pause status always comes from the
        // player's current state.
        if ((floatView != null) && (floatView.getMuteIv() != null)) {
            data.setMuteStatus(floatView.getMuteIv().isSelected());
        }
        if ((dkVideoView != null)
                && (dkVideoView.getCurrentPlayState() == 4)) {
            data.setPauseStatus(true);
        } else {
            data.setPauseStatus(false);
        }
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_",LiveParams.class)
                .post(data);
        dismissWindow();
    }

    /**
     * Full reset: releases the player, cancels any pending delayed reshow, drops the params so
     * that the next show starts at the default position, and unregisters the login observers. The
     * video observer is left to dismissWindow.
     */
    public void clear() {
        if (dkVideoView != null) {
            dkVideoView.release();
            dkVideoView = null;
        }
        if (handler != null) {
            // Passing null removes every pending post, including a reshow queued by
            // loginFinishObserver.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        liveWebview = null;

        floatViewParams = null;
        isWindowDismiss = true;

        isFloatShowing = false;
        isStartLiveDetailActivity = false;
        isLoginActivityLaunching = false;
        isDismissBackstage = false;

        LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH",Boolean.class)
                .removeObserver(loginFinishObserver);
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_LAUNCH",Boolean.class)
                .removeObserver(loginLaunchObserver);
    }

    /**
     * 是否开启了悬浮窗开关且有悬浮窗权限
     */
    public boolean isFloatWindowAvailable(Context context) {
        // The switch defaults to on when it has never been stored; when it is off, checkPermission
        // is not called.
        return SpUtil.getBooleanWithDefault(
                "SP_FLOAT_WINDOW_SWITCH",true) && checkPermission(context);
    }

    public void changeLoginPrompt() {
        if (floatView == null) {
            return;
        }
        // Passes whether the user is logged out to the float view's login view.
        floatView.changeLoginView(!LoginManager.isLogin());
    }

    private String getStackTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        try {
            // Asks only for the top task. On newer Android releases this reports only the app's
            // own tasks, and any failure yields null, so showWindow goes ahead.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
                return null;
            }

            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            if (topActivity != null) {
                return topActivity.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean checkPermission(Context context) {
        // Below Android M, recognized ROMs use their own vendor check; every other case, including
        // all devices on M and later, falls through to the common check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMiuiRom()) {
                return miuiPermissionCheck(context);
            } else if (RomUtils.isMeizuRom()) {
                return meizuPermissionCheck(context);
            } else if(RomUtils.isHuaweiRom()){
                return huaweiPermissionCheck(context);
            } else if (RomUtils.is360Rom()) {
                return qikuPermissionCheck(context);
            } else if (RomUtils.isOppoRom()) {
                return oppoROMPermissionCheck(context);
            }
        }
        return commonROMPermissionCheck(context);
    }

    private boolean oppoROMPermissionCheck(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }

    private boolean qikuPermissionCheck(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    private boolean huaweiPermissionCheck(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean miuiPermissionCheck(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean meizuPermissionCheck(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    /**
     * result starts as true, so below M, or when the reflective canDrawOverlays call throws,
     * permission counts as granted. A ROM that isMeizuRom detects is still routed to its vendor
     * check.
     */
    private boolean commonROMPermissionCheck(Context context) {
        if (RomUtils.isMeizuRom()) {
            return meizuPermissionCheck(context);
        }else {
            Boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                try {
                    result = (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Below M, only ROMs that RomUtils recognizes get a request screen; from M on, the common path
     * opens the system overlay settings.
     */
    public void applyPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMiuiRom()) {
                miuiROMPermissionApply(context);
            } else if(RomUtils.isMeizuRom()){
                meizuROMPermissionApply(context);
            } else if (RomUtils.isHuaweiRom()) {
                huaweiROMPermissionApply(context);
            } else if (RomUtils.is360Rom()) {
                ROM360PermissionApply(context);
            } else if (RomUtils.isOppoRom()) {
                oppoROMPermissionApply(context);
            }
        } else {
            commonROMPermissionApply(context);
        }
    }

    private void commonROMPermissionApply(Context context) {
        if (RomUtils.isMeizuRom()) {
            meizuROMPermissionApply(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    commonROMPermissionApplyInternal(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the overlay-settings action by reflection and opens it for this package.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. A missing field throws, which
     * the caller catches.
     */
    public static void commonROMPermissionApplyInternal(Context context) throws NoSuchFieldException, IllegalAccessException {
        Class clazz = Settings.class;
        Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private void miuiROMPermissionApply(Context context) {
        MiuiUtils.applyPermission(context);
    }

    private void oppoROMPermissionApply(Context context) {
        OppoUtils.applyPermission(context);
    }

    private void ROM360PermissionApply(Context context) {
        QikuUtils.applyPermission(context);
    }

    private void huaweiROMPermissionApply(final Context context) {
        HuaweiUtils.applyPermission(context);
    }

    private void meizuROMPermissionApply(final Context context) {
        MeizuUtils.applyPermission(context);
    }

    /**
     * Accepts null; a view is detached only when its parent is a ViewGroup.
     */
    public void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(v);
        }
    }

    /**
     * Closes any dialog still showing before building a new one, so at most one is on screen; each
     * button reports true or false to result and then closes the dialog.
     */
    private void showConfirmDialog(Context context, final OnConfirmResult result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(context.getString(R.string.open_float_permission))
                .setPositiveButton(context.getString(R.string.go_and_now_open), (dialog, which) -> {
                    result.confirmResult(true);
                    dialog.dismiss();
                })
                .setNegativeButton(context.getString(R.string.do_not_open), (dialog, which) -> {
                    result.confirmResult(false);
                    dialog.dismiss();
                })
                .create();
        dialog.show();
    }

    /**
     * Receives true when the user chose to open the permission and false when the user declined.
     */
    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

}
