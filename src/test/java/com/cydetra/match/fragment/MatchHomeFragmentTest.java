package com.cydetra.match.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.core.lib.app.config.IntentConstant;
import com.cydetra.main.Screen;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.match.entity.MatchScoreItem;
import com.cydetra.match.ui.FootballMatchActivity;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The match tab of MainActivity: its tournament tabs, the live list and each tournament list against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchHomeFragmentTest {

    private MainActivity main;

    private MatchHomeFragment openMatchTab() {
        Screen.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MatchHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MatchHomeFragment) home = (MatchHomeFragment) f;
        main.viewPager.setCurrentItem(main.fragments.indexOf(home));
        MatchHomeFragment h = home;
        Screen.await(() -> h.tabTitles.size() > 1 ? h : null);
        return home;
    }

    private static List<Integer> ids(List<?> rows) {
        List<Integer> out = new ArrayList<>();
        for (Object o : rows) out.add(((MatchScoreItem) o).getMatchId());
        return out;
    }

    /** Job: the tab shows the live page and the user's channels; a live row opens the football detail. */
    @Test
    public void liveListRowOpensMatchDetail() {
        MatchHomeFragment home = openMatchTab();
        assertEquals(List.of("直播", "英超", "欧冠", "NBA"), home.tabTitles);
        MatchListOthersFragment live = (MatchListOthersFragment) home.fragments.get(0);
        Screen.await(() -> live.dataList.isEmpty() ? null : live);
        assertTrue(ids(live.dataList).toString(), ids(live.dataList).containsAll(List.of(5003, 5102)));

        Screen.idle(100); // the list is laid out under the tab row: its first row shows
        int row = ids(live.dataList).indexOf(5003);
        live.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FootballMatchActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5003, detail.getIntExtra(IntentConstant.EXTRA_MATCH_ID, 0));

    }

    /** Job: a tournament list loads upcoming matches, pulls older ones in on refresh, pages on, and reloads for a picked date (one with none ahead too) and a picked season. */
    @Test
    public void tournamentListRefreshLoadMoreCalendarAndSeason() {
        MatchHomeFragment home = openMatchTab();
        home.viewPager.setCurrentItem(1);
        MatchListFragment epl = (MatchListFragment) home.fragments.get(1);
        Screen.await(() -> epl.items.isEmpty() ? null : epl);
        assertEquals(List.of(5003, 5004, 5005), ids(epl.items));

        epl.onRefreshData(); // pull down: the matches before today go on top, oldest first
        Screen.await(() -> epl.items.size() > 3 ? epl : null);
        assertEquals(List.of(5002, 5006, 5007, 5003, 5004, 5005), ids(epl.items));

        int[] answers = {0};
        epl.viewModel.oddsList.observeForever(page -> answers[0]++); // counts the upcoming pages answered from here on
        int before = answers[0];
        epl.onLoadMoreData(); // page 2 of upcoming is empty: the rows stay
        Screen.await(() -> answers[0] > before ? epl : null); // answered before the calendar pick below
        assertEquals(2, epl.loadMorePage);
        assertEquals(6, epl.items.size());

        epl.todayView.performClick(); // the calendar: pick the day after tomorrow
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        ((com.haibin.calendarview.CalendarView) decor.findViewById(R.id.calendarView))
                .scrollToCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        Screen.findText(decor, "确定").performClick();
        assertEquals(String.format("%tF", day), epl.viewModel.keyword);
        Screen.await(() -> ids(epl.items).equals(List.of(5004, 5005)) ? epl : null);

        epl.todayView.performClick(); // four days ahead: nothing upcoming, so the list falls back to the first page before that day
        day.add(Calendar.DAY_OF_MONTH, 2);
        ((com.haibin.calendarview.CalendarView) decor.findViewById(R.id.calendarView))
                .scrollToCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        decor.findViewById(R.id.tv_confirm).performClick();
        Screen.await(() -> ids(epl.items).equals(List.of(5002, 5006, 5007, 5003, 5004, 5005)) ? epl : null);

        epl.viewModel.setKeyword("");
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class) // last season: nothing ahead, so it refreshes back
                .post(new Gson().fromJson("{\"seasonId\":\"101\"}", MatchLibSeason.class));
        Screen.await(() -> ids(epl.items).equals(List.of(5001)) ? epl : null);
        assertEquals("101", epl.tabEntity.getCurrentSeasonId());
    }
}
