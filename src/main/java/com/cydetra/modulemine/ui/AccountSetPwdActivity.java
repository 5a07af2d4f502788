/*
 * Lets the user set a password after the input passes a format check, then refreshes and stores
 * the user and returns to the caller. A valid tap shows a loading dialog and calls submitPassword.
 * When the launch user info holds a token, a ticket is requested first and the mobile serves as
 * login name; otherwise the stored ticket fills both roles. setPassword calls resetPassword, and
 * on success refreshUserInfo saves fresh data, posts login and avatar events, and closes after one
 * second. Every path here that closes the screen sets RESULT_OK for the caller started with
 * request code 1100.
 */
package com.cydetra.modulemine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.LoginPasswordEditTextWithoutLightLine;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.FormatUtil;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.vm.UserHttpApi;

public class AccountSetPwdActivity extends SystemBarActivity {
    public LoginPasswordEditTextWithoutLightLine passwordEdit;
    public TextView sendButton;
    public TextView errorView;

    public UserHttpApi userHttpApi = new UserHttpApi();
    public UserInfo userInfo;
    /**
     * Created with the activity, so its delayed close runs on the thread that built it.
     */
    public Handler handler = new Handler();
    public TextView backView;
    /**
     * Area number from the launch extra; it overrides the area on freshly fetched user data.
     */
    public String areaNo;

    public static void start(Activity activity, UserInfo info, String areaNo) {
        Intent intent = new Intent(activity, AccountSetPwdActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("areaNo", areaNo);
        activity.startActivityForResult(intent, 1100);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        userHttpApi.fetchUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                // The launch area replaces the fetched value before saving, so a missing extra
                // stores null.
                data.setAreaNo(areaNo);
                LoginManager.setUserInfo(data);
                LiveEventBus.get("KEY_UserLoginSuccess").post(data);
                LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
                // The one-second delay before hiding the loading dialog and finishing keeps the
                // success toast visible while the screen is still open.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            hideDialogLoading();
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShortToast(msg);
                // A failed refresh still reports RESULT_OK and closes the screen.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 点击完成
     */
    public final void submitPassword(String pwd) {
        // The loading dialog shown here is hidden by each failure callback or by the delayed close
        // after a refresh.
        showDialogLoading("提交中…");
        // A user who came from login (carrying a token) first requests a ticket and uses the phone
        // as the login name. The find-password flow passes the stored ticket as both.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            userHttpApi.requestSetPasswordTicket(new LifecycleCallback<UserInfo>(this) {
                @Override
                public void onSuccess(UserInfo userInfoResponse) {
                    // The login name is the mobile from the launch extra, paired with the newly
                    // issued ticket.
                    setPassword(userInfo.getMobile(), pwd, userInfoResponse.getTicket());
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (!isFinishing()) {
                        hideDialogLoading();
                    }
                    String message = TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.user_pwd_set_fail) : msg;
                    showToastMsgShort(message);
                }
            });

        } else {
            setPassword(LoginManager.getTicket(), pwd, LoginManager.getTicket());
        }
    }

    @Override
    public void bindEvent() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back view posts the type 6 event and then refreshes before
                // closing, while the system back button closes at once.
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                refreshUserInfo();
            }
        });
        sendButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_set_pwd;
    }

    @Override
    public void initData() {
        userInfo = getIntent().getParcelableExtra("info");
        areaNo = getIntent().getStringExtra("areaNo");
    }

    @Override
    public void initView() {
        backView = findViewById(R.id.ivPassBack);
        passwordEdit = findViewById(R.id.et_set_pwd);
        sendButton = findViewById(R.id.btSend);
        errorView = findViewById(R.id.tv_login_error);
    }

    @Override
    public void onBackPressed() {
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.btSend) {
            String password = passwordEdit.getText().toString();
            if (checkPasswordFormat(password)) {
                submitPassword(password);
            }
        }
    }

    /**
     * 设置密码
     */
    public final void setPassword(String loginName, String pwd, String ticket) {
        userHttpApi.resetPassword(loginName, pwd, ticket, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String jsonData) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                refreshUserInfo();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                // A failure that reports code 200 takes the same path as success: a success toast,
                // then a refresh.
                if (code == 200) {
                    showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                    refreshUserInfo();
                } else {
                    String message = TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.user_pwd_set_fail) : msg;
                    showToastMsgShort(message);
                }

            }
        });
    }

    /**
     * 校验输入的密码
     */
    public final boolean checkPasswordFormat(String pwd) {
        // A password is accepted only if it is non-empty, has at least six characters and passes
        // FormatUtil.isUsername; e.g. "abc12" fails on length and shows the error text, and a
        // passing value hides the error again.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || !FormatUtil.isUsername(pwd)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(getString(R.string.user_affirm_password_format_error));
            return false;
        }
        errorView.setVisibility(View.GONE);
        return true;
    }


    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(com.cydetra.lib_common.R.color.color_151f63)
                .init();
    }
}
