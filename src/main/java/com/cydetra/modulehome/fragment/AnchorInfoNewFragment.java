/*
 * Hosts an anchor's profile area as a three-page ViewPager under a shared pull-to-refresh layout,
 * with a row of tab TextViews mirroring the current page. Each child page gets an AnchorZoneParams
 * carrying its index and this fragment's hashCode, and both sides talk over LiveEventBus keys
 * suffixed with that hash, so each parent instance has its own channels. A pull-to-refresh
 * broadcasts a refresh start to the children and reloads anchor info through AnchorInfoNewVM.
 * Children report refresh completion and load-more start/end back by index. While any child is
 * loading more, a new refresh is refused.
 */
package com.cydetra.modulehome.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.base.BaseFragmentAdapter;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.live.AnchorZoneParams;
import com.core.lib.common.data.live.LiveDetailEntity;
import com.core.lib.common.data.live.LiveDetailEntityV4;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.util.FollowState;
import com.cydetra.modulehome.vm.AnchorInfoNewVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

public class AnchorInfoNewFragment extends BaseRefreshFragment {

  public SmartRefreshLayout smartRefreshLayout;
  public AnchorInfoNewVM viewModel;
  public ViewPager viewPager;
  public LinearLayout tabsLayout;
  /**
   * -1 means no tab has been styled yet, so updateTabStyle skips resetting a previous tab on its
   * first call.
   */
  public int selectedTab = -1;
  public BaseFragmentAdapter pagerAdapter;
  public String userId;
  public String anchorId;

  /**
   * These three flags are only set by the load-more start/end events; child index 0 maps to left,
   * 1 to middle, 2 to right.
   */
  public boolean loadingLeftTab;
  public boolean loadingRightTab;
  public boolean loadingMiddleTab;

  /**
   * The anchor id and user id travel in the arguments Bundle and are read back in initVM; userId
   * is stored with putSerializable, but as a String it can still be read with getString.
   */
  public static AnchorInfoNewFragment newInstance(String userId, String anchorId) {
    AnchorInfoNewFragment homePageNewFragment = new AnchorInfoNewFragment();
    Bundle bundle = new Bundle();
    bundle.putString("anchorId", anchorId);
    bundle.putSerializable("userId", userId);
    homePageNewFragment.setArguments(bundle);
    return homePageNewFragment;
  }

  @Override
  public PlaceholderView getPlaceholderView() {
    return super.getPlaceholderView();
  }

  @Override
  public SmartRefreshLayout getSmartRefreshLayout() {
    return smartRefreshLayout;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_achor_info_new_layout;
  }

  @Override
  public void initVM() {
    // With no arguments an empty Bundle is used, so both ids fall back to empty strings instead of
    // null.
    Bundle bundle = getArguments();
    if (bundle == null) {
      bundle = new Bundle();
    }
    userId = bundle.getString("userId", "");
    anchorId = bundle.getString("anchorId", "");
    this.viewModel = getViewModel(AnchorInfoNewVM.class);
    // The view model gets the anchor id before initData calls loadAnchorInfo, which depends on it.
    this.viewModel.setAnchorId(anchorId);
    this.viewModel.ignoreInput(userId);
  }

  @Override
  public void initData() {
    viewModel.loadAnchorInfo();
  }

