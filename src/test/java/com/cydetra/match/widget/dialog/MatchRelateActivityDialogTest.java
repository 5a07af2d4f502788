package com.cydetra.match.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.utils.JsonUtil;
import com.cydetra.main.Screen;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchScheduleListItemBean;
import com.cydetra.match.entity.MatchScheduleScoreBean;
import com.cydetra.match.ui.BasketballMatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The related-matches sheet, started with the extras BaseMatchActivity puts when the league row is tapped. */
@RunWith(RobolectricTestRunner.class)
public class MatchRelateActivityDialogTest {

    private static MatchScheduleScoreBean row(int id, String host, String guest) {
        return row(id, 1, host, guest);
    }

    private static MatchScheduleScoreBean row(int id, int sport, String host, String guest) {
        MatchScheduleListItemBean item = new MatchScheduleListItemBean();
        item.matchId = id;
        item.sportType = sport;
        item.hostTeamFullName = host;
        item.guestTeamFullName = guest;
        return new MatchScheduleScoreBean(item, 1, 2); // a related match, as RelateMatchConsumer builds it
    }

    /** Job: the sheet shows the league and one football row per related match, the first drawn with its teams. */
    @Test
    public void showsLeagueAndRelatedFootballMatches() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchRelateActivityDialog.class);
        intent.putExtra("leagueName", "英超");
        intent.putExtra("sportType", 1);
        intent.putExtra("relateMatchList", JsonUtil.toJson(List.of(row(5001, "阿森纳", "切尔西"), row(5006, "热刺", "切尔西"))));
        MatchRelateActivityDialog d = Robolectric.buildActivity(MatchRelateActivityDialog.class, intent).setup().get();
        assertEquals("英超", ((TextView) d.findViewById(R.id.tx_match_name)).getText().toString());
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Screen.idle(100);
        assertTrue(Screen.describe(d).contains("\"阿森纳\""));
    }

    /** Job: the basketball sheet draws its row with the teams, and a tap on the row opens that game and closes the sheet. */
    @Test
    public void basketballRowShowsTeamsAndTapOpensGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchRelateActivityDialog.class);
        intent.putExtra("leagueName", "NBA");
        intent.putExtra("sportType", 2);
        intent.putExtra("relateMatchList", JsonUtil.toJson(List.of(row(5101, 2, "湖人", "勇士"))));
        MatchRelateActivityDialog d = Robolectric.buildActivity(MatchRelateActivityDialog.class, intent).setup().get();
        Screen.idle(100);
        assertTrue(Screen.describe(d).contains("\"湖人\""));
        RecyclerView list = d.findViewById(R.id.recyclerView);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performClick());
        assertEquals(BasketballMatchActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        Screen.idle(600);
        assertTrue(d.isFinishing());
    }
}
