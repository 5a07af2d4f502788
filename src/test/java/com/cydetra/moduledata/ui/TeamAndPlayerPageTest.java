/*
 * Tests MatchLibTeamDetailActivity and BallPlayerDetailActivity, each started from a bare host
 * Activity by the route or static method its callers use; the started Intent is taken from the
 * host's shadow and built by Robolectric. Content is checked through texts, which gathers every
 * non-empty TextView text under a view depth first, shown or hidden, so a check does not depend on
 * which view holds a name. pageView selects a pager page and returns its fragment's view, and row
 * lays a list out to reach a row. The player cases set IntentConstant.leagueId first, because the
 * match tab is checked with the player's own league, with another league, and with none.
 */
package com.cydetra.moduledata.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.app.config.IntentConstant;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.cydetra.main.Screen;
import com.cydetra.moduledata.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The team page and the player page against the backend stand-in, each opened as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class TeamAndPlayerPageTest {

    /** Every text under v, shown or not. */
    static List<String> texts(View v) {
        // A parent's text is added before its children's, so the order follows the view tree.
        List<String> out = new ArrayList<>();
        // Empty texts are skipped, so blank placeholders do not fill the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * Selects the page and idles so its fragment is created and inflated; a non-Fragment item
     * gives null.
     */
    static View pageView(androidx.viewpager.widget.ViewPager pager, int i) {
        pager.setCurrentItem(i);
        Screen.idle(100);
        return pager.getAdapter().instantiateItem(pager, i) instanceof androidx.fragment.app.Fragment f ? f.getView() : null;
    }

    /**
     * The fixed 1080x1920 layout pass is what makes holders exist for the rows that fit.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Starts the backend before the bare host Activity that each case launches from.
     */
    static Activity host() {
        Screen.backend();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Job: the team page by its route (as the match detail opens it): schedule, players with the coach, data; a player opens his page. */
    @Test
    public void footballTeamByRouteScheduleSquadDataAndPlayerLink() {
        Activity host = host();
        // The route with sportId 1 and teamId 11, as the match detail builds it.
        ARouter.getInstance().build("/data/MatchLibTeamDetailActivity").withInt("sportId", 1).withInt("teamId", 11).navigation(host);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchLibTeamDetailActivity.class.getName(), i.getComponent().getClassName());
        MatchLibTeamDetailActivity a = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, i).setup().get();
        // Waits for both the adapter and the loaded team name, since the name arrives after the
        // pages are set up.
        Screen.await(() -> a.viewPager.getAdapter() != null && a.cnNameText.getText().length() > 0 ? a : null);
        assertEquals("阿森纳", a.cnNameText.getText().toString());
        // The team page shows the season as 2025-2026, not in the league page's 2025-26 form.
        assertEquals("2025-2026", a.seasonNameText.getText().toString());
        // Three pages: schedule, squad and data.
        assertEquals(3, a.viewPager.getAdapter().getCount());

        View schedule = pageView(a.viewPager, 0);
        Screen.await(() -> texts(schedule).contains("拜仁慕尼黑") ? schedule : null);
        assertTrue(texts(schedule).toString(), texts(schedule).containsAll(List.of("欧冠", "英超")));

        View squad = pageView(a.viewPager, 1);
        Screen.await(() -> texts(squad).contains("萨卡") ? squad : null);
        // The coach 阿尔特塔 is listed together with the players.
        assertTrue(texts(squad).toString(), texts(squad).containsAll(List.of("阿尔特塔", "厄德高", "萨利巴", "拉亚")));
        row(squad.findViewById(R.id.rc_player), 1).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(BallPlayerDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1104", player.getStringExtra("playerId"));
        // The default of true makes this check fail when the extra is missing.
        assertEquals(false, player.getBooleanExtra("isBasketball", true));

        View data = pageView(a.viewPager, 2);
        // The data page marks its stat views with tags, so the goals figure is found by its Goal
        // tag.
        TextView goals = Screen.await(() -> data.findViewWithTag("Goal"));
        // The field shows - until the data arrives; the wait skips that value.
        assertEquals("2.0", Screen.await(() -> "-".equals(goals.getText().toString()) ? null : goals.getText().toString())); // 场均进球
    }

    /** Job: the basketball team page by its launch method: schedule, players, data pages for basketball, shooting as percentages. */
    @Test
    public void basketballTeamByLaunch() {
        Activity host = host();
        // Team 31 with sport 2, through the static launch method.
        MatchLibTeamDetailActivity.launch(host, 31, 2);
        MatchLibTeamDetailActivity a = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screen.await(() -> a.viewPager.getAdapter() != null ? a : null);
        assertEquals("湖人", Screen.await(() -> a.cnNameText.getText().length() > 0 ? a.cnNameText.getText().toString() : null));
        View squad = pageView(a.viewPager, 1);
        Screen.await(() -> texts(squad).contains("詹姆斯") && texts(squad).contains("东契奇") ? squad : null);
        // For sport 2, page 2 is the basketball data fragment.
        assertTrue(((CommonFragmentStateAdapter) a.viewPager.getAdapter()).getItem(2) instanceof com.cydetra.moduledata.fragment.MatchLibTeamDetailDataBasketBallFragment);
        View data = pageView(a.viewPager, 2);
        // Shown as a percentage with one decimal: 42 / 85 = 0.4941, which gives 49.4%.
        TextView shooting = Screen.await(() -> data.findViewWithTag("FieldGoalsMade"));
        assertEquals("49.4%", Screen.await(() -> "-".equals(shooting.getText().toString()) ? null : shooting.getText().toString())); // 42 of 85 shots in the two games
        // Waits for more than one row so that row 1 exists; tv_10 of that row holds the shooting
        // percentage, 21 / 39 = 0.5385, shown as 53.8 without a percent sign.
        TextView james = Screen.await(() -> ((RecyclerView) data.findViewById(R.id.rc_info)).getAdapter().getItemCount() > 1 ? row(data.findViewById(R.id.rc_info), 1).findViewById(R.id.tv_10) : null);
        assertEquals("53.8", james.getText().toString()); // 投篮%: 21 of 39
    }

    /** Job: a football player from a best-players row: profile, career, ability radar, transfers; his matches; a match opens its detail. */
    @Test
    public void footballPlayerProfileRadarTransfersAndMatchLink() {
        Activity host = host();
        com.cydetra.moduledata.util.IntentConstant.leagueId = "1"; // the league page last opened leaves its league id here
        // Player 1203; false selects the football pages.
        BallPlayerDetailActivity.start(host, "1203", false);
        BallPlayerDetailActivity a = Robolectric.buildActivity(BallPlayerDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screen.await(() -> a.viewPager.getAdapter() != null ? a : null);
        assertEquals("哈兰德", a.nameCnText.getText().toString());
        // A football player has two tabs, 概况 and 比赛.
        assertEquals(List.of("概况", "比赛"), List.of(a.tabLayout.getTitleView(0).getText().toString(), a.tabLayout.getTitleView(1).getText().toString()));

        View general = pageView(a.viewPager, 0);
        // Waits for the radar label with its value and for the transfer total before reading the
        // page.
        Screen.await(() -> texts(general).contains("进攻[95]") && texts(general).contains("累计6000万欧") ? general : null);
        assertTrue(texts(general).toString(), texts(general).containsAll(List.of("2000-07-21", "195cm/88kg", "2025-26", "优点: 射门,头球,速度")));
        // Row 1 of rv_list is a transfer entry with its type and date.
        List<String> move = texts(row(general.findViewById(R.id.rv_list), 1));
        assertTrue(move.toString(), move.containsAll(List.of("转会", "2022-07-01")));

        View matches = pageView(a.viewPager, 1);
        Screen.await(() -> texts(matches).contains("切尔西") ? matches : null);
        assertEquals("7.9", ((TextView) row(matches.findViewById(R.id.rv_list), 1).findViewById(R.id.tv_score)).getText().toString()); // 评分
        // The click goes to fl_item_schedule_root, the view inside the row that opens the match.
        row(matches.findViewById(R.id.rv_list), 1).findViewById(R.id.fl_item_schedule_root).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(com.cydetra.match.ui.FootballMatchActivity.class.getName(), detail.getComponent().getClassName());
        // A positive id shows that the extra was set, since a missing one reads 0.
        assertTrue(detail.getIntExtra(IntentConstant.EXTRA_MATCH_ID, 0) > 0);
    }

    /** Job: a basketball player: season data, matches of the season, profile. */
    @Test
    public void basketballPlayerDataMatchesProfile() {
        Activity host = host();
        // The player's own league, so his matches are listed for it.
        com.cydetra.moduledata.util.IntentConstant.leagueId = "3";
        BallPlayerDetailActivity.start(host, "3101", true);
        BallPlayerDetailActivity a = Robolectric.buildActivity(BallPlayerDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screen.await(() -> a.viewPager.getAdapter() != null ? a : null);
        // A basketball player has three pages: data, matches and profile.
        assertEquals(3, a.viewPager.getAdapter().getCount());
        View data = pageView(a.viewPager, 0);
        // The season data page is filled once 28.5 appears.
        Screen.await(() -> texts(data).contains("28.5") ? data : null);
        View matches = pageView(a.viewPager, 1);
        Screen.await(() -> a.basketballMatchFragment.matchAdapter.getData().size() == 3 ? a : null); // a header row, then the two matches
        assertTrue(texts(matches).containsAll(List.of("勇士", "掘金")));
        View profile = pageView(a.viewPager, 2);
        // The profile page holds the birth date and the height and weight.
        assertTrue(texts(profile).toString(), texts(profile).containsAll(List.of("1984-12-30", "206cm/113kg")));
    }

    /** Job: a player's match tab lists his own matches however the screen was reached: after another league's page, or with no league page opened. */
    @Test
    public void playerMatchesWithoutHisLeaguePage() {
        Activity host = host();
        com.cydetra.moduledata.util.IntentConstant.leagueId = "1"; // 英超's page was viewed last
        // A basketball player opened while leagueId still names a football league.
        BallPlayerDetailActivity.start(host, "3101", true);
        BallPlayerDetailActivity a = Robolectric.buildActivity(BallPlayerDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screen.await(() -> a.viewPager.getAdapter() != null ? a : null);
        View matches = pageView(a.viewPager, 1);
        // His own matches still list, though the stored league is not his.
        Screen.await(() -> texts(matches).containsAll(List.of("勇士", "掘金")) ? matches : null);

        com.cydetra.moduledata.util.IntentConstant.leagueId = null; // no league page opened, e.g. from a match's team page
        BallPlayerDetailActivity.start(host, "1203", false);
        BallPlayerDetailActivity f = Robolectric.buildActivity(BallPlayerDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screen.await(() -> f.viewPager.getAdapter() != null ? f : null);
        View footballMatches = pageView(f.viewPager, 1);
        // A football player's matches list even with no stored league.
        Screen.await(() -> texts(footballMatches).contains("切尔西") ? footballMatches : null);
    }
}
