/*
 * Drives a football match detail tab built on one RecyclerView and one multi-type adapter. The
 * adapter's header holds team logos, arc gauges, a contrast chart and an event timeline. The body
 * switches between event rows, text commentary and a statistics list, and the footer shows pitch
 * and weather text. initView reads the match from the arguments and builds the adapter, header and
 * footer, bindEvent registers the view-model observers and the tab controls, and initData starts
 * the requests. Replies are cached in cacheItems, phraseList and statisticMsgItems, and
 * onTabChecked renders whichever cache matches checkedTabId. The isLoading flag gates the data
 * observers: while it is false they only toggle the title row.
 */
package com.cydetra.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.MatchCompareView;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.ImgLoadUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.FootballMatchMsgAdapter;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.FootballMatchEventProgress;
import com.cydetra.match.entity.FootballMatchStatistics;
import com.cydetra.match.entity.FootballStatisticsSoccer;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchPhraseBean;
import com.cydetra.match.vm.FootballMatchOutsVM;
import com.cydetra.match.widget.FootballMatchArcView;
import com.cydetra.match.widget.FootballMatchContrastSoccerView;
import com.cydetra.match.widget.MatchEventView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the placeholder and refresh layout to BaseRefreshFragment through getPlaceholderView
 * and getSmartRefreshLayout, and reloads everything when the base class calls onRefreshData.
 */
public class FootballMatchOutsFragment extends BaseRefreshFragment {
    /**
     * Assigned by newInstance to the fragment it most recently created, so each later call
     * replaces the reference.
     */
    public static FootballMatchOutsFragment currentInstance;
    public LinearLayout footerLayout;
    public LinearLayout footerLogoLayout;
    public ViewGroup emptyLayout;
    public TextView tvField;
    /**
     * Holds the match status code value read in initView. A value of 0 selects the detail-only
     * path in initData, and the values 100 and 40 to 43 keep isLive false.
     */
    public int dataType;
    public ImageView ivShowGoal;
    /**
     * One adapter serves every tab. Its header and footer are the views built by addHeader and
     * addFooter, and setNewData swaps only the body rows.
     */
    public FootballMatchMsgAdapter msgAdapter;
    public FootballMatchOutsVM viewModel;

    public RecyclerView rvLiveEvent;
    /**
     * Header arc gauges that handleStatistics fills with goal kicks, shots on goal and possession,
     * each only when both team values are present.
     */
    public FootballMatchArcView footballGoalKicks, footBallshootOnGoal, footballOwnership;

    /**
     * Row titles for the statistics list, in the same order as the twelve getters in
     * buildStatisticItems, so index i labels the i-th put there; the strings also serve as the map
     * keys.
     */
    public static final String[] NAMES = {"绝佳机会", "任意球", "边线球", "犯规", "传球", "传球成功", "传中", "传中成功", "长传", "长传成功", "争顶成功", "解围"};
    /**
     * Created as a LinkedHashMap in initData, so iteration keeps NAMES order. buildStatisticItems
     * overwrites the same twelve keys on each call, so the map never grows past twelve entries.
     */
    public Map<String, FootballStatisticsSoccer.FootballStatisticData> map; //统计数据map,text, 主队, 客队
    /**
     * Rows for the statistics tab. buildStatisticItems rebuilds them, and showStatistic inserts a
     * team header row at the front.
     */
    public List<MultiItemEntity> statisticMsgItems = new ArrayList<>();
    /**
     * Set true only on the non-zero dataType path of initData. While it is false, the statistics,
     * event and phrase observers discard their data and only refresh the title row.
     */
    public boolean isLoading = false;
    /**
     * Id of the tab whose rows are on screen. It starts on rbKey and is updated by the radio
     * listener before rendering, so data that arrives later re-renders the same tab.
     */
    public int checkedTabId = R.id.rbKey;
    /**
     * Match read from the arguments. showMatchPhrases reads its status value, so it must be
     * non-null by the time the commentary tab is rendered.
     */
    public MatchDetailEntity item = null;

    /**
     * matchStatusId comes from getMatchStatusValue and is passed to the adapter and to the event
     * progress. matchId keys every view-model request.
     */
    public int matchStatusId, matchId;
    public FootballMatchContrastSoccerView football_contrastSoccer_view;
    /**
     * Turns true once an event list contains a typeId 9 entry; nothing in this class sets it back
     * to false.
     */
    public boolean showGoalIcon = false; //是否有事件
    /**
     * isTextLoading turns true after commentary arrives and isShowData after usable statistics
     * arrive; together with isShouldshowMatchPhrases they decide whether the title row is shown.
     */
    public boolean isTextLoading = false, isShowData = false;
    public View headerView = null;

