package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cydetra.main.Screen;
import com.cydetra.match.R;
import com.cydetra.match.fragment.FootballMatchBattleArrayFragment;
import com.cydetra.match.widget.dialog.FootballBattleArrayDialog;
import com.cydetra.match.widget.dialog.FootballJudgeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    private static String shownName(Class<? extends Dialog> type) {
        Dialog d = Screen.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) ? ShadowDialog.getLatestDialog() : null);
        return ((TextView) d.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Job: tapping the host's top player and the referee on the field opens their dialogs with the stand-in's data. */
    @Test
    public void fieldTapsOpenPlayerAndRefereeDialogs() {
        FootballMatchActivity a = FootballMatchActivityTest.open(5002, 1);
        a.viewPager.setCurrentItem(1);
        FootballMatchBattleArrayFragment lineup = (FootballMatchBattleArrayFragment) a.fragmentList.get(1);
        Screen.await(() -> lineup.homeTopPlayer);
        lineup.hostTopLineupView.performClick();
        assertEquals("拉亚", shownName(FootballBattleArrayDialog.class));
        assertEquals(3, lineup.hostFlexLayout.getChildCount()); // the other three host starters in the formation rows
        lineup.refereeName.performClick();
        assertEquals("迈克尔·奥利弗", shownName(FootballJudgeDialog.class));
    }
}
