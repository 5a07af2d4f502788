/*
 * Drives a login screen that switches between two modes on one layout: phone number plus SMS
 * verification code, and phone number plus password. Text watchers on the inputs keep the error
 * line, the send-code button and the next button in step with what is typed. A click on next
 * validates the inputs and calls UserLoginPresenter, whose LiveData results come back to the
 * observers registered in bindEvent. A successful login stores the user through LoginManager, then
 * either opens the set-password screen or loads the full user info, and finally posts
 * KEY_UserLoginSuccess and closes. vm is assigned in initVM and dereferenced in bindEvent, so
 * initVM has to have run first.
 */
package com.cydetra.modulemine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.api.H5UrlConstant;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.entity.LoginParams;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.LoginPasswordEditTextWithoutLightLine;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ButtonUtils;
import com.core.lib.utils.FormatUtil;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.ProhibitSpecialCharFilter;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.vm.UserLoginPresenter;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

@Route(path = "/mine/LoginRegisterActivity")
public class LoginActivity extends SystemBarActivity {

    public TextView authCode, login_error;
    public TextView rbRead, tv_phone_login_tab, tv_middle_tip,iv_next,tvForgetPassword;
    public UserLoginPresenter vm;
    public EditText mPhoneNumberEdt;
    public EditText mPhoneCodeEdt;
    public LoginPasswordEditTextWithoutLightLine mPassword;
    /**
     * Area code used for phone validation and sent with every request; no method in this class
     * reassigns it, so it stays 86.
     */
    public String mCountryCode = "86";
    /**
     * Phone number with spaces stripped; sendAuthCode and startLogin capture it just before
     * issuing a request.
     */
    public String mPhoneNumber;
    /**
     * Captured by startLogin and read by requestPasswordLogin, so it must be set before that call.
     */
    public String sPassword;
    /**
     * Agreement checkbox state, toggled by the llServer row; startLogin refuses to proceed while
     * it is false.
     */
    public boolean isRead = false;
    /**
     * Taken from the "params" intent extra and passed through to code login; it stays null when
     * the extra is missing or of another type.
     */
    public LoginParams loginParams;
    /**
     * When true the password field is shown and the code field is hidden (see changeLoginTag).
     */
    public boolean isPhoneLogin;
    /**
     * Created lazily by startCountDown, reused on later sends, and cancelled in onDestroy.
     */
    public CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mPhoneNumberEdt = findViewById(R.id.cetInputPhone);
        mPhoneCodeEdt = findViewById(R.id.cetAuthCode);
        mPassword = findViewById(R.id.etPass);
        authCode = findViewById(R.id.getAuthCode);
        rbRead = findViewById(R.id.rbRead);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        login_error = findViewById(R.id.tv_login_error);
        tv_phone_login_tab = findViewById(R.id.tv_phone_login_tab);
        tv_middle_tip =  findViewById(R.id.tv_middle_tip);
        iv_next = findViewById(R.id.iv_next);
        // Starts in verification-code mode, which also clears the error line.
        changeLoginTag(false);
    }

    @Override
    public void bindEvent() {
        findView(R.id.ivPassBack).setOnClickListener(this);
        findView(R.id.llServer).setOnClickListener(this);
        findView(R.id.tvTermsService).setOnClickListener(this);
        findView(R.id.tvPrivate).setOnClickListener(this);
        findView(R.id.getAuthCode).setOnClickListener(this);
        findView(R.id.iv_next).setOnClickListener(this);
        tv_phone_login_tab.setOnClickListener(this);
        authCode.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        mPhoneNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reformats the number with spaces, then validates the space-stripped text, so "138
            // 0000 0000" is checked as "13800000000".
            @Override
            public void onTextChanged(@Nullable CharSequence s,int start, int before, int count) {
                // 手机号码
                FormatUtil.formatPhoneSpacing(mPhoneNumberEdt, s, start, before);
                // The format error only appears once the length counts as valid, so a half-typed
                // number shows no error.
                if (FormatUtil.isPhoneLengthValid(mCountryCode, mPhoneNumberEdt.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.isPhoneValid(mCountryCode, mPhoneNumberEdt.getText().toString().replaceAll(" ", ""))) {
                        setErrorText(AppUtils.getString(R.string.user_inputRightNumber));
                    } else {
                        setErrorText("");
                    }
                } else
                    setErrorText("");
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        //设置输入框，不能输入空格和特殊字符
        mPhoneCodeEdt.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});

        //验证码变化监听
        mPhoneCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // Typing a code refreshes the send button too, which re-disables it while a
                // countdown holds the "1" tag.
                refreshAuthCodeButton();
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // The password watcher runs the same refresh pair as the code watcher, so both
                // modes keep the next button current.
                refreshAuthCodeButton();
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //设置密码框，不能输入空格和特殊字符
        mPassword.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(12)});
        // A true value forces the screen back to code mode; false does nothing (see
        // onLoginTagChanged).
        LiveEventBus.get("CHANGE_LOGIN_TAG", Boolean.class).observe(this, this::onLoginTagChanged);
        // Closes on any login-success post, including the one onLoginSuccess sends; the delayed
        // dismissAndFinish then skips its work because isFinishing() is true.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                LoginActivity.this.finish();
            }
        });

        // Result of the send-code request; on error the countdown is undone so the user can
        // request again at once.
        vm.tokenResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorType, String message) {
                resetAuthCodeState();
                // An empty server message falls back to a fixed network-failure toast.
                String msg = TextUtils.isEmpty(message) ? "网络开了小差,连接失败~" : message;
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showShortToast("验证码发送成功！");
            }
        });

        // Result of a password login; on error the request data is read back from a Map returned
        // by getTag().
        vm.passwordLoginResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorType, String message) {
                if (isFinishing()) {
                    return;
                }
                Object tag = getTag();
                // Returns without feedback when no Map is present, so the loading dialog stays up
                // in that case.
                if (!(tag instanceof Map)) {
                    return;
                }
                // A wrong value type in the map throws ClassCastException, which is caught and
                // printed instead of crashing.
                try {
                    Map<String, Object> map = (Map<String, Object>) tag;
                    String phoneNum = (String) map.get("KEY_PHONE_NUM");
                    String pwd = (String) map.get("KEY_PASSWORD");
                    String areaNo = (String) map.get("KEY_AREA_NO");
                    LoginParams loginParams = (LoginParams) map.get("KEY_LOGIN_PARAMS");
                    String msg = TextUtils.isEmpty(message) ? AppUtils.getString(R.string.user_please_check_net) : message;
                    // Tag 1 marks this as a password login and forwards the original params with
                    // the error.
                    onLoginFailed(1, phoneNum, pwd, areaNo, loginParams, errorType, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(UserInfo user) {
                // A null user is ignored; a non-empty token is saved before handleUserInfo stores
                // the rest.
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getToken())) {
                        LoginManager.setToken(user.getToken());
                    }
                    handleUserInfo(user);
                }

            }
        });

        //观察
        vm.usernameLoginResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorType, String message) {
                if (isFinishing()) {
                    return;
                }
                Object tag = getTag();
                if (!(tag instanceof Map)) {
                    return;
                }

                try {
                    Map<String, Object> map = (Map<String, Object>) tag;
                    // Same recovery as the password handler, but keyed by KEY_USERNAME, tagged 0,
                    // and with no login params.
                    String username = (String) map.get("KEY_USERNAME");
                    String pwd = (String) map.get("KEY_PASSWORD");
                    String areaNo = (String) map.get("KEY_AREA_NO");
                    String msg = TextUtils.isEmpty(message) ? AppUtils.getString(R.string.user_please_check_net) : message;
                    onLoginFailed(0, username, pwd, areaNo, null, errorType, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                //登陆失败
                if (userInfo == null) {
                    return;
                }

                // While the screen is alive the normal flow runs; once finishing, the user is
                // still saved and the success event posted, without any UI work.
                if (!isFinishing()) {
                    handleUserInfo(userInfo);
                } else {
                    //保存登陆用户信息并通知登录成功
                    LoginManager.setUserInfo(userInfo);
                    LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
                }
            }
        });

        // Result of loadUserInfo issued by handleUserInfo; on error the message is shown and the
        // screen closes anyway.
        vm.userInfoResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onError(int errorType, String message) {
                ToastUtils.showShortToast(message);
                LoginActivity.this.hideDialogLoading();
                finish();
            }

            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    onLoginSuccess(data);
                }
            }
        });
    }

    @Override
    public void initVM() {
        vm = getViewModel(UserLoginPresenter.class);

        Intent intent = getIntent();
        if (null != intent) {
            // Only a LoginParams instance is accepted; any other extra leaves loginParams null.
            Serializable extra = intent.getSerializableExtra("params");
            if (extra instanceof LoginParams) {
                loginParams = (LoginParams) extra;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the activity started with request code 1100 returns RESULT_OK.
        if (Activity.RESULT_OK == resultCode && 1100 == requestCode) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the button after the activity is gone.
        if (null != timer)
            timer.cancel();
    }

    @Override
    public void processClick(View view) {
        // Drops repeated taps on the same view id that arrive within ButtonUtils' fast-click
        // window.
        if (ButtonUtils.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ivPassBack) {
            onBackPressed();
        } else if (id == R.id.getAuthCode) {
            sendAuthCode();
        } else if (id == R.id.llServer) {
            // Flips the agreement state and mirrors it through the selected state of rbRead.
            isRead = !isRead;
            rbRead.setSelected(isRead);
        } else if (id == R.id.tvTermsService) {
            openUserAgreement();
        } else if (id == R.id.tvPrivate) {
            openPrivacyPolicy();
        } else if (id == R.id.tv_phone_login_tab) {
            // Toggles between the two modes; changeLoginTag also clears any error.
            changeLoginTag(!isPhoneLogin);
        } else if (id == R.id.tvForgetPassword) {
            Intent intent = new Intent(this, UserFindPassActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_next) {
            startLogin();
        }

    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(com.cydetra.lib_common.R.color.color_151f63)
                .init();
    }

    /**
     * True shows the password and forgot-password views and hides the code input and send button;
     * false does the reverse, and the tab and tip texts swap.
     */
    public final void changeLoginTag(boolean isPhoneLogin) {
        if (isPhoneLogin) {
            tv_phone_login_tab.setText("手机登录");
            tv_middle_tip.setText("密码登录");
            authCode.setVisibility(View.GONE);
            mPhoneCodeEdt.setVisibility(View.GONE);
            mPassword.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.VISIBLE);
            this.isPhoneLogin = true;
        } else {
            tv_phone_login_tab.setText("密码登录");
            tv_middle_tip.setText("手机登录");
            authCode.setVisibility(View.VISIBLE);
            mPhoneCodeEdt.setVisibility(View.VISIBLE);
            mPassword.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the link's space in the layout, so the rows do not
            // shift between modes.
            tvForgetPassword.setVisibility(View.INVISIBLE);
            this.isPhoneLogin = false;
        }
        setErrorText("");

    }

    /**
     * Enables next only when the phone field and the active mode's second field are both non-empty
     * after trimming; for example a phone "138 0000 0000" with an empty code leaves it disabled.
     */
    public final void refreshNextButton() {

        if (isPhoneLogin) {
            if (TextUtils.isEmpty(mPhoneNumberEdt.getText().toString().trim())) {
                iv_next.setEnabled(false);
                return;
            }
            if (TextUtils.isEmpty(mPassword.getText().toString().trim())) {
                iv_next.setEnabled(false);
                return;
            }
            iv_next.setEnabled(true);
        } else {
            if (TextUtils.isEmpty(mPhoneNumberEdt.getText().toString().trim())) {
                iv_next.setEnabled(false);
                return;
            }
            if (TextUtils.isEmpty(mPhoneCodeEdt.getText().toString().trim())) {
                iv_next.setEnabled(false);
                return;
            }
            iv_next.setEnabled(true);
        }
    }

    public final void openUserAgreement() {
        // Opens the user agreement in WebActivity with a title taken from resources.
        WebActivity.start(mContext, H5UrlConstant.getUserAgreementUrl(), AppUtils.getString(R.string.user_dou_qiu_user_protocol), true, 0);
    }

    public final void openPrivacyPolicy() {
        // Opens the privacy policy page with a fixed title string.
        WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicyUrl(), "梦天体育隐私协议", true, 0);
    }

    // 为 true 时切回验证码登录
    private void onLoginTagChanged(Boolean hidden) {
        if (hidden) {
            changeLoginTag(false);
        }
    }

    /**
     * Guarded so a second call, or a call after the success observer has already finished the
     * screen, does nothing.
     */
    private void dismissAndFinish() {
        if (!isFinishing()) {
            hideDialogLoading();
            finish();
        }
    }

    /**
     * 跳转设置密码界面
     *
     * @param userInfo
     */
    private void navigateToSetPassword(UserInfo userInfo) {
        // The loading dialog is hidden only while alive, but the set-password screen is started in
        // every case.
        if (!isFinishing()) {
            hideDialogLoading();
        }
        AccountSetPwdActivity.start(this, userInfo, mCountryCode);
    }

    public final void requestPasswordLogin() {
        // Relies on mPhoneNumber and sPassword having just been set by startLogin.
        showDialogLoading(getString(R.string.user_login_text));
        vm.loginByUsernameAndPassword(mPhoneNumber, sPassword, mCountryCode);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        //保存登陆用户信息，包括地区号
        userInfo.setAreaNo(mCountryCode);
        LoginManager.setUserInfo(userInfo);
        LoginManager.setSendLogoutEvent(false);
        LiveEventBus.get("KEY_UserLoginSuccess").post(userInfo);
        LiveEventBus.get("KEY_UserUpdateAvatar").post(userInfo.getImg());

        // Waits 2000 ms before closing; any view's handler would do, and iv_next is used.
        iv_next.postDelayed(() -> dismissAndFinish(), 2000);
    }

    /**
     * Undoes startCountDown after a failed send: it clears the code, re-enables the button when a
     * phone is present, and drops the "1" tag so refreshAuthCodeButton stops disabling it.
     */
    public void resetAuthCodeState() {
        mPhoneCodeEdt.setText("");
        if (!TextUtils.isEmpty(mPhoneNumberEdt.getText().toString().trim()))
            setAuthCodeEnabled(true);
        if (timer != null) timer.cancel();
        authCode.setTag(null);
        authCode.setText(R.string.user_get_auth_code_again);
    }

    /**
     * Checks the network, then validates the phone before requesting a code; the countdown starts
     * without waiting for the reply, and a tokenResult error rolls it back.
     */
    public final void sendAuthCode() {
        if (!NetWorkUtils.isNetworkConnected()) {
            showToastMsgLong(AppUtils.getString(R.string.user_no_net));
            return;
        }
// 去除可能存在的错误信息
        setErrorText("");
        mPhoneNumber = mPhoneNumberEdt.getText().toString().replace(" ", "");
        if (!FormatUtil.isPhoneValid(mCountryCode, mPhoneNumber)) {
            setErrorText(getString(R.string.user_phone_number_error));
            return;
        }

        vm.loginByPhone(mPhoneNumber, mCountryCode);

        startCountDown();
    }

    /**
     * Checks run in order: clear the error, require agreement, validate the phone, then the
     * mode-specific field. The first failure stops the flow.
     */
    public final void startLogin() {
        //去除可能存在的错误信息
        setErrorText("");
        if (!isRead) {
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_gou_xuan_service));
            return;
        }

        mPhoneNumber = mPhoneNumberEdt.getText().toString().replace(" ", "");
        if (!FormatUtil.isPhoneValid(mCountryCode, mPhoneNumber)) {
            // Marks an invalid number in red in addition to the error text.
            mPhoneNumberEdt.setTextColor(Color.parseColor("#e8546d"));
            setErrorText(getString(R.string.user_phone_number_error));
            return;
        }

        if (isPhoneLogin) {
            //校验密码格式
            sPassword = mPassword.getText().toString();
            // The password must be non-empty, at least 6 characters and pass isUsername; the input
            // filter caps it at 12, so "abc12" fails on length.
            if (TextUtils.isEmpty(sPassword)
                    || sPassword.length() < 6
                    || !FormatUtil.isUsername(sPassword)) {
                setErrorText(getString(R.string.user_affirm_password_format_error));

                return;
            }
            if (isRead) {
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtils.showShortToast("网络出了小差，连接失败");
                    return;
                }
                requestPasswordLogin();
            }
        } else {
            //校验验证码
            String zipCode = mPhoneCodeEdt.getText().toString();
            if (TextUtils.isEmpty(zipCode.trim())) {
                setErrorText(AppUtils.getString(R.string.user_input_verify_code));
                return;
            }
            // A code that fails isZipCode is cleared so the user retypes it.
            if (!FormatUtil.isZipCode(zipCode)) {
                setErrorText(AppUtils.getString(R.string.user_verify_code_error));
                mPhoneCodeEdt.setText("");
                return;
            }

            if (isRead) {
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtils.showShortToast("网络出了小差，连接失败");
                    return;
                }
                showDialogLoading(getString(R.string.user_login_text));
                // Sends an empty string as the last argument along with loginParams, which may be
                // null.
                vm.loginByPhoneWithParams(mPhoneNumber, zipCode, mCountryCode, loginParams, "");
            }
        }
    }

    /**
     * An empty or null message hides the line with INVISIBLE, keeping its space so the layout
     * below does not move.
     */
    public final void setErrorText(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            login_error.setText("");
            login_error.setVisibility(View.INVISIBLE);
        } else {
            login_error.setText(errorMsg);
            login_error.setVisibility(View.VISIBLE);
        }
    }

    public final void setAuthCodeEnabled(boolean enabled) {
        if (enabled) {
            authCode.setEnabled(true);
        } else {
            authCode.setEnabled(false);
        }
    }

    /**
     * Returns early on an empty phone or in password mode, leaving the enabled state unchanged.
     * Otherwise the "1" tag from startCountDown disables the button, and any other tag enables it.
     */
    public final void refreshAuthCodeButton() {
        if (TextUtils.isEmpty(mPhoneNumberEdt.getText().toString().trim()))
            return;
        if (isPhoneLogin)
            return;
        if (authCode.getTag() == null) {
            setAuthCodeEnabled(true);
        } else if (authCode.getTag() == "1")
            setAuthCodeEnabled(false);
        else
            setAuthCodeEnabled(true);
    }

    /**
     * 处理登陆逻辑
     *
     * @param data
     */
    public void handleUserInfo(UserInfo data) {
        LoginManager.setUserInfo(data);

        vm.clearLoginData();

        if (data.getIsRes() != null && data.getIsRes().equals("1")) {
            mPhoneCodeEdt.setText("");
            mPhoneCodeEdt.postDelayed(() -> navigateToSetPassword(data), 1000);
        } else {
            showDialogLoading(AppUtils.getString(R.string.user_hard_loading));
            vm.loadUserInfo();
        }
    }

    /**
     * Hides the loading dialog and shows the message. Result code 132007 swaps in the
     * account-logout string and keeps the inputs; any other code clears the code and password
     * fields.
     */
    public void onLoginFailed(int loginTag, String phone, String password, String areaNo, LoginParams loginParams, int resultCode, String msg) {
        String message = TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.user_net_exception_please_try_again) : msg;
        hideDialogLoading();
        if (resultCode == 132007) {
            message = AppUtils.getString(R.string.user_account_had_logout);
        } else {
            mPhoneCodeEdt.setText("");
            mPassword.setText("");
        }
        setErrorText(message);
    }

    /**
     * Disables the button and tags it "1", then runs a 60 s timer ticking each second. Restarting
     * cancels the running timer, so it counts from 60 again.
     */
    public final void startCountDown() {
        authCode.setEnabled(false);
        authCode.setTag("1");
        if (null == timer) {
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left; for example 59400 ms displays 59.
                    authCode.setText((millisUntilFinished / 1000) + "秒后重发");
                }

                @Override
                public void onFinish() {
                    // Clearing the tag lets refreshAuthCodeButton enable the button again.
                    authCode.setTag(null);
                    authCode.setEnabled(true);
                    authCode.setText(R.string.user_get_auth_code_again);
                }
            };

        } else {
            timer.cancel();
        }
        timer.start();
    }

}
