/*
 * Builds and starts intents that open a live room or a match detail page, resolving the target
 * activity class at runtime by name from the application's launcher config. createLiveIntent and
 * createMatchLiveIntent load that class, attach the params object under the "params" extra and add
 * any non-zero flag. launchLive, launchLiveFromFragment and launchMatchLive check their inputs,
 * build the intent and start it, using startActivityForResult when requestCode is non-zero.
 * observeStartEvents ties two LiveEventBus keys to launchLive and launchMatchLive. When no class
 * resolves, the intent is null and nothing starts.
 */
package com.core.lib.common.data.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Description ：直播的跳转
 */

public class LiveLauncher {
    /**
     * Set by the first observeStartEvents call so that later calls return early instead of adding
     * a second pair of observers.
     */
    private static boolean observingStartEvents;

    /**
     * 悬浮窗、画中画与礼物横幅点击时发出打开直播间/比赛详情的事件，这里全程监听并打开页面。
     * 只注册一次，由发出这些事件的管理类在创建时调用。
     */
    public static void observeStartEvents() {
        if (observingStartEvents) {
            return;
        }
        observingStartEvents = true;
        // observeForever has no lifecycle owner, so these observers stay registered for the life
        // of the process; they pass the application-wide context, and unless that is an Activity
        // the launch takes the FLAG_ACTIVITY_NEW_TASK branch.
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class)
                .observeForever(param -> launchLive(AppContext.getContext(), param));
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class)
                .observeForever(param -> launchMatchLive(AppContext.getContext(), param));
    }

    /**
     * 创建打开直播间Intent
     * flag/requestCode为LiveParams对应字段
     */
    public static Intent createLiveIntent(Context context, LiveParams param) {
        // Returns null rather than throwing, so every caller null-checks the result before
        // starting anything.
        if (null == context || param == null) {
            return null;
        }

        Intent intent = null;
        // loadClass yields null for a missing or unloadable name, leaving intent null.
        Class<?> claz = loadClass(AppContext.getApplication().getLauncherConfig().getLiveClassName());
        if (null != claz) {
            intent = new Intent(context, claz);
            intent.putExtra("params", param);
            // A flag of 0 means no extra flags; a non-zero value is ORed into the intent's flags
            // by addFlags.
            if (param.getFlag() != 0) {
                intent.addFlags(param.getFlag());
            }
        }

        return intent;
    }

    /**
     * 创建打开比赛详情Intent
     */
    @SuppressLint("WrongConstant")
    public static Intent createMatchLiveIntent(Context context, MatchLiveParams param) {
        Intent intent = null;
        if (null == context || param == null) {
            return intent;
        }

        // 按sportType选择要打开的页面类
        Class<?> claz = null;
        // sportType values other than 1, 2, 3 and 5 leave claz null, so the method returns null
        // and launchMatchLive starts nothing.
        if (param.getSportType() == 1) {
            claz = loadClass(AppContext.getApplication().getLauncherConfig().getSport1MatchLiveClassName());
        } else if (param.getSportType() == 2) {
            claz = loadClass(AppContext.getApplication().getLauncherConfig().getSport2MatchLiveClassName());
        } else if (param.getSportType() == 5) {
            claz = loadClass(AppContext.getApplication().getLauncherConfig().getSport5MatchLiveClassName());
        } else if (param.getSportType() == 3) {
            claz = loadClass(AppContext.getApplication().getLauncherConfig().getSport3MatchLiveClassName());
        }
        if (null != claz) {
            intent = new Intent(context, claz);
            intent.putExtra("params", param);
            if (param.getFlag() != 0) {
                intent.addFlags(param.getFlag());
            }
        }

        return intent;
    }

    /**
     * Any exception from Class.forName, including ClassNotFoundException or a NullPointerException
     * for a null name, is printed and swallowed, so the result is simply null.
     */
    public static Class<?> loadClass(String clszName) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(clszName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * 打开房间
     */
    public static void launchLive(Context context, LiveParams param) {
        if (null == context || param == null) {
            return;
        }

        // getAnchorId never returns null because it goes through nullToEmpty, so this one check
        // covers both a null and an empty id.
        if (TextUtils.isEmpty(param.getAnchorId())) {
            ToastUtils.showShortToast("主播ID为空");
            return;
        }
        Intent intent = createLiveIntent(context, param);
        if (null != intent) {
            // Only an Activity can use startActivityForResult; starting from any other context
            // needs FLAG_ACTIVITY_NEW_TASK, as Android requires outside an activity.
            if (context instanceof Activity) {
                // A requestCode of 0 means the caller expects no result back.
                if (param.getRequestCode() != 0) {
                    ((Activity) context).startActivityForResult(intent, param.getRequestCode());
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    /**
     * 不加intent.FLAG_ACTIVITY_NEW_TASK，在Fragment模式用这个
     */
    public static void launchLiveFromFragment(Fragment fragment, LiveParams param) {
        if (null == fragment || param == null) {
            return;
        }
        if (TextUtils.isEmpty(param.getAnchorId())) {
            ToastUtils.showShortToast("主播ID为空");
            return;
        }
        // getActivity() is null when the fragment is detached; createLiveIntent then returns null
        // and nothing starts. Results are delivered to the fragment's onActivityResult.
        Intent intent = createLiveIntent(fragment.getActivity(), param);
        if (null != intent) {
            if (param.getRequestCode() != 0) {
                fragment.startActivityForResult(intent, param.getRequestCode());
            } else {
                fragment.startActivity(intent);
            }

        }
    }

    /**
     * 打开比赛直播详情
     */
    public static void launchMatchLive(Context context, MatchLiveParams param) {
        if (null == context || param == null) {
            return;
        }

        // A matchId of 0 counts as missing and stops the launch before any intent is built.
        if ((param.getMatchId()) == 0) {
            ToastUtils.showShortToast("主播ID为空");
            return;
        }

        Intent intent = createMatchLiveIntent(context, param);
        if (null != intent) {
            // Same start rules as launchLive: Activity contexts may request a result, other
            // contexts get a new task.
            if (context instanceof Activity) {
                if (param.getRequestCode() != 0) {
                    ((Activity) context).startActivityForResult(intent, param.getRequestCode());
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

}
