package com.cydetra.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.widget.CommonTitleBar;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.entity.ChannelData;
import com.cydetra.modulehome.ui.ChannelActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The channel editor as the match tab's channel button opens it: reorder, add, save, and the saved order comes back. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    static ChannelActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class); // the route "/home/ChannelActivity"
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        Screen.await(() -> a.mineAdapter.getData().isEmpty() || a.recommendData == null ? null : true);
        return a;
    }

    static List<String> ids(List<ChannelData> list) {
        return list.stream().map(c -> c.tournamentId).collect(Collectors.toList());
    }

    @Test
    public void reorderAddAndSaveReachTheMatchTab() {
        Screen.backend();
        List<Boolean> updates = new ArrayList<>();
        LiveEventBus.get("key_update_channel", Boolean.class).observeForever(updates::add);
        ChannelActivity a = open();
        List<String> before = ids(a.mineAdapter.getData());
        assertTrue(before.size() >= 2);
        // recommendations leave out the channels already chosen
        for (ChannelData c : a.footAdapter.getData()) assertFalse(before.contains(c.tournamentId));
        assertEquals(List.of("4"), ids(a.footAdapter.getData())); // the one football league not chosen yet
        assertEquals("全部频道", ((CommonTitleBar) a.findViewById(R.id.commonTitleBar)).getCenterTextView().getText().toString());
        assertEquals("篮球", a.basketTab.getText().toString());
        assertEquals("足球", a.footTab.getText().toString());
        assertEquals("编辑", a.editButton.getText().toString());

        a.editButton.performClick();
        assertEquals("完成", a.editButton.getText().toString());
        a.mineAdapter.onItemMove(0, 1); // what the drag callback calls
        a.footTab.performClick();
        Screen.idle(100); // the football list is laid out on the next frame
        RecyclerView rv = a.recyclerViewRecommend;
        String added = a.footAdapter.getItem(0).tournamentId;
        android.view.View add = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add);
        assertTrue(add.isShown() && add.getHeight() > 0); // the add icon shows in edit mode
        add.performClick();
        List<String> edited = ids(a.mineAdapter.getData());
        assertEquals(List.of(before.get(1), before.get(0)), edited.subList(0, 2));
        assertEquals(added, edited.get(edited.size() - 1));

        a.editButton.performClick(); // asks whether to save
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_publish_sure).performClick();
        Screen.await(() -> updates.isEmpty() ? null : true);
        assertEquals("编辑成功", LiveRoomTest.toast());
        assertEquals("编辑", a.editButton.getText().toString());
        assertEquals(edited, ids(open().mineAdapter.getData())); // the saved order comes back
    }
}
