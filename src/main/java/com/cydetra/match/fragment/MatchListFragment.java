/*
 * Shows one tab's match schedule as a scrolling list with sticky date headers, paging and a
 * "today" button. Every result lands in the shared `items` list that backs the adapter.
 * Upcoming-match pages keyed by `loadMorePage` are appended, and `refreshPage` results are added
 * at the top. Finished-match results are merged into rows already on screen through `itemMap` by
 * matchId. `todayPosition` tracks where today's rows sit; the scroll listener compares it with the
 * visible rows and posts a flag through the event bus that toggles the today button.
 */
package com.cydetra.match.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.app.config.RouterIntent;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.calendar.CalendarDialog;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.common.widget.recycler.WrapContentLinearLayoutManager;
import com.core.lib.common.widget.sticky.PowerfulStickyDecoration;
import com.core.lib.common.widget.sticky.listener.PowerGroupListener;
import com.core.lib.utils.DisplayUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.cydetra.match.R;
import com.cydetra.match.adapter.MatchListAdapter;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.match.entity.MatchScoreItem;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.vm.MatchListVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 赛程列表
 */
public class MatchListFragment extends BaseRefreshFragment {

  public SmartRefreshLayout smartRefreshLayout;
  public PlaceholderView placeholderView;
  public RecyclerView recyclerView;
  public WrapContentLinearLayoutManager layoutManager;
  public MatchListAdapter adapter;

  /**
   * Backs the adapter directly, so changing it and calling notifyDataSetChanged updates the
   * screen; a LinkedList lets refresh results be added with addFirst.
   */
  public LinkedList<MultiItemEntity> items = new LinkedList<>();
  public MatchListVM viewModel;
  public View todayView;
  public MatchTabEntity tabEntity;

  /**
   * Adapter index used as today's anchor; -1 means unknown, and the scroll listener ignores it
   * until it is set.
   */
  public int todayPosition = -1;
  /**
   * True when the last visible row is more than 5 positions away from todayPosition.
   */
  public boolean farFromToday;

  /**
   * Indexes only the rows of a first page of oddsList by matchId, so finished-match updates can be
   * copied into the same objects the list displays.
   */
  public Map<Integer, MatchScoreItem> itemMap = new HashMap<>();
  /**
   * Starts at 1 and is incremented before each load-more request; the oddsList error handler steps
   * it back so the failed page is requested again.
   */
  public int loadMorePage = 1;
  /**
   * Starts at 0 and is incremented before each refresh request, so the first refresh asks for page
   * 1.
   */
  public int refreshPage = 0;

