package com.core.lib.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydetra.main.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the match page's two-way picker (view angle, line), as BaseMatchActivity sets it up. */
@RunWith(RobolectricTestRunner.class)
public class VideoDialogTest {

    /** Each row holds its label, which stands at a real height; the checked row shows its mark; the third row stays hidden. */
    @Test
    public void rowsShowTheirLabels() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoDialog dialog = new VideoDialog(screen);
        dialog.setCheckedIndex(1);
        dialog.setItemOne("平面视角", null);
        dialog.setItemTwo("看台视角", null);
        dialog.show();
        Screen.idle(100);
        assertSame(dialog.oneLineTv, dialog.itemOneText.getParent());
        assertSame(dialog.twoLineTv, dialog.itemTwoText.getParent());
        assertTrue(dialog.itemOneText.getHeight() > 0 && dialog.itemTwoText.getHeight() > 0);
        assertEquals(View.VISIBLE, dialog.itemTwoChecked.getVisibility());
        assertTrue(dialog.itemTwoChecked.getHeight() > 0);
        assertEquals(View.GONE, dialog.threeLineTv.getVisibility());
    }
}
