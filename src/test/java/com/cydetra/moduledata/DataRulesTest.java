package com.cydetra.moduledata;

import static org.junit.Assert.assertEquals;

import com.cydetra.moduledata.entity.IntegralBasketballUseData;
import com.cydetra.moduledata.entity.MatchLibBest;
import com.cydetra.moduledata.entity.ScoreBasketballData;
import com.cydetra.moduledata.fragment.MatchLibFootballBestChildFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the data pages rest on: how the best lists sort, how the basketball standings group. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    private static final Gson GSON = new Gson();

    private static List<String> names(List<MatchLibBest> bests) {
        List<String> out = new ArrayList<>();
        for (MatchLibBest b : bests) out.add(b.getName() + "=" + b.getTotal() + "#" + b.getRank());
        return out;
    }

    /** "a:b" sorts by a+b, a blank or "-" counts as 0 and shows "-", ranks follow the sorted order, either way round. */
    @Test
    public void bestListSortsByColumnEitherWay() {
        MatchLibFootballBestChildFragment f = new MatchLibFootballBestChildFragment();
        f.bests.addAll(GSON.fromJson("[{name:'a',total:'2'},{name:'b',total:'3:1'},{name:'c',total:''},{name:'d',total:'5'},{name:'e',total:'-1'}]",
                new TypeToken<List<MatchLibBest>>() {}.getType()));
        f.sortBests();
        assertEquals(List.of("d=5#1", "b=3:1#2", "a=2#3", "c=-#4", "e=-1#5"), names(f.bests));
        f.sortOrder = 3;
        f.sortBests();
        assertEquals(List.of("e=-1#1", "c=-#2", "a=2#3", "b=3:1#4", "d=5#5"), names(f.bests));
        f.sortColumn = 1; // a column no row fills: every row ties and keeps its place
        f.sortOrder = 2;
        f.sortBests();
        assertEquals(List.of("e", "c", "a", "b", "d"), names(f.bests).stream().map(s -> s.substring(0, 1)).toList());
    }

    /** One header per group that has rows (named by the group), a group without rows left out; streaks read as wins or losses. */
    @Test
    public void basketballStandingsGroupAndStreaks() {
        List<ScoreBasketballData> groups = GSON.fromJson("[{groupName:'东部',stat:[{rank:1,teamName:'凯尔特人',winNum:3,loseNum:1,streak:'3'},"
                + "{rank:2,teamName:'尼克斯',winNum:1,loseNum:3,streak:'-2'}]},{groupName:'空',stat:[]},{groupName:'西部',stat:[{rank:1,teamName:'掘金',streak:'x'}]}]",
                new TypeToken<List<ScoreBasketballData>>() {}.getType());
        List<IntegralBasketballUseData.IntegralBean> rows = new IntegralBasketballUseData().buildIntegralList(groups, 1);
        List<String> shown = new ArrayList<>();
        for (IntegralBasketballUseData.IntegralBean b : rows) shown.add(b.getItemType() + ":" + b.getTeamName() + ":" + b.getMath() + ":" + b.getWinType());
        assertEquals(List.of("2:东部:胜-负:状态", "3:凯尔特人:3-1:3连胜", "3:尼克斯:1-3:2连负", "2:西部:胜-负:状态", "3:掘金:0-0:-"), shown);
    }
}
