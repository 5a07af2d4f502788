/*
 * Tests the saved-match bubble under Robolectric. Overlay permission is granted and the bubble
 * singleton is set up with the application, then basketball match 5101 is opened and saved from
 * its more menu, which finishes the page. A tap on the floating bubble starts the detail list,
 * whose single row starts the basketball page again with the same match id.
 */
package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.common.manager.suspension.SuspensionWindowDetailActivity;
import com.cydetra.match.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The saved-match bubble: a match kept from its page's menu reopens from the floating bubble. */
@RunWith(RobolectricTestRunner.class)
public class MatchSuspensionTest {

    /** Job: save a basketball game from the 更多 menu, open the bubble, tap its row: the basketball page opens again. */
    @Test
    public void savedBasketballGameReopensAsBasketball() {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        SuspensionWindow.getInstance().init(app); // as MainActivity.onResume does
        // Sport type 2 opens the basketball page, as the return type shows.
        BasketballMatchActivity a = FootballMatchActivityTest.open(5101, 2);
        a.findViewById(R.id.rlMoreRight).performClick();
        a.collectIcon.performClick();
        assertTrue(a.isFinishing());
        SuspensionWindow.getInstance().floatView.performClick();
        // The bubble starts its list from the application, so the intent is read from the
        // application's shadow.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SuspensionWindowDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The captured intent is replayed into a built activity, since Robolectric does not launch
        // started activities itself.
        SuspensionWindowDetailActivity list = Robolectric.buildActivity(SuspensionWindowDetailActivity.class, detail).setup().get();
        ViewGroup rows = list.findViewById(com.cydetra.lib_common.R.id.llContainer);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        // This start comes from the list activity, so its own shadow holds the intent.
        Intent match = shadowOf(list).getNextStartedActivity();
        assertEquals(BasketballMatchActivity.class.getName(), match.getComponent().getClassName());
        // Defaults to 0 when the extra is missing, so the saved id must come through.
        assertEquals(5101, match.getIntExtra(com.core.lib.app.config.IntentConstant.EXTRA_MATCH_ID, 0));
    }
}
