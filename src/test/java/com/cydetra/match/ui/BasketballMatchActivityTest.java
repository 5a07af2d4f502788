package com.cydetra.match.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cydetra.match.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The basketball match detail, opened through RouterIntent.startMatchPage with sport 2. */
@RunWith(RobolectricTestRunner.class)
public class BasketballMatchActivityTest {

    /** Job: the finished game's header and its three tabs. */
    @Test
    public void finishedGameShowsHeaderAndTabs() {
        BasketballMatchActivity a = FootballMatchActivityTest.open(5101, 2);
        assertEquals(List.of("赛况", "数据", "聊球"), a.tabNameList);
        assertEquals("湖人", ((TextView) a.findViewById(R.id.tvHostName)).getText().toString());
        assertEquals("112", ((TextView) a.findViewById(R.id.tvMatchHostScore)).getText().toString());
    }
}
