/*
 * Drives the mine tab inside a Robolectric-built MainActivity through one long test whose steps
 * depend on each other through LoginManager's session. With no session, rows that need an account
 * lead to LoginActivity; a password login on that screen updates the tab's name. Each row is then
 * tapped and the activity it starts is checked, and for web rows the loaded page is fetched and
 * checked. `mineTab` selects the tab, `tap` clicks a row and takes the started intent, and `page`
 * builds the WebActivity and downloads what its web view loaded.
 */
package com.cydetra.modulemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.web.WebConstant;
import com.cydetra.main.Screen;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.mine.R;
import com.cydetra.modulemine.ui.AboutUsActivity;
import com.cydetra.modulemine.ui.AccountAttendActivity;
import com.cydetra.modulemine.ui.AccountInfoActivity;
import com.cydetra.modulemine.ui.AccountSettingActivity;
import com.cydetra.modulemine.ui.CommonProblemActivity;
import com.cydetra.modulemine.ui.LoginActivity;
import com.cydetra.modulemine.ui.PersonalizedPushActivity;
import com.cydetra.modulemine.ui.ShieldUserActivity;
import com.yb.ballworld.baselib.web.WebNavFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The mine tab of MainActivity: login prompt, the user's summary, its rows, logout from settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * If several fragments are MineFragment, the last one found wins. The pager is then switched
     * to its index, and the wait lets the page change and the fragment's views settle before
     * callers look rows up.
     */
    static MineFragment mineTab(MainActivity main) {
        MineFragment mine = null;
        for (Fragment f : main.fragments) if (f instanceof MineFragment) mine = (MineFragment) f;
        main.viewPager.setCurrentItem(main.fragments.indexOf(mine));
        Screen.idle(300);
        return mine;
    }

    /**
     * Returns null when the click started nothing, which the test uses to check that a row does
     * nothing. `getNextStartedActivity` also consumes the intent, so each tap sees only what it
     * started itself.
     */
    private static Intent tap(MainActivity main, MineFragment mine, int row) {
        mine.getView().findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** What the web view of the WebActivity the intent starts loads: an HTML page, its text. */
    private static String page(Intent web) throws Exception {
        // The activity is built with the row's intent so its URL and title extras reach the web
        // fragment. The wait lets that fragment load before its shadow web view is asked for the
        // last loaded URL.
        WebActivity a = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        Screen.idle(100);
        String url = shadowOf(((WebNavFragment) a.fragment).getWebView()).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The content type must match exactly, charset included; the URL is the failure message so
        // a broken page is named.
        assertEquals(url, "text/html; charset=utf-8", c.getContentType());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void promptLoginSummaryRowsAndLogout() throws Exception {
        Screen.backend();
        // The test starts with no session, so the name field shows the login prompt and the
        // guarded rows redirect.
        LoginManager.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = mineTab(main);
        assertEquals(main.getString(R.string.user_login_or_register), mine.userName.getText().toString());
        // With no session, each of these four rows opens LoginActivity instead of its own screen.
        for (int row : new int[]{R.id.user_my_focus, R.id.iv_setting, R.id.user_block_user_layout, R.id.user_profile_layout})
            assertEquals(LoginActivity.class.getName(), tap(main, mine, row).getComponent().getClassName());

        Intent login = tap(main, mine, R.id.tv_user_name);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginTest.submitPassword(a, "13800000001", "a123456");
        Screen.await(() -> a.isFinishing() ? true : null);
        // `mine` is the same fragment instance as before the login, so this checks that the tab
        // refreshed itself once the login screen finished.
        assertEquals("球迷阿杰", mine.userName.getText().toString());
        assertEquals(null, tap(main, mine, R.id.tv_user_name)); // logged in: no action

        // `screens[i]` is the activity expected from `rows[i]`, so both arrays must keep the same
        // length and order.
        Class<?>[] screens = {AccountInfoActivity.class, AccountAttendActivity.class, ShieldUserActivity.class, AboutUsActivity.class,
                CommonProblemActivity.class, PersonalizedPushActivity.class, AccountSettingActivity.class};
        int[] rows = {R.id.user_profile_layout, R.id.user_my_focus, R.id.user_block_user_layout, R.id.user_about_us,
                R.id.user_common_quetion_layout, R.id.user_push_manager_layout2, R.id.iv_setting};
        // After the loop this holds the intent of the last row, iv_setting, and it is reused below
        // to open the settings screen for logout.
        Intent settings = null;
        for (int i = 0; i < rows.length; i++) {
            settings = tap(main, mine, rows[i]);
            assertEquals(screens[i].getName(), settings.getComponent().getClassName());
        }
        // As the code checks it, the row with this id opens the user agreement page at the
        // backend's `/h5/userAgreement.html`.
        Intent agreement = tap(main, mine, R.id.user_clear_cache_layout);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(Screen.backend() + "/h5/userAgreement.html", agreement.getStringExtra(WebConstant.KEY_WEB_URL));
        assertEquals(main.getString(R.string.user_dou_qiu_user_protocol), agreement.getStringExtra(WebConstant.KEY_WEB_TITLE));
        assertTrue(page(agreement).contains("<h3>用户协议</h3>"));
        Intent privacy = tap(main, mine, R.id.user_push_manager_layout);
        assertEquals(Screen.backend() + "/h5/privacyPolicy.html", privacy.getStringExtra(WebConstant.KEY_WEB_URL));
        assertTrue(page(privacy).contains("<h3>隐私政策</h3>"));
        mine.getView().findViewById(R.id.user_online_customer_layout).performClick(); // the service's address comes from the server
        // This row's intent is started only after a server reply, so the test waits with peek
        // before consuming it with get.
        Screen.await(() -> shadowOf(main).peekNextStartedActivity());
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getString(R.string.user_online_service), service.getStringExtra(WebConstant.KEY_WEB_TITLE));
        assertTrue(page(service).contains("<h3>在线客服</h3>"));

        // logout from the settings screen the row opened: confirm, the session ends, the tab shows the prompt again
        AccountSettingActivity set = Robolectric.buildActivity(AccountSettingActivity.class, settings).setup().get();
        set.findViewById(R.id.tv_login_out).performClick();
        // Confirms the logout dialog through its submit button; the wait lets the settings screen
        // finish and the tab update.
        ShadowDialog.getLatestDialog().findViewById(com.cydetra.lib_common.R.id.submitTv).performClick();
        Screen.idle(300);
        assertTrue(set.isFinishing());
        assertFalse(LoginManager.isLogin());
        assertEquals(main.getString(R.string.user_login_or_register), mine.userName.getText().toString());
    }
}
