/*
 * Account deletion screen, confirmed by an SMS code sent to the logged-in user's phone. initVM
 * reads the phone and area code from LoginManager's stored user before initView puts them in the
 * prompt. The getAuthCode view calls UnregisterVM.unregister. When unregisterResult succeeds, a
 * 60-second resend countdown starts. btSend is enabled once six characters are typed. It asks for
 * confirmation and passes the code to sendVerifyCode. When sendCodeResult succeeds, the view model
 * logs out and the app returns to MainActivity.
 */
package com.cydetra.modulemine.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.dialog.CommonTipDialog;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.DigitUtil;
import com.core.lib.utils.NetWorkUtils;
import com.cydetra.mine.R;
import com.cydetra.modulemine.vm.UnregisterVM;

public class UnregisterActivity extends SystemBarActivity {

    public EditText authCodeInput;
    public TextView authCodeButton;
    public Button submitButton;
    public UnregisterVM viewModel;
    public CountDownTimer countDownTimer;
    public TextView phoneTipView;
    public String phone;
    public String countryCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unregister_layout;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(UnregisterVM.class);
        // With no stored user, phone and countryCode stay null until the defaulting below.
        UserInfo userInfo = LoginManager.getUserInfo();
        if(userInfo != null){
            phone = userInfo.getMobile();
            countryCode = userInfo.getAreaNo();
        }
        // Both values feed the prompt text and the unregister call, so they go through
        // DefaultV.defaultString first.
        phone = DefaultV.defaultString(phone);
        countryCode = DefaultV.defaultString(countryCode);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = findViewById(R.id.commonTitleBar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 closes the screen; other title bar actions do nothing here.
                if (action == 2) {
                    finish();
                }
            }
        });
        submitButton = findViewById(R.id.btSend);
        // Starts disabled; the TextWatcher in bindEvent enables it once the code reaches six
        // characters.
        submitButton.setEnabled(false);
        authCodeButton = findViewById(R.id.getAuthCode);
        authCodeInput = findViewById(R.id.cetAuthCode);
        phoneTipView = findViewById(R.id.tv_phone);
        // Example: area code 86 gives a prompt containing "+86 " followed by the phone as
        // DigitUtil.formatPhone renders it.
        phoneTipView.setText("验证码将发送到您手机：+"+countryCode+" " + DigitUtil.formatPhone(phone));
    }

    @Override
    public void bindEvent() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Time of the last accepted click. It is kept per listener instance, so the two
            // buttons throttle separately.
            public long lastClickTime;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Drops a click within one second of the last accepted one. If a click was
                // accepted at 5000 ms, a tap at 5600 is dropped and one at 6200 passes. The first
                // click passes because lastClickTime starts at 0. A clock that moved backwards
                // also lets the click through.
                if (currentTime > lastClickTime && currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                // Offline taps still count toward the throttle, because lastClickTime is updated
                // before this check.
                if (!NetWorkUtils.isNetworkConnected()) {
                    showToastMsgLong(AppUtils.getString(R.string.user_net_error_connect_fail));
                    return;
                }
                CommonTipDialog dialog = new CommonTipDialog(UnregisterActivity.this,
                        "",
                        AppUtils.getString(R.string.user_are_u_sure_delete_account));
                dialog.setCloseListener(new CommonTipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmation sends the code; the dialog is dismissed first.
                        if(confirm){
                            if(dialog != null)
                                dialog.dismiss();
                            // The code is read from the field at confirm time, so edits made while
                            // the dialog was open are included.
                            viewModel.sendVerifyCode(authCodeInput.getText().toString());
                        }
                    }
                });
                dialog.show();
            }
        });
        authCodeButton.setOnClickListener(new View.OnClickListener() {

            public long lastClickTime;

            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime > lastClickTime && currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;
                if (!NetWorkUtils.isNetworkConnected()) {
                    showToastMsgLong(AppUtils.getString(R.string.user_net_error_connect_fail));
                    return;
                }
                // Starts the code request; the countdown starts only when unregisterResult reports
                // success.
                viewModel.unregister(phone, countryCode);
            }
        });


        viewModel.unregisterResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                // Null results are ignored. A failure shows the server message without starting
                // the countdown, so the button stays usable.
                if(stringLiveDataResult != null){
                    if(stringLiveDataResult.isSuccessed()){
                        showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                        startCountDown();
                    }else{
                        showToastMsgShort(stringLiveDataResult.getErrorMsg());
                    }
                }
            }
        });

        viewModel.sendCodeResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                if(stringLiveDataResult != null){
                    if(stringLiveDataResult.isSuccessed()){
                        // Logout runs before navigation. With FLAG_ACTIVITY_CLEAR_TOP, if
                        // MainActivity is already in the task, the activities above it are
                        // finished, this one included.
                        viewModel.logout();
                        ARouter.getInstance().build("/Main/MainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                    }else{
                        showToastMsgShort(stringLiveDataResult.getErrorMsg());
                    }
                }
            }
        });

        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: five characters keep btSend disabled, the sixth enables it, and
                // deleting back to five disables it again.
                submitButton.setEnabled((s != null && s.length() >= 6));
            }
        });

    }

    @Override
    public void processClick(View view) {

    }

    public final void startCountDown() {
        // The button stays disabled until onFinish, so no new request can be made during the 60
        // seconds.
        authCodeButton.setEnabled(false);
        if (countDownTimer == null) {
            // A 60-second timer that ticks every second; it is created once and reused.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onFinish() {
                    authCodeButton.setEnabled(true);
                    authCodeButton.setText(R.string.user_get_auth_code_again);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left; for example, 45300 ms shows "45秒后重发".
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the destroyed views; nulling makes a later
        // startCountDown build a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
