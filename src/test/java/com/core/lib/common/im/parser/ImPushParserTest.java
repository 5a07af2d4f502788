package com.core.lib.common.im.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.lib.common.data.push.FootballScore;
import com.core.lib.common.data.push.PushScore;
import com.core.lib.common.im.PushUtils;
import com.cydetra.main.Screen;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Score pushes parsed into the LiveEventBus keys the match screens observe. */
@RunWith(RobolectricTestRunner.class)
public class ImPushParserTest {

    @Before
    public void freshParsers() {
        PushParsers.instance = null;
        PushUtils.instance = null;
    }

    /** The match screen's key gets its own match's score with the push's ids, ts and source; the list key gets every football score; a disabled push parses nothing. */
    @Test
    public void scorePushReachesTheSubscribedMatchScreen() {
        List<PushScore> single = observe("score_football_single", PushScore.class);
        List<PushScore> list = observe("score_football", PushScore.class);
        List<FootballScore> stats = observe("soccerScoreStatic_single", FootballScore.class);
        ImPushParser.subscribeMatch(1, 7); // as FootballMatchActivity does
        assertTrue(ImPushParser.pushMessage("match_7", score(1, 7)));
        ImPushParser.pushMessage("match_8", score(1, 8));
        ImPushParser.pushMessage("match_7", score(2, 7)); // a basketball match with the same id
        ImPushParser.pushMessage("match_7", "{\"sportId\":1,\"matchId\":7,\"redCards\":{\"host\":1,\"guest\":0}}");
        Screen.idle(100);

        assertEquals(1, single.size());
        PushScore s = single.get(0);
        assertEquals(7, s.matchId);
        assertEquals(1, s.sportId);
        assertEquals(2, s.getHostTeamScore());
        assertEquals("1700000000", s.ts);
        assertEquals("match_7", s.serverId);
        assertEquals(2, list.size());
        assertEquals(1, stats.size());

        PushUtils.getInstance().enabled = false;
        assertFalse(ImPushParser.pushMessage("match_7", score(1, 7)));
        Screen.idle(100);
        assertEquals(2, list.size());
    }

    /** Two match screens join the same match (BaseMatchActivity); its pushes keep coming until both have left. */
    @Test
    public void pushesStopWhenTheLastScreenLeaves() {
        List<PushScore> single = observe("score_football_single", PushScore.class);
        PushUtils push = PushUtils.getInstance();
        push.registerDefaultListeners();
        push.updateMatchSubscribe(7, 7, 1, true);
        push.updateMatchSubscribe(7, 7, 1, true);
        push.updateMatchSubscribe(7, 7, 1, false);
        ImPushParser.pushMessage("match_7", score(1, 7));
        Screen.idle(100);
        assertEquals(1, single.size());

        push.updateMatchSubscribe(7, 7, 1, false);
        ImPushParser.pushMessage("match_7", score(1, 7));
        Screen.idle(100);
        assertEquals(1, single.size());
    }

    private static String score(int sportId, int matchId) {
        return "{\"sportId\":" + sportId + ",\"matchId\":" + matchId + ",\"ts\":\"1700000000\","
                + "\"score\":{\"hostTeamScore\":2,\"guestTeamScore\":1}}";
    }

    private static <T> List<T> observe(String key, Class<T> type) {
        List<T> got = new ArrayList<>();
        LiveEventBus.get(key, type).observeForever(got::add);
        return got;
    }
}
