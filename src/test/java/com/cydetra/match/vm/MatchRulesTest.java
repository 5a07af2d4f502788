package com.cydetra.match.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.cydetra.match.data.parser.MatchEventsStringStreamParser;
import com.cydetra.match.data.repository.DaoRepository;
import com.cydetra.match.data.repository.StaticInfoRepository;
import com.cydetra.match.entity.MatchEventBean;
import com.cydetra.match.entity.MatchListResp;
import com.cydetra.match.entity.MatchPeriodAndStatsBean;
import com.cydetra.match.entity.MatchScoreItem;
import com.cydetra.match.entity.MatchStaticInfoEntity;
import com.cydetra.match.entity.PeriodAndStatsStringStreamParser;
import com.cydetra.match.utils.manager.BasketBallOddsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the match lists rest on: a page's day groups flattened into rows, the score and event streams, and the stored static info. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

    private static List<Integer> marks(List<MatchScoreItem> rows) {
        List<Integer> out = new ArrayList<>();
        for (MatchScoreItem r : rows) out.add(r.itemType);
        return out;
    }

    /** A page's day groups come out in order with first/last card marks; the refresh pages (header) swap them; nothing gives no rows. */
    @Test
    public void pageGroupsFlattenWithCardMarks() {
        MatchListVM vm = new MatchListVM(RuntimeEnvironment.getApplication());
        String json = "{\"list\":[{\"2025-03-01\":[{\"id\":1},{\"id\":2},{\"id\":3}]},{\"2025-03-02\":[{\"id\":4}]}]}";
        List<MatchScoreItem> rows = vm.flattenMatches(new Gson().fromJson(json, MatchListResp.class), false);
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(rows.get(0).getMatchId(), rows.get(1).getMatchId(), rows.get(2).getMatchId(), rows.get(3).getMatchId()));
        assertEquals(Arrays.asList(0, 1, 2, 3), marks(rows));
        assertEquals(Arrays.asList(2, 1, 0, 3), marks(vm.flattenMatches(new Gson().fromJson(json, MatchListResp.class), true)));
        assertTrue(vm.flattenMatches(null, false).isEmpty());
        assertTrue(vm.flattenMatches(new Gson().fromJson("{}", MatchListResp.class), false).isEmpty());
    }

    /** Events split by side and sorted by minute; side 0 and unknown sides are dropped; an empty event part gives no events; a null stream gives null. */
    @Test
    public void eventStreamSplitsSidesAndSortsByTime() {
        MatchEventBean m = new MatchEventsStringStreamParser(Arrays.asList("5003^1|9|21,2|18|30,1|1|1,0|5|3,x|9|4", "5004^"))
                .parseInput().events.get(5003);
        assertEquals("[1, 9]", Arrays.toString(new int[]{m.hostEvents.get(0).eventId, m.hostEvents.get(1).eventId}));
        assertEquals(21, m.hostEvents.get(1).time);
        assertEquals(1, m.guestEvents.size());
        assertEquals(18, m.guestEvents.get(0).eventId);
        assertTrue(new MatchEventsStringStreamParser(List.of("5004^")).parseInput().events.get(5004).hostEvents.isEmpty());
        assertNull(new MatchEventsStringStreamParser(null).parseInput());
    }

    /** Period scores land in their slots (the first four fill period 4 down to 1) and the card/corner counts keep their sides. */
    @Test
    public void scoreStreamFillsPeriodsAndCards() {
        MatchPeriodAndStatsBean b = new PeriodAndStatsStringStreamParser(List.of(
                "101|4|30|Q4|26,101|3|24|Q3|30,101|2|30|Q2|27,101|1|28|Q1|25,101|112|108,,101|112|108^101|2|1|0|1|5|3"))
                .parseStoredLines().periodAndStatsByMatch.get(101);
        assertEquals(28, (int) b.period.period1.team1);
        assertEquals("Q4", b.period.period4.typeCode);
        assertEquals(108, (int) b.period.current.team2);
        assertNull(b.period.overtime);
        assertEquals(Arrays.asList(2, 1, 0, 1, 5, 3), Arrays.asList(b.penalty.hostYellow, b.penalty.guestYellow,
                b.penalty.hostRed, b.penalty.guestRed, b.penalty.hostCorner, b.penalty.guestCorner));
    }

    /** A match's stored static info (the score list's logo source) reads back column for column. */
    @Test
    public void storedStaticInfoReadsBackAsStored() {
        MatchStaticInfoEntity stored = new MatchStaticInfoEntity(null, 5002, 7, "主队", "客队", "h.png", "a.png", "A组", 3, 2, 1, 67,
                "20:00", 31000, "裁判", "主教练", "客教练", "球场", "上海", "中国", "转播", "主裁", "主阵容", "客阵容");
        DaoRepository.getStaticInfoDao().insert(stored);
        DaoRepository.getStaticInfoDao().detachAll(); // read from the table, as a later start does
        MatchStaticInfoEntity read = StaticInfoRepository.getMatchStaticInfo(5002);
        assertEquals(new Gson().toJson(stored), new Gson().toJson(read));
    }

    /** A blank line in the event stream and an empty entry between two commas cost no match its events. */
    @Test
    public void eventStreamSkipsBlankLinesAndEntries() {
        MatchEventBean m = new MatchEventsStringStreamParser(Arrays.asList("5003^1|9|21,,2|18|30", "")).parseInput().events.get(5003);
        assertEquals(9, m.hostEvents.get(0).eventId);
        assertEquals(18, m.guestEvents.get(0).eventId);
    }

    /** A day whose group holds no matches adds no rows; the other days of the page still come out. */
    @Test
    public void emptyDayGroupGivesNoRows() {
        MatchListVM vm = new MatchListVM(RuntimeEnvironment.getApplication());
        String json = "{\"list\":[{\"2025-03-01\":[]},{\"2025-03-02\":[{\"id\":4}]}]}";
        List<MatchScoreItem> rows = vm.flattenMatches(new Gson().fromJson(json, MatchListResp.class), false);
        assertEquals(1, rows.size());
        assertEquals(4, (int) rows.get(0).getMatchId());
        assertEquals(Arrays.asList(3), marks(rows));
    }

    /** Basketball odds that move up or down are highlighted in an opaque colour either way. */
    @Test
    public void movedOddsGetOpaqueColours() {
        BasketBallOddsManager odds = new BasketBallOddsManager();
        odds.updateOdds(101, 2, "1.90", "0", "1.80");
        int[] colours = odds.compareOdds(101, 2, "1.80", "0", "1.90");
        assertEquals(Arrays.asList(255, 255), Arrays.asList(Color.alpha(colours[0]), Color.alpha(colours[2])));
    }
}
