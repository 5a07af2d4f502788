/*
 * Checks how a BaseRcvFragment list loads, refreshes and loads more. ListPage is a minimal
 * subclass whose only visible effects are the counters bumped by loadData and loadMore. show
 * attaches a ListPage to a freshly set-up FragmentActivity. pull drives the page's
 * SmartRefreshLayout with a synthetic finger drag. Each test then compares the counters, the
 * placeholder's loading flag and the refresh layout's RefreshState after each step.
 */
package com.core.lib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.main.Screen;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Refresh and load more of a BaseRcvFragment list, driven by pulls on its SmartRefreshLayout. */
@RunWith(RobolectricTestRunner.class)
public class BaseRcvFragmentTest {
    /**
     * The click handlers are left empty, so the counters are the only effect a test can observe.
     */
    public static class ListPage extends BaseRcvFragment {
        /**
         * Tests read these counters directly; both are zero on a new page and rise by one per
         * call.
         */
        int loads, mores;

        @Override
        public void initView() {
            super.initView();
            // A RecyclerView with no layout manager lays out no items, so one is attached after
            // the base setup in super.initView.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }

        @Override
        public BaseQuickAdapter createAdapter() {
            // convert binds nothing; the list only needs an adapter to exist, and no test looks at
            // row contents.
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder holder, String item) {
                }
            };
        }

        @Override
        public void loadData() {
            loads++;
        }

        @Override
        public void loadMore() {
            mores++;
        }

        @Override
        public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        }
    }

    /** The first load shows the loading page; a pull down reloads without it; finishLoading ends the refresh; retry on the error page reloads. */
    @Test
    public void pullDownRefreshesThroughLoadData() {
        ListPage page = show();
        // No test calls loadData, so this 1 comes from attaching the fragment alone.
        assertEquals(1, page.loads);
        assertTrue(page.placeholderView.isLoading());
        page.finishLoading();
        assertFalse(page.placeholderView.isLoading());

        // A positive dy drags downward from near the top, which is a pull-to-refresh.
        pull(page.smartRefreshLayout, 400);
        assertEquals(2, page.loads);
        assertEquals(RefreshState.Refreshing, page.smartRefreshLayout.getState());
        assertFalse(page.placeholderView.isLoading());
        page.finishLoading();
        assertEquals(RefreshState.None, page.smartRefreshLayout.getState());

        page.showPageError("网络错误");
        Screen.findText(page.placeholderView, "重试").performClick();
        assertEquals(3, page.loads);
        assertTrue(page.placeholderView.isLoading());
    }

    /** Load more is off until the page enables it; then a pull up calls loadMore, and finishLoading ends it. */
    @Test
    public void pullUpLoadsMoreOnceEnabled() {
        ListPage page = show();
        page.finishLoading();
        // Until enableLoadMore(true) is called, an upward drag must not reach loadMore, so mores
        // stays 0.
        pull(page.smartRefreshLayout, -400);
        assertEquals(0, page.mores);

        page.enableLoadMore(true);
        pull(page.smartRefreshLayout, -400);
        assertEquals(1, page.mores);
        // loads is still 1, which shows a load more does not also trigger a reload.
        assertEquals(1, page.loads);
        assertEquals(RefreshState.Loading, page.smartRefreshLayout.getState());
        page.finishLoading();
        assertEquals(RefreshState.None, page.smartRefreshLayout.getState());
    }

    private static ListPage show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListPage page = new ListPage();
        // commitNow attaches the fragment synchronously, so its views exist before show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Screen.idle(100);
        return page;
    }

    /** A finger drag on the view (a refresh layout or a page holding one) by dy pixels (down is positive). */
    public static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts 10 px below the top, and an upward one starts 10 px above the
        // bottom, so the whole drag stays inside the view. With a height of 800 and dy -400, y
        // starts at 790 and moves to 750, 590 and 390.
        float x = 50, y = dy > 0 ? 10 : layout.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For dy 400 the offsets are 0, 40, 200, 400 and 400, so the finger lifts where the last
        // move ended.
        float[] offsets = {0, dy / 10f, dy / 2f, dy, dy};
        for (int i = 0; i < actions.length; i++) {
            // All events share the same down time t and are 16 ms apart, which gives the layout a
            // plausible drag velocity.
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], x, y + offsets[i], 0);
            layout.dispatchTouchEvent(e);
            // MotionEvent.obtain takes the event from a pool, and recycle hands it back once the
            // dispatch returns.
            e.recycle();
        }
        Screen.idle(100);
    }
}
