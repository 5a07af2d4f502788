/*
 * Opens the login/register screen through ARouter by route path, with 3000 as the request code for
 * the result.
 */
package com.core.lib.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class NavigationUtils {
    public interface MainTab {

    }

    /*启动登录注册页面*/
    public static void openLoginRegister(Activity activity) {
        ARouter.getInstance()
                .build("/mine/LoginRegisterActivity")
                .navigation(activity, 3000);
    }


}
