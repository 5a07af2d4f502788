/*
 * Password recovery flow. sendFindPassCode requests an SMS code and reports into codeResult;
 * resetPassword then submits phone, code and new password and reports into resetResult. Each
 * callback passes the data, or the error code and message, to its LiveDataWrap unchanged, with no
 * fallback text. loginResult is filled only from outside, by UserFindPassLoginCallback.
 */
package com.cydetra.modulemine.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.livedata.LiveDataWrap;

public class UserFindPassPresenter extends BaseViewModel {

    public UserHttpApi userApi = new UserHttpApi();

    public LiveDataWrap<String> codeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> resetResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> loginResult = new LiveDataWrap<>();

    public UserFindPassPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String code, String password) {
        // The code check and the password change happen in a single request, and the returned
        // UserInfo is forwarded as is.
        addToCompositeDisposable(userApi.checkPasswordResetCode(phone, code, password, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                resetResult.setData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                resetResult.setError(code, message);
            }
        }));
    }

    /**
     * 发送找回密码验证码
     */
    public void sendFindPassCode(String phone, String countryCode) {
        // This fixed type argument differs from the one the unregister flow passes to the same
        // sendSmsCode method.
        addToCompositeDisposable(userApi.sendSmsCode(phone, countryCode, "2",new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                codeResult.setData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                codeResult.setError(code, message);
            }
        }));
    }

}
