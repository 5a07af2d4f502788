package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.core.lib.common.im.parser.BallParser;
import com.core.lib.common.im.parser.IParser;
import com.core.lib.common.im.parser.PushParsers;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveChatTest;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchPhraseBean;
import com.cydetra.match.fragment.BasketballMatchBattleArrayFragment;
import com.cydetra.match.fragment.BasketballMatchOutsLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The basketball match detail, opened through RouterIntent.startMatchPage with sport 2. */
@RunWith(RobolectricTestRunner.class)
public class BasketballMatchActivityTest {

    /** Job: the finished game's header and its three tabs. */
    @org.junit.After
    public void closePages() {
        FootballMatchActivityTest.closeOpened();
    }

    @Test
    public void finishedGameShowsHeaderAndTabs() {
        BasketballMatchActivity a = FootballMatchActivityTest.open(5101, 2);
        assertEquals(List.of("赛况", "数据", "聊球"), a.tabNameList);
        assertEquals("湖人", ((TextView) a.findViewById(R.id.tvHostName)).getText().toString());
        assertEquals("112", ((TextView) a.findViewById(R.id.tvMatchHostScore)).getText().toString());
    }

    /** Job: the 数据 tab shows the stand-in's points leader (the guest side on the left, as the tab lays it out) and the box scores. */
    @Test
    public void dataTabShowsLeadersAndBoxScores() {
        BasketballMatchActivity a = FootballMatchActivityTest.open(5101, 2);
        a.viewPager.setCurrentItem(1);
        BasketballMatchBattleArrayFragment data = (BasketballMatchBattleArrayFragment) a.fragmentList.get(1);
        Screen.await(() -> data.hostStatLayout.getChildCount() > 0 && data.guestStatLayout.getChildCount() > 0 ? data : null);
        assertEquals("库里", ((TextView) data.scoreView.findViewById(R.id.tvHostPlayerName)).getText().toString());
        assertEquals("34", ((TextView) data.scoreView.findViewById(R.id.tvHostValue)).getText().toString());
        String shown = Screen.describe(a);
        assertTrue(shown, shown.contains("\"23 詹姆斯\"") && shown.contains("\"30 库里\""));
    }

    /** Job: the live game's page subscribes to its pushes; a score pushed through the stand-in's admin path updates its header. */
    @Test
    public void pushedScoreUpdatesLiveGame() throws Exception {
        FootballMatchActivityTest.startPush();
        BasketballMatchActivity a = FootballMatchActivityTest.open(5102, 2);
        Screen.await(() -> { // subscribed: the basketball parser follows this game
            IParser parser = PushParsers.getInstance().parsersByRoom.get(2);
            return parser != null && ((BallParser) parser).getConfig("score").getMatchId() == 5102 ? parser : null;
        });
        LiveChatTest.post("/admin/match/5102/score?home=55&away=49", "{}");
        Screen.await(() -> "55".equals(((TextView) a.findViewById(R.id.tvMatchHostScore)).getText().toString()) ? a : null);
    }

    /** What a MultTextView draws (it keeps its texts to itself). */
    private static String drawn(Object view) throws Exception {
        Field texts = com.core.lib.common.widget.MultTextView.class.getDeclaredField("texts");
        texts.setAccessible(true);
        return String.valueOf(texts.get(view));
    }

    /** Job: the 赛况 tab shows the stand-in's quarter scores (guest row on top), the team stats and the last quarter's text live; a period tab shows that period's text. */
    @Test
    public void liveTabShowsQuarterScoresStatsAndTextLive() throws Exception {
        BasketballMatchActivity a = FootballMatchActivityTest.open(5101, 2);
        BasketballMatchOutsLiveFragment live = (BasketballMatchOutsLiveFragment) a.fragmentList.get(0);
        Screen.await(() -> live.phraseAdapter != null && live.phraseAdapter.getData().size() > 1 ? live : null);
        assertEquals("[1节, 2节, 3节, 4节, 总分]", drawn(live.headerContrast));
        assertEquals("[25, 27, 30, 26, 108]", drawn(live.hostContrast));
        assertEquals("[28, 30, 24, 30, 112]", drawn(live.guestContrast));
        assertEquals("湖人[主]", live.guestContrastName.getText().toString());
        String shown = Screen.describe(a);
        assertTrue(shown, shown.contains("#tv_name \"罚球命中%\"") && shown.contains("#tv_left_rate \"83.3\""));
        assertEquals("比赛结束", ((MatchPhraseBean) live.phraseAdapter.getData().get(1)).getCnText());
        live.recyclerView.scrollToPosition(1); // the period selector row under the header: the last period chosen
        Screen.idle(100);
        android.view.View selector = live.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        shown = Screen.describe(a);
        assertTrue(shown, shown.contains("\"第一节\"") && shown.contains("\"第四节\""));
        Screen.screenshot(a, "basketball-live-tab"); // draws the header's rings with their titles
        Screen.findText(selector, "第一节").performClick();
        Screen.idle(100);
        assertEquals("詹姆斯上篮得分", ((MatchPhraseBean) live.phraseAdapter.getData().get(1)).getCnText());
        assertEquals(2, live.phraseAdapter.getData().size());
    }
}
