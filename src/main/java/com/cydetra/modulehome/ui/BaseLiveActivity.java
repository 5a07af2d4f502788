/*
 * Base for live-room screens that reads LiveParams from the launching intent, defaults the tab
 * name and relaunches through LiveLauncher instead of restoring saved state. onBeforeCreate and
 * onNewIntent share the static lastOpenTime, so a new intent arriving within 1300 ms of the last
 * open is ignored rather than relaunching the screen. startTime is reset on every onStart.
 */
package com.cydetra.modulehome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.cydetra.lib_common.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseLiveActivity extends BaseRefreshActivity {

    public int activityHash;
    public LiveParams liveParams;
    public LiveRoomParams roomParams;

    /**
     * Static, so entries outlive any single activity; the WeakReference values do not keep the
     * providers from being garbage collected.
     */
    public static Map<Integer, WeakReference<ILiveProvider>> providerRefs = new HashMap<>();

    /**
     * Never returns null: when ParamsUtil finds no params, a fresh LiveParams is returned so
     * callers need no null check.
     */
    public final LiveParams parseParams(Intent intent) {
        LiveParams params = ParamsUtil.getIntentParams(intent, LiveParams.class);
        if (params == null) {
            params = new LiveParams();
        }
        return params;
    }

    @Override
    public boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        activityHash = hashCode();
        liveParams = parseParams(getIntent());
        if (TextUtils.isEmpty(liveParams.getTabName())) {
            liveParams.setTabName("聊天");
        }
        // A saved state with the restart flag clear means the system recreated the screen, so it
        // finishes and relaunches with full screen turned off instead of restoring; both branches
        // return false.
        if (savedInstanceState == null || BaseActivity.isReStart) {
            lastOpenTime = System.currentTimeMillis();
        } else {
            finish();
            liveParams.setOpenFullScreen(false);
            LiveLauncher.launchLive(this, liveParams);
            return false;
        }
        return false;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.black;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    public static long lastOpenTime;
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LiveParams params = parseParams(intent);
        long nowTime = System.currentTimeMillis();
        // Example: last open at 10,000 ms and an intent at 11,000 ms gives 1000 < 1300, so it is
        // ignored; at 11,500 ms it relaunches and the stamp moves forward.
        if (nowTime > lastOpenTime && (nowTime - lastOpenTime) < 1300) {
            return;
        }
        lastOpenTime = nowTime;
        finish();
        LiveLauncher.launchLive(this, params);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public long startTime;

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }
}
