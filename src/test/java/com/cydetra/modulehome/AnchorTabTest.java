/*
 * Tests the 主播 tab of PCLiveActivity, opened through LiveRoomTest.open for room 3001, and its
 * three pages: replay records, the anchor's posts, and match reservations. The guest-only cases
 * log out first, and the two that log in through LiveRoomTest.login call LoginManager.logout at
 * their end. page selects the 主播 tab and then the inner page by clicking its tab view; row scrolls
 * a row into view before taking its holder; stickyHeader reads a group header through reflection;
 * reservationRow binds a single AnchorReservationAdapter row for a given start time and status
 * with no live room.
 */
package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.data.live.AnchorAppointment;
import com.core.lib.common.widget.sticky.PowerfulStickyDecoration;
import com.core.lib.common.widget.sticky.listener.PowerGroupListener;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.adapter.AnchorReservationAdapter;
import com.cydetra.modulehome.fragment.AnchorDynamicFragment;
import com.cydetra.modulehome.fragment.AnchorInfoNewFragment;
import com.cydetra.modulehome.fragment.AnchorRecordFragment;
import com.cydetra.modulehome.fragment.AnchorReservationRcvFragment;
import com.cydetra.modulehome.ui.LiveVideoNewActivity;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.cydetra.modulehome.ui.TopicDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The 主播 tab of the live room: AnchorInfoNewFragment with its record, dynamic and reservation pages. */
@RunWith(RobolectricTestRunner.class)
public class AnchorTabTest {

    @Test
    public void anchorTabShowsThreePagesAndSwitchesByTab() {
        // Logs out so the room opens as a guest.
        LoginManager.logout();
        PCLiveActivity room = LiveRoomTest.open("3001");
        room.viewPager.setCurrentItem(room.tabTitles.indexOf("主播"));
        // Gives the tab's fragment time to create its inner pager.
        Screen.idle(500);
        AnchorInfoNewFragment anchor = (AnchorInfoNewFragment) room.tabFragments.get(room.tabTitles.indexOf("主播"));
        assertEquals(3, anchor.pagerAdapter.getCount());
        assertTrue(anchor.pagerAdapter.getItem(0) instanceof AnchorRecordFragment);
        // The first inner page is selected on open.
        assertEquals(0, anchor.selectedTab);
        // Clicks the third tab view, which must move both the pager and selectedTab.
        anchor.tabsLayout.getChildAt(2).performClick();
        Screen.idle(100);
        assertEquals(2, anchor.viewPager.getCurrentItem());
        assertEquals(2, anchor.selectedTab);
        // The first tab, no longer selected, shows the text color checked here.
        assertEquals(0xff8188a2, ((TextView) anchor.tabsLayout.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void latestRecordPlaysInTheReplayScreen() {
        LoginManager.logout();
        PCLiveActivity room = LiveRoomTest.open("3001");
        AnchorRecordFragment records = page(room, 0, AnchorRecordFragment.class);
        // Waits until the replay rows have loaded.
        Screen.await(() -> records.subAdapter.getData().isEmpty() ? null : true);
        assertEquals(2, records.groupAdapter.getData().size()); // two days with replays
        // Row 0 is the latest record.
        row(records.recyclerView, 0).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveVideoNewActivity.class.getName(), next.getComponent().getClassName());
        LiveVideoNewActivity replay = Robolectric.buildActivity(LiveVideoNewActivity.class, next).setup().get();
        Screen.idle(200);
        // The player gets the record's file URL.
        assertTrue(replay.videoView.getmUrl().endsWith("/files/rec1.mp4"));
        // Screen.describe(replay) must contain the replay's title.
        assertTrue(Screen.describe(replay).contains("英超第1轮：阿森纳vs曼城 全场回放"));
    }

    /** The anchor tab's page at index, shown by its tab. */
    static <T> T page(PCLiveActivity room, int index, Class<T> type) {
        // The 主播 tab is selected first, so its fragment exists before the inner tab is clicked.
        room.viewPager.setCurrentItem(room.tabTitles.indexOf("主播"));
        AnchorInfoNewFragment anchor = (AnchorInfoNewFragment) room.tabFragments.get(room.tabTitles.indexOf("主播"));
        Screen.idle(500);
        anchor.tabsLayout.getChildAt(index).performClick();
        Screen.idle(500);
        // getItem gives the page at index; a wrong type fails here as a ClassCastException.
        return type.cast(anchor.pagerAdapter.getItem(index));
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position); // the user scrolls the row into view
        Screen.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void userLikesAPostOpensItAndReservesAMatch() throws Exception {
        // Logged in, so the like and the reservation act for this user.
        LiveRoomTest.login("13800000001", "a123456");
        PCLiveActivity room = LiveRoomTest.open("3001");
        AnchorDynamicFragment dynamics = page(room, 1, AnchorDynamicFragment.class);
        // Waits for the anchor's two posts.
        Screen.await(() -> dynamics.postAdapter.getData().size() == 2 ? true : null);
        int second = dynamics.postAdapter.getData().get(0).isLiked() ? 1 : 0; // the anchor's two posts, one liked already
        CommunityPost post = dynamics.postAdapter.getData().get(second);
        row(dynamics.recyclerView, second).findViewById(com.cydetra.lib_common.R.id.rlLike).performClick();
        // The like shows on the post at once, before its request goes out.
        assertTrue(post.isLiked());
        Screen.idle(2000); // the like goes out after its animation
        // Clicking the row itself opens the post's detail.
        row(dynamics.recyclerView, second).performClick();
        Intent topic = shadowOf(room).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, topic).setup().get();
        // The detail loads the same post by its id.
        assertEquals(post.getId(), Screen.await(() -> detail.post).getId());
        assertTrue(detail.post.isLiked()); // as the stand-in now holds it

        AnchorReservationRcvFragment reservations = page(room, 2, AnchorReservationRcvFragment.class);
        Screen.await(() -> reservations.reservationAdapter.getData().isEmpty() ? null : true);
        // The sticky header over row 0 shows the first match's name.
        assertEquals(reservations.reservationAdapter.getData().get(0).getMatchName(), stickyHeader(reservations.recyclerView, 0).getText().toString());
        // Finds the first match not yet booked; at least one such row must exist.
        int open = 0;
        while (reservations.reservationAdapter.getData().get(open).isUserIsAppointment()) open++;
        TextView button = row(reservations.recyclerView, open).findViewById(R.id.tvReservation);
        assertEquals("预约", button.getText().toString());
        button.performClick();
        // A final copy, so the lambda can capture it.
        int fOpen = open;
        // Waits until the row's booked flag flips after the request.
        Screen.await(() -> reservations.reservationAdapter.getData().get(fOpen).isUserIsAppointment() ? true : null);
        assertEquals("预约成功", LiveRoomTest.toast());
        // Logs out so the next case starts as a guest.
        LoginManager.logout();
    }

    /** Job: collecting a post; a cancel that the server turns down leaves the post collected, as the server holds it. */
    @Test
    public void collectPostThenRefusedCancelKeepsItCollected() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        // Post 1, opened directly by its id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra(TopicDetailActivity.KEY_POST_ID, "1");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        Screen.await(() -> detail.post);
        detail.bottomLayout.collectLayout.performClick();
        // Waits until the collect layout is enabled again after the click.
        Screen.await(() -> detail.bottomLayout.collectLayout.isEnabled() ? true : null);
        assertTrue(detail.bottomLayout.collected);
        // Ends the session on the server with the user's own token, while LoginManager still holds
        // the user.
        HttpURLConnection end = (HttpURLConnection) new URL(Screen.backend() + "/qiutx-passport/auth/logout").openConnection();
        end.setRequestProperty("Authorization", "Bearer " + LoginManager.getUserInfo().getToken());
        assertEquals(200, end.getResponseCode()); // the session ends on the server, so the cancel is refused
        detail.bottomLayout.collectLayout.performClick();
        Screen.await(() -> detail.bottomLayout.collectLayout.isEnabled() ? true : null);
        // The refused cancel leaves collected true.
        assertTrue(detail.bottomLayout.collected);
        // The icon still comes from ic_news_collected.
        assertEquals(com.cydetra.moduleres.R.drawable.ic_news_collected, shadowOf(detail.bottomLayout.collectIcon.getDrawable()).getCreatedFromResId());
        LoginManager.logout();
    }

