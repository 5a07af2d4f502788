package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cydetra.main.Screen;
import com.cydetra.match.fragment.FootballMatchBattleArrayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The football 阵容 tab, opened as the match lists open the match page. */
@RunWith(RobolectricTestRunner.class)
public class FootballMatchLineupTabTest {

    /** Job: the lineup tab loads the stand-in's lineup and draws the host formation with its top player. */
    @Test
    public void lineupTabDrawsHostFormation() {
        FootballMatchActivity a = FootballMatchActivityTest.open(5002, 1);
        a.viewPager.setCurrentItem(1);
        FootballMatchBattleArrayFragment lineup = (FootballMatchBattleArrayFragment) a.fragmentList.get(1);
        Screen.await(() -> lineup.lineup);
        assertEquals("阵型：4-3-3", lineup.hostFormation.getText().toString());
        assertEquals(View.VISIBLE, lineup.hostTopLineupView.getVisibility());
    }
}
