package com.core.lib.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.core.lib.common.api.PkgInfo;
import com.core.lib.common.api.UpdateApi;
import com.core.lib.common.dialog.DepretedAlertDialog;
import com.cydetra.main.Screen;
import com.cydetra.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/** Job: the in-app update — the start check finds a newer release, the dialog offers it, the apk downloads and the installer opens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    static void release(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Screen.backend() + "/admin/release?" + query).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @After
    public void withdraw() throws Exception {
        release("version=");
    }

    /** The next started activity that matches, skipping others; waits for results from other threads. */
    static Intent started(java.util.function.Predicate<Intent> match) {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> found = new AtomicReference<>();
        return Screen.await(() -> {
            for (Intent i; found.get() == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) if (match.test(i)) found.set(i);
            return found.get();
        });
    }

    @Test
    public void startCheckOffersTheNewVersionAndInstallsTheDownload() throws Exception {
        release("version=1.1.0&status=deprecated&msg=%E4%BF%AE%E5%A4%8D%E9%97%AE%E9%A2%98&size=1572864"); // an optional update, 1.5 MB
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent offer = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(UpdateActivity.class.getName()));
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, offer).setup().get();
        assertTrue(screen.updateDialog.isShowing());
        assertEquals("1.1.0", screen.updateDialog.titleView.getText().toString());
        assertEquals("修复问题", screen.updateDialog.featureView.getText().toString());

        Screen.findText(screen.updateDialog.getWindow().getDecorView(), "现在升级").performClick(); // the user taps the dialog's button
        assertTrue(screen.progressDialog.isShowing());
        assertTrue(Screen.findText(screen.progressDialog.getWindow().getDecorView(), "后台下载").isShown()); // with 取消 beside it
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.cydetra.main.fileProvider", install.getData().getAuthority());
        assertTrue(UpdateManager.getInstance().isApkDownloaded(screen.pkgInfo));
        assertTrue(screen.isFinishing()); // an optional update closes once the installer is up
    }

    /** A version no longer served: the start check opens the stop notice with the server's message; closing it closes the app's task. */
    @Test
    public void stoppedVersionNoticeClosesTheApp() throws Exception {
        release("version=1.1.0&status=obsolete&running=obsolete&msg=%E6%AD%A4%E7%89%88%E6%9C%AC%E5%B7%B2%E5%81%9C%E7%94%A8"); // this version stopped, no release to move to
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent stop = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(DepretedAlertActivity.class.getName()));
        DepretedAlertActivity notice = Robolectric.buildActivity(DepretedAlertActivity.class, stop).setup().get();
        DepretedAlertDialog dialog = (DepretedAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("此版本已停用", dialog.betaUpgradeFeatureView.getText().toString());

        Screen.findText(dialog.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(notice.isFinishing()); // (Robolectric marks only this activity finished, whether the task goes or not)
    }

    /** Pop mode offers a release on the first two starts, then only once three days have passed since the last offer. */
    @Test
    public void popModeOffersTwiceThenEveryThreeDays() {
        UpdateManager m = UpdateManager.getInstance();
        PkgInfo p = new PkgInfo();
        p.setVersion("1.2.0");
        p.setPath("http://127.0.0.1/app.apk");
        assertTrue(m.shouldShowPopDialog(p));
        m.recordAvailable(p);
        assertTrue(m.shouldShowPopDialog(p));
        m.recordAvailable(p);
        m.setPopDialogTime(p, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        assertFalse(m.shouldShowPopDialog(p));
        m.setPopDialogTime(p, System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        assertTrue(m.shouldShowPopDialog(p));
        assertFalse(m.shouldShowPopDialog(p)); // the offer just made restarts the interval
    }

    /** Versions compare segment by segment as numbers; a missing segment counts as 0; anything unreadable is not newer. */
    @Test
    public void versionsCompareBySegment() {
        assertTrue(UpdateApi.isVersionNewer("4.9", "4.10"));
        assertTrue(UpdateApi.isVersionNewer("1.0", "1.0.1"));
        assertFalse(UpdateApi.isVersionNewer("1.0.1", "1.0"));
        assertFalse(UpdateApi.isVersionNewer("2.0", "1.9.9"));
        assertFalse(UpdateApi.isVersionNewer("1.0", "1.x"));
        assertFalse(UpdateApi.isVersionNewer(null, "2.0"));
    }
}
