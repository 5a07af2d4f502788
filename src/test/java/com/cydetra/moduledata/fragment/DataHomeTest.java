/*
 * Drives the data tab of MainActivity under Robolectric. It selects the DataHomeFragment page,
 * waits for its two DataTopTabFragment children and tells them apart by their sportType argument.
 * On the football child it checks the hot leagues and the first group's leagues, clicks a
 * continent row and checks the country groups that load, then clicks a league and checks the
 * Intent extras for MatchLibDetailActivity. The basketball child is reached through the home
 * fragment's tv_right view, and its single hot league is checked the same way.
 */
package com.cydetra.moduledata.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetra.main.Screen;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.MatchLib;
import com.cydetra.moduledata.ui.MatchLibDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The data tab of MainActivity against the backend stand-in: hot leagues, continents, a group's leagues; a league opens its page. */
@RunWith(RobolectricTestRunner.class)
public class DataHomeTest {

    /**
     * Lays the list out at a fixed 1080x1920 so that view holders exist; without a layout pass
     * findViewHolderForAdapterPosition finds no holder and reading itemView throws.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Reduces leagues to their Chinese names so that a list's order and content compare in one
     * assertEquals.
     */
    static List<String> names(List<MatchLib> libs) {
        List<String> out = new ArrayList<>();
        for (MatchLib l : libs) out.add(l.getCnName());
        return out;
    }

    @Test
    public void hotLeaguesContinentsAndLeagueOpensItsPage() {
        // Called before MainActivity is built, so the requests the tab sends during setup reach
        // the backend these expected values come from.
        Screen.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataHomeFragment home = null;
        // The page is found by type rather than by a fixed index, so a change in the order of the
        // tabs does not break the lookup.
        for (Fragment f : main.fragments) if (f instanceof DataHomeFragment) home = (DataHomeFragment) f;
        main.viewPager.setCurrentItem(main.fragments.indexOf(home));
        // An effectively final copy, because home is assigned inside the loop and cannot be
        // captured by the lambda.
        DataHomeFragment h = home;
        // Waits until both sport pages have been added as children.
        Screen.await(() -> h.getChildFragmentManager().getFragments().size() == 2 ? h : null);
        DataTopTabFragment football = null, basketball = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // A sportType of 1 marks football; any other value is taken as the basketball page.
            if (f.getArguments().getInt("sportType") == 1) football = (DataTopTabFragment) f;
            else basketball = (DataTopTabFragment) f;
        }
        DataTopTabFragment fb = football, bb = basketball;
        // Waits for both lists, because either may fill first, and reading one early would compare
        // against an empty or partial list.
        Screen.await(() -> fb.recommendAdapter.getData().size() == 3 && !fb.rightAdapter.getData().isEmpty() ? fb : null);
        List<String> hot = new ArrayList<>();
        for (MatchTabEntity t : fb.recommendAdapter.getData()) hot.add(t.getCnAlias());
        assertEquals(List.of("英超", "欧冠", "中超"), hot);
        assertEquals(List.of("国际", "欧冠"), names(fb.rightAdapter.getData())); // 洲际: the international group

        // the continent 欧洲: its country groups and their leagues
        row(fb.areaRecycler, 1).performClick();
        // The right list reloads after the click; waiting for 英超 keeps the check from reading the
        // old international group.
        Screen.await(() -> names(fb.rightAdapter.getData()).contains("英超") ? fb : null);
        // The group header 英格兰 and its league share one flat list, with the header first.
        assertEquals(List.of("英格兰", "英超"), names(fb.rightAdapter.getData()));
        assertEquals("（1个赛事）", ((android.widget.TextView) row(fb.rightRecycler, 0).findViewById(R.id.tv_count)).getText().toString());
        // Nothing starts here; otherwise the next getNextStartedActivity call would return the
        // header's intent instead of the league's.
        row(fb.rightRecycler, 0).performClick(); // a group header opens nothing
        row(fb.rightRecycler, 1).performClick();
        Intent league = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchLibDetailActivity.class.getName(), league.getComponent().getClassName());
        assertEquals("102", league.getStringExtra("MATCH_SEASON_ID"));
        assertEquals("1", league.getStringExtra("MATCH_LIB_LEAGUE_ID"));
        // A sport type of 1 is football; the basketball league below carries 2.
        assertEquals(1, league.getIntExtra("MATCH_LIB_SPORT_TYPE", 0));

        // the basketball page: its hot league opens the basketball league page
        home.getView().findViewById(R.id.tv_right).performClick();
        Screen.await(() -> bb.recommendAdapter.getData().size() == 1 ? bb : null);
        row(bb.recommendRecycler, 0).performClick();
        Intent nba = shadowOf(main).getNextStartedActivity();
        assertEquals("301", nba.getStringExtra("MATCH_SEASON_ID"));
        assertEquals("3", nba.getStringExtra("MATCH_LIB_LEAGUE_ID"));
        assertEquals(2, nba.getIntExtra("MATCH_LIB_SPORT_TYPE", 0));
    }
}