    /** The sticky header the list's group decoration draws over the row at position (the decoration keeps the page's group listener in a private field). */
    static TextView stickyHeader(RecyclerView list, int position) throws Exception {
        // Looks for the PowerfulStickyDecoration among the list's decorations; any others are
        // passed over.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof PowerfulStickyDecoration) {
                // The listener is private, so it is read by reflection.
                Field listener = PowerfulStickyDecoration.class.getDeclaredField("listener");
                listener.setAccessible(true);
                // getGroupView(position) gives the header view drawn for that row's group.
                return (TextView) ((PowerGroupListener) listener.get(list.getItemDecorationAt(i))).getGroupView(position);
            }
        }
        throw new AssertionError("no sticky headers");
    }

    /** The reservation row's button and state for a match starting minutesAhead from now. */
    static String reservationRow(long minutesAhead, String status, String statusCode, boolean booked) {
        // matchTime is epoch milliseconds as a string: 60 minutes ahead gives now plus 3,600,000
        // ms.
        AnchorAppointment item = new Gson().fromJson("{\"status\":\"" + status + "\",\"statusCode\":\"" + statusCode + "\",\"userIsAppointment\":" + booked
                + ",\"matchTime\":\"" + (System.currentTimeMillis() + minutesAhead * 60000) + "\"}", AnchorAppointment.class);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The adapter gets a new mutable list holding the single item.
        list.setAdapter(new AnchorReservationAdapter(new ArrayList<>(List.of(item))));
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0)); // the row as the list binds it
        list.getAdapter().bindViewHolder(holder, 0);
        View row = holder.itemView;
        TextView button = row.findViewById(R.id.tvReservation);
        // The result reads as button text, then |on| or |off|, then the date text, for example
        // 预约|off|延期.
        return button.getText() + (button.isEnabled() ? "|on|" : "|off|") + ((TextView) row.findViewById(R.id.tvDate)).getText();
    }

    @Test
    public void reservationOpensOnlyForALaterMatchNotYetBooked() {
        // An hour ahead, status 1, code 0, not booked: the button can be pressed.
        assertTrue(reservationRow(60, "1", "0", false).startsWith("预约|on|"));
        assertTrue(reservationRow(4, "1", "0", false).startsWith("未开赛|off|")); // within 5 minutes of the start
        // A match already booked shows 已关注 with the button off.
        assertTrue(reservationRow(60, "1", "0", true).startsWith("已关注|off|"));
        // statusCode 41 shows 延期 in the date field, with the button off.
        assertEquals("预约|off|延期", reservationRow(60, "1", "41", false));
        // Status 4 shows 取消, with the button off.
        assertEquals("预约|off|取消", reservationRow(60, "4", "0", false));
    }
}
