package com.cydetra.modulemine.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.routerApi.IUserProvider;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.List;

/**
 * IUserProvider exposed through ARouter, so other modules can log the user out or open the login
 * screen without depending on this module.
 */
@Route(path = "/mine/info_http_api_provider")
public class UserProvider implements IUserProvider {
    public LifecycleOwner lifecycleOwner;
    public Activity activity;
    public UserHttpApi httpApi = new UserHttpApi();

    @Override
    public void logout() {
        // Nothing happens unless the user is logged in. The server request is sent only when
        // setLifecycleOwner has supplied an owner; the local session is cleared either way.
        if (LoginManager.isLogin()) {
            if (lifecycleOwner != null) {
                httpApi.logout(new LifecycleCallback<UserInfo>(lifecycleOwner) {
                    @Override
                    public void onSuccess(UserInfo data) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                });
            }
            // The session is cleared and LogoutEvent is posted without waiting for the request.
            // Both callbacks are empty, so a failed server logout still logs out locally.
            LoginManager.logout();
            LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    @Override
    public void loginForResultFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Logged-in users and a null fragment get no navigation. The passed intent is ignored and
        // only requestCode is used.
        if (LoginManager.isLogin()) return;
        if (fragment == null) return;
        ARouter.getInstance()
                .build("/mine/LoginRegisterActivity")
                .navigation(fragment.getActivity(), requestCode);
    }

    @Override
    public void loginForResultFromActivity(Activity activity, Intent intent, int requestCode) {
        if (LoginManager.isLogin()) return;
        if (activity == null) return;
        ARouter.getInstance()
                .build("/mine/LoginRegisterActivity")
                .navigation(activity, requestCode);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void uploadDeviceInfo(List<HashMap<String, Object>> list) {

    }
}
