/*
 * Resets the account password with an SMS code. initView finds the views and reads the modifyPwd
 * extra. initData then reads the phone and area code from the UserInfo extra and shows the
 * encrypted phone. Tapping the code button sends an SMS; on success a 60-second resend countdown
 * starts and loadUserInfo fetches the ticket that submitNewPassword later sends with the phone,
 * new password and code. Text watchers keep the submit button enabled only while validateInput
 * passes without toasts. When modifyPwd is "1", a successful reset also logs the user out and
 * opens LoginActivity before finishing.
 */
package com.cydetra.modulemine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonEditText;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.vm.UserHttpApi;

import io.reactivex.disposables.CompositeDisposable;

public class AccountResetPwdActivity extends SystemBarActivity {
    public TextView authCodeButtonView,sendCodeAlertView;
    public CommonEditText authCodeInput,newPasswordInput,repeatPasswordInput;
    public CommonTitleBar titleBar;
    public Button sendButton;
    public UserInfo userInfo;
    public UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * phone comes from the UserInfo extra and stays empty without it, which blocks sending a code.
     * ticket is filled only by loadUserInfo once a code has been sent.
     */
    public String phone = "", ticket= "",encryptedPhone,modifyPwd;
    /**
     * Default area code passed to sendSmsCode when no UserInfo extra arrives; initData replaces it
     * with the user's area number otherwise.
     */
    public String countryCode="86";
    /**
     * This static accessor and the ones below give the anonymous callbacks and watchers a route to
     * the activity's members and methods.
     */
    public static void callStartCountDown(AccountResetPwdActivity activity) {
         activity.startCountDown();
    }
    public static Context contextOf(AccountResetPwdActivity activity) {
          return activity.getContext();
    }
    public static void callLoadUserInfo(AccountResetPwdActivity activity) {
          activity.loadUserInfo();
    }
    public static TextView getAuthCodeButtonView(AccountResetPwdActivity activity) {
          return activity.authCodeButtonView;
    }

    /**
     * The extra keys written here are the ones initData and initView read back. forgetPassword is
     * stored as "modifyPwd", where the value "1" makes a successful reset end with logout and the
     * login screen.
     */
    public static void launch(Activity context, UserInfo userInfo, String encryptedPhone,String forgetPassword) {
        Intent intent = new Intent(context,AccountResetPwdActivity.class);
        intent.putExtra("info",userInfo);
        intent.putExtra("encryPhone", encryptedPhone);
        intent.putExtra("modifyPwd",forgetPassword);
        context.startActivity(intent);
    }
    public static boolean isInputValid(AccountResetPwdActivity activity, boolean isShowTipToast) {
        return activity.validateInput(isShowTipToast);
    }
    public static Button getSendButton(AccountResetPwdActivity activity) {
          return activity.sendButton;
    }
    public static CommonEditText getNewPasswordInput(AccountResetPwdActivity activity) {
          return activity.newPasswordInput;
    }
    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setTicket(AccountResetPwdActivity activity, String newVal) {
           activity.ticket = newVal;
           return newVal;
    }
    public static String getModifyPwd(AccountResetPwdActivity activity) {
          return activity.modifyPwd;
    }

    /**
     * The server's logout result is ignored by both callbacks. The local session is cleared at
     * once, without waiting for the request to finish.
     */
    public void requestLogout()  {
        CompositeDisposable disposables = new CompositeDisposable();
                disposables.add(userHttpApi.logout(new LifecycleCallback<UserInfo>(AccountResetPwdActivity.this) {
                    @Override
                    public void onSuccess(UserInfo data) {}
                    @Override
                    public void onFailed(int code, String msg) {}
                }));
        clearLoginSession();
    }

    /**
     * Ends the local login, then posts two events so that listeners, including the H5 activity
     * screen, react to the logout.
     */
    public final void clearLoginSession() {
        LoginManager.getUid();
        LoginManager.logout();
        // 通知H5活动界面
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
        LiveEventBus.get("KEY_LogoutEvent").post(new LogoutEvent());
    }

