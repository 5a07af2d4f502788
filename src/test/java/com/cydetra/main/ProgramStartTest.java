/*
 * Replays a first launch. SplashActivity, built from a launcher intent, shows a consent dialog;
 * ticking its read box and confirming stores key_agreement_state. A second dialog then asks about
 * phone state, and closing it lets the splash start MainActivity and finish. MainActivity is built
 * from that exact intent, given 2 s of main-looper time, printed with Screen.describe and drawn to
 * a PNG. NATIVE graphics mode is what gives the drawn bitmap real pixels.
 */
package com.cydetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.cydetra.main.ui.MainActivity;
import com.cydetra.main.ui.SplashActivity;
import com.core.lib.utils.AndroidSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start, as the launcher runs it: the Application, SplashActivity with its consent
 * dialog and the permission pre-prompt, then MainActivity. Also the README's start command: it prints what the screen shows and
 * writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    @Test
    public void launcherStartsThroughConsentToMainTabs() throws Exception {
        // Points api_host at the local backend before the splash makes any request.
        Screen.backend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", consent);
        System.out.println(Screen.describe(splash));
        // The read box is ticked before the confirm button, the same order a user follows.
        consent.findViewById(R.id.rbReadParent).performClick();
        consent.findViewById(R.id.tv_title_publish_sure).performClick();
        assertTrue(AndroidSpUtils.getBoolean("key_agreement_state", false));
        // the phone-state pre-prompt: "not now" goes on without the permission
        Dialog permission = ShadowDialog.getLatestDialog();
        // The latest dialog must differ from the consent dialog, which shows the pre-prompt really
        // replaced it.
        assertTrue(permission != consent && permission.isShowing());
        permission.findViewById(R.id.tv_click_close).performClick();
        // Runs the splash's delayed move on to MainActivity.
        Screen.idle(500);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the recorded intent so any extras the splash set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screen.idle(2000);
        System.out.println("=== MainActivity ===\n" + Screen.describe(main));
        System.out.println("screenshot: " + Screen.screenshot(main, "main-screen"));
    }
}