  /**
   * Groups rows by display date: consecutive rows with the same name share one 30dp header, and a
   * row that is out of range or has no date gets the empty group name.
   */
  public final PowerfulStickyDecoration createStickyDecoration() {
    return PowerfulStickyDecoration.Builder
        .init(new PowerGroupListener() {
          @Override
          public String getGroupName(int position) {
            String name = "";
            if (position < 0 || adapter == null) {
              return name;
            }
            if (position >= adapter.getData().size()) {
              return name;
            }
            try {
              if (adapter.getData().get(position) instanceof MatchScoreItem) {
                name = ((MatchScoreItem) adapter.getData().get(position)).getDisplayDate();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Records the position when none is set yet or it is 0; a positive value is kept from
            // then on.
            if ("今天".equals(name)) {
              if (todayPosition < 0 || todayPosition == 0) {
                todayPosition = position;
              }
            }
            return name;
          }

          @Override
          public View getGroupView(int position) {
            // Inflated without a parent on every call, so each header gets a new view.
            View tv = getLayoutInflater().inflate(R.layout.item_match_list_time, null, false);
            if (position < 0 || adapter == null) {
              return tv;
            }
            if (position >= adapter.getData().size()) {
              return tv;
            }
            try {
              if (adapter.getData().get(position) instanceof MatchScoreItem) {
                String day = ((MatchScoreItem) adapter.getData().get(position)).getDisplayDate();
                ((TextView) tv.findViewById(R.id.tvMatchDate)).setText(day);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            return tv;
          }
        })
        .setGroupHeight(DisplayUtil.dp2px(30.0f)).setCacheEnable(false).build();

  }

  /**
   * The entity goes into the arguments as well as the field, so getIntentData can restore it when
   * the fragment is recreated without this factory.
   */
  public static MatchListFragment newInstance(MatchTabEntity entity) {
    MatchListFragment articleFragment = new MatchListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("tabEntity", entity);
    articleFragment.setArguments(bundle);
    articleFragment.tabEntity = entity;
    return articleFragment;
  }

  @Override
  public boolean enableLazyData() {
    return true;
  }

  /**
   * Restarts both paging counters (upcoming from page 1) and drops the cached rows and the matchId
   * index so the next page-1 result rebuilds both.
   */
  public final void resetAndLoad() {
    loadMorePage = 1;
    refreshPage = 0;
    todayPosition = -1;
    itemMap.clear();
    items.clear();
    viewModel.loadTabUpcomingMatches(tabEntity, loadMorePage);
  }

  /**
   * Writes the season onto the shared tabEntity and restarts at page 1. Unlike resetAndLoad, it
   * keeps itemMap, and items is only cleared once the page-1 result arrives. A null season is
   * ignored.
   */
  private void onSeasonSelected(MatchLibSeason season) {
    Log.d("打印赛季选择器消息分发", "收到消息10");
    if (season != null) {
      tabEntity.setCurrentSeasonId(season.getSeasonId());
      loadMorePage = 1;
      refreshPage = 0;
      viewModel.loadTabUpcomingMatches(tabEntity, loadMorePage);
    }
  }

  // 记录当前选中的日期
  public int selectedYear;
  public int selectedMonth;
  public int selectedDay;

  /**
   * Keeps the chosen date for the next calendar opening and zero-pads month and day, so month 3
   * and day 7 become "03" and "07". It sets this as the view model keyword and then restarts
   * loading from page 1.
   */
  private void onDateSelected(int year, int month, int day, int flag) {
    selectedYear = year;
    selectedMonth = month;
    selectedDay = day;

    String yearStr = String.valueOf(year);
    String monthStr = String.valueOf(month);
    String dayStr = String.valueOf(day);

    if (month < 10) {
      monthStr = "0" + month;
    }

    if (day < 10) {
      dayStr = "0" + day;
    }
    // yyyy-MM-dd
    String date = yearStr + "-" + monthStr + "-" + dayStr;
    viewModel.setKeyword(date);
    resetAndLoad();
  }

  /**
   * Preselects the last chosen date; before any choice, all three fields are 0.
   */
  public final void showCalendar() {
    CalendarDialog itemPop = new CalendarDialog(getContext());
    itemPop.setOnDateSelectListener(this::onDateSelected);
    itemPop.setSpecialDate(selectedYear, selectedMonth, selectedDay);
    new XPopup.Builder(getContext()).dismissOnBackPressed(true).asCustom(itemPop).show();
  }

  /**
   * Shows the today button whenever the list has any rows.
   */
  public final void updateTodayView() {
    if (items.size() > 0) {
      todayView.setVisibility(View.VISIBLE);
    } else {
      todayView.setVisibility(View.GONE);
    }
  }

  /**
   * Called by the 30-second refresh event to fetch page 1 of finished matches for merging.
   */
  public final void requestFirstPage() {
    viewModel.loadTabFinishedMatches(tabEntity, 1);
  }

  @Override
  public void getIntentData() {
    Bundle barg = getArguments();
    if (barg != null) {
      tabEntity = barg.getParcelable("tabEntity");
    }
  }

  @Override
  public void initVM() {
    super.initVM();
    new LifecycleHandler(this);
    // Must be assigned before bindEvent and initData use it.
    viewModel = getViewModel(MatchListVM.class);
  }

  @Override
  public void bindEvent() {
    viewModel.oddsList.observe(this, new LiveDataObserver<List<MatchScoreItem>>() {
      @Override
      public void onError(int errorId, String errorMsg) {
        super.onError(errorId, errorMsg);
        stopLoadMore();
        stopRefresh();
        // Undoes the increment from onLoadMoreData: if page 3 fails, loadMorePage returns to 2 and
        // the next load-more asks for 3 again.
        if (loadMorePage > 1) {
          loadMorePage--;
        }
        // A full-page error is shown only when nothing is on screen and the first page is in play.
        if (loadMorePage == 1 && items.size() == 0) {
          showPageError(errorMsg);
        }
      }

      @Override
      public void onSuccess(List<MatchScoreItem> data) {
        stopLoadMore();
        stopRefresh();
        if (loadMorePage == 1) {
          items.clear();
        }
        if (loadMorePage == 1) {
          // Only first-page rows are indexed into itemMap; later pages are appended but never
          // indexed.
          if (data == null || data.size() == 0) {
            showPageEmpty();
          } else {
            hidePage();
            for (MatchScoreItem item : data) {
              itemMap.put(item.getMatchId(), item);
            }
          }
        }

        if (data != null && data.size() > 0) {
          items.addAll(data);
          adapter.notifyDataSetChanged();
        }

        if (loadMorePage == 1 && items.size() == 0) {
          showPageEmpty();
        } else if (loadMorePage > 1 && items.size() == 0) {
          showPageEmpty();
        } else {
          hidePage();
        }
        updateTodayView();

        // An empty first page falls back to a refresh request for refreshPage data, with the
        // loading state shown.
        if (loadMorePage == 1 && (data == null || data.size() == 0) && items.size() == 0) {
          // 没有数据时自动刷新
          showPageLoading();
          onRefreshData();
        }
      }
    });

    viewModel.scheduleList.observe(this, new LiveDataObserver<List<MatchScoreItem>>() {
      @Override
      public void onError(int errorId, String errorMsg) {
        super.onError(errorId, errorMsg);
        stopLoadMore();
        stopRefresh();
      }

      @Override
      public void onSuccess(List<MatchScoreItem> data) {
        stopLoadMore();
        stopRefresh();
        if (data != null) {
          // Adding each row at the front reverses its order: data [a, b, c] puts c, b, a ahead of
          // the existing rows.
          for (int i = 0; i < data.size(); i++) {
            items.addFirst(data.get(i));
          }
        }

        if (items.size() > 0) {
          hidePage();
        } else {
          showPageEmpty();
        }
        if (data != null && refreshPage == 1 && todayPosition == -1) {
          // 首次刷新且尚无todayPosition时，取插入数据的最后一项
          todayPosition = data.size() - 1;
        } else if (data != null) {
          // Every row inserted above shifts the anchor down: with todayPosition 3, four new rows
          // move it to 7.
          todayPosition = todayPosition + data.size();
        }

        adapter.notifyDataSetChanged();

        updateTodayView();
      }
    });

    LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this,
        season -> {
          onSeasonSelected(season);
        });
    // The scroll listener in initView posts this same key, so scrolling away from today shows the
    // button and coming back hides it.
    LiveEventBus.get("SCORE_HOT_TODAY_FLAG", Boolean.class).observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean show) {
        if (show) {
          todayView.setVisibility(View.VISIBLE);
        } else {
          todayView.setVisibility(View.GONE);
        }
      }
    });
    LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).observe(this,
        new Observer<TimeToRefreshScoreDataEvent>() {
          @Override
          public void onChanged(TimeToRefreshScoreDataEvent show) {
            // Skipped while the list is empty, so there is always something for the merge to
            // update.
            if (adapter.getData().size() > 0) {
              requestFirstPage();
            }
          }
        });
    /**
     * 已赛
     */
    viewModel.finishedList.observe(this, new LiveDataObserver<List<MatchScoreItem>>() {
      @Override
      public void onError(int errorId, String errorMsg) {
        super.onError(errorId, errorMsg);
      }

      // Updates matching rows in place through copyFrom; finished matches not in itemMap are
      // dropped, and no rows are added or removed.
      @Override
      public void onSuccess(List<MatchScoreItem> data) {
        // 合并赛前数据
        if (data != null) {
          for (MatchScoreItem item : data) {
            MatchScoreItem startItem = itemMap.get(item.getMatchId());
            if (startItem != null) {
              startItem.copyFrom(item);
            }
          }
          adapter.notifyDataSetChanged();
        }
        if (items.size() > 0) {
          hidePage();
        }
        updateTodayView();
        // While still on the first page, every merge scrolls the list back to the top, including
        // those started by the 30-second event.
        if (loadMorePage == 1) {
          ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_match_list;
  }

  @Override
  public void initView() {
    // Assigned before initRefreshView because getSmartRefreshLayout returns this field.
    smartRefreshLayout = findView(R.id.smartRefreshLayout);
    initRefreshView();
    enableRefresh(true);
    enableLoadMore(true);
    placeholderView = findView(R.id.placeholder);
    placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same reset as resetAndLoad except items is left in place; a successful page-1 result
        // clears it.
        loadMorePage = 1;
        refreshPage = 0;
        itemMap.clear();
        todayPosition = -1;
        viewModel.loadTabUpcomingMatches(tabEntity, loadMorePage);
      }
    });
    recyclerView = findView(R.id.recyclerView);
    // Turning off change animations stops rows that are updated in place from cross-fading on
    // every notifyDataSetChanged.
    if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    adapter = new MatchListAdapter(getContext(), items);
    layoutManager = new WrapContentLinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(createStickyDecoration());
    recyclerView.setVerticalScrollBarEnabled(true);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    todayView = findView(R.id.rlMatchToday);
    // Stays hidden until data arrives or the today flag is posted.
    todayView.setVisibility(View.GONE);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (layoutManager != null) {
          int currentLastPosition = layoutManager.findLastVisibleItemPosition();
          if (todayPosition >= 0) {
            // For example, last visible row 12 with todayPosition 4 gives a distance of 8, which
            // is more than 5, so true is posted and the button shows.
            farFromToday = Math.abs(currentLastPosition - todayPosition) > 5;
            LiveEventBus.get("SCORE_HOT_TODAY_FLAG", Boolean.class).post(farFromToday);
          }
        }

      }
    });
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter,
                              @NonNull View view, int position) {
        int viewId = view.getId();
        // Only taps on the rlItem view open the match page; the row is cast to MatchScoreItem.
        if (viewId == R.id.rlItem) {
          MatchScoreItem item = (MatchScoreItem) baseQuickAdapter.getData().get(position);
          RouterIntent.startMatchPage(mContext, item.getMatchId(), item.getSportId());
        }
      }
    });
    todayView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The today button opens the date picker rather than scrolling to today.
        showCalendar();
      }
    });
  }

  @Override
  public void initData() {
    // Shows the loading state first, so the page stays covered until the first result or error
    // arrives.
    showPageLoading();
    resetAndLoad();
  }

  @Override
  public PlaceholderView getPlaceholderView() {
    return placeholderView;
  }

  @Override
  public SmartRefreshLayout getSmartRefreshLayout() {
    return smartRefreshLayout;
  }

  @Override
  public void onRefreshData() {
    // Incremented before the call, so refreshes request pages 1, 2, 3 and so on; results are added
    // at the top by the scheduleList handler.
    refreshPage++;
    viewModel.loadTabMatches(tabEntity, refreshPage);
  }

  @Override
  public void onLoadMoreData() {
    loadMorePage++;
    viewModel.loadTabUpcomingMatches(tabEntity, loadMorePage);
  }

}