    /**
     * The success path runs either from onSuccess or from onFailed with code 200. In both cases it
     * toasts, optionally logs out to the login screen, and finishes.
     */
    public final void submitNewPassword(String phone, String password, String ticket,String code) {
        userHttpApi.resetPasswordV2(phone, password, ticket, code , new LifecycleCallback<String>(AccountResetPwdActivity.this) {
            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    hideDialogLoading(); // 隐藏加载框 Hide loading dialog
                }
                // Posted before any outcome check, so listeners are told to refresh user info
                // whether or not the reset succeeded.
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6,"","","","",""));
                showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                // Only a launch with modifyPwd "1" adds the logout and LoginActivity; any other
                // value, including null, just finishes.
                if ("1".equals(getModifyPwd(AccountResetPwdActivity.this))) {
                    requestLogout();
                    startActivity(new Intent(contextOf(AccountResetPwdActivity.this),LoginActivity.class));
                }
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading(); // 隐藏加载框 Hide loading dialog
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6,"","","","",""));
                // A failure callback that still carries code 200 is handled exactly like
                // onSuccess.
                if(code == 200){
                    showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                    if ("1".equals(getModifyPwd(AccountResetPwdActivity.this))) {
                        requestLogout();
                        startActivity(new Intent(contextOf(AccountResetPwdActivity.this),LoginActivity.class));
                    }
                    finish();
                }else{
                    // An empty server message falls back to the generic failure string, so the
                    // user always gets a toast.
                    if (TextUtils.isEmpty(msg)) {
                        msg = AppUtils.getString(R.string.user_pwd_set_fail);
                    }
                    showToastMsgShort(msg);
                }

            }
        });
    }
    /**
     * Runs after an SMS is sent and fetches the set-password ticket. A failed request leaves
     * ticket at its previous value, which is empty at first.
     */
    public final void loadUserInfo() {
        userHttpApi.requestSetPasswordTicketV2(new LifecycleCallback<UserInfo>(AccountResetPwdActivity.this) {
            @Override
            public void onSuccess(UserInfo data) {
                // The ticket is kept only if the activity is still alive and the response carries
                // a non-empty one.
                if (!isFinishing() && data != null && !TextUtils.isEmpty(data.getTicket())) {
                    setTicket(AccountResetPwdActivity.this,data.getTicket());
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading(); // 隐藏加载框
                }
            }
        });
    }
    /**
     * Checks the fields in order and returns false at the first failure, showing that check's
     * toast only when showToast is true. The watchers pass false so typing never toasts; the
     * submit click passes true.
     */
    public final boolean validateInput(boolean showToast) {
        String pin = authCodeInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        String confirmPassword = repeatPasswordInput.getText().toString();

        // 验证PIN长度
        if (pin.length() != 6) {
            if (showToast) ToastUtils.showShortToast(getString(R.string.user_error_code));
            return false;
        }
        // 验证PIN是否为数字
        try {
            // Together with the length check, the code must be six characters that parse as an
            // int, e.g. "123456"; "12a456" fails here.
            Integer.parseInt(pin);
        } catch (NumberFormatException e) {
            if (showToast) ToastUtils.showShortToast(getString(R.string.user_error_code));
            return false;
        }
        // 验证新密码长度
        if (password.length() < 6 ) {
            // Only a minimum of six characters is enforced; the 12-character limit in bindEvent
            // only toasts.
            if (showToast) ToastUtils.showShortToast(getString(R.string.user_login_input_new_password));
            return false;
        }
        // 验证确认密码是否一致
        if (!password.equals(confirmPassword)) {
            if (showToast) ToastUtils.showShortToast("两次输入密码不一致");
            return false;
        }
        return true;
    }
    /**
     * phone is empty when no UserInfo extra arrived or the mobile was empty; then no request is
     * made.
     */
    public final void requestVerifyCode() {
        if (TextUtils.isEmpty(phone)) {
            showToastMsgShort(AppUtils.getString(R.string.user_phone_num_not_null));
            return;
        }
        sendVerifyCode(phone);
    }
    /**
     * The loading dialog is hidden on both outcomes. On success the countdown starts before the
     * ticket request, so the button is locked at once.
     */
    public void sendVerifyCode(String phone) {
        showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
        userHttpApi.sendSmsCode(phone,countryCode,"3",new LifecycleCallback<String>(AccountResetPwdActivity.this) {
            @Override
            public void onSuccess(String data) {
                showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                callStartCountDown(AccountResetPwdActivity.this);
                hideDialogLoading();
                callLoadUserInfo(AccountResetPwdActivity.this);
            }
            @Override
            public void onFailed(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                showToastMsgShort(msg);
                hideDialogLoading();
            }
        });
    }
    /**
     * Created once and reused, so repeated sends restart a single timer instead of stacking
     * several; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    public final void startCountDown() {
        // The button stays disabled until onFinish, which blocks a second request during the 60
        // seconds.
        authCodeButtonView.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 58999 ms left shows 58.
                    authCodeButtonView.setText((millisUntilFinished / 1000)+"秒后重发");
                }
                public void onFinish() {
                    authCodeButtonView.setEnabled(true);
                    authCodeButtonView.setText(R.string.user_get_auth_code_again);
                }
            };
        } else {
            // Cancelling before start restarts the count at the full 60 seconds.
            countDownTimer.cancel(); // Reset the timer if it's already running
        }
        countDownTimer.start();
    }
    @Override
    public void bindEvent() {
        // Title bar action 2 closes the screen; other actions are ignored.
        titleBar.setListener((v, action, extra) ->{
            if (action == 2) {
                finish();
            }
        });
        // The confirmation field re-validates too, so the button follows whichever field is typed last.
        TextWatcher validWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if(isInputValid(AccountResetPwdActivity.this,false)){
                    getSendButton(AccountResetPwdActivity.this).setEnabled(true);
                    getSendButton(AccountResetPwdActivity.this).setAlpha(1);
                }else{
                    getSendButton(AccountResetPwdActivity.this).setEnabled(false);
                    getSendButton(AccountResetPwdActivity.this).setAlpha(0.4f);
                }
            }
        };
        // One watcher serves the code and confirmation fields; the new-password field needs its
        // own for space stripping.
        authCodeInput.addTextChangedListener(validWatcher);
        repeatPasswordInput.addTextChangedListener(validWatcher);
        // The new password gets its own watcher that removes every space and shows a length toast.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Removes every space, e.g. typing a space after "abc" gives "abc". setText
                // re-enters this watcher, but the new text has no spaces, so the recursion stops
                // after one pass.
                if (text.toString().contains(" ")) {
                    String[] parts = text.toString().split(" ");
                    StringBuffer joined = new StringBuffer();
                    for (int i = 0; i < parts.length; i++) {
                        joined.append(parts[i]);
                    }
                    getNewPasswordInput(AccountResetPwdActivity.this).setText(joined.toString());
                    // Text before the change start holds no spaces and is unchanged, so start
                    // never exceeds the new length; the cursor stays where the edit began.
                    getNewPasswordInput(AccountResetPwdActivity.this).setSelection(start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputValid(AccountResetPwdActivity.this, false)) {
                    getSendButton(AccountResetPwdActivity.this).setEnabled(true);
                    getSendButton(AccountResetPwdActivity.this).setAlpha(1);
                } else {
                    getSendButton(AccountResetPwdActivity.this).setEnabled(false);
                    getSendButton(AccountResetPwdActivity.this).setAlpha(0.4f);
                }
                // Over 12 characters only warns; the text is neither trimmed nor blocked.
                if(s.length() > 12) {
                    ToastUtils.showShortToast(getString(R.string.user_affirm_password_format_error));
                }
            }
        });
        // The activity itself is the listener for both views; processClick handles these two ids.
        authCodeButtonView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_reset_pwd;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("info");
        // The instanceof check also covers a missing extra; phone and countryCode then keep their
        // defaults.
        if (parcelable instanceof UserInfo) {
            userInfo = (UserInfo) parcelable;
            phone = userInfo.getMobile();
            countryCode = userInfo.getAreaNo();
        }
        encryptedPhone = getIntent().getStringExtra("encryPhone");
        // sendCodeAlertView is assigned in initView, so initView must have run before this.
        sendCodeAlertView.setText(encryptedPhone);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);

        modifyPwd = getIntent().getStringExtra("modifyPwd");
        authCodeButtonView = findViewById(R.id.getAuthCode);
        authCodeInput = findViewById(R.id.cetAuthCode);
        newPasswordInput = findViewById(R.id.edtNewPassword);
        repeatPasswordInput = findViewById(R.id.edtNewPassword_repeat);
        sendCodeAlertView = findViewById(R.id.tvSendCodeAlertPw);
        sendButton = findViewById(R.id.btSend);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
    }
    @Override
    public void processClick(View v) {
       if(v.getId() == R.id.getAuthCode){
           this.requestVerifyCode();
       }else if(v.getId() == R.id.btSend){
           // 验证输入
           if(!validateInput(true)){
                 return;
           }
           // ticket is whatever loadUserInfo stored, or still empty if no ticket has arrived yet.
           this.submitNewPassword(phone,newPasswordInput.getText().toString(),ticket,authCodeInput.getText().toString());
       }
    }
}
