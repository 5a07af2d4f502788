package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.fragment.AnchorInfoNewFragment;
import com.cydetra.modulehome.fragment.AnchorRecordFragment;
import com.cydetra.modulehome.ui.PCLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 主播 tab of the live room: AnchorInfoNewFragment with its record, dynamic and reservation pages. */
@RunWith(RobolectricTestRunner.class)
public class AnchorTabTest {

    @Test
    public void anchorTabShowsThreePagesAndSwitchesByTab() {
        LoginManager.logout();
        PCLiveActivity room = LiveRoomTest.open("3001");
        room.viewPager.setCurrentItem(room.tabTitles.indexOf("主播"));
        Screen.idle(500);
        AnchorInfoNewFragment anchor = (AnchorInfoNewFragment) room.tabFragments.get(room.tabTitles.indexOf("主播"));
        assertEquals(3, anchor.pagerAdapter.getCount());
        assertTrue(anchor.pagerAdapter.getItem(0) instanceof AnchorRecordFragment);
        assertEquals(0, anchor.selectedTab);
        anchor.tabsLayout.getChildAt(2).performClick();
        Screen.idle(100);
        assertEquals(2, anchor.viewPager.getCurrentItem());
        assertEquals(2, anchor.selectedTab);
        assertEquals(0xff8188a2, ((TextView) anchor.tabsLayout.getChildAt(0)).getCurrentTextColor());
    }
}
