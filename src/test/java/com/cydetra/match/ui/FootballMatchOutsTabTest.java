package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cydetra.main.Screen;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.FootballMatchStatistics;
import com.cydetra.match.fragment.FootballMatchOutsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The football 赛况 tab of a live match, opened as the match lists open it. */
@RunWith(RobolectricTestRunner.class)
public class FootballMatchOutsTabTest {

    /** Job: 赛况 lists the events, the event progress and the statistic rows from the stand-in, and draws its header; the event rows show their players, 技术统计 the rows. */
    @Test
    public void liveMatchListsEventsStatsAndTrend() {
        FootballMatchActivity a = FootballMatchActivityTest.open(5003, 1);
        FootballMatchOutsFragment outs = (FootballMatchOutsFragment) a.fragmentList.get(0);
        Screen.await(() -> outs.cacheItems.isEmpty() || outs.map == null || outs.map.isEmpty() || outs.mev_football_event_progress.progress.getEventProgressList().isEmpty() ? null : outs);
        boolean goal = false;
        for (Object e : outs.cacheItems) goal |= "萨卡头球破门".equals(((EventPhraseBean) e).getContent()) && ((EventPhraseBean) e).getTypeId() == 9;
        assertTrue(goal);
        assertEquals(3, outs.mev_football_event_progress.progress.getEventProgressList().size());
        assertEquals("4", outs.map.get("犯规").getTeam1() + "");
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 80, Bitmap.Config.ARGB_8888));
        for (View arc : new View[]{outs.footballGoalKicks, outs.footBallshootOnGoal, outs.footballOwnership}) arc.draw(canvas); // the header's rings, with their titles
        outs.rvLiveEvent.scrollToPosition(4); // under the header, team and 直播中 rows, the start row: the goal row
        Screen.idle(100);
        assertTrue(Screen.findText(outs.rvLiveEvent.findViewHolderForAdapterPosition(4).itemView, "萨卡").isShown());
        Screen.findText(outs.headerView, "技术统计").performClick();
        Screen.idle(100);
        assertTrue(outs.msgAdapter.getData().get(1) instanceof FootballMatchStatistics);
    }
}
