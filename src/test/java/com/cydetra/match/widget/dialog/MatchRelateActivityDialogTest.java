package com.cydetra.match.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetra.main.Screen;
import com.cydetra.match.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** Job: the related-matches sheet, started with the extras the detail's league row puts in. */
@RunWith(RobolectricTestRunner.class)
public class MatchRelateActivityDialogTest {

    @Test
    public void listsRelatedMatchesAndHandsThemBackOnClose() {
        String list = "[{\"itemBean\":{\"matchId\":5004,\"status\":1,\"round\":\"第3轮\"},\"itemType\":1,\"viewType\":1},"
                + "{\"itemBean\":{\"matchId\":5005,\"status\":1,\"round\":\"第3轮\"},\"itemType\":1,\"viewType\":1}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchRelateActivityDialog.class)
                .putExtra("leagueId", "1").putExtra("leagueLogo", "/files/l_epl.png").putExtra("leagueName", "英超")
                .putExtra("seasonId", 102).putExtra("sportType", 1).putExtra("relateMatchList", list);
        ActivityController<MatchRelateActivityDialog> c = Robolectric.buildActivity(MatchRelateActivityDialog.class, intent).setup();
        MatchRelateActivityDialog sheet = c.get();
        assertEquals("英超", sheet.matchNameView.getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, rows.getChildCount());

        AtomicReference<String> back = new AtomicReference<>();
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).observeForever(back::set);
        c.pause().stop().destroy();
        Screen.idle(100);
        assertEquals(2, com.core.lib.utils.JsonUtil.parseList(back.get(), com.cydetra.match.entity.MatchScheduleScoreBean.class).size());
    }
}
