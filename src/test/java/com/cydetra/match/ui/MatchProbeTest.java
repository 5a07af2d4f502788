package com.cydetra.match.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.core.lib.app.config.RouterIntent;
import com.cydetra.main.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MatchProbeTest {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Screen.backend();
        for (int sport = 1; sport <= 2; sport++) {
            FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RouterIntent.startMatchPage(list, sport == 1 ? 5003 : 5101, sport);
            Intent intent = shadowOf(list).getNextStartedActivity();
            System.out.println("PROBE intent " + intent);
            Class<? extends BaseMatchActivity> page = sport == 1 ? FootballMatchActivity.class : BasketballMatchActivity.class;
            try {
                BaseMatchActivity d = Robolectric.buildActivity(page, intent).setup().get();
                for (int i = 0; i < 100 && d.fragmentList.isEmpty(); i++) { Screen.idle(20); Thread.sleep(20); }
                System.out.println("PROBE frags " + d.fragmentList + " tabs " + d.tabNameList);
                System.out.println("PROBE detail " + d.matchDetailVM.matchDetail.getValue());
                System.out.println(Screen.describe(d));
            } catch (Throwable t) {
                System.out.println("PROBE threw");
                t.printStackTrace(System.out);
            }
        }
    }
}
