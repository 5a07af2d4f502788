package com.cydetra.modulemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.routerApi.IUserProvider;
import com.cydetra.main.Screen;
import com.cydetra.mine.R;
import com.cydetra.modulemine.ui.AccountSetPwdActivity;
import com.cydetra.modulemine.ui.LoginActivity;
import com.cydetra.modulemine.ui.UserFindPassActivity;
import com.cydetra.modulemine.vm.UserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** Login by password and by SMS code, a new user's password, forgot password, and the checks before any request. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The SMS code the stand-in last sent to phone for type, waiting for it to arrive. */
    static String sms(String phone, String type) {
        return Screen.await(() -> {
            try {
                String body = new String(new URL(Screen.backend() + "/admin/sms?phone=" + phone + "&type=" + type).openStream().readAllBytes());
                String code = body.replaceAll(".*\"data\":\"(\\d*)\".*", "$1");
                return code.isEmpty() ? null : code;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The text of the latest toast, which ToastUtils shows in its own view. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(com.cydetra.lib_common.R.id.toast_text)).getText().toString();
    }

    /** The next activity the given one started for a result, waiting for it. */
    static ShadowActivity.IntentForResult startedForResult(android.app.Activity a) {
        Screen.await(() -> shadowOf(a).peekNextStartedActivityForResult());
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Waits out the screens' double-tap guards, which read the wall clock. */
    static void pause() {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the login screen in password mode, ticks the agreement once and taps next. */
    static void submitPassword(LoginActivity a, String phone, String pw) {
        if (!a.isPhoneLogin) a.tv_phone_login_tab.performClick();
        a.mPhoneNumberEdt.setText(phone);
        a.mPassword.setText(pw);
        if (!a.isRead) a.findViewById(R.id.llServer).performClick();
        pause();
        a.iv_next.performClick();
    }

    /** Logs in through the login screen with a password. */
    static void login(String phone, String pw) {
        Screen.backend();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitPassword(a, phone, pw);
        Screen.await(() -> LoginManager.isLogin() && a.isFinishing() ? true : null);
    }

    /** A new account: SMS code login of an unknown phone, then the set-password screen it opens. */
    static void register(String phone, String pw) {
        Screen.backend();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.mPhoneNumberEdt.setText(phone);
        a.authCode.performClick();
        a.mPhoneCodeEdt.setText(sms(phone, "1"));
        a.findViewById(R.id.llServer).performClick();
        a.iv_next.performClick();
        ShadowActivity.IntentForResult next = startedForResult(a);
        assertEquals(AccountSetPwdActivity.class.getName(), next.intent.getComponent().getClassName());
        assertTrue(LoginManager.isLogin());
        AccountSetPwdActivity set = Robolectric.buildActivity(AccountSetPwdActivity.class, next.intent).setup().get();
        set.passwordEdit.setText(pw);
        set.sendButton.performClick();
        Screen.await(() -> set.isFinishing() ? true : null);
        assertEquals("1", LoginManager.getUserInfo().getModifyPwd());
    }

    @Test
    public void passwordLoginThroughRouteWrongThenRight() {
        Screen.backend();
        LoginManager.logout();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IUserProvider provider = (IUserProvider) ARouter.getInstance().build("/mine/info_http_api_provider").navigation();
        provider.loginForResultFromActivity(caller, new Intent(), 10086);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10086, started.requestCode);

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        submitPassword(a, "13800000001", "x123456");
        Screen.await(() -> a.login_error.getText().length() > 0 ? true : null);
        assertEquals("账号或密码错误", a.login_error.getText().toString());
        assertEquals("", a.mPassword.getText().toString());
        assertFalse(LoginManager.isLogin());

        submitPassword(a, "13800000001", "a123456");
        Screen.await(() -> a.isFinishing() ? true : null);
        assertEquals("球迷阿杰", LoginManager.getUserInfo().getNickName());
        assertFalse(LoginManager.getToken().isEmpty());
        provider.loginForResultFromActivity(caller, new Intent(), 10086); // logged in: no login screen
        assertNull(shadowOf(caller).getNextStartedActivityForResult());

        provider.setLifecycleOwner(caller); // as the locked-account dialog does
        provider.logout();
        assertFalse(LoginManager.isLogin());
        assertEquals("", LoginManager.getToken());
    }

    @Test
    public void routeLogoutWithoutLifecycleOwnerEndsSession() {
        login("13800000001", "a123456");
        new UserProvider().logout(); // a caller that never called setLifecycleOwner
        assertFalse(LoginManager.isLogin());
        assertEquals("", LoginManager.getToken());
    }

    @Test
    public void smsCodeNewUserSetsPasswordThenLogsInWithIt() {
        LoginManager.logout();
        register("13700000001", "p123456");
        assertEquals("用户0001", LoginManager.getUserInfo().getNickName());
        LoginManager.logout();
        login("13700000001", "p123456");
        assertEquals("13700000001", LoginManager.getUserInfo().getMobile());
    }

    @Test
    public void forgotPasswordFromLoginScreen() {
        register("13700000002", "p123456");
        LoginManager.logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.tv_phone_login_tab.performClick();
        a.tvForgetPassword.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        UserFindPassActivity f = Robolectric.buildActivity(UserFindPassActivity.class, next).setup().get();
        f.phoneInput.setText("13700000002");
        f.authCodeButton.performClick();
        f.authCodeInput.setText(sms("13700000002", "2"));
        f.submitView.performClick();
        ShadowActivity.IntentForResult set = startedForResult(f);
        AccountSetPwdActivity sp = Robolectric.buildActivity(AccountSetPwdActivity.class, set.intent).setup().get();
        sp.passwordEdit.setText("q123456");
        sp.sendButton.performClick();
        Screen.await(() -> sp.isFinishing() ? true : null);
        LoginManager.logout();
        login("13700000002", "q123456");
    }

    @Test
    public void inputChecksBeforeAnyRequest() {
        Screen.backend();
        LoginManager.logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.mPhoneNumberEdt.setText("13800000001");
        a.mPhoneCodeEdt.setText("123456");
        assertTrue(a.iv_next.isEnabled());
        pause();
        a.iv_next.performClick(); // agreement not ticked
        assertEquals(a.getString(R.string.user_gou_xuan_service), toast());
        a.findViewById(R.id.llServer).performClick();

        a.mPhoneNumberEdt.setText("12800000001"); // 11 digits but no mobile prefix
        assertEquals(a.getString(R.string.user_inputRightNumber), a.login_error.getText().toString());
        pause();
        a.iv_next.performClick();
        assertEquals(a.getString(R.string.user_phone_number_error), a.login_error.getText().toString());

        a.mPhoneNumberEdt.setText("13800000001");
        a.mPhoneCodeEdt.setText("12a45"); // the code must be six digits: cleared for a new try
        pause();
        a.iv_next.performClick();
        assertEquals(a.getString(R.string.user_verify_code_error), a.login_error.getText().toString());
        assertEquals("", a.mPhoneCodeEdt.getText().toString());
        assertFalse(a.iv_next.isEnabled());

        a.tv_phone_login_tab.performClick();
        for (String bad : new String[]{"a1234", "a123456789012", "a1234_"}) { // 6-12 letters or digits
            a.mPassword.setText(bad);
            pause();
            a.iv_next.performClick();
            assertEquals(bad, a.getString(R.string.user_affirm_password_format_error), a.login_error.getText().toString());
        }
        assertFalse(LoginManager.isLogin());
    }

    /** Job: a space typed after the first digits of the phone number is dropped, with no crash. */
    @Test
    public void spaceTypedAfterShortPhoneNumberIsDropped() {
        Screen.backend();
        LoginManager.logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.mPhoneNumberEdt.setText("13");
        a.mPhoneNumberEdt.getText().append(" ");
        assertEquals("13", a.mPhoneNumberEdt.getText().toString());
        assertEquals(2, a.mPhoneNumberEdt.getSelectionStart());
    }

    /** Job: typing the code while the resend countdown runs leaves the send-code button off. */
    @Test
    public void codeButtonStaysOffWhileCountingDown() {
        Screen.backend();
        LoginManager.logout();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.mPhoneNumberEdt.setText("13800000001");
        a.sendAuthCode(); // as a tap does, without the tap guard shared by the screens
        a.mPhoneCodeEdt.setText(sms("13800000001", "1"));
        assertFalse(a.authCode.isEnabled());
    }

    /** Job: on the forgot-password screen too, typing the code during the countdown leaves the button off. */
    @Test
    public void findPasswordCodeButtonStaysOffWhileCountingDown() {
        Screen.backend();
        LoginManager.logout();
        UserFindPassActivity f = Robolectric.buildActivity(UserFindPassActivity.class).setup().get();
        f.phoneInput.setText("13800000001");
        f.requestAuthCode();
        f.authCodeInput.setText(sms("13800000001", "2"));
        assertFalse(f.authCodeButton.isEnabled());
    }
}
