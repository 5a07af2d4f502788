/*
 * Keeps a process-wide cache of the logged-in user's PersonalInfo, fetched over HTTP against a
 * weakly held lifecycle owner that attach sets. A login-success event triggers a refetch, a logout
 * event resets the cache to an empty PersonalInfo, and ensurePersonalInfo keeps starting a fetch
 * until one succeeds. When a fetched admin state differs from the last known one, and on every
 * logout, the state is posted on an event-bus channel.
 */
package com.cydetra.modulehome.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.manager.LoginManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.entity.PersonalInfo;
import com.cydetra.modulehome.vm.ZonePersonalHttApi;

import java.lang.ref.WeakReference;

public class PersonalInfoHelper {


    private PersonalInfo personalInfo = new PersonalInfo();

    private WeakReference<LifecycleOwner> ownerRef = new WeakReference<>(null);
    private boolean loaded = false;
    private int adminState = 0;

    /**
     * Both observers use observeForever on the singleton, so they stay registered for the life of
     * the process.
     */
    private PersonalInfoHelper() {
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(new UserInfoObserver());
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(new LogoutObserver());
    }

    /**
     * Created eagerly at class load, so the bus subscriptions exist from the first getInstance
     * call.
     */
    private static PersonalInfoHelper instance = new PersonalInfoHelper();

    public static PersonalInfoHelper getInstance() {
        return instance;
    }

    /**
     * Sets the owner whose lifecycle the requests follow; it is held weakly.
     */
    public void attach(LifecycleOwner owner) {
        ownerRef = new WeakReference<>(owner);
    }

    /**
     * Returns the cached object at once. A fetch started here later replaces the field, so a
     * caller holding the returned instance does not see the update, and each call made before a
     * fetch succeeds starts another request.
     */
    public PersonalInfo ensurePersonalInfo() {
        if (!loaded) {
            if (ownerRef != null) {
                requestPersonalInfo(ownerRef.get());
            }
        }
        return personalInfo;
    }

    /**
     * Returns silently when the owner has been collected, nobody is logged in, or the uid is null,
     * and the response is delivered through a LifecycleCallback bound to the owner.
     */
    private void requestPersonalInfo(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        if (!LoginManager.isLogin()) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null || userInfo.getUid() == null) {
            return;
        }
        ZonePersonalHttApi api = new ZonePersonalHttApi();
        String uid = "" + userInfo.getUid();
        api.fetchPersonalInfo(uid, new LifecycleCallback<PersonalInfo>(owner) {
            @Override
            public void onSuccess(PersonalInfo data) {
                if (personalInfo != null) {
                    personalInfo = data;
                    loaded = true;
                    // The comparison runs before adminState is overwritten, so a change from 0 to
                    // 1 posts 1 once and a later fetch that returns 1 again posts nothing.
                    if (adminState != personalInfo.getAdminState()) {
                        postAdminStateChange(personalInfo.getAdminState());
                    }
                    adminState = personalInfo.getAdminState();
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                loaded = false;
            }
        });


    }

    private void postAdminStateChange(int state) {
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class).post(state);
    }

    // 用户信息变化时重新请求个人信息
    private class UserInfoObserver implements Observer<UserInfo> {
        @Override
        public void onChanged(UserInfo userInfo) {
            requestPersonalInfo(ownerRef.get());
        }
    }

    // 退出登录时重置个人信息和管理员状态
    private class LogoutObserver implements Observer<LogoutEvent> {
        @Override
        public void onChanged(LogoutEvent logoutEvent) {
            personalInfo = new PersonalInfo();
            adminState = 0;
            loaded = false;
            // Posts the fresh object's admin state so that listeners learn of the reset.
            postAdminStateChange(personalInfo.getAdminState());
        }
    }
}
