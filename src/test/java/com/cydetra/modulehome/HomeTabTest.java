/*
 * Robolectric tests drive the home tab inside MainActivity against the backend that
 * Screen.backend() starts, and an AnchorHomeStateAdapter on a bare pager. The first test finds
 * HomeFragment among the main screen's fragments, waits on the sport pages' adapters, switches
 * pages, taps a banner, a room and the search box, and reads each started intent right after its
 * tap so the check matches that tap. Each wait's condition yields null until it holds. Midway an
 * admin route puts another room on air, and a pull on the list brings it in.
 */
package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.AnchorHomeStateAdapter;
import com.core.lib.common.base.BaseRcvFragmentTest;
import com.core.lib.common.data.launcher.LiveParams;
import com.cydetra.main.Screen;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.modulehome.fragment.MatchFragment;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.cydetra.modulehome.ui.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home tab in MainActivity: banners, the search box, live rooms by sport; a room opens the live room. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabListsRoomsBySportAndOpensTheRoom() throws Exception {
        Screen.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        // Pages 0, 1 and 3 are the ones the checks below read; page 2 is not checked.
        MatchFragment all = (MatchFragment) home.fragments.get(0), basketball = (MatchFragment) home.fragments.get(1),
                other = (MatchFragment) home.fragments.get(3);
        // Exactly two rooms on the first page means the initial load has finished.
        Screen.await(() -> all.adapter.getData().size() == 2 ? true : null);
        assertEquals("3001", all.adapter.getItem(0).anchorId); // the hotter room first
        for (String tab : home.titles) { // the tab row reads on the white page, picked or not
            // The mask drops the alpha byte, so only the RGB is compared: 0xFFFFFFFF becomes
            // 0xffffff and fails, while 0xFF333333 becomes 0x333333 and passes.
            assertNotEquals(0xffffff, Screen.findText(home.tabLayout, tab).getCurrentTextColor() & 0xffffff);
        }
        home.viewPager.setCurrentItem(1);
        Screen.await(() -> basketball.adapter.getData().isEmpty() ? null : true);
        assertEquals("3002", basketball.adapter.getItem(0).anchorId);
        home.viewPager.setCurrentItem(3);
        // This waits for the list value itself rather than for rows, because an empty result would
        // never satisfy a wait for a non-empty adapter.
        Screen.await(() -> other.viewModel.liveListLiveData.getValue());
        assertTrue(other.adapter.getData().isEmpty()); // the only "other" room is off the air
        Screen.await(() -> home.banner.getAdapter().getItemCount() == 2 ? true : null);
        home.banner.findViewHolderForAdapterPosition(0).itemView.performClick(); // 英超焦点战直播: room 3001
        Intent bannerRoom = shadowOf(main).getNextStartedActivity();
        assertEquals(PCLiveActivity.class.getName(), bannerRoom.getComponent().getClassName());
        assertEquals("3001", ((LiveParams) bannerRoom.getSerializableExtra("params")).getAnchorId());

        // This must come before the pull so the refreshed list can include room 3003.
        LiveChatTest.post("/admin/anchor/3003/live?on=1", ""); // a third room goes on the air
        home.viewPager.setCurrentItem(0);
        // Going back to page 0 and idling lets the list lay out before the drag gesture.
        Screen.idle(100);
        BaseRcvFragmentTest.pull(all.getView(), 400); // the user drags the list down
        Screen.await(() -> all.adapter.getData().size() == 3 ? true : null);
        // The newly aired room is appended after the two existing rooms, at index 2.
        assertEquals("3003", all.adapter.getItem(2).anchorId);

        RecyclerView rv = all.recyclerView;
        rv.scrollToPosition(1); // the user scrolls past the wide first room
        Screen.idle(100);
        // The holder for position 1 exists only after the scroll and idle have laid it out.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(PCLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("3002", ((LiveParams) room.getSerializableExtra("params")).getAnchorId());

        home.getView().findViewById(R.id.fl_top_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anchorHomePagerShowsItsFirstPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A pager that hosts fragment pages needs a view id for the fragments' container.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        AnchorHomeStateAdapter adapter = new AnchorHomeStateAdapter(activity.getSupportFragmentManager()) {};
        adapter.fragments = List.of(new Fragment(), new Fragment());
        pager.setAdapter(adapter);
        // The first page is added during the pager's layout, which the idle lets run.
        Screen.idle(100);
        assertTrue(adapter.fragments.get(0).isAdded());
    }
}
