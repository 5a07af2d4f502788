/*
 * Adapts the replay page for use as a tab of the anchor profile pager, reached through the route
 * that the parent builds for its first page. It talks to the parent over LiveEventBus keys
 * suffixed with the parent's hashCode from params. It reloads when the parent broadcasts a refresh
 * start, reports refresh completion, and brackets each load-more with start and end posts carrying
 * params' index.
 */
package com.cydetra.modulehome.fragment;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

@Route(path = "/LIVEzone/AnchorRecordFragment")
public class AnchorRecordLiveFragment extends AnchorRecordFragment {

  @Override
  public void bindEvent() {
    super.bindEvent();

    // The posted value is ignored; any refresh-start post from the parent triggers a reload
    // through presenter.refresh.
    LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + params.getParentHashCode(), Integer.class).observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer index) {
        onRefreshData();
      }
    });
  }

  @Override
  public void initView() {
    super.initView();
    try {

      // Refresh stays disabled here because pull-to-refresh is owned by the parent fragment's
      // layout.
      enableRefresh(false);
      recyclerView.setPadding(0, 0, 0, 0);

      // 设置PlaceHolderView的高度
      ViewGroup.LayoutParams lp = getPlaceholderView().getLayoutParams();
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      getPlaceholderView().setLayoutParams(lp);

      int tabTopMargin = (int) getResources().getDimension(R.dimen.dp_40);
      // The placeholder's top padding becomes its current top position plus dp_40. Styling errors
      // are only printed, so a layout without these views still shows the list.
      getPlaceholderView().setPadding(getPlaceholderView().getPaddingLeft(), getPlaceholderView().getTop()
        + tabTopMargin, getPlaceholderView().getPaddingRight(), getPlaceholderView().getPaddingBottom());

      // 设置PlaceHolderView的背景色
      findView(com.cydetra.modulehome.R.id.layout_content).setBackgroundColor(Color.WHITE);
      getPlaceholderView().setBackgroundColor(mContext.getResources().getColor(R.color.white));

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFirstPageLoaded() {
    super.onFirstPageLoaded();
    // Sends this tab's index on the refresh-end key, letting the parent end its shared refresh
    // animation.
    LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
  }

  @Override
  public void onLoadMoreData() {
    // The start event is posted before the load begins, so the parent refuses refreshes from the
    // moment this load is under way.
    LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    super.onLoadMoreData();
  }

  @Override
  public void onLoadMoreFinished() {
    super.onLoadMoreFinished();
    LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
  }

}
