/*
 * Tests the settings screen opened directly by intent: clearing the cache after confirmation,
 * deleting an account with an SMS code, and surviving a resume after logout. Each test first gets
 * a session from LoginTest. Confirmation dialogs are accepted through their shared submit button
 * in `confirm`, and results are read from the screen's `cacheSize`, toasts and LoginManager.
 */
package com.cydetra.modulemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AndroidSpUtils;
import com.core.lib.utils.PhotoUtils;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.mine.R;
import com.cydetra.modulemine.ui.AccountSettingActivity;
import com.cydetra.modulemine.ui.LoginActivity;
import com.cydetra.modulemine.ui.UnregisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The settings screen: clear the cache, delete the account (logout is in MineTabTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static AccountSettingActivity openSettings() {
        return Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup().get();
    }

    private static void confirm() {
        // Acts on the most recent dialog, so it must be called right after the click that opened
        // the dialog.
        ShadowDialog.getLatestDialog().findViewById(com.cydetra.lib_common.R.id.submitTv).performClick();
    }

    @Test
    public void clearCacheAfterConfirm() throws Exception {
        LoginTest.login("13800000001", "a123456");
        AndroidSpUtils.putValue("init_thirdsdk_key", true); // consent given: the splash screen starts the domain SDK
        InitDataManager.initDomainProvider(RuntimeEnvironment.getApplication());
        // Writing a real file into the app directory guarantees the cache size starts above zero.
        File photo = new File(PhotoUtils.INSTANCE.getAppDirectory(), "old.png");
        ProfileTest.png(photo);
        AccountSettingActivity set = openSettings();
        // The cache size is computed asynchronously after the screen opens, so the test waits
        // before clearing.
        Screen.await(() -> set.cacheSize > 0 ? true : null);
        set.findViewById(R.id.user_clear_cache_layout).performClick();
        confirm();
        Screen.await(() -> set.cacheSize == 0 ? true : null);
        assertFalse(photo.exists());
        assertEquals(set.getString(R.string.user_cache_clear), LoginTest.toast());
        // Clearing the cache must keep the session.
        assertTrue(LoginManager.isLogin());
    }

    @Test
    public void deleteAccountWithSmsCodeThenMainScreen() {
        LoginTest.register("13700000005", "p123456");
        AccountSettingActivity set = openSettings();
        UnregisterActivity u = ProfileTest.follow(set, R.id.user_unregister_account, UnregisterActivity.class);
        u.authCodeButton.performClick();
        String code = LoginTest.sms("13700000005", "6");
        // Five digits keep the submit button off; a six-digit entry enables it.
        u.authCodeInput.setText("12345");
        assertFalse(u.submitButton.isEnabled());
        // Chooses a six-digit code certain to differ from the real one, so the server rejects it
        // and the account survives.
        u.authCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        u.submitButton.performClick();
        confirm();
        Screen.await(() -> "验证码错误".equals(LoginTest.toast()) ? true : null);
        assertTrue(LoginManager.isLogin());

        u.authCodeInput.setText(code);
        LoginTest.pause(); // past the button's double-tap guard
        u.submitButton.performClick();
        confirm();
        Screen.await(() -> LoginManager.isLogin() ? null : true); // then /Main/MainActivity through ARouter, which holds the JVM's first Application

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get(); // the account is gone
        LoginTest.submitPassword(a, "13700000005", "p123456");
        Screen.await(() -> a.login_error.getText().length() > 0 ? true : null);
        assertEquals("账号或密码错误", a.login_error.getText().toString());
    }

    /** Job: the settings screen comes back after the session ended elsewhere, with no crash. */
    @Test
    public void resumedAfterSessionEndedElsewhere() {
        LoginTest.login("13800000001", "a123456");
        ActivityController<AccountSettingActivity> c = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)).setup();
        LoginManager.logout();
        // Pause then resume replays what happens when the user comes back to this screen with no
        // session.
        c.pause().resume();
        assertFalse(LoginManager.isLogin());
    }
}
