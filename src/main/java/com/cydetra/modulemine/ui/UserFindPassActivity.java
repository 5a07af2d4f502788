/*
 * Password recovery screen: the user enters a phone number, requests an SMS code and submits both
 * to get a ticket for setting a new password. The getAuthCode tap validates the number, calls
 * presenter.sendFindPassCode and starts a 60-second countdown at once. btSubmitForget checks the
 * number, the code and the network before calling presenter.resetPassword. Three LiveData results
 * drive the rest: codeResult, resetResult (the ticket) and loginResult (a logged-in user). A tag
 * of "1" on authCodeButton marks a running countdown. It is shared by startCountDown,
 * updateAuthButtonState, resetAuthButton and onVerifyError.
 */
package com.cydetra.modulemine.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonEditText;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ButtonUtils;
import com.core.lib.utils.FormatUtil;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.ProhibitSpecialCharFilter;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.vm.UserFindPassPresenter;

import org.jetbrains.annotations.Nullable;

/*
 * 密码找回界面
 * */
public class UserFindPassActivity extends SystemBarActivity {

    public TextView backView;                       //返回
    public TextView loginPhoneView;                 //使用手机登录
    public CommonEditText phoneInput;               //输入电话编辑区
    public CommonEditText authCodeInput;            //输入验证码编辑区
    public TextView authCodeButton;                 //获取验证码
    public TextView submitView;                     //提交button
    public CountDownTimer countDownTimer;           //倒计时
    public UserFindPassPresenter presenter;
    /**
     * Area code used for validation and for every request; nothing in this class changes it from
     * 86.
     */
    public String countryCode = "86";               //手机区号
    /**
     * Set by requestAuthCode with spaces removed; submit reads the field again instead of using
     * this value.
     */
    public String phoneNumber;                      //手机号码


    @Override
    public int getLayoutId() {
        return R.layout.user_activity_find_pwd;
    }

    @Override
    public void initVM() {
        presenter = getViewModel(UserFindPassPresenter.class);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        backView = findViewById(R.id.ivPassBack);
        loginPhoneView = findViewById(R.id.tvLoginPhone);
        phoneInput = findViewById(R.id.cetInputPhone);
        authCodeInput = findViewById(R.id.cetAuthCode);
        authCodeButton = findViewById(R.id.getAuthCode);
        TextView forgetPasswordView = findViewById(R.id.tvForgetPassword);
        submitView = findViewById(R.id.btSubmitForget);
    }

    @Override
    public void processClick(View v) {
        int viewId = v.getId();
        // ButtonUtils.isFastClick is given the view id; when it reports a fast click, no branch
        // runs.
        if (ButtonUtils.isFastClick(viewId)) {
            return;
        } else if (viewId == R.id.ivPassBack) {             // 返回
            finish();
            onBackPressed();
        } else if (viewId == R.id.tvLoginPhone) {           // 手机登陆
            // Posts true on the CHANGE_LOGIN_TAG channel for whichever screen observes it, then
            // closes.
            LiveEventBus.get("CHANGE_LOGIN_TAG").post(true);
            finish();
        } else if (viewId == R.id.getAuthCode) {            // 获取验证码
            requestAuthCode();
        } else if (viewId == R.id.btSubmitForget) {         // 提交(找回密码)
            // Spaces come from the formatter on phoneInput, so they are stripped: "123 4567 8901"
            // becomes "12345678901".
            String phone = phoneInput.getText().toString().replace(" ", "");
            String authCode = authCodeInput.getText().toString();
            if (!FormatUtil.isPhoneValid(countryCode,phone)) {
                ToastUtils.showShortToast(getString(R.string.user_phone_number_error));
                return;
            }
            // Checks run in this order: phone, empty code, code format, network. The first failure
            // shows a toast and stops.
            if (TextUtils.isEmpty(authCode.trim())) {
                ToastUtils.showShortToast(AppUtils.getString(R.string.user_input_verify_code));
                return;
            }
            // Example: "12345" fails on length and clears the field. "123456" passes the length
            // check and must then satisfy FormatUtil.isZipCode.
            if (authCode.length() < 6 || !FormatUtil.isZipCode(authCode)) {
                ToastUtils.showShortToast(AppUtils.getString(R.string.user_error_code));
                authCodeInput.setText("");
                return;
            }
            if (!NetWorkUtils.isNetworkConnected()) {
                ToastUtils.showShortToast("网络出了小差，连接失败");
                return;
            }
            // The loading dialog is hidden by onVerifyCodeSuccess or onVerifyError when
            // resetResult arrives.
            showDialogLoading(getString(R.string.user_setting_user_loading));
            presenter.resetPassword(phone, authCode,countryCode);     //验证手机号 & 验证码 是否正确 【ticket】
        }
    }

    //获取验证码
    public final void requestAuthCode() {
        phoneNumber = phoneInput.getText().toString().replace(" ", "");
        if (FormatUtil.isPhoneValid(countryCode,phoneNumber)) {
            if (!NetWorkUtils.isNetworkConnected()) {
                ToastUtils.showShortToast("网络出了小差，连接失败");
                return;
            }
            presenter.sendFindPassCode(phoneNumber,countryCode);
            // The countdown starts as soon as the request is sent, not on success. A failure
            // reported through codeResult stops it in onVerifyError.
            startCountDown();
        } else {
            ToastUtils.showShortToast(getString(R.string.user_phone_number_error));
        }
    }

