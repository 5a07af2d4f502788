/*
 * Tests MatchLibDetailActivity by launching it through its static launch method from a bare host
 * Activity, then building it from the Intent that launch recorded, so the extras are exactly those
 * launch writes. Helpers select a pager page by index, lay out a list to reach a row, find a
 * dialog fragment by class, and turn a picker wheel the way a user would. The cases cover a
 * football league's header, tabs, standings, best-team sorting and season pick; the facts tab and
 * the world ranking it opens with its confederation filter; a cup's knockout chart; a basketball
 * league's ranking table; and the fallback for an unknown season id.
 */
package com.cydetra.moduledata.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.cydetra.main.Screen;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.FifaRankData;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.entity.ScoreData;
import com.cydetra.moduledata.entity.ScoreDataBean;
import com.cydetra.moduledata.fragment.MatchLibBasketIntegralFragment;
import com.cydetra.moduledata.fragment.MatchLibBasketRankingFragment;
import com.cydetra.moduledata.fragment.MatchLibFootballBestChildFragment;
import com.cydetra.moduledata.fragment.MatchLibIntegralFragmentNew;
import com.cydetra.moduledata.fragment.MatchLibIntegralFragmentNewSub;
import com.cydetra.moduledata.fragment.MatchLibIntegralFragmentNewTaoTai;
import com.cydetra.moduledata.fragment.MatchLibRankFragment;
import com.cydetra.moduledata.widget.RankSelectDialog;
import com.cydetra.moduledata.widget.SeasonSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The league page (and the full world ranking it opens) against the backend stand-in, opened as the data tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class MatchLibDetailActivityTest {

    /**
     * Returns only after the pager has an adapter and leagueInfo has loaded, so every case starts
     * from a page whose header and tabs are already set.
     */
    static MatchLibDetailActivity open(String season, String league, int sport) {
        Screen.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatchLibDetailActivity.launch(host, season, league, sport);
        // Robolectric records the started activity instead of running it, so the Intent is taken
        // from the host's shadow and built below.
        Intent i = shadowOf(host).getNextStartedActivity();
        MatchLibDetailActivity a = Robolectric.buildActivity(MatchLibDetailActivity.class, i).setup().get();
        return Screen.await(() -> a.viewPager.getAdapter() != null && a.leagueInfo != null ? a : null);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MatchLibDetailActivity a, int i) {
        // Selecting the page and idling 100 ms lets the pager create that page's fragment before
        // getItem(i) is read; the unchecked cast leaves a wrong type to fail as a
        // ClassCastException where the caller assigns it.
        a.viewPager.setCurrentItem(i);
        Screen.idle(100);
        return (T) ((CommonFragmentStateAdapter) a.viewPager.getAdapter()).getItem(i);
    }

    /**
     * Lays the list out at a fixed 1080x1920 so that holders exist for the rows that fit; a row
     * outside that area has no holder and reading itemView throws.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Applies f to each element in order, turning any list into strings that compare with List.of
     * in one assertion.
     */
    static <T> List<String> map(List<T> list, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    /**
     * The idle lets the dialog's fragment transaction run first; the first fragment of the given
     * class is returned, and the test fails with an AssertionError naming the class when there is
     * none.
     */
    static <T extends Fragment> T dialog(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        Screen.idle(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A user's turn of a picker wheel: the value changes and the wheel's listener hears it. */
    static void turn(com.core.lib.common.picker.OptionPickerView<?> picker, int position) {
        // NumberPicker's public setValue changes the value without telling its listener, so the
        // hidden setValueInternal is called with notify set to true, and the wheel's change
        // listener runs as it would on a user's scroll.
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, picker.getOptionsWv1(), "setValueInternal",
                ClassParameter.from(int.class, position), ClassParameter.from(boolean.class, true));
    }

    /** Job: header, tabs, standings, best teams sorted by column, the season pick reloading the standings. */
    @Test
    public void footballHeaderStandingsBestSortAndSeasonPick() {
        // Season 102 of league 1, with sport type 1 for football.
        MatchLibDetailActivity a = open("102", "1", 1);
        assertEquals("英超", a.cnName.getText().toString());
        // teamNum shows 球队 followed by the team count, which is 4 here.
        assertEquals("球队4", a.teamNum.getText().toString());
        assertEquals("2025-26", a.seasonName.getText().toString());
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < a.tabLayout.getTabCount(); i++) tabs.add(a.tabLayout.getTitleView(i).getText().toString());
        assertEquals(List.of("赛程", "积分榜", "球队榜", "球员榜", "资料"), tabs);

        MatchLibIntegralFragmentNew table = page(a, 1);
        // The standings page swaps in a child fragment that depends on the league; the wait is for
        // the group-table child, not the knockout one, with both of its rows loaded.
        MatchLibIntegralFragmentNewSub sub = (MatchLibIntegralFragmentNewSub) Screen.await(() -> table.currentFragment instanceof MatchLibIntegralFragmentNewSub
                && ((MatchLibIntegralFragmentNewSub) table.currentFragment).integralAdapter.getData().size() == 2 ? table.currentFragment : null);
        List<ScoreData> rows = sub.integralAdapter.getData();
        // Item type 1 is the group's title row; type 2 is one row holding the whole group's table.
        assertEquals(List.of(1, 2), List.of(rows.get(0).getItemType(), rows.get(1).getItemType())); // the group's title, then its table
        assertEquals(List.of("阿森纳", "曼城", "利物浦", "切尔西"), map(rows.get(1).getStat(), s -> s.teamName));
        // bottomAdapter lists the promotion and relegation zones shown under the table.
        assertEquals(List.of("欧冠资格", "降级"), map(sub.bottomAdapter.getData(), p -> p.getPromotionCnName()));

        // best teams by goals, largest first; the column header flips the order; another stat sorts afresh
        MatchLibFootballBestChildFragment best = page(a, 2);
        Screen.await(() -> best.bests.size() == 3 ? best : null);
        // The default order is by goals, largest first.
        assertEquals(List.of("曼城", "阿森纳", "切尔西"), map(best.bests, MatchLibBest::getName));
        ((ViewGroup) best.getView().findViewById(R.id.tv_title)).getChildAt(0).performClick();
        assertEquals(List.of("切尔西", "阿森纳", "曼城"), map(best.bests, MatchLibBest::getName));
        // Ranks are renumbered from the new order, so the first row after the flip is 1 again and
        // not its old 3.
        assertEquals(List.of("1", "2", "3"), map(best.bests, MatchLibBest::getRank));
        row(best.archiveRcv, 1).performClick(); // 失球
        // The new stat loads a fresh list; the wait ends only once it is sorted with 曼城 and then
        // 切尔西 at the top.
        Screen.await(() -> best.bests.size() == 3 && "曼城".equals(best.bests.get(0).getName()) && "切尔西".equals(best.bests.get(1).getName()) ? best : null);
        // A new stat resets sortOrder to 2 instead of keeping the order the header flipped.
        assertEquals(2, best.sortOrder);

        // the season pick: the standings reload for the picked season
        a.seasonLayout.performClick();
        SeasonSelectDialog pick = dialog(a, SeasonSelectDialog.class);
        // Position 1 of the season wheel is the earlier season, 2024-25.
        pick.seasonPicker.setOpt1SelectedPosition(1);
        pick.confirmView.performClick();
        assertEquals("2024-25", a.seasonName.getText().toString());
        assertEquals("101", a.seasonId);
        // The standings child keeps its own seasonId; the wait ends only once it has taken 101 and
        // reloaded, with the first team's goals at 3 for that season.
        Screen.await(() -> "101".equals(sub.seasonId) && sub.integralAdapter.getData().size() == 2
                && sub.integralAdapter.getData().get(1).getStat().get(0).goals == 3 ? sub : null);
    }

    /** Job: the facts tab's value ranking, its world-ranking link, and the full ranking's confederation and range pick. */
    @Test
    public void leagueFactsOpenWorldRankingWithConfederationPick() {
        MatchLibDetailActivity a = open("102", "1", 1);
        MatchLibRankFragment facts = page(a, 4);
        // Waits until all six rows of the value ranking have loaded.
        Screen.await(() -> facts.adapter.getData().size() == 6 ? facts : null);
        assertEquals("曼城", facts.adapter.getData().get(1).getName());
        // After switching to the country tab, the last row carries the tv_detail link to the full
        // ranking.
        facts.countryTab.performClick();
        int last = facts.adapter.getData().size() - 1;
        row(facts.recyclerView, last).findViewById(R.id.tv_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchLibDetailRankActivity.class.getName(), next.getComponent().getClassName());
        // The type extra selects the club ranking; it reads 0 when the extra is missing.
        assertEquals(MatchLibDetailRankActivity.RankType.clubRank, next.getIntExtra("type", 0));

        MatchLibDetailRankActivity rank = Robolectric.buildActivity(MatchLibDetailRankActivity.class, next).setup().get();
        Screen.await(() -> rank.adapter.getData().size() == 9 ? rank : null); // header and the eight clubs
        assertEquals("皇家马德里", rank.adapter.getData().get(1).getName());

        rank.countryText.performClick();
        RankSelectDialog d = dialog(rank, RankSelectDialog.class);
        // data1 holds the confederation choices, with 全部国家 first.
        assertEquals(List.of("全部国家", "亚洲", "欧洲"), d.data1);
        turn(d.optionPicker1, 1); // 亚洲: its two clubs make one range
        // The second wheel is refilled for the picked confederation.
        assertEquals("001~100", d.optionPicker2.getOpt1SelectedData());
        d.confirmView.performClick();
        assertEquals("亚洲", rank.countryText.getText().toString());
        // countryCode holds the code of the picked confederation, AFC for 亚洲.
        assertEquals("AFC", rank.countryCode);
        // Three rows: the header and the two Asian clubs.
        Screen.await(() -> rank.adapter.getData().size() == 3 ? rank : null);
        // rankLive holds only the loaded clubs, without the header row the adapter adds, so it
        // gives two names against the adapter's three rows.
        List<FifaRankData> asia = rank.viewModel.rankLive.getData();
        assertEquals(List.of("上海海港", "山东泰山"), map(asia, r -> r.teamName));
    }

    /** Job: a cup's standings tab shows its knockout chart, the last round at the root. */
    @Test
    public void cupStandingsShowKnockoutChart() {
        // Season 201 of league 2, a cup.
        MatchLibDetailActivity a = open("201", "2", 1);
        MatchLibIntegralFragmentNew table = page(a, 1);
        // Waits for the knockout child and for its chart's entities, which are null until the
        // bracket data arrives.
        MatchLibIntegralFragmentNewTaoTai ko = (MatchLibIntegralFragmentNewTaoTai) Screen.await(() -> table.currentFragment instanceof MatchLibIntegralFragmentNewTaoTai
                && ((MatchLibIntegralFragmentNewTaoTai) table.currentFragment).promotionChart.entities != null ? table.currentFragment : null);
        // floatTab is hidden for a knockout chart.
        assertEquals(View.GONE, table.floatTab.getVisibility());
        assertEquals(4, ko.promotionChart.entities.size()); // 1/8, the two 1/4 and the semi-final
        assertEquals(5013, ko.promotionChart.firstEntity.getId()); // the semi-final 阿森纳 v 拜仁慕尼黑
        // The root entity has round order 1, the last round played.
        assertEquals(1, ko.promotionChart.firstEntity.getRoundOrder());
        assertEquals("淘汰赛两回合总比分决定晋级", ko.rankingRuleView.getText().toString());
    }

    /** Job: a basketball league: its four tabs and the ranking table with the win streaks. */
    @Test
    public void basketballRanking() {
        // Season 301 of league 3, with sport type 2 for basketball.
        MatchLibDetailActivity a = open("301", "3", 2);
        // A basketball league shows four tabs, against five for football.
        assertEquals(4, a.tabLayout.getTabCount());
        assertEquals("外援3人", a.worth.getText().toString());
        MatchLibBasketRankingFragment ranking = page(a, 1);
        // The ranking page has a pager of its own; the wait returns the first stage's table only
        // once that pager has an adapter.
        MatchLibBasketIntegralFragment table = Screen.await(() -> ranking.viewPager.getAdapter() == null ? null
                : (MatchLibBasketIntegralFragment) ((CommonFragmentStateAdapter) ranking.viewPager.getAdapter()).getItem(0));
        // Five rows: the header and four teams.
        Screen.await(() -> table.adapter != null && table.adapter.getData().size() == 5 ? table : null);
        assertEquals(View.GONE, ranking.stageGroupLayout.getVisibility()); // one stage: no stage selector
        // The header row shows # in the rank column, and the teams follow as 1 to 4.
        assertEquals(List.of("#", "1", "2", "3", "4"), map(table.adapter.getData(), b -> b.getRank()));
    }

    /** Rule: a season id the league doesn't list falls back to its first season; a one-year name stays as sent. */
    @Test
    public void unknownSeasonFallsBackToFirst() {
        // 999 is not among league 4's seasons.
        MatchLibDetailActivity a = open("999", "4", 1);
        assertEquals("401", a.seasonId);
        // A one-year season name is shown unchanged, unlike two-year names such as 2025-26.
        assertEquals("2025", a.seasonName.getText().toString());
    }
}
