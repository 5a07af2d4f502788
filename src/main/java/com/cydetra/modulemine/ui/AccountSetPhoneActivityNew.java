/*
 * Lets the user replace the bound mobile number: it shows the current number masked, takes a new
 * number and an SMS code, and binds them through UserHttpApi. Requesting a code validates the
 * number, starts a 60-second resend countdown and sends the SMS. Submitting runs bindPhone, then
 * fetchUserInfo, then onUserInfoLoaded, which updates the stored user, posts an update event and
 * closes the screen. The field newPhone is written by requestAuthCode and submitNewPhone and read
 * by onUserInfoLoaded. The single countDownTimer is shared by startCountDown, the SMS failure
 * callback and onDestroy.
 */
package com.cydetra.modulemine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonEditText;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.FormatUtil;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.vm.UserHttpApi;

import org.jetbrains.annotations.Nullable;

public class AccountSetPhoneActivityNew extends SystemBarActivity {
    public Button sendButton; //发送按钮
    public TextView authCodeView;
    public CommonTitleBar titleBar; //标题
    public TextView phoneView; //要绑定的手机号
    public CommonEditText phoneEdit; //输入手机号编辑框
    public CommonEditText authCodeEdit; //输入验证码编辑框
    public TextView alertView; //提示手机号
    /**
     * Holds the space-stripped number from the latest code request or submit; onUserInfoLoaded
     * stores this value, not the number from the server response, as the user's mobile.
     */
    public String newPhone = ""; //手机号码，发送验证码时使用
    /**
     * Raw, unmasked mobile from the launch extra; it stays null when no extra was passed, so the
     * same-number check in requestAuthCode never matches then.
     */
    public String originalPhone; //原手机号
    public String authCode = ""; //验证码

    public UserHttpApi httpApi = new UserHttpApi();

    public CountDownTimer countDownTimer;
    /**
     * Fixed region code without a plus sign; it is passed to every format check and to the SMS and
     * bind requests, and nothing here changes it.
     */
    public String areaCode = "86";

