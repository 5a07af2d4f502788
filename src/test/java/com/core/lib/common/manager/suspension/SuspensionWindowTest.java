/*
 * Saves two entries in SuspensionManager and opens the detail screen through the bubble's tap
 * handler. The activity is started from the intent that handler recorded. The test then deletes
 * rows one by one, checking both the manager and the SpUtil store after the first deletion, and
 * expects the screen to finish when the last row goes.
 */
package com.core.lib.common.manager.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.utils.SpUtil;
import com.cydetra.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the saved-match bubble and its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class SuspensionWindowTest {

    /** Saved entries are listed oldest first; deleting one removes it from the store for good; deleting the last closes the screen. */
    @Test
    public void savedEntriesAreListedAndRemoved() {
        SuspensionManager.getInstance().save(new SuspensionData("42", "", "转会新闻", 4, 2000)); // as NewsTextDetailActivity
        // This entry is saved second, yet with 1000 as its last argument it must be listed before
        // the one with 2000.
        SuspensionManager.getInstance().save(new SuspensionData("5003", "", "A VS B", 0, 1000)); // as BaseMatchActivity
        SuspensionWindow.getInstance().goSuspensionWindowDetail(); // the bubble's tap
        // Robolectric records the started intent without launching anything, so the activity is
        // built from that intent with setup.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SuspensionWindowDetailActivity detail = Robolectric.buildActivity(SuspensionWindowDetailActivity.class, open).setup().get();

        LinearLayout rows = detail.findViewById(R.id.llContainer);
        assertEquals(2, rows.getChildCount());
        assertEquals("A VS B", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        android.view.View del = rows.getChildAt(0).findViewById(R.id.ivDel);
        // isShown and a non-zero height together show that the delete icon is really visible and
        // laid out.
        assertTrue(del.isShown() && del.getHeight() > 0); // the row's delete icon shows
        del.performClick();
        assertFalse(SuspensionManager.getInstance().containsKey("5003"));
        // Deletion must also rewrite the SUSPENSION_DATA entry in SpUtil, or the entry would come
        // back after a restart.
        assertFalse(SpUtil.getString("SUSPENSION_DATA").contains("5003"));
        assertFalse(detail.isFinishing());

        rows.getChildAt(1).findViewById(R.id.ivDel).performClick();
        assertEquals(0, SuspensionManager.getInstance().getSuspensionCount());
        // Removing the last entry leaves the count at 0 and finishes the detail screen.
        assertTrue(detail.isFinishing());
    }
}
