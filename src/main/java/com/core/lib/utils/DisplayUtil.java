/*
 * Screen and window helpers that read resources through AppContext: unit conversions between dp,
 * sp and pixels, screen size, status bar height and navigation bar detection. getStatusBarHeight
 * combines hasNavigationBar with the second flag of getWindowStateFlags. That flag reads window
 * flags, system UI visibility and, by reflection, inset fields of the decor view.
 */
package com.core.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.core.lib.common.baseapp.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtil {

    /**
     * Throwing here also blocks creation through reflection, so only the static members are
     * usable.
     */
    private DisplayUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean hasNavigationBar() {
        final Resources res = AppContext.getContext().getResources();
        // getIdentifier returns 0 when the system bool is absent, and hasNavBar then stays false.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = false;

        if (resourceId > 0) {
            hasNavBar = res.getBoolean(resourceId);
        }

        // 检查虚拟导航键状态
        try {
            // The hidden SystemProperties class is reached by reflection. Its "qemu.hw.mainkeys"
            // value overrides the resource: "1" forces false and "0" forces true. Any other value,
            // or a failed reflective call, keeps the resource result.
            Class mSysClass = Class.forName("android.os.SystemProperties");
            Method get = mSysClass.getMethod("get", String.class);
            String ret = (String) get.invoke(mSysClass, "qemu.hw.mainkeys");

            if ("1".equals(ret)) {
                hasNavBar = false;
            } else if ("0".equals(ret)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasNavBar;
    }

    public static int dp2px(float dp) {
        final float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative values to nearest. Example: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Converts dip (device independent pixels) to pixels.
     *
     * @param dip
     *            The dip value you want to convert.
     * @return The pixels value of dip.
     */
    public static int dip2px(float dip) {
        return dp2px(dip);
    }

    /**
     * 获取状态栏高度
     *
     * @param window window
     * @return 有导航栏且处于MD模式时返回状态栏高度，否则返回0
     */
    public static int getStatusBarHeight(Window window) {
        // Both the navigation bar check and flag 1 (window draws bar backgrounds with a visible
        // bottom inset) must hold; otherwise 0 is returned.
        if (hasNavigationBar() && getWindowStateFlags(window)[1]) {
            final Resources res = AppContext.getContext().getResources();
            int sbResId = res.getIdentifier("status_bar_height", "dimen", "android");
            return res.getDimensionPixelSize(sbResId);
        } else {
            return 0;
        }
    }

    /**
     * 获取 Activity 的内容视图
     */
    public static ViewGroup getContentView(Activity activity) {
        // android.R.id.content is the frame that holds whatever was passed to setContentView.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static int getDefaultScreenHeight() {
        return getScreenHeight(AppContext.getContext());
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // heightPixels follows the current orientation, so height and width swap when the device
        // rotates.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取系统状态栏高度，取不到时返回-1
     */
    public static int getSystemStatusBarHeight() {
        final Resources res = AppContext.getContext().getResources();
        int sbResId = res.getIdentifier("status_bar_height", "dimen", "android");
        // -1 marks that the system status_bar_height resource id was not found.
        int statusBarHeight = -1;
        if (sbResId > 0) {
            statusBarHeight = res.getDimensionPixelSize(sbResId);
        }
        return statusBarHeight;
    }

    public static boolean isPortrait() {
        return AppContext.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取窗口状态标志
     *
     * @param window window
     * @return 返回 [非全屏] [MD模式且导航栏可见]
     */
    public static boolean[] getWindowStateFlags(Window window) {
        // Both flags default to true, and a null window returns them at once without reading any
        // insets.
        boolean[] stateFlags = {true, true};
        if (window == null) {
            return stateFlags;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (attrs != null) {
            // Flag 0 is true only when FLAG_FULLSCREEN is absent from the window flags.
            stateFlags[0] = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            int visibility = decorView.getWindowSystemUiVisibility();
            // The OR is zero only when the decor view does not hide navigation and
            // attrs.systemUiVisibility is entirely zero. In addition, the window must draw system
            // bar backgrounds.
            boolean md = ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) | attrs.systemUiVisibility) == 0
                    && (attrs.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0;
            stateFlags[1] = md;
        }

        // 通过反射读取 DecorView 的插入值
        View decorView = window.getDecorView();
        // getDeclaredField looks only at the runtime decor class itself, not its superclasses. A
        // missing or inaccessible field leaves the inset at 0.
        Class clz = decorView.getClass();
        int mLastBottomInset = 0;
        try {
            Field field = clz.getDeclaredField("mLastBottomInset");
            field.setAccessible(true);
            mLastBottomInset = field.getInt(decorView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int mLastRightInset = 0;
        try {
            Field field = clz.getDeclaredField("mLastRightInset");
            field.setAccessible(true);
            mLastRightInset = field.getInt(decorView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int mLastLeftInset = 0;
        try {
            Field field = clz.getDeclaredField("mLastLeftInset");
            field.setAccessible(true);
            mLastLeftInset = field.getInt(decorView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A navigation bar on a side of the screen reports no bottom inset, so the right inset is
        // used first, then the left. Example: bottom 0 and right 126 gives 126.
        if (mLastBottomInset == 0 && mLastRightInset > 0) {
            // 底部是0，右侧不是0
            mLastBottomInset = mLastRightInset;
        } else if (mLastBottomInset == 0 && mLastLeftInset > 0) {
            // 底部是0，左侧不是0
            mLastBottomInset = mLastLeftInset;
        }
        // Flag 1 ends up true only when the earlier visibility test passed and some inset is
        // positive.
        stateFlags[1] = stateFlags[1] && mLastBottomInset > 0;

        return stateFlags;
    }

    public static boolean isVisible(View view) {
        // True only for a non-null view whose visibility is VISIBLE; INVISIBLE and GONE both give
        // false.
        return !(view == null || view.getVisibility() != View.VISIBLE);
    }

    /**
     * Converts pixels to scale-independent pixels.
     *
     * @param pixels The pixels value you want to convert.
     * @return The sp value of pixels.
     */
    public static int px2sp(float pixels) {
        final float fontScale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Example: 44 px at scaledDensity 3 is 14.67, plus 0.5 gives 15.17, which becomes 15.
        return (int) (pixels / fontScale + 0.5f);
    }

    /**
     * 重置字体大小缩放为1
     *
     * @param activity activity
     */
    public static void resetFontScale(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // This mutates the Configuration held by the activity's resources and pushes it back.
        // scaledDensity is set equal to density, so afterwards sp and dp convert identically.
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        activity.getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Converts scale-independent pixels to pixels.
     *
     * @param sp The sp value you want to convert.
     * @return The pixels value of sp.
     */
    public static int sp2px(float sp) {
        final float fontScale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 3.3 is 46.2, plus 0.5 gives 46.7, which becomes 46.
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * Unregisters itself on the first global layout callback. view must be assigned before
     * registration, or onGlobalLayout throws NullPointerException.
     */
    static class SelfRemovingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public View view;

        @Override
        public void onGlobalLayout() {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