    //设置验证码发送按钮是否可点击
    public final void setAuthButtonEnabled(boolean hasHintUserName) {
        if (hasHintUserName) {
            authCodeButton.setEnabled(true);
        } else {
            authCodeButton.setEnabled(false);
        }
    }

    //更新验证码发送按钮的点击状态
    public final void updateAuthButtonState() {
        // Runs on each change to the code field. It enables the button when the phone field has
        // text and the tag is not "1", and disables it otherwise.
        String inputPhone = phoneInput.getText().toString().trim();
        if (!TextUtils.isEmpty(inputPhone)) {
            if (authCodeButton.getTag() == null) {
                setAuthButtonEnabled(true);
            } else if (authCodeButton.getTag() == "1") {
                setAuthButtonEnabled(false);
            } else {
                setAuthButtonEnabled(true);
            }
        } else {
            setAuthButtonEnabled(false);
        }
    }

    //重置验证码发送按钮点击状态
    public final void resetAuthButton() {
        // Clearing the tag lets updateAuthButtonState enable the button again.
        authCodeButton.setTag(null);
        setAuthButtonEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The button shows the resend label even if no countdown ran.
        authCodeButton.setText(R.string.user_get_auth_code_again);
    }

    @Override
    public void bindEvent() {
        backView.setOnClickListener(this);
        loginPhoneView.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        //输入手机号码的格式
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
                // FormatUtil.formatPhoneSpacing rewrites the field with spacing as the user types,
                // which is why every reader of it strips spaces.
                FormatUtil.formatPhoneSpacing(phoneInput, charSequence, start, before);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Enabled from the start, even before a number is typed; updateAuthButtonState adjusts it
        // later.
        setAuthButtonEnabled(true);
        //设置验证码点击按钮的样式
        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
                updateAuthButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //有限制
        authCodeInput.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});

        //获取验证码回调
        presenter.codeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int resultCode, String msg) {
                // An empty error message falls back to the connection-failed string, so the toast
                // is never blank.
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                ToastUtils.showShortToast(msg);
                // onVerifyError also cancels the countdown and restores the get-code label, so a
                // failed send can be retried at once.
                onVerifyError(msg);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showShortToast(AppUtils.getString(R.string.user_verify_code_send_success));
            }
        });


        // 验证码正确回调(手机号 + 验证码  ==》 ticket)
        presenter.resetResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                onVerifyCodeSuccess(userInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed check clears the code and resets the send button through onVerifyError.
                onVerifyError(msg);
            }

        });

        //重置账号和密码登陆成功后回调（返回一个带token的用户）
        presenter.loginResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                onUserInfoReceived(userInfo);
            }

            @Override
            public void onError(int code, String msg) {
                // A failed login goes through the same reset as a failed code check.
                onVerifyError(msg);
            }
        });

    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(com.cydetra.lib_common.R.color.color_151f63).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise update the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1100 and RESULT_OK closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 1100) {
            finish();
        }
    }

    //开始计时
    public final void startCountDown() {
        authCodeButton.setEnabled(false);
        // Tag "1" marks the running countdown for updateAuthButtonState.
        authCodeButton.setTag("1");
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Clearing the tag on finish lets later text changes re-enable the button.
                    authCodeButton.setTag(null);
                    authCodeButton.setEnabled(true);
                    authCodeButton.setText(R.string.user_get_auth_code_again);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left; for example, 12900 ms shows "12秒后重发".
                    authCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
                }
            };
        } else {
            // A running countdown is cancelled and restarted from 60 seconds rather than run
            // twice.
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    public void onVerifyCodeSuccess(UserInfo userInfo) {
        // The ticket from resetResult and the space-free phone are stored in LoginManager before
        // AccountSetPwdActivity opens with the user and the area code.
        LoginManager.setTicket(userInfo.getTicket());   //存信息ticket，登陆
        LoginManager.setPhoneNum(phoneInput.getText().toString().replace(" ", ""));
        hideDialogLoading();
        // Stops the countdown so that the button is ready if the user comes back to this screen.
        resetAuthButton();
        AccountSetPwdActivity.start(this, userInfo,countryCode);
    }

    //返回一个带Token的user 。登陆成功
    public void onUserInfoReceived(UserInfo userInfo) {
        onLoginSuccess(userInfo);
    }

    /*
     **登录成功的逻辑在这里
     */
    public void onLoginSuccess(UserInfo userInfo) {
        // With a null user, the loader is still hidden and the screen still closes, but nothing is
        // stored or posted.
        if (userInfo != null) {
            LoginManager.setUserInfo(userInfo);
            // Subscribers to KEY_UserLoginSuccess receive the same user that was just stored.
            LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
        }
        hideDialogLoading();
        finish();
    }

    //发送验证码出错 得时候的恢复处理
    public void onVerifyError(String msg) {
        // Resets the tag, the code field, the loader, the button, the timer and the label in turn.
        // The button is re-enabled only when a phone number is present.
        authCodeButton.setTag(null);
        authCodeInput.setText("");
        hideDialogLoading();
        if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            setAuthButtonEnabled(true);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg);
            if (msg.contains(AppUtils.getString(R.string.user_verify_code_error))) {
                authCodeInput.setText("");
            }
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Uses the first-time label, unlike resetAuthButton and onFinish, which show the resend
        // label.
        authCodeButton.setText(getString(R.string.user_get_auth_code));
    }
}
