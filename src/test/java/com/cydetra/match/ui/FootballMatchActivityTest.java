package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.match.R;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.fragment.FootballMatchBattleArrayFragment;
import com.cydetra.match.fragment.FootballMatchOutsFragment;
import com.cydetra.match.fragment.MatchLiveChatFragment;
import com.cydetra.match.widget.dialog.FootballCoachInfoDialog;
import com.cydetra.match.widget.dialog.FootballJudgeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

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

    static void login() {
        Map<String, Object> account = new HashMap<>();
        account.put("userName", "13800000001");
        account.put("passWord", "a123456");
        AtomicReference<UserInfo> user = new AtomicReference<>();
        new BaseHttpApi().requestData(true, account, "/qiutx-passport/app/login", UserInfo.class).subscribe(user::set);
        LoginManager.setUserInfo(Screen.await(user::get));
    }

    private static String text(BaseMatchActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job: the header shows the live match's teams and score; 赛况 lists the events, the stats and the trend; 聊球 loads its gifts and joins the room. */
    @Test
    public void liveMatchShowsHeaderEventsStatsAndTrend() {
        FootballMatchActivity a = open(5003, 1);
        assertEquals("阿森纳", text(a, R.id.tvHostName));
        assertEquals("利物浦", text(a, R.id.tvGuestName));
        assertEquals("1", text(a, R.id.tvMatchHostScore));
        assertEquals("0", text(a, R.id.tvMatchGuestScore));
        assertEquals(List.of("赛况", "阵容", "聊球"), a.tabNameList);
        assertTrue(a.fragmentList.get(2) instanceof MatchLiveChatFragment);
        android.view.ViewGroup content = a.findViewById(android.R.id.content); // the goal overlay layer over the page
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.cydetra.match.widget.PenetrateFrameLayout);

        FootballMatchOutsFragment outs = (FootballMatchOutsFragment) a.fragmentList.get(0);
        Screen.await(() -> outs.cacheItems.isEmpty() || outs.map.isEmpty() || outs.mev_football_event_progress.progress.getEventProgressList().isEmpty() ? null : outs);
        boolean goal = false;
        for (Object e : outs.cacheItems) goal |= "萨卡头球破门".equals(((EventPhraseBean) e).getContent()) && ((EventPhraseBean) e).getTypeId() == 9;
        assertTrue(goal);
        assertEquals(3, outs.mev_football_event_progress.progress.getEventProgressList().size());
        assertEquals("4", outs.map.get("犯规").getTeam1() + "");

        a.viewPager.setCurrentItem(2); // 聊球: the gift shelf loads and the room is joined
        MatchLiveChatFragment chat = (MatchLiveChatFragment) a.fragmentList.get(2);
        Screen.await(() -> chat.gifts.isEmpty() ? null : chat);
        Screen.await(() -> chat.joined ? chat : null);
    }

    /** Job: the vote. A logged-in user backs the host of an upcoming match; the bar shows the new shares and a second vote is refused. */
    @Test
    public void voteForHostUpdatesSharesOnce() {
        login();
        FootballMatchActivity a = open(5004, 1);
        Screen.await(() -> a.matchSurvey);
        assertEquals("0%", text(a, R.id.tx_left_support));
        a.findViewById(R.id.tx_left_support).performClick();
        Screen.await(() -> a.matchSurvey.getVoted() == 1 ? a : null);
        assertEquals("100%", text(a, R.id.tx_left_support));
        assertEquals("0%", text(a, R.id.tx_right_support));
        assertEquals(1, a.matchSurvey.getVoteSide());
        a.findViewById(R.id.tx_right_support).performClick();
        assertEquals("你已经投过票啦", ShadowToast.getTextOfLatestToast());
        LoginManager.logout();
    }

    /** Job: the lineup tab draws both sides; the top player, the coach and the referee open their dialogs. */
    @Test
    public void lineupOpensPlayerCoachAndRefereeDialogs() {
        FootballMatchActivity a = open(5002, 1);
        a.viewPager.setCurrentItem(1);
        FootballMatchBattleArrayFragment lineup = (FootballMatchBattleArrayFragment) a.fragmentList.get(1);
        Screen.await(() -> lineup.lineup);
        assertEquals("阵型：4-3-3", lineup.hostFormation.getText().toString());

        lineup.hostTopLineupView.performClick();
        Dialog player = Screen.await(ShadowDialog::getLatestDialog);
        assertTrue(player.isShowing());
        lineup.hostCoachHead.performClick();
        Dialog coach = Screen.await(() -> ShadowDialog.getLatestDialog() instanceof FootballCoachInfoDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("阿尔特塔", ((TextView) coach.findViewById(R.id.tv_name_coach)).getText().toString());
        lineup.refereeName.performClick();
        Dialog judge = Screen.await(() -> ShadowDialog.getLatestDialog() instanceof FootballJudgeDialog ? ShadowDialog.getLatestDialog() : null);
        assertNotSame(coach, judge);
        assertTrue(judge.isShowing());
    }
}