    /**
     * Last non-empty event list received. onTabChecked hands this same list object to
     * showAllEvents or showKeyEvents, and showAllEvents edits it in place.
     */
    public List<? extends MultiItemEntity> cacheItems = new ArrayList<>();
    /**
     * Commentary rows. A loadMatchPhrases reply replaces its contents, and a loadTypedMatchPhrases
     * reply is inserted at its front.
     */
    public List<MultiItemEntity> phraseList = new ArrayList<>();
    public String hostLogo, awayLogo, hostName, awayName;
    /**
     * Becomes true once a non-empty event list has been processed, and is not cleared anywhere in
     * this class.
     */
    public boolean isShouldshowMatchPhrases = false;
    public RelativeLayout rlMsgTitle; // 消息显示区
    public RadioGroup semicircle_change; //小半圆切换
    public MatchEventView mev_football_event_progress; // 事件
    public FrameLayout rlErrorContainer;
    /**
     * True for non-zero dataType values other than 100 and 40 to 43. It lets an event-progress
     * error reveal the error container and is passed to updateFirstItemFlag.
     */
    public boolean isLive = false;
    public String weather;
    public TextView tvWeatherDesc;

    /**
     * Shared by the RadioGroup and the goal button. It records the tab first, so the scroll
     * listener and later data arrivals see the new id, and only then renders it.
     */
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            checkedTabId = checkedId;
            onTabChecked(checkedId);
        }
    };

    /**
     * Retry from the error placeholder: shows the page loader again, then reissues all five
     * requests through loadData.
     */
    private void onRetryClick(View v) {
        showPageLoading();
        loadData();
    }

    /**
     * Timed refresh: reloads statistics, events and progress, but not the full commentary list.
     * Instead it requests typed phrases using the phrase id of the current first commentary row,
     * and the typedPhrases observer inserts the reply at the front of phraseList.
     */
    private void onRefreshScore(TimeToRefreshScoreDataEvent event) {
        viewModel.loadStatistics(matchId);
        viewModel.loadEventPhrases(matchId);
        viewModel.loadEventProgress(matchId);
        // Skipped while no commentary is loaded yet, and also when the first row is not a
        // MatchPhraseBean, so no typed request is made without an id to pass.
        if (phraseList != null && !phraseList.isEmpty()){
            MultiItemEntity entity = phraseList.get(0);
            if (entity instanceof MatchPhraseBean){
                MatchPhraseBean mpb = (MatchPhraseBean) entity;
                viewModel.loadTypedMatchPhrases(matchId,mpb.getPhraseId());
            }
        }
    }

    /**
     * Parcels the match under the matchItem key, which initView reads back from getArguments.
     */
    public static FootballMatchOutsFragment newInstance(MatchDetailEntity item) {
        currentInstance = new FootballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", item);
        currentInstance.setArguments(args);
        return currentInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_football_outs;
    }
    public PlaceholderView mPlaceholderView;
    public SmartRefreshLayout mRefreshLayout;
    @Override
    public PlaceholderView getPlaceholderView() {
        return mPlaceholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void initVM() {
        // bindEvent, initData and loadData all dereference viewModel, so this must have run before
        // any of them.
        viewModel = getViewModel(FootballMatchOutsVM.class);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    @Override
    public void initData() {
        // The map is created before any request is issued on this path. handleStatistics only
        // builds rows once isLoading is true, which is set further down, so buildStatisticItems
        // always finds a map.
        map = new LinkedHashMap<>();

        // Code 0 fetches only the match detail. isLoading stays false, so statistics, event and
        // phrase replies (for example from a pull-to-refresh) only toggle the title row, and only
        // the matchDetail observer writes data, namely the stadium text.
        if (dataType == 0) {
            updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
            viewModel.loadMatchDetail(matchId + "");
        }else {
            // isLoading must be set before loadData; otherwise the observers would discard the
            // replies as on the code 0 path.
            isLoading = true;
            showPageLoading();
            loadData();
            // The periodic refresh is subscribed only on this path, so a code 0 match is never
            // refreshed on a timer.
            observeRefreshEvent();
            // The listed codes keep isLive false, and every other non-zero code marks the match
            // live.
            if (dataType != 100 && dataType != 40 && dataType != 41 && dataType != 42 && dataType != 43) {
                isLive = true;
            }
        }

        onDataReady();
    }

    public final void setupRetryListener() {
        // Retry goes through onRetryClick, so the loader is shown before the reload starts.
        mPlaceholderView.setPageErrorRetryListener(v -> onRetryClick(v));
    }

    /**
     * The statistics, event and phrase callbacks call this first, on both success and error, so
     * the loader and the refresh spinner are cleared whatever follows.
     */
    public final void hideLoadingAndRefresh() {
        hidePageLoading();
        stopRefresh();
    }
    public final void observeRefreshEvent() {
        // 定时刷新
        LiveEventBus
                .get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class)
                .observe(this, event -> {
                    onRefreshScore(event);
                });
    }

    @Override
    public void initView() {
        // The instance is not kept in a field; any effect it has comes from its constructor
        // receiving this fragment.
        new LifecycleHandler(this);

        // Without arguments or a match, matchId and dataType stay 0, so initData takes the
        // detail-only path with id 0 and item stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            item = bundle.getParcelable("matchItem");
            if (item != null) {
                matchId = item.getMatchId();
                dataType = item.getMatchStatusCodeValue();

                matchStatusId = item.getMatchStatusValue();
                hostLogo = item.getHostTeamLogo();
                awayLogo = item.getGuestTeamLogo();
                hostName = item.getHostTeamName();
                awayName = item.getGuestTeamName();
                weather = item.getWeatherDesc();
                item.getElapsedTime();
                item.getTrendAnim();
            }
        }
        mPlaceholderView = (PlaceholderView) findView(R.id.placeholder);
        mRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        initRefreshView();
        enableLoadMore(false);
        // Pull-to-refresh is enabled and load-more is disabled. A pull calls onRefreshData, which
        // reloads every stream.
        enableRefresh(true);
        setupRetryListener();

        rvLiveEvent = (RecyclerView) findView(R.id.rv_live_event);
        // The adapter must exist before addHeader and addFooter run, because both attach their
        // views to it.
        msgAdapter = new FootballMatchMsgAdapter(new ArrayList<MultiItemEntity>(), dataType, matchStatusId);
        rvLiveEvent.setAdapter(msgAdapter);
        LinearLayout llSwitch = (LinearLayout) findView(R.id.llSwitch);
        ivShowGoal = (ImageView) findView(R.id.ivShowGoal);
        // The header also loads both team logos from the values read above, so it must be built
        // after the arguments are parsed.
        addHeader(rvLiveEvent);
        addFooter(rvLiveEvent);
    }

    public View footerView;

    /**
     * Drops the leading team header row (an EventPhraseBean whose itemType is 4) that the show
     * methods insert, so rendering the same list again does not add a second header. Any other
     * first row is kept, and an empty list is left alone.
     */
    public final void removeFristEventPhraseBean(List<MultiItemEntity> datas) {
        if (!datas.isEmpty()) {
            if (datas.get(0) instanceof EventPhraseBean) {
                if (4 == ((EventPhraseBean) datas.get(0)).getItemType()) {
                    datas.remove(0);
                }
            }
        }
    }

    public final void addFooter(RecyclerView rvLiveEvent) {
        if (footerView != null) {
            rvLiveEvent.removeView(footerView);
        }
        // Inflated with the RecyclerView as parent but not attached, so the view gets layout
        // params before the adapter takes it as its footer.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_match_football_outs_footer, rvLiveEvent, false);
        footerLayout = footerView.findViewById(R.id.llRoot);
        footerLogoLayout = footerView.findViewById(R.id.llFootLogo);
        emptyLayout = footerView.findViewById(R.id.layout_empty);
        tvField = footerView.findViewById(R.id.tvField);
        tvWeatherDesc = footerView.findViewById(R.id.tv_weather_desc);
        // Falls back to placeholder text when the match has no weather text or an empty one.
        tvWeatherDesc.setText((TextUtils.isEmpty(weather) ? "暂无天气信息" : weather));
        if (footerView != null) {
            msgAdapter.removeFooterView(footerView);
        }
        msgAdapter.setFooterView(footerView);
    }

    public final void addHeader(RecyclerView rvLiveEvent) {
        if (headerView != null) {
            rvLiveEvent.removeView(headerView);
        }
        // Inflated against the RecyclerView without attaching, for the same layout-params reason
        // as the footer. Its sub-views are cached in fields that handleStatistics, bindEvent and
        // onTabChecked use later.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_match_football_outs_header, rvLiveEvent, false);
        footballGoalKicks = headerView.findViewById(R.id.footballGoalKicks);
        footBallshootOnGoal = headerView.findViewById(R.id.footballShootOnGoal);
        footballOwnership = headerView.findViewById(R.id.footballPossession);
        football_contrastSoccer_view = headerView.findViewById(R.id.football_contrastSoccer_view);
        rlMsgTitle = headerView.findViewById(R.id.rlMsgTitle); // 消息显示区
        semicircle_change = headerView.findViewById(R.id.rgEventSwitch); //小半圆切换
        // rbKey and rbAll are looked up here but not kept; later code refers to the buttons only
        // by id through semicircle_change.
        RadioButton rbKey = headerView.findViewById(R.id.rbKey);
        RadioButton rbAll = headerView.findViewById(R.id.rbAll);
        mev_football_event_progress = headerView.findViewById(R.id.mev_football_event_progress); // 事件
        ImageView iv_football_host_logo = headerView.findViewById(R.id.iv_football_host_logo);
        ImageView iv_football_away_logo = headerView.findViewById(R.id.iv_football_guest_logo);
        if (headerView != null) {
            msgAdapter.removeHeaderView(headerView);
        }
        msgAdapter.setHeaderView(headerView);

        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), hostLogo, iv_football_host_logo);
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), awayLogo, iv_football_away_logo);
    }

    @Override
    public void bindEvent() {
        // Hides the goal button while the user drags and restores it when the list settles, but
        // only on the rbKey and rbGoal tabs; on the other tabs it stays hidden.
        rvLiveEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ivShowGoal.setVisibility(View.GONE);
                        if (isShouldshowMatchPhrases || isTextLoading) {
                            onScrollStateChanged2(4);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (checkedTabId == R.id.rbKey || checkedTabId == R.id.rbGoal) {
                            ivShowGoal.setVisibility(showGoalIcon ? View.VISIBLE : View.GONE);
                        }
                        if (isShouldshowMatchPhrases || isTextLoading) {
                            onScrollStateChanged2(0);
                        }
                        break;
                }
            }
        });
        // Toggles between the key-event and all-event views. Selecting the button calls the
        // listener directly with rbGoal and checks no radio button. Deselecting it checks rbKey
        // and then also calls the listener, because check() notifies only when the checked button
        // actually changes.
        ivShowGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShowGoal.setSelected(!ivShowGoal.isSelected());
                if (ivShowGoal.isSelected()) {
                    checkedChangeListener.onCheckedChanged(semicircle_change, R.id.rbGoal);
                } else {
                    semicircle_change.check(R.id.rbKey);
                    checkedChangeListener.onCheckedChanged(semicircle_change, R.id.rbKey);
                }
            }
        });
        semicircle_change.setOnCheckedChangeListener(checkedChangeListener);

        // Any error replaces the page with the error placeholder. On success with isLoading set, a
        // non-null body goes to handleStatistics, and a null body changes nothing beyond clearing
        // the loader.
        viewModel.getStatistics().observe(this, new LiveDataObserver<FootballStatisticsSoccer>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadingAndRefresh();
                showPageError("");
            }

            @Override
            public void onSuccess(FootballStatisticsSoccer footballStatisticsSoccer) {
                hideLoadingAndRefresh();
                if (!isLoading) {
                    updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                } else {
                    if (footballStatisticsSoccer != null) {
                        handleStatistics(footballStatisticsSoccer);
                    }
                }
            }
        });

        viewModel.getEventPhrases().observe(this, new LiveDataObserver<List<EventPhraseBean>>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadingAndRefresh();
                showPageError("");
            }

            @Override
            public void onSuccess(List<EventPhraseBean> datas) {
                hideLoadingAndRefresh();
                if (!isLoading) {
                    updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                } else {
                    // A null or empty list is ignored, and the previous cacheItems stay on screen.
                    if (datas != null && datas.size() > 0) {

                        // The last entry is checked because a typeId 0 entry there carries the
                        // pitch text for the footer; it is moved into tvField and removed from the
                        // list.
                        int last = datas.size() - 1;
                        EventPhraseBean lastItem = datas.get(last);

                        // Once tvField shows placeholder text containing 暂无, later pitch entries
                        // are neither copied nor removed here. showAllEvents later drops them by
                        // their typeId.
                        boolean has = tvField.getText().toString().contains("暂无");
                        if (lastItem.getTypeId() == 0 && !has) {//球场信息
                            String pitch = lastItem.getContent();
                            tvField.setText(TextUtils.isEmpty(pitch) ? "暂无球场信息" : pitch);
                            datas.remove(last);
                        }


                        //设置文字直播 & 技术统计数据
                        cacheItems = datas;
                        // Renders the current tab before showGoalIcon is recomputed, so the
                        // visibility set just below overrides what onTabChecked applied.
                        onTabChecked(checkedTabId);

                        int size = datas.size();
                        // Stops at the first typeId 9 entry; the flag can only turn on.
                        for (int i = 0; i < size; i++) {
                            if (9 == datas.get(i).getTypeId()) {
                                showGoalIcon = true;
                                break;
                            }
                        }

                        if (checkedTabId == R.id.rbKey || checkedTabId == R.id.rbGoal) {
                            ivShowGoal.setVisibility(showGoalIcon ? View.VISIBLE : View.GONE);
                        }

                        isShouldshowMatchPhrases = true;
                        onScrollStateChanged2(0);

                        updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                    }
                }
            }
        });

        // An error shows the page error. A non-empty reply replaces the contents of phraseList in
        // place, while a null or empty reply leaves the old commentary untouched.
        viewModel.matchPhrases.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadingAndRefresh();
                showPageError("");
            }

            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                hideLoadingAndRefresh();
                if (!isLoading) {
                    updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                } else {
                    if (data != null && data.size() > 0) {
                        if(phraseList==null){
                            return;
                        }
                        if (!phraseList.isEmpty()){
                            phraseList.clear();
                        }
                        phraseList.addAll(data);
                        onTabChecked(checkedTabId);
                        isTextLoading = true;
                        onScrollStateChanged2(0);

                        updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                    }
                }
            }
        });

        // These rows go in at index 0, ahead of the existing commentary, and this callback does
        // not touch the page loader or the refresh spinner.
        viewModel.typedPhrases.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                if (!isLoading) {
                    updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                } else {
                    if (data != null && data.size() > 0) {


                        if(phraseList==null){
                            return;
                        }
                        phraseList.addAll(0,data);
                        onTabChecked(checkedTabId);
                        isTextLoading = true;
                        onScrollStateChanged2(0);

                        updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
                    }
                }
            }
        });

        // An error is shown only when the match is live and the error container exists. On
        // success, the current matchStatusId is stamped onto the progress before the timeline
        // draws it.
        viewModel.eventProgress.observe(this, new LiveDataObserver<FootballMatchEventProgress>() {
            @Override
            public void onError(int code, String msg) {
                // 是否直播中
                if (isLive) {
                    if (rlErrorContainer != null) {
                        rlErrorContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(FootballMatchEventProgress progress) {
                if (progress == null) {
                    return;
                }
                progress.setMatchStatus(matchStatusId);
                if (mev_football_event_progress != null) {
                    mev_football_event_progress.setProgress(progress, FootballMatchOutsFragment.this);
                }

            }
        });

        // Runs on both initData paths. It fills the footer pitch text from the stadium info unless
        // that info is empty or tvField already shows placeholder text containing 暂无.
        viewModel.matchDetail.observe(this, new LiveDataObserver<MatchDetailEntity>() {
            @Override
            public void onSuccess(MatchDetailEntity data) {
                if (!TextUtils.isEmpty(data.getStadiumInfo())) {
                    boolean has = tvField.getText().toString().contains("暂无");
                    if (!has) {
                        tvField.setText(TextUtils.isEmpty(data.getStadiumInfo()) ? "暂无球场信息" : data.getStadiumInfo());
                    }
                }
            }
        });
    }

    public final void onDataReady() {
    }

    public final void onScrollStateChanged2(int newState) {
    }

    /**
     * rbKey renders every event through showAllEvents, while rbGoal renders only key events and
     * leaves the RadioGroup background as it was. Any other id renders nothing.
     */
    public final void onTabChecked(int checkedId) {
        if (R.id.rbKey == checkedId) {
            // The raw cast passes the cached list object itself, so the header insertion and
            // pitch-row removals made by showAllEvents persist in cacheItems between renders.
            showAllEvents((List) cacheItems);
            semicircle_change.setBackgroundResource(com.cydetra.moduleres.R.drawable.football_msg_show_radio_left_sel);
            ivShowGoal.setVisibility(showGoalIcon ? View.VISIBLE : View.GONE);
        } else if (R.id.rbGoal == checkedId) {
            showKeyEvents((List) cacheItems);
            ivShowGoal.setVisibility(showGoalIcon ? View.VISIBLE : View.GONE);
        } else if (R.id.rbAll == checkedId) {
            showMatchPhrases();
            semicircle_change.setBackgroundResource(com.cydetra.moduleres.R.drawable.football_msg_show_radio_middle_sel);
            ivShowGoal.setVisibility(View.GONE);
        } else if (R.id.rbStatistic == checkedId) {
            showStatistic();
            semicircle_change.setBackgroundResource(com.cydetra.moduleres.R.drawable.football_msg_show_radio_right_sel);
            ivShowGoal.setVisibility(View.GONE);
        }
    }

    //精简展示
    public final void showKeyEvents(List<MultiItemEntity> msgItems) {
        // Builds a new list of key events only, sets each one to itemType 3 and prefixes a team
        // header when any exist. The itemType change is made on the beans shared with cacheItems,
        // and every element must be an EventPhraseBean or the cast fails. Example: [header,
        // a(key), b, c(key)] becomes [new header, a, c].
        removeFristEventPhraseBean(msgItems);
        List<MultiItemEntity> keyItems = new ArrayList<>();
        int i, count = msgItems.size();
        EventPhraseBean item;
        for (i = 0; i < count; i++) {
            item = (EventPhraseBean) msgItems.get(i);
            if (item.isKeyEvent()) {
                item.setItemType(3);
                keyItems.add(item);
            }
        }

        if (!keyItems.isEmpty()) {
            item = new EventPhraseBean();
            item.setItemType(4);
            item.setHostTeamName(hostName);
            item.setHostTeamLogo(hostLogo);
            item.setGuestTeamName(awayName);
            item.setGuestTeamLogo(awayLogo);
            keyItems.add(0, item);
        }
        msgAdapter.setNewData(keyItems);
        // The empty view appears whenever there are no key events, even if other events exist.
        emptyLayout.setVisibility(keyItems.isEmpty() ? View.VISIBLE : View.GONE);

        footerLayout.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_bottom_radius);
        footerLayout.setVisibility(View.VISIBLE);
        footerLogoLayout.setVisibility(View.VISIBLE);
    }

    //全部展示
    public final void showAllEvents(List<MultiItemEntity> msgItems) {
        // Example: with matchStatusId 2 and events [x, y], the list becomes [header, live
        // separator, x, y]. An empty list stays empty, shows the empty view and gets neither a
        // header nor a separator.
        removeFristEventPhraseBean(msgItems);
        Iterator<MultiItemEntity> iterator = msgItems.iterator();
        while (iterator.hasNext()) {
            EventPhraseBean item = (EventPhraseBean) iterator.next();
            // Every row is set to itemType 3, and pitch rows (typeId 0) are removed from the list.
            item.setItemType(3);
            if (item.getTypeId() == 0)// 球场信息
                iterator.remove();

        }

        if (!msgItems.isEmpty()) {
            EventPhraseBean headerItem = new EventPhraseBean();
            headerItem.setItemType(4);
            headerItem.setHostTeamName(hostName);
            headerItem.setHostTeamLogo(hostLogo);
            headerItem.setGuestTeamName(awayName);
            headerItem.setGuestTeamLogo(awayLogo);
            msgItems.add(0, headerItem);
        }

        // 分隔项插在表头之后，列表为空时没有表头
        if (matchStatusId==2 && !msgItems.isEmpty()){
            EventPhraseBean liveSeparator = new EventPhraseBean();
            liveSeparator.setItemType(8);
            liveSeparator.setContent("直播中");
            msgItems.add(1, liveSeparator);
        }

        msgAdapter.setNewData(msgItems);

        emptyLayout.setVisibility(msgItems.isEmpty() ? View.VISIBLE : View.GONE);

        footerLayout.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_bottom_radius);
        footerLayout.setVisibility(View.VISIBLE);
    }

    //显示文字直播
    public final void showMatchPhrases() {
        // Works on a copy of phraseList, so the marker rows added here never enter the cache. With
        // at least one phrase, a leading marker is chosen by the match status value (2 gives
        // itemType 13, above 2 gives 12, below 2 none), and an itemType 11 row is appended at the
        // end. Example: status 3 with two phrases gives [12, p1, p2, 11].
        List<MatchPhraseBean> data = new ArrayList<>();
        for (MultiItemEntity msgItem : phraseList) {
            data.add((MatchPhraseBean) msgItem);
        }
        if (data.size() > 0) {
            if (item.getMatchStatusValue() == 2) {
                MatchPhraseBean bean = new MatchPhraseBean();
                bean.setItemType(13);
                data.add(0, bean);
            } else if (item.getMatchStatusValue() > 2) {
                MatchPhraseBean bean = new MatchPhraseBean();
                bean.setItemType(12);
                data.add(0, bean);
            }
            MatchPhraseBean phraseEndFlagBean = new MatchPhraseBean();// 末尾结束
            phraseEndFlagBean.setItemType(11);
            data.add(phraseEndFlagBean);
        }
        // The adapter receives a fixed-size list backed by an array copy of the padded rows.
        msgAdapter.setNewData((List) Arrays.asList(data.toArray()));
        msgAdapter.updateFirstItemFlag(isLive);// 更新文字直播分割线显示
        // The empty view follows phraseList, not the padded copy, so it shows exactly when there
        // is no commentary at all.
        emptyLayout.setVisibility(phraseList.isEmpty() ? View.VISIBLE : View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
    }

    public final void showStatistic() {
        // Edits statisticMsgItems in place. An earlier header row is removed before a new one is
        // inserted, so repeated renders keep exactly one header; rows of other types at the front
        // are never removed.
        removeFristEventPhraseBean(statisticMsgItems);
        if (!statisticMsgItems.isEmpty()) {
            EventPhraseBean headerItem = new EventPhraseBean();
            headerItem.setItemType(4);
            headerItem.setHostTeamName(hostName);
            headerItem.setHostTeamLogo(hostLogo);
            headerItem.setGuestTeamName(awayName);
            headerItem.setGuestTeamLogo(awayLogo);
            statisticMsgItems.add(0, headerItem);
        }
        msgAdapter.setNewData(statisticMsgItems);
        emptyLayout.setVisibility(statisticMsgItems.isEmpty() ? View.VISIBLE : View.GONE);

        footerLayout.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_bottom_radius);
        footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshData() {
        loadData();
    }

    /**
     * Shows the title row when any of events, commentary or statistics has data, and hides it only
     * when all three flags are false.
     */
    public final void updateTitleVisibility(boolean isEventDataReady, boolean isTextDataReady, boolean isStasticDataReady) {
        rlMsgTitle.setVisibility(isEventDataReady || isTextDataReady || isStasticDataReady ? View.VISIBLE : View.GONE);
    }

    /**
     * Fires five independent requests; each reply is handled by its own observer registered in
     * bindEvent.
     */
    public final void loadData() {
        viewModel.loadStatistics(matchId);
        viewModel.loadEventPhrases(matchId);
        viewModel.loadMatchPhrases(matchId);
        viewModel.loadEventProgress(matchId);
        viewModel.loadMatchDetail(matchId + "");
    }

    /**
     * Rebuilds statisticMsgItems from the twelve map entries in NAMES order. A null team value
     * counts as 0, and rows where neither side is above 0 are left out. Example: team1 5 and team2
     * null gives a row of 5 against 0, while 0 against 0 gives no row.
     */
    public final void buildStatisticItems(FootballStatisticsSoccer statistics) {
        map.put(NAMES[0], statistics.getBigChances());
        map.put(NAMES[1], statistics.getFreeKicks());
        map.put(NAMES[2], statistics.getThrowIns());
        map.put(NAMES[3], statistics.getFouls());
        map.put(NAMES[4], statistics.getPass());
        map.put(NAMES[5], statistics.getAccuratePasses());
        map.put(NAMES[6], statistics.getCrosses());
        map.put(NAMES[7], statistics.getCrossesSuccess());
        map.put(NAMES[8], statistics.getLongBalls());
        map.put(NAMES[9], statistics.getLongBallsSuccess());
        map.put(NAMES[10], statistics.getAerialsWon());
        map.put(NAMES[11], statistics.getClearances());
        if (null != statisticMsgItems && !statisticMsgItems.isEmpty()) {
            statisticMsgItems.clear();
        }
        for (String name : map.keySet()) {
            FootballStatisticsSoccer.FootballStatisticData content = map.get(name);
            // A compare view is created and filled for each kept row, but only its model is
            // stored, wrapped in FootballMatchStatistics.
            MatchCompareView compareView = new MatchCompareView(mContext);
            MatchCompareView.Model model = new MatchCompareView.Model();
            model.title = name;
            if (content != null) {
                model.leftText = null != content.getTeam1() ? (content.getTeam1() + "") : "0";
                model.leftValue = null != content.getTeam1() ? (content.getTeam1()) : 0;
                model.rightText = null != content.getTeam2() ? (content.getTeam2() + "") : "0";
                model.rightValue = null != content.getTeam2() ? (content.getTeam2()) : 0;
            } else {
                model.leftText = "0";
                model.leftValue = 0;
                model.rightText = "0";
                model.rightValue = 0;
            }
            if (model.leftValue > 0 || model.rightValue > 0) {
                compareView.setData(model);
                FootballMatchStatistics statistic = new FootballMatchStatistics(model);
                statisticMsgItems.add(statistic);
            }
        }
    }

    //显示技术统计
    public final void handleStatistics(FootballStatisticsSoccer statistics) {
        // Routes one statistics reply to the header widgets and the statistics tab. The contrast
        // chart updates when any of yellow cards, red cards, corners, attacks or dangerous attacks
        // has a team value. Each arc gauge needs both of its values, and the list needs at least
        // one of the twelve NAMES statistics.
        FootballStatisticsSoccer.FootballStatisticData yellowCards = statistics.getYellowCards();
        Integer qnjqHost = null, qnjqAway = null;
        if (yellowCards != null) {
            qnjqHost = yellowCards.getTeam1();
            qnjqAway = yellowCards.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData redCards = statistics.getRedCards();
        Integer yuanjiuHost = null, yuanjiuAway = null;
        if (redCards != null) {
            yuanjiuHost = redCards.getTeam1();
            yuanjiuAway = redCards.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData cornerKicks = statistics.getCornerKicks();//角球
        Integer cornerKicksHost = null, cornerKicksAway = null;
        if (cornerKicks != null) {
            cornerKicksHost = cornerKicks.getTeam1();
            cornerKicksAway = cornerKicks.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData attack = statistics.getAttack();//攻击
        Integer attackHost = null, attackAway = null;
        if (attack != null) {
            attackHost = attack.getTeam1();
            attackAway = attack.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData dangerAttack = statistics.getDangerAttack();//危险进攻
        Integer dangerAttackHost = null, dangerAttackAway = null;
        if (dangerAttack != null) {
            dangerAttackHost = dangerAttack.getTeam1();
            dangerAttackAway = dangerAttack.getTeam2();
        }

        //刷新对比图
        if (attackHost != null || attackAway != null || dangerAttackHost != null || dangerAttackAway != null || qnjqHost != null
                || qnjqAway != null || yuanjiuHost != null || yuanjiuAway != null || cornerKicksHost != null || cornerKicksAway != null
                ) {
            // The whole statistics object is handed to the chart, not only the ten values checked
            // above.
            football_contrastSoccer_view.setContrastSoccerBean(statistics);
        }

        FootballStatisticsSoccer.FootballStatisticData goalKicks = statistics.getGoalKicks();
        if (goalKicks != null) {
            Integer goalKicksHost = goalKicks.getTeam1();
            Integer goalKicksAway = goalKicks.getTeam2();
            // When either side is missing, the gauge keeps the values it already showed.
            if (goalKicksHost != null && goalKicksAway != null) {
                footballGoalKicks.setValues(goalKicksHost, goalKicksAway);
            }

        }

        FootballStatisticsSoccer.FootballStatisticData shootOnGoal = statistics.getShootOnGoal();//射正
        if (shootOnGoal != null) {
            Integer shootOnGoalHost = shootOnGoal.getTeam1();
            Integer shootOnGoalAway = shootOnGoal.getTeam2();
            if (shootOnGoalHost != null && shootOnGoalAway != null) {
                footBallshootOnGoal.setValues(shootOnGoalHost, shootOnGoalAway);
            }

        }
        FootballStatisticsSoccer.FootballStatisticData possession = statistics.getPossession();//控球率
        if (possession != null) {
            Integer possessionHost = possession.getTeam1();
            Integer possessionAway = possession.getTeam2();
            if (possessionHost != null && possessionAway != null) {
                footballOwnership.setValues(possessionHost, possessionAway);
            }

        }

        FootballStatisticsSoccer.FootballStatisticData jhjq = statistics.getBigChances();//绝佳机会
        Integer jhjqHost = null, jhjqAway = null;
        if (jhjq != null) {
            jhjqHost = jhjq.getTeam1();
            jhjqAway = jhjq.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData dq = statistics.getFreeKicks();//任意球
        Integer dqHost = null, dqAway = null;
        if (dq != null) {
            dqHost = dq.getTeam1();
            dqAway = dq.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData bx = statistics.getThrowIns();//边线球
        Integer bxHost = null, bxAway = null;
        if (bx != null) {
            bxHost = bx.getTeam1();
            bxAway = bx.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData fg = statistics.getFouls();//犯规
        Integer fgHost = null, fgAwat = null;
        if (fg != null) {
            fgHost = fg.getTeam1();
            fgAwat = fg.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData cq = statistics.getPass();//传球
        Integer cqHost = null, cqAway = null;
        if (cq != null) {
            cqHost = cq.getTeam1();
            cqAway = cq.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData zccg = statistics.getAccuratePasses();//传球成功
        Integer zccgHost = null, zccgAway = null;
        if (zccg != null) {
            zccgHost = zccg.getTeam1();
            zccgAway = zccg.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData cz = statistics.getCrosses();//传中
        Integer czHost = null, czAway = null;
        if (cz != null) {
            czHost = cz.getTeam1();
            czAway = cz.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData czcg = statistics.getCrossesSuccess();//传中成功
        Integer czcgHost = null, czcgAway = null;
        if (czcg != null) {
            czcgHost = czcg.getTeam1();
            czcgAway = czcg.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData cc = statistics.getLongBalls();//长传
        Integer ccHost = null, ccAway = null;
        if (cc != null) {
            ccHost = cc.getTeam1();
            ccAway = cc.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData cccg = statistics.getLongBallsSuccess();//长传成功
        Integer cccgHost = null, cccAway = null;
        if (cccg != null) {
            cccgHost = cccg.getTeam1();
            cccAway = cccg.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData zdcg = statistics.getAerialsWon();//争顶成功
        Integer zdcgHost = null, zdcgAway = null;
        if (zdcg != null) {
            zdcgHost = zdcg.getTeam1();
            zdcgAway = zdcg.getTeam2();
        }
        FootballStatisticsSoccer.FootballStatisticData jw = statistics.getClearances();//解围
        Integer jwHost = null, jwAway = null;
        if (jw != null) {
            jwHost = jw.getTeam1();
            jwAway = jw.getTeam2();
        }

        //技术统计
        if (jhjqHost != null || jhjqAway != null || dqHost != null || dqAway != null || bxHost != null
                || bxAway != null || fgHost != null || fgAwat != null || cqHost != null || cqAway != null
                || zccgHost != null || zccgAway != null || czHost != null || czAway != null
                || czcgHost != null || czcgAway != null || ccHost != null || ccAway != null || cccgHost != null
                || cccAway != null || zdcgHost != null || zdcgAway != null || jwHost != null || jwAway != null) {
            // The only place isShowData is set. The list is re-rendered only if the statistics tab
            // is current; otherwise the new rows appear on the next switch to it.
            buildStatisticItems(statistics);
            isShowData = true;
            if (checkedTabId == R.id.rbStatistic) {
                showStatistic();
            }
        }
        // Runs even when nothing usable arrived, so the title row still reflects the event and
        // commentary flags.
        updateTitleVisibility(isShouldshowMatchPhrases, isTextLoading, isShowData);
    }

}
