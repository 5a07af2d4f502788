package com.core.lib.common.statusbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏高度
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Makes the view as tall as the status bar, for a placeholder under a transparent bar.
     */
    public static void setStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(view.getContext());
        view.setLayoutParams(params);
    }
}