  @Override
  public void bindEvent() {
    bindTabClicks();

    // Any child posting on this instance's refresh-end key ends the shared refresh animation; the
    // posted index is not checked, so the first child to finish ends it.
    LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + hashCode(), Integer.class).observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer index) {
        // 子页面完成刷新
        getSmartRefreshLayout().finishRefresh();
      }
    });

    // A child about to load more raises its flag so onRefreshData can refuse a refresh while the
    // load is in flight; null and indexes outside 0–2 are ignored.
    LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + hashCode(), Integer.class).observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer index) {
        if (index == null) return;

        if (index == 0) {
          loadingLeftTab = true;

        } else if (index == 1) {
          loadingMiddleTab = true;

        } else if (index == 2) {
          loadingRightTab = true;
        }
      }
    });

    // Clears the flag raised by the matching load-more start for the same child index.
    LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_END____" + hashCode(), Integer.class).observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer index) {
        if (index == null) return;

        if (index == 0) {
          loadingLeftTab = false;

        } else if (index == 1) {
          loadingMiddleTab = false;

        } else if (index == 2) {
          loadingRightTab = false;
        }
      }
    });

    // A successful detail load with a null body shows the empty page, and any error shows the
    // error page, both with an empty message.
    viewModel.getDetailV4Data().observe(AnchorInfoNewFragment.this, new LiveDataObserver<LiveDetailEntityV4>() {
      @Override
      public void onSuccess(LiveDetailEntityV4 anchorInfoEntity) {

        if (anchorInfoEntity != null) {
          dispatchAnchorDetail(anchorInfoEntity);

        } else {
          showPageEmpty("");
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        showPageError("");
      }
    });

    // A successful detail response is published as a follow state of true for this user, which
    // other FollowState observers can react to.
    viewModel.getDetailData().observe(AnchorInfoNewFragment.this, new LiveDataObserver<LiveDetailEntity>() {
      @Override
      public void onSuccess(LiveDetailEntity data) {
        FollowState.publishFollow(true, userId);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        showToastMsgShort(errorMsg);
      }
    });

    // A successful status response is published as a follow state of false for this user.
    viewModel.getStatusData().observe(AnchorInfoNewFragment.this, new LiveDataObserver<String>() {
      @Override
      public void onSuccess(String isFollow) {
        FollowState.publishFollow(false, userId);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        showToastMsgShort(errorMsg);
      }
    });

    FollowState.observe(this, new Observer<FollowState>() {
      @Override
      public void onChanged(FollowState followState) {
      }
    });
  }

  @Override
  public void initView() {
    this.smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
    this.viewPager = (ViewPager) findView(R.id.viewPager);
    this.tabsLayout = findViewById(R.id.ll_tabs);

    {
      initRefreshView();
      enableLoadMore(false);
    }

    {
      // The pages are built from createTabFragments, which needs anchorId and userId from initVM
      // to already be set.
      pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), createTabFragments());
      viewPager.setAdapter(pagerAdapter);
      // The off-screen limit equals the page count, so all three child fragments stay alive and
      // keep listening for refresh events when they are not visible.
      viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
      viewPager.setCurrentItem(0);
      // The first tab is styled by hand because setting item 0 on a new pager does not trigger
      // onPageSelected.
      updateTabStyle(0);

      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          AnchorInfoNewFragment.this.updateTabStyle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });

    }
  }

  @Override
  public void processClick(View view) {

  }

  @Override
  public boolean enableLazyData() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onLoadMoreData() {
    super.onLoadMoreData();
  }

  @Override
  public void onRefreshData() {
    // Refresh is allowed only when no child is loading more. It then posts -1 on the refresh-start
    // key, which children treat as "reload", and reloads anchor info. Otherwise the pull is ended
    // at once without loading.
    super.onRefreshData();

    if (!loadingLeftTab && !loadingMiddleTab && !loadingRightTab) {
      LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + hashCode(), Integer.class).post(-1);
      viewModel.loadAnchorInfo();

    } else {
      getSmartRefreshLayout().finishRefresh();
    }
  }

  public final void dispatchAnchorDetail(LiveDetailEntityV4 anchorInfoEntity) {

  }

  public final <T> List<T> toList(T... ts) {
    return Arrays.asList(ts);
  }

  /**
   * Highlights the tab at index in white, greys out the previously selected tab, records the new
   * selection, and swaps the strip background to the left, middle or right variant; other indexes
   * leave the background unchanged.
   */
  public final void updateTabStyle(int index) {
    ((TextView) tabsLayout.getChildAt(index)).setTextColor(Color.parseColor("#ffffff"));

    if (selectedTab != -1) {
      ((TextView) tabsLayout.getChildAt(selectedTab)).setTextColor(Color.parseColor("#8188a2"));
    }

    selectedTab = index;

    switch (selectedTab) {
      case 0:
        tabsLayout.setBackgroundResource(com.cydetra.moduleres.R.drawable.football_msg_show_radio_left_sel);
        break;
      case 1:
        tabsLayout.setBackgroundResource(com.cydetra.moduleres.R.drawable.football_msg_show_radio_middle_sel);
        break;
      case 2:
        tabsLayout.setBackgroundResource(com.cydetra.moduleres.R.drawable.football_msg_show_radio_right_sel);
        break;
    }
  }

  public final List<Fragment> createTabFragments() {

    // Each page's params pair anchorId and userId with a child index and this fragment's hashCode,
    // which the child uses to build its event-bus keys.
    AnchorZoneParams params1 = (AnchorZoneParams) new AnchorZoneParams().withAnchorId(anchorId).setUserId(userId).setIndex(0).setParentHashCode(hashCode());
    AnchorZoneParams params2 = (AnchorZoneParams) new AnchorZoneParams().withAnchorId(anchorId).setUserId(userId).setIndex(1).setParentHashCode(hashCode());
    AnchorZoneParams params3 = (AnchorZoneParams) new AnchorZoneParams().withAnchorId(anchorId).setUserId(userId).setIndex(2).setParentHashCode(hashCode());

    // The order here sets the page order: page 0 is the record page with index 2, page 1 the
    // dynamic page with index 0, and page 2 the reservation page with index 1. The index sent back
    // in load-more events is therefore the params index, not the pager position.
    return toList(
      (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorRecordFragment").withSerializable("params", params3).navigation(),
      (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment").withSerializable("params", params1).navigation(),
      (Fragment) ARouter.getInstance().build("/LIVE/AnchorReservationRcvFragment").withSerializable("params", params2).navigation()
    );
  }

  public final void bindTabClicks() {
    // Tab child i switches the pager to page i, which in turn restyles the tabs through
    // onPageSelected.
    for (int i = 0; i < tabsLayout.getChildCount(); i++) {
      final int index = i;

      tabsLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewPager.setCurrentItem(index);
        }
      });
    }
  }

}
