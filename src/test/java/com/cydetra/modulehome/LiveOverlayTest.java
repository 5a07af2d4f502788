package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.dialog.AttentionLiveDialog;
import com.core.lib.common.dialog.MatchLiveLoginDialog;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.fragment.LiveChatFragment;
import com.cydetra.modulehome.fragment.LiveMatchDetailFragment;
import com.cydetra.modulehome.fragment.LiveOfflineFragment;
import com.cydetra.modulehome.fragment.LiveScoreFootballFragment;
import com.cydetra.modulehome.ui.PCLiveActivity;
import com.cydetra.modulemine.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** What lies over the live room's video: the offline notice with related lives, and the match panel. */
@RunWith(RobolectricTestRunner.class)
public class LiveOverlayTest {

    static <T> T overlay(PCLiveActivity room, Class<T> type) {
        return type.cast(room.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    @Test
    public void offlineRoomRecommendsLiveRoomsAndOpensOne() {
        LoginManager.logout();
        PCLiveActivity room = LiveRoomTest.open("3003");
        assertFalse(room.live);
        LiveOfflineFragment offline = overlay(room, LiveOfflineFragment.class);
        assertEquals(View.VISIBLE, offline.offlineLayout.getVisibility());
        assertEquals(View.VISIBLE, offline.recommendLayout.getVisibility());
        Set<String> shown = new TreeSet<>();
        offline.adapter.getData().forEach(a -> shown.add(a.getAnchorId()));
        assertEquals(Set.of("3001", "3002"), shown); // the rooms now live
        offline.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(offline.adapter.getData().get(0).getAnchorId(), ((LiveParams) next.getSerializableExtra("params")).getAnchorId());
    }

    @Test
    public void matchPanelShowsOnlyInTheRoomOfAMatch() {
        LoginManager.logout();
        PCLiveActivity room = LiveRoomTest.open("3001"); // the room of match 5003
        LiveMatchDetailFragment match = overlay(room, LiveMatchDetailFragment.class);
        assertEquals(View.GONE, match.layoutParent.getVisibility());
        Screen.idle(3000); // the panel comes 3 s after the match's sport is known
        Screen.await(() -> match.layoutParent.getVisibility() == View.VISIBLE ? true : null);
        LiveScoreFootballFragment score = (LiveScoreFootballFragment) match.getChildFragmentManager().findFragmentById(R.id.flContent);
        Screen.await(() -> score.matchDetail);
        assertEquals(List.of("赛况", "阵容", "聊球"), score.titles); // the football match has a lineup
        assertEquals("5003", score.matchId);
        assertNull(overlay(LiveRoomTest.open("3003"), LiveMatchDetailFragment.class)); // no match: no panel
    }

    @Test
    public void closeMessageTakesTheRoomOffline() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        LiveChatFragment chat = LiveChatTest.enterChat("3002");
        PCLiveActivity room = (PCLiveActivity) chat.getActivity();
        assertTrue(room.live);
        LiveChatTest.receive("chat_4002", 7, "主播已下播");
        Screen.await(() -> room.live ? null : true);
        assertEquals(View.VISIBLE, overlay(room, LiveOfflineFragment.class).offlineLayout.getVisibility());
        assertEquals(View.VISIBLE, room.leftImage.getVisibility());
        LoginManager.logout();
    }

    /** The room's dialog fragment of this type, null while there is none. */
    public static <T> T prompt(PCLiveActivity room, Class<T> type) {
        return room.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** Job: a logged-in viewer who does not follow the anchor is asked to after 10 s; the prompt's button follows. */
    @Test
    public void followPromptAfterTenSecondsFollowsTheAnchor() {
        LiveRoomTest.login("13800000001", "a123456");
        PCLiveActivity room = LiveRoomTest.open("3002"); // 篮球阿豪, not followed yet
        assertNull(prompt(room, AttentionLiveDialog.class));
        Screen.idle(10_000);
        AttentionLiveDialog prompt = Screen.await(() -> prompt(room, AttentionLiveDialog.class));
        assertEquals("篮球阿豪", prompt.anchorNameView.getText().toString());
        prompt.getRootView().findViewById(R.id.rl_attention_anchor).performClick();
        Screen.await(() -> room.followed ? true : null);
        assertEquals("关注成功", LiveRoomTest.toast());
        assertFalse(prompt.isDialogShowing());
        LoginManager.logout();
    }

    /** Job: a guest watching a live room is asked to log in after a minute, and again 5 minutes after declining; the prompt's button opens the login screen. */
    @Test
    public void guestIsAskedToLogInAfterAMinute() {
        LoginManager.logout();
        PCLiveActivity room = LiveRoomTest.open("3001"); // not 3002, whose chat carries the close message of the test above
        Screen.idle(60_000);
        MatchLiveLoginDialog prompt = Screen.await(() -> prompt(room, MatchLiveLoginDialog.class));
        assertTrue(prompt.isDialogShowing());
        prompt.closeButton.performClick(); // declined: the guest watches at 流畅 and is asked again 5 minutes later
        Screen.idle(500);
        assertEquals("流畅", room.videoView.getDefinitionName());
        Screen.idle(300_000);
        Screen.await(() -> prompt.isDialogShowing() ? true : null);
        prompt.loginButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
