/*
 * A process-wide singleton that limits how long a user who is not logged in can watch, and
 * switches live stream quality by login state. init stores the fragment manager and video view and
 * subscribes to login-finish and logout events on LiveEventBus, and clear cancels the countdown
 * and removes those observers, so the two bracket a session. startCountdown runs a one-minute
 * first trial and five-minute later ones until resetTime, and the end of each shows the login
 * dialog or a float-window prompt. setResolutionList parses "resolution_format" keys into a shared
 * sorted list, from which changeByLogin picks "hd" or "ld" and changeResolution restarts the
 * player on the new URL.
 */
package com.core.lib.common.manager;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.data.entity.ResolutionInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.dialog.MatchLiveLoginDialog;
import com.core.lib.utils.CustomCountDownTimer;
import com.core.lib.utils.DebugUtils;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class VideoPlayManager {

    /**
     * Display labels returned by getResolutionName for each resolution code; they are public and
     * non-final, so other code can replace them.
     */
    public static String Video_Quality = "超/高清";
    public static String Video_Quality_Origin = "原画质";
    public static String Video_Quality_LanGuang = "蓝光";
    public static String Video_Quality_High = "高清";
    public static String Video_Quality_Middle = "标清";
    public static String Video_Quality_Normal = "流畅";

    private static VideoPlayManager instance;

    private boolean livingState;                 //主播开播状态
    private FragmentManager fragmentManager;     //展示dialog
    private MatchLiveLoginDialog loginDialog;    //登录提示Dialog
    private boolean isAnchorLive;               //是否主播

    private DKVideoView dkVideoView;

    /**
     * Both limits are in milliseconds: 300000 for a later trial and 60000 for the first one.
     */
    private final int TIME_LIMIT_TOTAL = 5 * 60 * 1000;     //试看总时长
    private final int TIME_LIMIT_FIRST = 60 * 1000;         //第一次试看时长
    private CustomCountDownTimer limitTimer;                //倒计时
    /**
     * While true, startCountdown uses the 60000 ms length; onFinish sets it false and resetTime
     * sets it back to true.
     */
    private boolean isFirstCount = true;                    //是否第一次进/重置过试看

    private Handler handler = new Handler();

    //统计下载流量
    private long lastTotalRxBytes = 0;
    /**
     * The previous sample kept between checkNetSpeed calls; the first call measures against zero
     * bytes and time zero.
     */
    private long lastTimeStamp = 0;

    // 放默认分辨率转化
    private String videoFormat = "";
    /**
     * Static and shared by every instance; setResolutionList empties and refills this same list
     * object.
     */
    private static List<ResolutionInfo> resolutionList = new ArrayList<>();

    private Observer<Boolean> loginFinishObserver;
    private Observer<LogoutEvent> logoutObserver;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner one stops two threads that both saw null from each building one.
     */
    public static VideoPlayManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance = new VideoPlayManager();
                }
            }
        }
        return instance;
    }

    public void setOnResolutionChangeListener(OnResolutionChangeListener listener) {
        resolutionChangeListener = listener;
    }

    public interface OnResolutionChangeListener {
        void changeResolution(ResolutionInfo resolutionInfo);
    }

    private OnResolutionChangeListener resolutionChangeListener;

    public VideoPlayManager() {
        // Built with the long length and a 1000 ms tick; startCountdown sets the real length
        // before each start.
        limitTimer = new CustomCountDownTimer(TIME_LIMIT_TOTAL, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                // When a countdown ends, the next one uses the long length until resetTime() runs.
                // A logged-in user gets no prompt; otherwise the float window's text changes, or
                // the login dialog shows when no float window is up.
                isFirstCount = false;
                if (limitTimer != null) {
                    limitTimer.setMillsInFuture(TIME_LIMIT_TOTAL);
                }
                if (LoginManager.isLogin()) {
                    return;
                }

                //需要弹出登录界面时改变悬浮窗提示文案
                if (FloatWindowManager.getInstance().isFloatShowing()) {
                    FloatWindowManager.getInstance().changeLoginPrompt();
                } else {
                    // Uses the video view's context, so init must have supplied a non-null view
                    // before a countdown can finish here.
                    showDialog(dkVideoView.getContext());
                }
            }
        };

    }

    /**
     * 注册登录/登出事件监听
     */
    private void bindEventBus() {
        // Both observers are created in init just before this call, which is the only place they
        // are registered.
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class)
                .observeForever(loginFinishObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observeForever(logoutObserver);
    }

    /**
     * 根据登录状态改变清晰度，直播才需要
     */
    private void changeByLogin() {
        // After 110 ms it does nothing unless the anchor is live and neither the float window nor
        // the login activity is up. A logged-in user then gets the "hd" entry and others get "ld",
        // matched against videoFormat.
        handler.postDelayed(() -> {
            if (!livingState) {
                return;
            }
            if (FloatWindowManager.getInstance().isFloatShowing() || FloatWindowManager.getInstance().isLoginActivityLaunching()) {
                return;
            }
            if (LoginManager.isLogin()) {
                changeResolution(getUrlByFormat(resolutionList, "hd"));
            } else {
                changeResolution(getUrlByFormat(resolutionList, "ld"));
            }
        }, 110);
    }

    /**
     * 检测下载速度
     */
    private void checkNetSpeed(Context context) {
        long nowTotalRxBytes = getTotalRxBytes(context);
        long nowTimeStamp = System.currentTimeMillis();
        // 此处乘以1000是因为时间间隔以毫秒为单位，换算为每秒的速度
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        long speed2 = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 % (nowTimeStamp - lastTimeStamp));
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
    }

    /**
     * 清晰度枚举解析
     */
    private int getResolutionSort(String resolution) {
        if (TextUtils.isEmpty(resolution)) {
            return 0;
        }
        switch (resolution) {
            case "ori":
                return 4;
            case "ud":
                return 0;
            case "hd":
                return 1;
            case "sd":
                return 2;
            case "ld":
                return 3;
            default:
                return 1;
        }
    }

    /**
     * 获取总流量
     */
    private long getTotalRxBytes(Context context) {
        if (context == null) {
            return 0;
        }
        // Returns the device-wide received total divided by 1024, but reports 0 whenever per-uid
        // statistics are unsupported.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * 根据resolution获取包含videoFormat对应的清晰度信息
     */
    private ResolutionInfo getUrlByFormat(List<ResolutionInfo> resolutionInfos, String resolution) {
        // Needs an exact match on both resolution and videoFormat; with a format set and no match
        // it returns null rather than trying another format.
        if (resolutionInfos == null || TextUtils.isEmpty(resolution)) {
            return null;
        }
        if (TextUtils.isEmpty(videoFormat)) {
            return getUrlByResolution(resolutionInfos, resolution);
        }
        for (ResolutionInfo info : resolutionInfos) {
            if (resolution.equals(info.getResolutionType()) && videoFormat.equals(info.getVideoFormat())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 根据环境返回拼接字符串
     */
    @NotNull
    private String judgeEnvSplitUrl(String oldUrl) {
        String newUrl = oldUrl;
        if (!oldUrl.startsWith("http://") && !oldUrl.startsWith("https://")) {
            if (DebugUtils.isRelease()) {
                newUrl = "https:" + newUrl;
            } else {
                newUrl = "http:" + newUrl;
            }
        }
        return newUrl;
    }

    //开启倒计时
    public void startCountdown() {
        // Skipped for logged-in users and while the login dialog is showing. Cancelling before
        // start makes every call restart from the full length.
        if (LoginManager.isLogin()) {
            return;
        }
        if (loginDialog != null && loginDialog.isDialogShowing()) {
            return;
        }
        if (isFirstCount) {
            limitTimer.setMillsInFuture(TIME_LIMIT_FIRST);
        } else {
            limitTimer.setMillsInFuture(TIME_LIMIT_TOTAL);
        }
        if (limitTimer != null) {
            limitTimer.cancel();
            limitTimer.start();
        }
    }

    //重置时间
    public void resetTime() {
        // Only cancels and rearms; nothing runs until the next startCountdown, which then lasts
        // 60000 ms.
        isFirstCount = true;
        if (limitTimer != null) {
            limitTimer.cancel();
            limitTimer.setMillsInFuture(TIME_LIMIT_FIRST);
        }
    }

    private void showDialog(Context context) {
        // The dialog and its listeners are built once, so both lambdas keep the context from the
        // first call. A login click stops the countdown before navigating, and dismissal starts a
        // new countdown and, for an anchor stream, picks quality again.
        if (loginDialog == null) {
            loginDialog = new MatchLiveLoginDialog();
            loginDialog.setOnLoginClickListener(() -> {
                if (limitTimer != null) {
                    limitTimer.cancel();
                }
                //跳转登录功能
                ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(context);
            });
            loginDialog.setOnDialogDismissListener(() -> {
                startCountdown();
                if (isAnchorLive) {
                    changeByLogin();
                }
            });
        }
        try {
            if (!loginDialog.isDialogShowing()) {
                // The dialog appears only while the anchor is live; any exception from showing it
                // is printed and swallowed.
                if (livingState) {
                    loginDialog.showDialog(fragmentManager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkToCloseDialog() {
        if (loginDialog == null) {
            return;
        }
        if (LoginManager.isLogin()) {
            // dismissAllowingStateLoss lets this run even after the host has saved its state.
            loginDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 解析分辨率类
     */
    public String getResolutionName(String resolution) {
        if (TextUtils.isEmpty(resolution)) {
            return "";
        }
        switch (resolution) {
            case "ori":
                return Video_Quality_Origin;
            case "ud":
                return Video_Quality_LanGuang;
            case "hd":
                return Video_Quality_High;
            case "sd":
                return Video_Quality_Middle;
            case "ld":
                return Video_Quality_Normal;
            default:
                return Video_Quality_High;
        }
    }

    @Nullable
    public ResolutionInfo getUrlByResolution(List<ResolutionInfo> resolutionInfos, String resolution) {
        if (resolutionInfos == null || TextUtils.isEmpty(resolution)) {
            return null;
        }

        // Keeps the last non-empty URL of each format for the requested resolution, and m3u8 URLs
        // get a scheme added. The result prefers flv, then rtmp, then m3u8, so a list holding "hd"
        // m3u8 and rtmp entries yields a new rtmp ResolutionInfo. It returns null when none match.
        String flvUrl = "", rtmpUrl = "", hlsUrl = "";
        for (ResolutionInfo info : resolutionInfos) {
            if (resolution.equals(info.getResolutionType()) && !TextUtils.isEmpty(info.getUrl())) {
                if ("flv".equals(info.getVideoFormat())) {
                    flvUrl = info.getUrl();
                } else if ("rtmp".equals(info.getVideoFormat())) {
                    rtmpUrl = info.getUrl();
                } else if ("m3u8".equals(info.getVideoFormat())) {
                    hlsUrl = judgeEnvSplitUrl(info.getUrl());
                }
            }
        }

        if (!TextUtils.isEmpty(flvUrl)) {
            return new ResolutionInfo(resolution, "flv", flvUrl);
        } else if (!TextUtils.isEmpty(rtmpUrl)) {
            return new ResolutionInfo(resolution, "rtmp", rtmpUrl);
        } else if (!TextUtils.isEmpty(hlsUrl)) {
            return new ResolutionInfo(resolution, "m3u8", hlsUrl);
        } else {
            return null;
        }
    }

    /**
     * 初始化
     */
    public void init(FragmentManager fm, DKVideoView dkVideoView, boolean isAnchorLive) {
        this.fragmentManager = fm;
        this.dkVideoView = dkVideoView;
        this.isAnchorLive = isAnchorLive;
        loginFinishObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value is ignored; true means the login screen has closed.
                if (!aBoolean) {
                    return;
                }
                if (loginDialog != null) {
                    loginDialog.dismissAllowingStateLoss();
                }
                if (LoginManager.isLogin()) {
                    if (limitTimer != null && (limitTimer.isTicking() || limitTimer.isStarted())) {
                        limitTimer.cancel();
                    }
                } else {
                    //未登录且悬浮窗未显示、倒计时未运行时，重新开启倒计时
                    if (!FloatWindowManager.getInstance().isFloatShowing() && !limitTimer.isTicking() && !limitTimer.isStarted()) {
                        if (null != handler) {
                            handler.postDelayed(() -> {
                                if (!FloatWindowManager.getInstance().isLoginActivityLaunching()) {
                                    startCountdown();
                                }
                            }, 110);
                        }
                    }
                }

                if (dkVideoView == null) {
                    return;
                }

                // Only anchor streams switch quality on login, and only with a video view set.
                if (isAnchorLive) {
                    changeByLogin();
                }
            }
        };
        logoutObserver = new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (logoutEvent == null) {
                    return;
                }
                //悬浮窗显示时，登出后重新开启倒计时
                if (FloatWindowManager.getInstance().isFloatShowing()) {
                    startCountdown();
                }
            }
        };
        // Calling init again creates and registers a new observer pair, and clear removes only the
        // pair held at that time.
        bindEventBus();
    }

    public void setLivingState(boolean living) {
        livingState = living;
    }

    public void clear() {
        if (limitTimer != null) {
            limitTimer.cancel();
        }
        if (loginFinishObserver != null) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class)
                    .removeObserver(loginFinishObserver);
            LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                    .removeObserver(logoutObserver);
        }
    }

    //倒计时是否已取消或结束
    public boolean isLimitTimerStop() {
        if (limitTimer == null) {
            return false;
        }
        // Reports false when there is no timer at all.
        return limitTimer.isCanceled() || limitTimer.isFinished();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public boolean changeResolution(ResolutionInfo resolutionInfo) {
        if (dkVideoView == null || resolutionInfo == null) {
            return false;
        }
        String currentUrl = dkVideoView.getmUrl();
        String newUrl = resolutionInfo.getUrl();
        //切换清晰度
        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(newUrl)) {
            dkVideoView.release();
            dkVideoView.setUrl(newUrl);
            dkVideoView.start();
            if (null != resolutionChangeListener) {
                resolutionChangeListener.changeResolution(resolutionInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置视频格式
     */
    public void setVideoFormat(String format) {
        videoFormat = format;
    }

    /**
     * 设置清晰度列表
     */
    public void setResolutionList(Map<String, String> urlMap) {
        if (resolutionList != null) {
            // Emptied first, so a null map leaves the shared list empty.
            resolutionList.clear();
            if (urlMap != null) {
                resolutionList.addAll(parseResolutionUrl(urlMap));
            }
        }
    }

    /**
     * 解析清晰度url
     */
    @NotNull
    public List<ResolutionInfo> parseResolutionUrl(Map<String, String> urlMap) {
        List<ResolutionInfo> videos = new ArrayList<>();
        if (urlMap == null) {
            return videos;
        }

        for (Map.Entry<String, String> entry : urlMap.entrySet()) {
            ResolutionInfo info = new ResolutionInfo();
            info.setUrl(entry.getValue());
            // A key such as "hd_flv" gives type "hd", sort key 1 and format "flv"; a key without
            // "_" keeps only its URL, and further parts after the second are ignored.
            String[] split = entry.getKey().split("_");
            if (split.length > 1) {
                String resolution = split[0];
                info.setResolutionType(resolution);
                info.setSort(getResolutionSort(resolution));
                info.setVideoFormat(split[1]);
            }
            videos.add(info);
        }
        // Ordered by ResolutionInfo's own compareTo.
        Collections.sort(videos);
        return videos;
    }
}
