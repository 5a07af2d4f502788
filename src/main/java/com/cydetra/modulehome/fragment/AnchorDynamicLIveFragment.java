/*
 * Adapts the anchor post list for a live-room zone that is coordinated by a parent through
 * LiveEventBus keys suffixed with zoneParams.getParentHashCode(). The parent starts refreshes on
 * the REFRESH_START key, and this fragment posts its zoneParams.getIndex() when a load-more starts
 * and when a refresh or load-more ends. The parent hash in each key keeps fragments under
 * different parents apart. Pull-to-refresh is off, the placeholder wraps its content, and an
 * adapter observer recolors the list background by whether any posts are shown. Tapping a video
 * runs the item-click path instead of inline playback.
 */
package com.cydetra.modulehome.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.data.entity.CommunityPost;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.util.List;

/**
 * 主播直播间动态
 */
@Route(path = "/LIVEzone/AnchorDynamicFragment")
public class AnchorDynamicLIveFragment extends AnchorDynamicFragment {

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Registered after super.bindEvent(), which needs zoneParams and the adapter set up; each
        // parent-started refresh then runs the inherited presenter.refresh().
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + zoneParams.getParentHashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        onRefreshData();
                    }
                });
        if (postAdapter != null) {
            // Every kind of adapter change, from full refreshes to single inserts and removals
            // from bus events, recomputes the background.
            postAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    refreshBackground();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    refreshBackground();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    refreshBackground();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    refreshBackground();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    refreshBackground();
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();

        try {

            // Refresh is started by the parent event rather than by pulling down.
            enableRefresh(false);
            recyclerView.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = getPlaceholderView().getLayoutParams();
            // Wrap-content height lets the placeholder take only its content's height plus the
            // extra top padding below.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getPlaceholderView().setLayoutParams(layoutParams);
            // Adds this dimension to the placeholder's top padding.
            int dp10 = (int) getResources().getDimension(R.dimen.dp_40);
            getPlaceholderView().setPadding(
                    getPlaceholderView().getPaddingLeft(),
                    getPlaceholderView().getPaddingTop() + dp10,
                    getPlaceholderView().getPaddingRight(),
                    getPlaceholderView().getPaddingBottom()
            );
            try {
                getPlaceholderView().findViewById(R.id.placeholderLayout).setBackgroundColor(0xffffffff);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The refresh layout uses the light background, and the placeholder inside it is set
            // to white.
            getSmartRefreshLayout().setBackgroundColor(0xfff8faff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreData() {
        // The start event goes out before the inherited presenter.loadMore() call, carrying this
        // fragment's index.
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
        super.onLoadMoreData();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void playVideo(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null) {
            if (adapter.getOnItemClickListener() != null) {
                // The item-click listener set in the parent class opens the post detail, so a
                // video tap opens the detail instead of playing in place.
                adapter.getOnItemClickListener().onItemClick(adapter, view, position);
            }
        }
    }

    /**
     * 刷新背景
     */
    public final void refreshBackground() {
        // Example: 0 posts give a white background and 1 or more give the light grey-blue one;
        // nothing happens before the adapter and list exist.
        if (postAdapter != null && recyclerView != null) {
            List<CommunityPost> posts = postAdapter.getData();
            if (posts != null && posts.size() > 0) {
                recyclerView.setBackgroundColor(0xfff8faff);
            } else {
                recyclerView.setBackgroundColor(0xffffffff);
            }
        }
    }

    @Override
    public void onRefreshFinished() {
        super.onRefreshFinished();
        // Runs from the refresh observer after every response, success or failure, so the parent
        // is always told that the refresh ended.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }

    @Override
    public void onLoadMoreFinished() {
        super.onLoadMoreFinished();
        // Runs after every load-more response, including the no-more-data case.
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + zoneParams.getParentHashCode(), Integer.class).post(zoneParams.getIndex());
    }
}
