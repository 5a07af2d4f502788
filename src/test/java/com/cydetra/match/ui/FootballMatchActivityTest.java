package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.api.ResourceConfigApi;
import com.core.lib.common.cast.engine.DlnaManager;
import com.core.lib.common.dialog.PromptDialog;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.dialog.VideoDialog;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.score.ScoreManager;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.SpUtil;
import com.cydetra.main.Screen;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.main.service.PushMessageService;
import com.cydetra.modulehome.LiveChatTest;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchScheduleScoreBean;
import com.cydetra.match.fragment.MatchLiveChatFragment;
import com.cydetra.match.utils.anima.ScoreAnimationHelperFoot;
import com.cydetra.match.widget.dialog.MatchRelateActivityDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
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
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        OPENED.add(controller);
        T detail = controller.get();
        return Screen.await(() -> detail.fragmentList.isEmpty() ? null : detail);
    }

    static final List<org.robolectric.android.controller.ActivityController<?>> OPENED = new ArrayList<>();

    /** Closes the match pages a test opened, so their timers don't lay a page out while the next test's Application is being made. */
    static void closeOpened() {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                e.printStackTrace(); // a page that has already gone
            }
        }
        OPENED.clear();
    }

    @org.junit.After
    public void closePages() {
        closeOpened();
    }

    private static String text(BaseMatchActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job: the header shows the live match's teams, score, half-time score, date and league in the second half, the player area, the three tabs and the goal overlay. */
    @Test
    public void liveMatchShowsHeaderAndTabs() throws Exception {
        LiveChatTest.post("/admin/match/5003/status?code=2&minute=60", "{}"); // the second half: the half-time score shows
        FootballMatchActivity a = open(5003, 1);
        assertEquals("阿森纳", text(a, R.id.tvHostName));
        assertEquals("利物浦", text(a, R.id.tvGuestName));
        assertEquals("1", text(a, R.id.tvMatchHostScore));
        assertEquals("0", text(a, R.id.tvMatchGuestScore));
        assertEquals("半场0-0", text(a, R.id.tvMatchHalfScore));
        assertEquals(String.format("%tF", a.matchInfo.getMatchTime()), text(a, R.id.matchDateTv).substring(0, 10)); // the day it kicked off, which is yesterday just after midnight
        assertEquals("英超第2轮", text(a, R.id.tvMatchLeagueName));
        assertEquals(DisplayUtil.getScreenWidth(a) / 16 * 9, a.getTopPlayerLayout().getLayoutParams().height); // 16:9 of the width
        assertEquals(List.of("赛况", "阵容", "聊球"), a.tabNameList);
        assertTrue(a.fragmentList.get(2) instanceof MatchLiveChatFragment);
        android.view.ViewGroup content = a.findViewById(android.R.id.content); // the goal overlay layer over the page
        assertTrue(content.getChildAt(1) instanceof com.cydetra.match.widget.PenetrateFrameLayout);
    }

    /** The push service as the main screen starts it, logged in to IM and in its push rooms, so match pages subscribe to pushes. */
    static void startPush() {
        Screen.backend();
        InitDataManager.setThirdSdkInitialized(true);
        InitDataManager.initPush((BaseApplication) RuntimeEnvironment.getApplication(), false);
        List<ChatRoomStatusChangeData> entered = Collections.synchronizedList(new ArrayList<>());
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(entered::add, true);
        Robolectric.buildService(PushMessageService.class).create();
        Screen.await(() -> entered.size() >= 4 ? entered : null);
    }

    /** Job: a goal of any football match, pushed through the stand-in, pops up over the open page. */
    @Test
    public void goalPushPopsUpOverPage() throws Exception {
        startPush();
        FootballMatchActivity a = open(5004, 1);
        LiveChatTest.post("/admin/match/5001/score?home=4&away=1", "{}"); // 阿森纳 3-1 becomes 4-1
        ViewGroup overlay = ((ScoreAnimationHelperFoot) ScoreManager.getScoreHelper()).overlayLayout;
        Screen.await(() -> overlay.getChildCount() > 0 ? overlay : null);
        assertSame(a.findViewById(android.R.id.content), overlay.getParent());
        assertEquals("阿森纳", ((TextView) overlay.findViewById(R.id.hostTeamNameTv)).getText().toString());
        assertEquals("4", ((TextView) overlay.findViewById(R.id.vsaHostScoreTv)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.iv_indicator_1).getVisibility()); // the host scored
    }

    /** Job: the animation. With the start's flag on, the button's picker opens the stand-in's flat page in MatchWebView; its signal name switches to the stand view. */
    @Test
    public void animationButtonOpensAnimationPage() throws Exception {
        LiveChatTest.post("/admin/config/showAnimation?on=1", null); // the stand-in serves the app-store switch off
        new ResourceConfigApi().fetchShowAnimation(); // as InitDataManager.initResources
        Screen.await(() -> SpUtil.getBoolean("showAnimation") ? true : null);
        FootballMatchActivity a = open(5003, 1);
        Screen.await(() -> a.btnAnimLive.getVisibility() == View.VISIBLE ? a : null);
        a.btnAnimLive.performClick();
        Screen.idle(100);
        VideoDialog picker = (VideoDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.itemOneText.getHeight() > 0 && picker.itemTwoText.getHeight() > 0); // the rows show their words
        picker.oneLineTv.performClick(); // 平面视角
        WebView page = a.getWebView().findViewById(com.cydetra.lib_common.R.id.webView);
        Screen.idle(100);
        assertTrue(page.getMeasuredHeight() > 0); // it fills the player area (under Robolectric a WebView's frame stays 0; its measure doesn't)
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Screen.backend() + "/animation/5003?"));
        a.getWebView().findViewById(com.cydetra.lib_common.R.id.tvSignalName).performClick();
        ((VideoDialog) ShadowDialog.getLatestDialog()).twoLineTv.performClick(); // 看台视角
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Screen.backend() + "/animation/5003/stand?"));
    }

    /** The related-matches sheet that the match page's league row opens. */
    private static MatchRelateActivityDialog relatedSheet(int matchId) {
        FootballMatchActivity a = open(matchId, 1);
        Screen.await(() -> a.relateMatchList);
        a.section_main_layout.performClick();
        return Robolectric.buildActivity(MatchRelateActivityDialog.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** Job: the league row opens the league's other matches (the related list merged with its odds and its period and stats); a match decided on penalties shows its final-score line; a recommended match in play shows its card counts. */
    @Test
    public void leagueRowListsLeagueMatches() {
        MatchRelateActivityDialog d = relatedSheet(5004);
        List<Integer> ids = new ArrayList<>();
        for (Object row : d.relateMatches) ids.add(((MatchScheduleScoreBean) row).itemBean.matchId);
        assertEquals(List.of(5001, 5002, 5006, 5007, 5003, 5005), ids);
        assertEquals(7, ((MatchScheduleScoreBean) d.relateMatches.get(1)).itemBean.penalty.hostCorner); // 5002's corners, from its period-and-stats line
        MatchRelateActivityDialog cup = relatedSheet(5013); // 欧冠: its round of 16 (5010) went to penalties
        Screen.idle(100);
        assertTrue(Screen.describe(cup).contains("\"90分钟1-1,  加时 2-2, 点球 3-4, 客队胜出\""));
        ((androidx.recyclerview.widget.RecyclerView) cup.findViewById(R.id.recyclerView)).scrollToPosition(3); // after the league's three: 5003, in play in 英超
        Screen.idle(100);
        String rows = Screen.describe(cup);
        assertTrue(rows.contains("#guestTeamYellowTv \"1\"")); // 利物浦's yellow card; 5003's counts of 0 stay hidden
        assertFalse(rows.contains("TeamRedTv") || rows.contains("#hostTeamYellowTv"));
        assertTrue(rows.contains("#tvScoreTag")); // its minute's mark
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

    /** Job: the first back press (overlay permission off) offers the small-screen setting; 我知道了 closes it and the next back press leaves. */
    @Test
    public void firstBackOffersOverlayThenLeaves() {
        FootballMatchActivity a = open(5003, 1);
        LiveChatTest.settle(700); // presses within 600 ms of the start are ignored
        a.onBackPressed();
        Screen.idle(100);
        PromptDialog prompt = (PromptDialog) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PromptDialog).findFirst().get();
        assertEquals("开启悬浮窗权限可使用\n小屏播放功能", prompt.titleView.getText().toString());
        assertEquals("去设置", prompt.confirmButton.getText().toString());
        assertEquals("我知道了", prompt.cancelButton.getText().toString());
        prompt.cancelButton.performClick();
        Screen.idle(100);
        assertFalse(prompt.isAdded());
        a.onBackPressed();
        assertTrue(a.isFinishing());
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

    /** Job: a goal of the open match, as the push parser hands it on, slides in on the scorer's side with the match's goal count. */
    @Test
    public void goalEventShowsOnScorersSide() {
        FootballMatchActivity a = open(5003, 1);
        com.cydetra.match.entity.EventPhraseBean goal = new com.google.gson.Gson().fromJson(
                "{\"matchId\":5003,\"typeId\":9,\"team\":1,\"score\":\"2-0\"}", com.cydetra.match.entity.EventPhraseBean.class);
        com.jeremyliao.liveeventbus.LiveEventBus.get("eventPhrase", com.cydetra.match.entity.EventPhraseBean.class).post(goal);
        Screen.idle(100);
        assertEquals("进球", text(a, R.id.txtEventNameLeft));
        assertEquals("2", text(a, R.id.txtEventCountLeft));
    }

    /** Closing the match page takes its cast-state listener off the cast manager. */
    @Test
    public void closedPageLeavesNoCastListener() {
        InitDataManager.setThirdSdkInitialized(true); // IM up, as after the start's consent: the chat tab leaves its room on close
        InitDataManager.initIm((BaseApplication) RuntimeEnvironment.getApplication());
        FootballMatchActivity a = open(5003, 1);
        closeOpened();
        assertTrue(DlnaManager.getInstance().connectListeners.stream().noneMatch(r -> r.get() == a.dlnaConnectListener));
    }
}
