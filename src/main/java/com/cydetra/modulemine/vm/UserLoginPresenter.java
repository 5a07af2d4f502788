/*
 * View model for the login flows; it turns UserHttpApi calls into LiveDataWrap updates. Each
 * request method starts one call and registers the value the call returns through
 * addToCompositeDisposable. It also passes an ApiCallback whose success and failure branches both
 * write to one result holder: tokenResult, passwordLoginResult, usernameLoginResult or
 * userInfoResult. Observers of a holder get either data or an error code and message. The two
 * password logins also attach a tag map of the submitted inputs to their errors.
 */
package com.cydetra.modulemine.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.entity.LoginParams;
import com.core.lib.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.Map;

public class UserLoginPresenter extends BaseViewModel {
    /**
     * Single API instance for this presenter; every request in this class goes through it.
     */
    public UserHttpApi userApi = new UserHttpApi();
    /**
     * Receives the string returned by the sendSmsCode call in loginByPhone, or that call's error
     * code and message.
     */
    public LiveDataWrap<String> tokenResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> passwordLoginResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> usernameLoginResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> userInfoResult = new LiveDataWrap<>();

    public UserLoginPresenter(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }

    public void loadUserInfo() {
        addToCompositeDisposable(userApi.fetchUserInfo(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                userInfoResult.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                userInfoResult.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loginByPhone(String phoneNum, String smsCode) {
        // This fixed type value goes to sendSmsCode along with the phone number and code. The
        // string result is published to tokenResult.
        String type = "1";
        addToCompositeDisposable(userApi.sendSmsCode(phoneNum, smsCode, type, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                tokenResult.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                tokenResult.setError(errorCode, errorMsg);
            }
        }));
    }

    public void loginByPhoneWithParams(String phoneNum, String password, String userCode,
                                       LoginParams loginParams, String loginDevice) {
        // Delegates with isEncrypt false, so both phone-and-password entry points publish to the
        // same passwordLoginResult holder.
        loginByPhoneAndPasswordWithParams(phoneNum, password, userCode, loginParams, false, loginDevice);
    }

    public final void loginByPhoneAndPasswordWithParams(String phoneNum, String
            password, String userCode, LoginParams loginParams, boolean isEncrypt, String loginDevice) {
        addToCompositeDisposable(userApi.login(phoneNum, password, userCode, loginParams, isEncrypt, loginDevice, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                passwordLoginResult.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // On failure, setErrorWithTag attaches the submitted phone number, password,
                // userCode (under KEY_AREA_NO) and LoginParams under fixed keys. An observer of
                // passwordLoginResult therefore gets the inputs together with the error code and
                // message.
                Map<String, Object> extra = new HashMap<>();
                extra.put("KEY_PHONE_NUM", phoneNum);
                extra.put("KEY_PASSWORD", password);
                extra.put("KEY_AREA_NO", userCode);
                extra.put("KEY_LOGIN_PARAMS", loginParams);
                passwordLoginResult.setErrorWithTag(errorCode, errorMsg, extra);
            }
        }));
    }

    public void loginByUsernameAndPassword(String username, String password, String userCode) {
        // Delegates with isRegistered false; success and failure both land in usernameLoginResult.
        loginByUsernameAndPasswordFlagged(username, password, userCode, false);
    }

    public void loginByUsernameAndPasswordFlagged(String username, String password, String userCode, boolean isRegistered) {
        addToCompositeDisposable(userApi.loginWithPassword(username, password, userCode, isRegistered, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                usernameLoginResult.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Same tagging as the phone login but without LoginParams: username, password and
                // userCode travel with the error.
                Map<String, Object> extra = new HashMap<>();
                extra.put("KEY_USERNAME", username);
                extra.put("KEY_PASSWORD", password);
                extra.put("KEY_AREA_NO", userCode);
                usernameLoginResult.setErrorWithTag(errorCode, errorMsg, extra);
            }
        }));
    }

    public void clearLoginData() {
        // Only calls userApi.reportAgentAccess; none of the result holders in this class is reset
        // here.
        userApi.reportAgentAccess();
    }
}
