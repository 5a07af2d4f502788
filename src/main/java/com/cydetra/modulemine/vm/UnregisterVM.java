/*
 * Drives account deregistration. unregister and sendVerifyCode each publish a LiveDataResult to
 * their own MutableLiveData. The result carries the data on success, or the error code and message
 * on failure, with a localized fallback text when the server message is null or empty. logout
 * fires a server logout request without handling its reply, then clears local login state and
 * broadcasts a LogoutEvent on the KEY_LogoutEvent channel.
 */
package com.cydetra.modulemine.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;

public class UnregisterVM extends BaseViewModel {

    public UserHttpApi userApi = new UserHttpApi();

    public MutableLiveData<LiveDataResult<String>> unregisterResult = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> sendCodeResult = new MutableLiveData<>();

    public UnregisterVM(@NonNull Application application) {
        super(application);
    }

    public void unregister(String phone, String verifyCode) {
        // Both inputs and the fixed type argument go to sendSmsCode, and the reply string is
        // forwarded unchanged.
        addToCompositeDisposable(userApi.sendSmsCode(phone, verifyCode, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                // setValue requires this callback to run on the main thread.
                unregisterResult.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // A null or empty message falls back to the connect-failure string.
                result.setError(code, TextUtils.isEmpty(message) ? AppUtils.getString(R.string.user_net_error_connect_fail) : message);
                unregisterResult.setValue(result);
            }
        }));
    }

    public void logout() {
        addToCompositeDisposable(userApi.logout(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        }));
        LoginManager.getUid();
        // Local logout runs as soon as the request is queued, without waiting for the reply, so
        // the local session is cleared even if the server call fails.
        LoginManager.logout();
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }

    public void sendVerifyCode(String phone) {
        // Only phone and the same fixed type go to logOffUser; the outcome lands in
        // sendCodeResult, not unregisterResult.
        addToCompositeDisposable(userApi.logOffUser(phone, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                sendCodeResult.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // The fallback here is the try-again text, not the connect-failure text that
                // unregister uses.
                result.setError(code, TextUtils.isEmpty(message) ? AppUtils.getString(R.string.user_net_exception_please_try_again) : message);
                sendCodeResult.setValue(result);
            }
        }));
    }

}