    /**
     * @param userInfo 用户个人信息
     */
    public static void start(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, AccountSetPhoneActivityNew.class);
        // Stored under the key "info", the same key initData reads back.
        intent.putExtra("info", userInfo);
        activity.startActivity(intent);
    }

    /**
     * 隐藏手机号第4到第7位
     */
    public String maskPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        // Numbers of six characters or fewer come back unchanged; longer ones have indices 3 to 6
        // replaced, e.g. "13812345678" becomes "138****5678".
        if (number.length() > 6) {
            String finalNumber = number;
            StringBuilder phoneSb = new StringBuilder();
            for (int i = 0; i < finalNumber.length(); i++) {
                char bitChar = finalNumber.charAt(i);
                if (i >= 3 && i <= 6) {
                    phoneSb.append('*');
                } else {
                    phoneSb.append(bitChar);
                }
            }
            number = phoneSb.toString();
        }
        return number;
    }

    /**
     * 刷新提交按钮状态
     */
    public final void refreshButtonState() {
        // Both fields are read with their spaces, so a field holding only the inserted spaces
        // still counts as filled; when both are non-empty the button is enabled at full opacity,
        // otherwise it is disabled at 0.4.
        String phone = phoneEdit.getText().toString();
        String authCode = authCodeEdit.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(authCode)) {
            sendButton.setEnabled(true);
            sendButton.setAlpha(1f);
        } else {
            sendButton.setEnabled(false);
            sendButton.setAlpha(0.4f);
        }

        //提示文本显示输入的手机号
        alertView.setText(phone);
    }

    /**
     * 获取用户Info
     */

    public void fetchUserInfo() {
        // Both outcomes end the screen: success goes through onUserInfoLoaded, which finishes, and
        // failure shows the message, hides the loading dialog and finishes.
        httpApi.fetchUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                onUserInfoLoaded(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShortToast(msg);
                hideDialogLoading();
                finish();
            }
        });

    }


    /**
     * 点击获取验证码
     */
    public final void requestAuthCode() {
        // Spaces are stripped because the phone watcher inserts them while the user types.
        newPhone = phoneEdit.getText().toString().replace(" ", "");
        //校验手机号有没有输入
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_phone_num_length_6_20));
            return;
        }
        //校验手机号新旧一致性
        if (newPhone.equals(originalPhone)) {
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_phone_new_num_same_origin));
            return;
        }
        //校验新手机号码的格式
        String regionCodePhone = phoneEdit.getText().toString().replace(" ", "");
        if (FormatUtil.isPhoneValid(areaCode, regionCodePhone)) {
            // The countdown starts before the request returns; if sending fails, the failure
            // callback stops it and resets the button.
            startCountDown();
            sendVerifyCode(newPhone);
        } else {
            ToastUtils.showShortToast(getString(R.string.user_phone_number_error));
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phoneNumber) {
        httpApi.sendSmsCode(phoneNumber, areaCode, "3", new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : msg);
                // cancel does not run onFinish, so onFinish is called directly to re-enable the
                // resend view and restore its text right away.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        });
    }


    /**
     * 点击完成
     */
    public final void submitNewPhone() {
        // Both fields are read again here, so a number edited after the code was sent is the one
        // submitted; the checks run in order: empty number, code format via isZipCode, then phone
        // format.
        newPhone = phoneEdit.getText().toString().replace(" ", "");
        authCode = authCodeEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_inputRightNumber));
            return;
        }
        if (!FormatUtil.isZipCode(authCode)) {//校验验证码格式
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_error_code));
            return;
        }
        //校验手机号码的格式
        if (FormatUtil.isPhoneValid(areaCode, newPhone)) {
            bindPhone(newPhone, authCode);
        } else {
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_phone_number_error));
        }
    }

    /**
     * 点击完成(确认按钮)绑定手机号
     */

    public void bindPhone(String phone, String smsCode) {
        httpApi.updatePersonalMobile(phone, smsCode, areaCode, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Once the screen is closing, the follow-up fetch and the failure toast are
                // skipped.
                if (!isFinishing()) {
                    fetchUserInfo();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    showToast(msg);
                }
            }
        });
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * The stored mobile is taken from newPhone and the area from the fetched data; with no stored
     * user, the save step is skipped, but the event and finish still run.
     */
    public void onUserInfoLoaded(UserInfo data) {
        //显示个人信息成功
        showToastMsgShort(getString(R.string.user_setting_user_success));
        //保存手机号登录地号
        //更新User的信息
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userInfo.setMobile(newPhone);
            userInfo.setAreaNo(data.getAreaNo());
            LoginManager.setUserInfo(userInfo);
        }
        // Type 2 carries the new phone in the event to the subscribers of this key.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(2, newPhone, "", "", "", ""));
        finish();
    }

    /**
     * 开启倒计时
     */
    public final void startCountDown() {
        // The resend view stays disabled for the whole countdown, which blocks repeated requests;
        // a second start cancels the existing timer and restarts it from 60 seconds instead of
        // creating another.
        authCodeView.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, e.g. 59500 ms gives "59秒后重发".
                    authCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
                }

                @Override
                public void onFinish() {
                    authCodeView.setEnabled(true);
                    authCodeView.setText(R.string.user_get_auth_code_again);
                }
            };
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    @Override
    public void bindEvent() {
        sendButton.setOnClickListener(this);
        authCodeView.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus with an invalid number only shows a hint; nothing blocks moving
                    // on.
                    if (!FormatUtil.isPhoneValid(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                        ToastUtils.showToast(AccountSetPhoneActivityNew.this, AppUtils.getString(R.string.user_inputRightNumber), 3);
                    }
                }
            }
        });
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 from the title bar closes the screen.
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_set_phone_new;
    }

    @Override
    public void initData() {
        // Builds the header text, e.g. area "86" and mobile "13812345678" give "+86 138****5678";
        // an area that already holds a plus is kept as is, and an empty area leaves a leading
        // space.
        UserInfo info = getIntent().getParcelableExtra("info");
        if (info != null) {
            //显示格式：+86 138****0000
            String phone = DefaultV.defaultString(info.getMobile());
            String area = DefaultV.defaultString(info.getAreaNo());
            if (!TextUtils.isEmpty(area) && !area.contains("+")) {
                area = "+" + area;
            }
            String showPhone = area + " " + maskPhone(phone);
            phoneView.setText(showPhone);
            //记录原手机号
            originalPhone = info.getMobile();
        }

    }

    @Override
    public void initView() {
        sendButton = findViewById(R.id.btSend);
        authCodeView = findViewById(R.id.getAuthCode);
        titleBar = findViewById(R.id.commonTitleBar);
        phoneView = findViewById(R.id.stvPhone);
        phoneEdit = findViewById(R.id.cetPhoneNumber);
        authCodeEdit = findViewById(R.id.cetAuthCode);
        alertView = findViewById(R.id.tvSendCodeAlertPw);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
                // Spacing is applied first; the warning fires only once the stripped number has a
                // valid length but fails the format check, and the button state is refreshed on
                // every change.
                FormatUtil.formatPhoneSpacing(phoneEdit, charSequence, start, before);
                if (FormatUtil.isPhoneLengthValid(areaCode, phoneEdit.getText().toString().replaceAll(" ", "")) && !FormatUtil.isPhoneValid(areaCode, phoneEdit.getText().toString().replaceAll(" ", ""))) {
                    ToastUtils.showShortToast(AppUtils.getString(R.string.user_inputRightNumber));
                }
                refreshButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        authCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void processClick(View v) {
        // Routes clicks from the two views that bindEvent registered with this activity as
        // listener.
        if (v.getId() == R.id.getAuthCode) {
            requestAuthCode();
        } else if (v.getId() == R.id.btSend) {
            submitNewPhone();
        }
    }


}
