package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.match.R;
import com.cydetra.match.fragment.MatchLiveChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The football match detail, opened through RouterIntent.startMatchPage as the match lists open it. */
@RunWith(RobolectricTestRunner.class)
public class FootballMatchActivityTest {

    static <T extends BaseMatchActivity> T open(int matchId, int sport) {
        Screen.backend();
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterIntent.startMatchPage(list, matchId, sport);
        Intent intent = shadowOf(list).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> page = (Class<T>) (Class<?>) (sport == 1 ? FootballMatchActivity.class : BasketballMatchActivity.class);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T detail = Robolectric.buildActivity(page, intent).setup().get();
        return Screen.await(() -> detail.fragmentList.isEmpty() ? null : detail);
    }

    private static String text(BaseMatchActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job: the header shows the live match's teams and score, the three tabs and the goal overlay. */
    @Test
    public void liveMatchShowsHeaderAndTabs() {
        FootballMatchActivity a = open(5003, 1);
        assertEquals("阿森纳", text(a, R.id.tvHostName));
        assertEquals("利物浦", text(a, R.id.tvGuestName));
        assertEquals("1", text(a, R.id.tvMatchHostScore));
        assertEquals("0", text(a, R.id.tvMatchGuestScore));
        assertEquals(List.of("赛况", "阵容", "聊球"), a.tabNameList);
        assertTrue(a.fragmentList.get(2) instanceof MatchLiveChatFragment);
        android.view.ViewGroup content = a.findViewById(android.R.id.content); // the goal overlay layer over the page
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.cydetra.match.widget.PenetrateFrameLayout);
    }

    /** Job: the vote. A logged-in user backs the host of an upcoming match; the bar shows the new shares and a second vote is refused. */
    @Test
    public void voteForHostUpdatesSharesOnce() {
        LiveRoomTest.login("13800000001", "a123456");
        FootballMatchActivity a = open(5004, 1);
        Screen.await(() -> a.matchSurvey);
        assertEquals("0%", text(a, R.id.tx_left_support));
        a.findViewById(R.id.tx_left_support).performClick();
        Screen.await(() -> a.matchSurvey.getVoted() == 1 ? a : null);
        assertEquals("100%", text(a, R.id.tx_left_support));
        assertEquals("0%", text(a, R.id.tx_right_support));
        assertEquals(1, a.matchSurvey.getVoteSide());
        a.findViewById(R.id.tx_right_support).performClick();
        assertEquals("你已经投过票啦", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.cydetra.lib_common.R.id.toast_text)).getText().toString());
        LoginManager.logout();
    }

    /** Job: the host team's logo in the header opens that team's page. */
    @Test
    public void hostLogoOpensTeamPage() {
        FootballMatchActivity a = open(5003, 1);
        a.ivHostLogo.performClick();
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals("com.cydetra.moduledata.ui.MatchLibTeamDetailActivity", team.getComponent().getClassName());
        assertEquals(11, team.getIntExtra("teamId", 0));
    }

    /** Job: 更多 -> 举报 opens the report reasons; picking one confirms the report. */
    @Test
    public void moreMenuReportConfirms() {
        FootballMatchActivity a = open(5003, 1);
        a.vtMoreRight.performClick();
        a.bubbleRoot.findViewById(com.cydetra.lib_common.R.id.iv_report).performClick();
        android.view.ViewGroup decor = (android.view.ViewGroup) a.getWindow().getDecorView();
        android.view.View dialog = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(dialog instanceof com.core.lib.common.dialog.LiveReportListDialog);
        android.view.ViewGroup reasons = dialog.findViewById(com.cydetra.lib_common.R.id.ll_report_items);
        reasons.getChildAt(0).performClick();
        assertEquals("举报成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.cydetra.lib_common.R.id.toast_text)).getText().toString());
    }
}
