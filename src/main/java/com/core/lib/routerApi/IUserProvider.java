/*
 * The user-service contract that other modules reach through ARouter. It covers uploading device
 * info, logging out, and starting login for a result.
 */
package com.core.lib.routerApi;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.List;

/**
 * 用户服务，经 ARouter 路由 "/mine/info_http_api_provider" 提供
 */
public interface IUserProvider extends IProvider {
    void uploadDeviceInfo(List<HashMap<String, Object>> deviceInfo);

    void setActivity(Activity activity);

    void setLifecycleOwner(LifecycleOwner owner);

    void logout();

    /**
     * Login is started from the given fragment or activity, so the result with requestCode comes
     * back to that caller.
     */
    void loginForResultFromFragment(Fragment fragment, Intent intent, int requestCode);

    void loginForResultFromActivity(Activity activity, Intent intent, int requestCode);
}
