package com.cydetra.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.main.ui.MainActivity;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.fragment.InfoHotListFragment;
import com.cydetra.modulenew.fragment.InfoNewsListFragment;
import com.cydetra.modulenew.fragment.MainInformationFragment;
import com.cydetra.modulenew.ui.NewsTextDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The news tab of MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    static List<String> ids(List<InfoNews> rows) {
        List<String> out = new ArrayList<>();
        for (InfoNews n : rows) out.add(n.getId());
        return out;
    }

    /** The next activity ARouter started without a caller: it starts them from the application it was first given in this JVM. */
    static Intent routed() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        return shadowOf((android.app.Application) context.get(null)).getNextStartedActivity();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(com.cydetra.lib_common.R.id.toast_text)).getText().toString();
    }

    /** The first visible view under root showing text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Job: the news tab's tabs, the feed (like, refresh, load more), the hot feed and its banner. */
    @Test
    public void tabsFeedsRefreshLoadMoreLike() throws Exception {
        LiveRoomTest.login("13800000001", "a123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainInformationFragment news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainInformationFragment) news = (MainInformationFragment) f;
        main.viewPager.setCurrentItem(main.fragments.indexOf(news));
        MainInformationFragment n = news;
        Screen.await(() -> n.titles != null && n.viewPager.getAdapter() != null ? n : null);
        assertEquals(List.of("推荐", "足球", "篮球", "热点"), news.titles);

        InfoNewsListFragment all = (InfoNewsListFragment) news.fragments.get(0);
        Screen.await(() -> all.adapter.getData().isEmpty() ? null : all);
        assertEquals(List.of("1", "2", "4", "3", "5"), ids(all.adapter.getData()));

        // like on the video row: shown at once, stored by the stand-in, kept after a pull to refresh
        InfoNews video = all.adapter.getData().get(2);
        assertFalse(video.isLike());
        all.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(com.cydetra.lib_common.R.id.rlLike).performClick();
        assertTrue(video.isLike());
        assertEquals(1, video.getLikeCount());
        Screen.idle(500);
        all.viewModel.setPageSize(2);
        all.refreshLayout.autoRefresh();
        Screen.await(() -> all.adapter.getData().size() == 2 ? true : null);
        // load more pages on until the stand-in's last row
        all.onLoadMoreData();
        Screen.await(() -> all.adapter.getData().size() == 4 ? true : null);
        assertTrue(all.adapter.getData().get(2).isLike());
        all.onLoadMoreData();
        Screen.await(() -> all.adapter.getData().size() == 5 ? true : null);
        assertFalse(all.viewModel.hasMore);

        // the hot tab: the top article first, then the feed; its banner opens the article it links
        news.viewPager.setCurrentItem(3);
        InfoHotListFragment hot = (InfoHotListFragment) news.fragments.get(3);
        Screen.await(() -> hot.adapter.getData().isEmpty() ? null : hot);
        assertEquals(List.of("1", "2", "4", "3", "5"), ids(hot.adapter.getData()));
        for (int i = 0; i < hot.adapter.getData().size(); i++) { // each row, under the list's header, bound by its own type's binder
            int at = i + hot.adapter.getHeaderLayoutCount();
            hot.recyclerView.scrollToPosition(at);
            View row = Screen.await(() -> hot.recyclerView.findViewHolderForAdapterPosition(at)).itemView;
            assertTrue(hot.adapter.getData().get(i).getTitle(), withText(row, hot.adapter.getData().get(i).getTitle()) != null);
        }
        View bannerTitle = withText(hot.adapter.getHeaderLayout(), "阿森纳主场迎战利物浦");
        ((View) bannerTitle.getParent()).findViewById(R.id.banner_image).performClick();
        Intent open = routed();
        assertEquals(NewsTextDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("NEWS_ID"));
    }
}
