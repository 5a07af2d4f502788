/*
 * Static helpers for screen geometry and the soft keyboard. Size queries take two routes.
 * getDisplayMetrics and getScreenSize go through an Activity's window manager and report the area
 * the app can use. The getReal* methods read the display's full size, including system bars.
 * Navigation-bar height depends on hasNavigationBar, which combines a framework resource with an
 * emulator system property.
 */
package com.core.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.core.lib.common.baseapp.AppContext;

import java.lang.reflect.Method;

/**
 * 屏幕相关的操作类
 */
public class ScreenUtils {


    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // config_showNavigationBar is a framework boolean; an id of 0 means it is absent, and the
        // flag stays false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden class reached by reflection, and any failure keeps the
            // resource-based answer. A property value of "1" means hardware keys and so no bar;
            // "0" forces a bar; anything else changes nothing.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        Activity activity;
        // The context must be an Activity, or a ContextWrapper whose base context is an Activity;
        // any other context ends in a ClassCastException.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = (context instanceof ContextWrapper) ? (Activity) ((ContextWrapper) context).getBaseContext() : (Activity) context;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 返回屏幕的密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Used to convert dp unit to pixel.
     *
     * @param context The context.
     * @param dp      The value in dp that will be converted to px unit.
     */
    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            // A null context yields -1, so dpToPxRounded then returns (int)(-0.5f) = 0.
            return -1;
        }
        return dp * getDensity(context);
    }

    /**
     * 根据给出的dp值 代换成手机的像素pix
     *
     * @param dpValue
     * @return
     */
    public static int dpToPxRounded(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5; adding 0.5 gives 28.0, so the result is 28.
        return (int) (dpToPx(context, dpValue) + 0.5f);
    }

    /**
     * 获得Navigation Bar的高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // navigation_bar_height is looked up by name in the android package, so the value comes
        // from the framework's own dimension.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }


    public static ViewGroup getContentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // From API 17, getRealSize includes areas such as the navigation bar, while the older
        // getSize excludes them. Results therefore differ across versions on devices with
        // on-screen bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    public static int getScreenWidth() {
        // Uses the application context from AppContext, so no Activity is needed.
        return getRealScreenWidth(AppContext.getContext());
    }

    public static int getRealScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            IBinder token = view.getWindowToken();
            // A view that is not attached to a window has no token, and then nothing is hidden.
            if (token != null) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // No flags hides the keyboard however it was shown, including with SHOW_FORCED.
                manager.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


}
