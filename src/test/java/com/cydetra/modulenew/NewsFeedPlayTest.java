package com.cydetra.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.core.lib.common.baseapp.AppContext;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.fragment.InfoNewsListFragment;
import com.cydetra.modulenew.fragment.MainInformationFragment;
import com.cydetra.modulenew.ui.NewsTextDetailActivityLollipop;
import com.cydetra.modulenew.util.HomeAutoPlayPresenter;
import com.cydetra.modulenew.util.MediaUtils;
import com.tencent.superplayer.SuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Autoplay in the news feed, and the text article screen for API 21 and below. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedPlayTest {

    /** Puts the device on Wi-Fi (Robolectric's default network is mobile). */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The news tab's first feed, shown in MainActivity, once its rows are in. */
    static InfoNewsListFragment feed() {
        LiveRoomTest.login("13800000001", "a123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainInformationFragment news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainInformationFragment) news = (MainInformationFragment) f;
        main.viewPager.setCurrentItem(main.fragments.indexOf(news), false); // no animation: it would only end in a draw
        MainInformationFragment n = news;
        InfoNewsListFragment all = Screen.await(() -> n.fragments != null && !n.fragments.isEmpty() && ((InfoNewsListFragment) n.fragments.get(0)).adapter != null
                ? (InfoNewsListFragment) n.fragments.get(0) : null);
        return Screen.await(() -> all.adapter.getData().isEmpty() ? null : all);
    }

    /** Job: on Wi-Fi, once the feed stops scrolling, its fully shown video row plays that article's video in the row. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void feedAutoplaysFullyShownVideoRow() {
        InfoNewsListFragment all = feed();
        InfoNews video = all.adapter.getData().get(2);
        assertEquals(1, video.getMediaType());

        // on a mobile network (the test default) a stop plays nothing; on Wi-Fi it plays
        HomeAutoPlayPresenter player = all.autoPlayPresenter;
        all.recyclerView.smoothScrollBy(0, 1);
        Screen.idle(1000);
        assertEquals(-1, player.currentPosition);
        View tapped = all.recyclerView.findViewHolderForAdapterPosition(2 + all.adapter.getHeaderLayoutCount()).itemView;
        tapped.findViewById(R.id.player_container).performClick(); // a tap on the row's player plays it on any network
        assertEquals(2, player.currentPosition);
        player.releasePlayer();
        wifi();
        all.recyclerView.smoothScrollBy(0, -1);
        Screen.await(() -> player.currentPosition == 2 ? player : null);
        String url = player.videoView.getmUrl(); // the article's video, straight or from the player's cache, not its cover
        assertTrue(url, url.endsWith(".mp4") && video.getPlayUrl().endsWith(".mp4"));
        assertNotEquals(SuperPlayerView.STATE_IDLE, player.videoView.getCurrentPlayState());
        View row = all.recyclerView.findViewHolderForAdapterPosition(2 + all.adapter.getHeaderLayoutCount()).itemView;
        assertSame(row.findViewById(R.id.player_container), player.videoView.getParent());
    }

    /** Rule: a video row cut off by the list's bottom edge waits; scrolled fully into view it plays. */
    @Test
    public void partlyShownVideoRowWaits() {
        InfoNewsListFragment all = feed();
        wifi();
        HomeAutoPlayPresenter player = all.autoPlayPresenter;
        View container = all.recyclerView.findViewHolderForAdapterPosition(2 + all.adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.player_container);
        android.graphics.Rect shown = new android.graphics.Rect();
        container.getLocalVisibleRect(shown);
        assertTrue(shown + " of " + container.getHeight(), shown.height() > 0 && shown.height() < container.getHeight());
        all.recyclerView.smoothScrollBy(0, 1);
        Screen.idle(1000);
        assertEquals(-1, player.currentPosition);
        all.recyclerView.scrollBy(0, 200);
        all.recyclerView.smoothScrollBy(0, 1);
        Screen.await(() -> player.currentPosition == 2 ? player : null);
    }

    /** Job: below API 22 Consts opens the Lollipop text article screen, which reads the article. */
    @Test
    public void lollipopOpensTextArticle() {
        LiveRoomTest.login("13800000001", "a123456");
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        Intent intent;
        try {
            intent = NewsTextDetailTest.open("5", false);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(NewsTextDetailActivityLollipop.class.getName(), intent.getComponent().getClassName());
        NewsTextDetailActivityLollipop a = Robolectric.buildActivity(NewsTextDetailActivityLollipop.class, intent).setup().get();
        Screen.await(() -> a.article != null && a.headerAdded ? a : null);
        assertEquals("武磊梅开二度，海港战平泰山", a.detailTitleView.getText().toString());
    }

    /** Two video thumbnails made within the same second get files of their own, so neither overwrites the other. */
    @Test
    public void thumbnailsInOneSecondGetTheirOwnFiles() {
        assertNotEquals(MediaUtils.createMediaFile(MediaUtils.MEDIA_TYPE_IMAGE), MediaUtils.createMediaFile(MediaUtils.MEDIA_TYPE_IMAGE));
    }
}
