package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.cydetra.main.Screen;
import com.cydetra.match.R;
import com.cydetra.match.fragment.BasketballMatchBattleArrayFragment;
import com.cydetra.match.fragment.BasketballMatchOutsLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The basketball match detail, opened through RouterIntent.startMatchPage with sport 2. */
@RunWith(RobolectricTestRunner.class)
public class BasketballMatchActivityTest {

    /** Job: header, the quarter scores on 赛况, and the best players and box score on 数据. */
    @Test
    public void finishedGameShowsHeaderQuartersAndPlayerData() {
        BasketballMatchActivity a = FootballMatchActivityTest.open(5101, 2);
        assertEquals(List.of("赛况", "数据", "聊球"), a.tabNameList);
        assertEquals("湖人", ((TextView) a.findViewById(R.id.tvHostName)).getText().toString());
        assertEquals("112", ((TextView) a.findViewById(R.id.tvMatchHostScore)).getText().toString());

        BasketballMatchOutsLiveFragment outs = (BasketballMatchOutsLiveFragment) a.fragmentList.get(0);
        Screen.await(() -> outs.hostContrastName == null || outs.hostContrastName.getText().length() == 0 ? null : outs);
        assertEquals("勇士", outs.hostContrastName.getText().toString()); // the guest goes first, the host is marked
        assertEquals("湖人[主]", outs.guestContrastName.getText().toString());

        a.viewPager.setCurrentItem(1);
        BasketballMatchBattleArrayFragment data = (BasketballMatchBattleArrayFragment) a.fragmentList.get(1);
        Screen.await(() -> data.scoreView == null || data.scoreView.hostName.getText().length() == 0 ? null : data);
        assertEquals("库里", data.scoreView.hostName.getText().toString());
        assertEquals("34", data.scoreView.hostValue.getText().toString());
        assertEquals("詹姆斯", data.scoreView.guestName.getText().toString());
        assertNotNull(Screen.await(() -> data.hostTable));
    }
}
