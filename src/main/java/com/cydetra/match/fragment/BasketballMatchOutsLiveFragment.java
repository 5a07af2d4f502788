/*
 * Shows a basketball match's text live feed and team statistics in one RecyclerView. Its header
 * holds a per-period score table, foul and pause counts, scoring bars and a WebView that loads the
 * match's trend URL. initView builds the adapter, header and footer. bindEvent wires the view
 * model's LiveData and the tab switch. initData reads the match from the arguments, starts loading
 * and registers push and refresh listeners, so the header views must exist before bindEvent and
 * initData run. Responses land in shared fields (phraseList, liveList, statisticsList, the
 * has-flags, selectedTabId), and each update ends in refreshListView, which shows the list for the
 * checked tab.
 */
package com.cydetra.match.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.data.push.PushStatus;
import com.core.lib.common.im.parser.ImPushParser;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.MultTextView;
import com.core.lib.common.widget.StyleString;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.BasketballMatchPhraseAdapter;
import com.cydetra.match.entity.BasketballMatchStatistics;
import com.cydetra.match.entity.BasketballScore;
import com.cydetra.match.entity.BasketballStatic;
import com.cydetra.match.entity.EventPhraseBean;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchPhraseBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodItemBean;
import com.cydetra.match.entity.MatchScheduleTodayPeriodItemScoreBean;
import com.cydetra.match.ui.BasketballMatchActivity;
import com.cydetra.match.vm.BasketballMatchOutsVM;
import com.cydetra.match.widget.FootballMatchArcView;
import com.cydetra.match.widget.LeftRightProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 篮球比赛文字直播Fragment
 */
public class BasketballMatchOutsLiveFragment extends BaseRefreshFragment {
    /**
     * Adapter shared by both tabs; refreshListView swaps its data between liveList and
     * statisticsList, and it also carries the header and footer views.
     */
    public BasketballMatchPhraseAdapter phraseAdapter;
    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;
    public SmartRefreshLayout smartRefreshLayout;
    public View headerView;
    public View footerView;

    public TextView hostContrastName;
    public TextView guestContrastName;
    public MultTextView headerContrast;
    public MultTextView hostContrast;
    public MultTextView guestContrast;
    public RadioGroup eventSwitch;

    public View titleLayout;

    public View emptyLayout;

    /**
     * Match key for every view-model request and for filtering status pushes in handlePushStatus.
     */
    public int matchId;
    /**
     * Status code from the arguments; 0 makes initData load once without the periodic refresh,
     * while any other value also registers the refresh tick.
     */
    public int matchStatus;

    public String hostName;
    public String guestName;
    public String hostLogoUrl;
    public String guestLogoUrl;
    /**
     * Trend page URL from the arguments; when empty, loadWebView configures nothing and webView
     * stays null.
     */
    public String url;
    /**
     * A value of 1 keeps the WebView hidden; any other value shows it.
     */
    public int displayMode;

    /**
     * Both flags are set true once statistics or phrases arrive non-empty and are never reset
     * here; refreshListView shows the title bar while either is true.
     */
    public boolean hasStatistics;
    public boolean hasPhrases;

    /**
     * Guards the first load and refresh-tick registration so a status push triggers them at most
     * once; initData sets it up front for any non-zero status.
     */
    public boolean dataLoaded = false;
    /**
     * Every received phrase, with newer merged phrases at the front; selector rows (item type 1)
     * are stripped out by mergePhrases.
     */
    public List<MatchPhraseBean> phraseList = new ArrayList();
    /**
     * Phrases of selectedQuarter only, led by one type-1 selector row; each filterByQuarter call
     * replaces it with a new list.
     */
    public List<MultiItemEntity> liveList = new ArrayList();
    public int selectedQuarter = 0;

    /**
     * Rows for the statistics tab; refreshListView replaces its leading team header (item type 4)
     * on every redraw.
     */
    public List<MultiItemEntity> statisticsList = new ArrayList<>();

    /**
     * Checked radio button id, compared with rbTextLive and rbStatistic in refreshListView.
     */
    public int selectedTabId = R.id.rbTextLive;
    public WebView webView;
    public BasketballMatchOutsVM viewModel;
    /**
     * Created in loadWebView and used only to post delayed WebView reloads.
     */
    public LifecycleHandler lifecycleHandler = null;

    /**
     * Reloads scheduled so far, shared by the network-error and SSL-error callbacks, so together
     * they schedule at most two.
     */
    public int retryCount = 0;
    /**
     * Set once any page finishes loading; after that, load errors hide the WebView without
     * retrying.
     */
    public boolean pageLoaded = false;
    public BasketballMatchOutsLiveFragment() {
    }

    /**
     * Stores the match under the "matchItem" key that initData reads back.
     */
    public static BasketballMatchOutsLiveFragment newInstance(MatchDetailEntity item) {
        BasketballMatchOutsLiveFragment fragment = new BasketballMatchOutsLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("matchItem", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_basketball_outs_live;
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
        loadData();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initData() {
        // The loading state is cleared by finishLoadingFor when the first view-model response,
        // success or error, arrives.
        placeholderView.showLoading();

        Bundle bundle = getArguments();
        // Without arguments or a match, matchId and matchStatus stay 0, so only a single load is
        // made.
        if (bundle != null) {
            MatchDetailEntity item = (MatchDetailEntity) bundle.getParcelable("matchItem");
            if (item != null) {
                matchId = item.getMatchId();
                matchStatus = item.getMatchStatusCodeValue();
                hostName = item.getHostTeamName();
                guestName = item.getGuestTeamName();
                hostLogoUrl = item.getHostTeamLogo();
                guestLogoUrl = item.getGuestTeamLogo();
                url = item.getTrendAnim();
                displayMode = item.getMatchStatusValue();
            }
        }
        // Status 0 loads once and waits for handlePushStatus to start refreshing; otherwise
        // dataLoaded is set first so a later push cannot register a second refresh listener.
        if (this.matchStatus == 0) {
            this.loadData();
        } else {
            this.dataLoaded = true;
            this.loadData();
            this.registerRefreshTick();
        }
        this.registerStatusPush();
        // Must follow initView, because the WebView is looked up inside headerView.
        this.loadWebView();
    }



    @Override
    public void initVM() {
        // Must run before initData, since loadData calls straight into this view model.
        this.viewModel = this.getViewModel(BasketballMatchOutsVM.class);
    }

    @Override
    public void initView() {
        this.recyclerView = (RecyclerView) this.findView(R.id.rv_live_msg);
        this.placeholderView = (PlaceholderView) this.findView(R.id.placeholder);
        this.smartRefreshLayout = (SmartRefreshLayout) this.findView(R.id.smart_refresh_layout);
        this.initRefreshView();
        this.enableRefresh(true);
        this.enableLoadMore(false);
        // Starts empty; refreshListView fills it once data arrives.
        this.phraseAdapter = new BasketballMatchPhraseAdapter(new LinkedList());
        this.recyclerView.setAdapter(this.phraseAdapter);
        // Called with the period picked in the selector row: liveList is rebuilt for it and shown
        // directly, leaving the empty and title views as they were.
        this.phraseAdapter.setItemClickHandler(new Function1<Integer, Integer>() {
            public Integer invoke(Integer quarter) {
                BasketballMatchOutsLiveFragment.this.filterByQuarter(quarter);
                BasketballMatchOutsLiveFragment.this.phraseAdapter.setNewData(BasketballMatchOutsLiveFragment.this.liveList);
                return null;
            }
        });
        // addHeader also binds eventSwitch and the score views that bindEvent and score updates
        // use, so it has to run first.
        this.addHeader(this.recyclerView);
        this.addFooter(this.recyclerView);
    }

    @Override
    public void bindEvent() {
        BasketballMatchOutsLiveFragment fragment = this;
        // Retry shows the loading state again and repeats the score, phrase and static requests.
        this.placeholderView.setPageErrorRetryListener((view) -> {fragment.onRetryClicked(view);});

        // A score error puts the whole page into its error state; a success redraws the score
        // table, then the list.
        this.viewModel.getScoreLiveData().observe(this, new LiveDataObserver<BasketballScore>() {
            @Override
            public void onError(int code, String message) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
                BasketballMatchOutsLiveFragment.this.showPageError("");
            }

            @Override
            public void onSuccess(BasketballScore score) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
                if (score != null) {
                    BasketballMatchOutsLiveFragment.this.bindScore(BasketballMatchOutsLiveFragment.this, score);
                }

                BasketballMatchOutsLiveFragment.this.refreshFragmentList(BasketballMatchOutsLiveFragment.this);
            }
        });
        // The first phrase page replaces phraseList outright; when it has entries, the first
        // entry's period becomes the selected quarter and liveList is rebuilt for it.
        this.viewModel.getPhrasesLiveData().observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onError(int code, String message) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
            }

            @Override
            public void onSuccess(List<MatchPhraseBean> phrases) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
                if (phrases != null) {
                    BasketballMatchOutsLiveFragment.this.setPhraseList(BasketballMatchOutsLiveFragment.this, phrases);
                }
                if (phrases != null && phrases.size() > 0) {
                    BasketballMatchOutsLiveFragment.this.setHasPhrases(BasketballMatchOutsLiveFragment.this, true);
                    BasketballMatchOutsLiveFragment.this.setSelectedQuarter(BasketballMatchOutsLiveFragment.this, phrases.get(0).getPeriod());
                    BasketballMatchOutsLiveFragment.this.filterByQuarter(BasketballMatchOutsLiveFragment.this.getSelectedQuarter(BasketballMatchOutsLiveFragment.this));
                }

                // The list is redrawn only while the host activity is alive and not finishing.
                if (BasketballMatchOutsLiveFragment.this.getActivity() != null && !BasketballMatchOutsLiveFragment.this.getActivity().isFinishing()) {
                    BasketballMatchOutsLiveFragment.this.refreshFragmentList(BasketballMatchOutsLiveFragment.this);
                }

            }
        });
        // Newer phrases from the refresh tick; an empty result changes nothing, a non-empty one is
        // placed ahead of the existing phrases by mergePhrases.
        this.viewModel.altPhrasesLiveData.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> phrases) {
                if (phrases != null && !phrases.isEmpty()) {
                    if (BasketballMatchOutsLiveFragment.this.getPhraseList(BasketballMatchOutsLiveFragment.this) != null) {
                        BasketballMatchOutsLiveFragment.this.applyPhrases(BasketballMatchOutsLiveFragment.this, phrases);
                        if (BasketballMatchOutsLiveFragment.this.getActivity() != null && !BasketballMatchOutsLiveFragment.this.getActivity().isFinishing()) {
                            BasketballMatchOutsLiveFragment.this.refreshFragmentList(BasketballMatchOutsLiveFragment.this);
                        }

                    }
                }
            }

        });
        // A non-empty result replaces statisticsList's contents in place; an empty or failed one
        // keeps the previous rows.
        this.viewModel.statisticsLiveData.observe(this, new LiveDataObserver<List<BasketballMatchStatistics>>() {
            @Override
            public void onError(int code, String message) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
            }

            @Override
            public void onSuccess(List<BasketballMatchStatistics> statistics) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
                if (statistics != null && !statistics.isEmpty()) {
                    BasketballMatchOutsLiveFragment.this.setHasStatistics(BasketballMatchOutsLiveFragment.this, true);
                    if (BasketballMatchOutsLiveFragment.this.statisticsList != null && !BasketballMatchOutsLiveFragment.this.statisticsList.isEmpty()) {
                        BasketballMatchOutsLiveFragment.this.statisticsList.clear();
                    }

                    BasketballMatchOutsLiveFragment.this.statisticsList.addAll(statistics);
                }

                BasketballMatchOutsLiveFragment.this.refreshFragmentList(BasketballMatchOutsLiveFragment.this);
            }
        });
        // Static data fills the foul, pause and scoring-bar views through updateStatic.
        this.viewModel.getStaticLiveData().observe(this, new LiveDataObserver<BasketballStatic>() {
            @Override
            public void onError(int code, String message) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
            }

            @Override
            public void onSuccess(BasketballStatic staticData) {
                BasketballMatchOutsLiveFragment.this.finishLoadingFor(BasketballMatchOutsLiveFragment.this);
                if (staticData != null) {
                    BasketballMatchOutsLiveFragment.this.updateStaticFor(BasketballMatchOutsLiveFragment.this, staticData);
                }

                BasketballMatchOutsLiveFragment.this.refreshFragmentList(BasketballMatchOutsLiveFragment.this);
            }
        });
        // Switching tabs only records the checked id and redraws; no data is requested.
        this.eventSwitch.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BasketballMatchOutsLiveFragment.this.setSelectedTabId(BasketballMatchOutsLiveFragment.this, checkedId);
                BasketballMatchOutsLiveFragment.this.refreshFragmentList(BasketballMatchOutsLiveFragment.this);
            }
        });
    }

    public final void registerStatusPush() {
        ImPushParser.legacyConfigure(2, this.matchId);
        // Observed with this fragment as lifecycle owner, so pushes stop arriving once its
        // lifecycle ends.
        LiveEventBus.get("status_basketball_single", PushStatus.class).observe(this, this.statusObserver);
    }

    private void onRetryClicked(View view) {
        showPageLoading();
        loadData();
    }

    public final void hidePageLoadingAndStopRefresh() {
        hidePageLoading();
        stopRefresh();
    }

    /**
     * Builds a team header row (item type 4) with both names and logos at index 0; refreshListView
     * removes any earlier one first so the statistics list keeps a single header.
     */
    public final void insertTeamHeader(List<MultiItemEntity> destList) {
        EventPhraseBean header = new EventPhraseBean();
        header.setItemType(4);
        header.setHostTeamName(this.hostName);
        header.setHostTeamLogo(this.hostLogoUrl);
        header.setGuestTeamName(this.guestName);
        header.setGuestTeamLogo(this.guestLogoUrl);
        destList.add(0, header);
    }

    /**
     * Walks phraseList from the end, dropping selector rows and collecting the rest, then puts the
     * new phrases in front. With phraseList [A, selector, B] and newPhrases [X, Y] the result is
     * [X, Y, A, B]. phraseList is then replaced, refiltered for selectedQuarter and redrawn.
     */
    public final void mergePhrases(List<MatchPhraseBean> newPhrases) {
        ArrayList destList = new ArrayList();
        for (int i = this.phraseList.size() - 1; i >= 0; --i) {
            MultiItemEntity item = this.phraseList.get(i);
            if (item instanceof MatchPhraseBean) {
                MatchPhraseBean bean = (MatchPhraseBean) item;
                if (bean.getItemType() == 1) {
                    this.phraseList.remove(i);
                } else {
                    destList.add(bean);
                }
            }
        }
        // The loop collected from the end, so reversing restores the original order.
        Collections.reverse(destList);
        destList.addAll(0, newPhrases);
        this.phraseList = destList;
        this.filterByQuarter(this.selectedQuarter);
        this.refreshListView();
    }

    /**
     * Null pushes are ignored.
     */
    private void onPushStatus(PushStatus status) {
        if (status != null) {
            this.handlePushStatus(status);
        }

    }

    /**
     * Runs on each refresh event once registered. It reloads score and static data, then asks for
     * phrases after the newest known one, which is the first non-selector entry because merged
     * phrases go to the front. With no phrases yet, no phrase request is made.
     */
    private void onRefreshTick(TimeToRefreshScoreDataEvent event) {
        if (this.viewModel != null) {
            this.viewModel.loadScore(this.matchId);
            this.viewModel.loadStatic(this.matchId);
            if (this.phraseList == null || this.phraseList.isEmpty()) {
                return;
            }

            Iterator iterator = this.phraseList.iterator();

            while (iterator.hasNext()) {
                MultiItemEntity entity = (MultiItemEntity) iterator.next();
                if (entity instanceof MatchPhraseBean) {
                    MatchPhraseBean bean = (MatchPhraseBean) entity;
                    if (bean.getItemType() != 1) {
                        this.viewModel.loadAltPhrases(this.matchId, bean.getPhraseId());
                        // Only the first non-selector phrase is used.
                        break;
                    }
                }
            }
        }

    }

    public void loadWebView() {
        // With an empty URL no WebView is configured and webView stays null.
        if (!TextUtils.isEmpty(this.url)) {
            this.webView = headerView.findViewById(R.id.matchEventWebView);
            WebSettings webSettings = webView.getSettings();
            //允许使用javascript
            webSettings.setJavaScriptEnabled(true);
            //自动适配页面
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setUseWideViewPort(true);
            lifecycleHandler = new LifecycleHandler(this);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Once true, later errors no longer schedule reloads.
                    pageLoaded = true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (webView != null) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Re-applies the display-mode visibility on each new load, undoing the
                        // GONE set by an earlier error.
                        webView.setVisibility(displayMode == 1 ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors from sub-resources are ignored; only main-frame failures hide the
                    // view and retry.
                    if (request != null && !request.isForMainFrame()) {
                        return;
                    }
                    if (webView != null) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        webView.setVisibility(View.GONE);
                        // Retries are only attempted before any page has finished loading, and at
                        // most twice, each 500 ms after the error. retryCount is raised when the
                        // retry is scheduled, not when it runs.
                        if (lifecycleHandler != null && !pageLoaded) {
                            if (retryCount < 2) {
                                retryCount++;
                                lifecycleHandler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl(url);
                                            }
                                        },
                                        500
                                );
                            }
                        }
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The load is refused on any SSL error; the view is then hidden, and the retry
                    // budget shared with onReceivedError applies, since both raise retryCount.
                    handler.cancel();
                    if (webView != null) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        webView.setVisibility(View.GONE);
                        if (lifecycleHandler != null && !pageLoaded) {
                            if (retryCount < 2) {
                                retryCount++;
                                lifecycleHandler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl(url);
                                            }
                                        },
                                        500
                                );
                            }
                        }
                    }
                }
            });
            // Initial visibility follows displayMode before the first load starts.
            webView.setVisibility(displayMode == 1 ? View.GONE : View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    /**
     * 处理单个比赛的推送信息
     */
    public final void handlePushStatus(PushStatus status) {
        // Pushes for other matches, and status 4 for this match, change nothing. Status 2 or 3 for
        // this match starts the first load and the refresh tick, but only while dataLoaded is
        // false.
        if (this.matchId == status.getMatchId() && 4 == status.getStatus()) {
        } else if (this.matchId == status.getMatchId() && (2 == status.getStatus() || 3 == status.getStatus())) {
            if (!this.dataLoaded) {
                this.dataLoaded = true;
                this.loadData();
                this.registerRefreshTick();
            }
            status.getStatus();
        }
    }

    /**
     * Subscribes onRefreshTick with this fragment as lifecycle owner; the dataLoaded checks in
     * initData and handlePushStatus keep this class from registering it twice.
     */
    public final void registerRefreshTick() {
        BasketballMatchOutsLiveFragment fragment = this;
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, (event) -> {fragment.onRefreshTick(event);});
    }

    /**
     * Requests score, the first page of 20 phrases and static data; the results come back through
     * the observers set up in bindEvent.
     */
    public final void loadData() {
        this.viewModel.loadScore(this.matchId);
        this.viewModel.loadPhrases(this.matchId, 1, 20);
        this.viewModel.loadStatic(this.matchId);
    }

    /**
     * Hides the page loading state and ends any pull-to-refresh, after every response.
     */
    public static void finishLoadingFor(BasketballMatchOutsLiveFragment fragment) {
        fragment.hidePageLoadingAndStopRefresh();
    }

    public static void applyPhrases(BasketballMatchOutsLiveFragment fragment, List phrases) {
        fragment.mergePhrases(phrases);
    }

    public static void bindScore(BasketballMatchOutsLiveFragment fragment, BasketballScore score) {
        fragment.buildScoreTexts(score);
    }

    public static void refreshFragmentList(BasketballMatchOutsLiveFragment fragment) {
        fragment.refreshListView();
    }

    /**
     * Inflates the header into the adapter and binds the score table, the tab RadioGroup and the
     * title bar into fields. A second call drops the earlier header from the RecyclerView before
     * adding the new one.
     */
    public final void addHeader(RecyclerView parent) {
        if (this.headerView != null) {
            parent.removeView(this.headerView);
        }

        this.headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_match_basketball_outs_live_header, parent, false);
        if (this.headerView != null) {
            this.phraseAdapter.removeHeaderView(this.headerView);
        }

        this.phraseAdapter.setHeaderView(this.headerView);
        this.hostContrastName = this.headerView.findViewById(R.id.tv_host_contrast_name);
        this.guestContrastName = this.headerView.findViewById(R.id.tv_guest_contrast_name);
        this.headerContrast = this.headerView.findViewById(R.id.mt_header_contrast);
        this.hostContrast = this.headerView.findViewById(R.id.mt_host_contrast);
        this.guestContrast = this.headerView.findViewById(R.id.mt_guest_contrast);
        this.eventSwitch = this.headerView.findViewById(R.id.rgEventSwitch);
        FootballMatchArcView throwArcView = this.headerView.findViewById(R.id.arc_throw);
        FootballMatchArcView threePointArcView = this.headerView.findViewById(R.id.arc_thr_pnt);
        FootballMatchArcView penaltyArcView = this.headerView.findViewById(R.id.arc_pnl_ty);
        this.titleLayout = this.headerView.findViewById(R.id.layout_list_title);
    }

    /**
     * emptyLayout comes from this footer; until it is set, refreshListView returns without doing
     * anything.
     */
    public final void addFooter(RecyclerView parent) {
        if (this.footerView != null) {
            parent.removeView(this.footerView);
        }

        this.footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_match_basketball_outs_footer, parent, false);
        if (this.footerView != null) {
            this.phraseAdapter.removeFooterView(this.footerView);
        }

        this.phraseAdapter.setFooterView(this.footerView);
        this.emptyLayout = this.footerView.findViewById(R.id.layout_empty);
    }

    /**
     * Counts the leading entries before the first "-" and adds one; the activity's half-score view
     * is visible only if that exceeds visibleCount. With ["20","18","-","-","38"] and visibleCount
     * 2, two entries come first, the count is 3 and 3 > 2 shows it. With ["20","-","-","-","20"]
     * the count is 2 and it becomes INVISIBLE. Outside BasketballMatchActivity nothing changes.
     */
    public void updateQuarterVisibility(List<String> quarterList, int visibleCount) {
        int quarterCount = 1;
        int i = 0;

        while (i < quarterList.size() && !quarterList.get(i).equals("-")) {
            quarterCount++;
            i++;
        }

        boolean shouldShowHalfScore = quarterCount > visibleCount;

        if (this.getActivity() instanceof BasketballMatchActivity) {
            ((BasketballMatchActivity) this.getActivity()).halfScoreView.setVisibility(shouldShowHalfScore ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Picks the list for the checked tab and toggles the empty and title views.
     */
    public final void refreshListView() {
        if (this.emptyLayout == null) {
            return;
        }
        if (R.id.rbTextLive == this.selectedTabId) {
            // Empty view follows phraseList, not liveList, so it stays hidden while any period has
            // phrases.
            this.emptyLayout.setVisibility(this.phraseList.isEmpty() ? View.VISIBLE : View.GONE);
            this.phraseAdapter.setNewData(this.liveList);
            this.eventSwitch.setBackgroundResource(R.drawable.icon_two_tag_left);
        } else if (R.id.rbStatistic == this.selectedTabId) {
            this.emptyLayout.setVisibility(this.statisticsList.isEmpty() ? View.VISIBLE : View.GONE);
            if (!this.statisticsList.isEmpty()) {
                // Drops the team header from an earlier call before adding a new one, so exactly
                // one stays at the front.
                this.removeFirstHeader(this.statisticsList);
                this.insertTeamHeader(this.statisticsList);
            }

            this.phraseAdapter.setNewData(this.statisticsList);
            this.eventSwitch.setBackgroundResource(R.drawable.icon_two_tag_right);
        }

        // When the title bar is hidden, the empty view is forced visible whichever tab is checked.
        this.titleLayout.setVisibility(this.hasPhrases || this.hasStatistics ? View.VISIBLE : View.GONE);
        if (this.titleLayout.getVisibility() == View.GONE) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds liveList from phraseList for one period and gathers each distinct period in
     * first-seen order, reversed for the selector. Periods [4, 4, 3, 1] with quarter 4 give the
     * two period-4 phrases behind a selector row (type 1, selectIndex 4, items [1, 3, 4]). A
     * period with no phrases leaves liveList empty with no selector. The return value is always
     * null.
     */
    public Integer filterByQuarter(Integer quarter) {
        this.selectedQuarter = quarter;
        int position = quarter;
        this.liveList = new LinkedList();
        List typeIds = new LinkedList();
        for (int i = 0; i < this.phraseList.size(); ++i) {
            if (this.phraseList.get(i).getPeriod() == position) {
                this.liveList.add(this.phraseList.get(i));
            }
            if (typeIds.contains(this.phraseList.get(i).getPeriod())) continue;
            typeIds.add(this.phraseList.get(i).getPeriod());
        }
        Collections.reverse(typeIds);
        if (this.liveList.size() > 0) {
            MatchPhraseBean item = new MatchPhraseBean();
            item.setSelectIndex(quarter);
            item.setSelectItems(typeIds);
            item.setItemType(1);
            this.liveList.add(0, item);
        }
        return null;
    }

    public static boolean isPageLoaded(BasketballMatchOutsLiveFragment fragment) {
        return fragment.pageLoaded;
    }

    public static String getUrl(BasketballMatchOutsLiveFragment fragment) {
        return fragment.url;
    }

    public static void updateStaticFor(BasketballMatchOutsLiveFragment fragment, BasketballStatic staticData) {
        fragment.updateStatic(staticData);
    }

    /**
     * Sets the foul and remaining-pause texts ("-" when null) and four comparison bars, all drawn
     * with pro1's width. Bar values are three-pointers made times 3, two-pointers made times 2,
     * and penalty points. Any exception is caught and dropped, so views after the failing step
     * keep their old values.
     */
    public final void updateStatic(BasketballStatic staticData) {
        try {
            ((TextView) this.findView(R.id.tv_host_score)).setText(
                    staticData.getHostThisFoul() == null ? "-" : staticData.getHostThisFoul().toString());
            ((TextView) this.findView(R.id.tv_guest_score)).setText(
                    staticData.getGuestThisFoul() == null ? "-" : staticData.getGuestThisFoul().toString());
            ((TextView) this.findView(R.id.tv_host_pause)).setText(
                    staticData.getHostRemainingPause() == null ? "-" : staticData.getHostRemainingPause().toString());
            ((TextView) this.findView(R.id.tv_guest_pause)).setText(
                    staticData.getGuestRemainingPause() == null ? "-" : staticData.getGuestRemainingPause().toString());
            int width = ((LeftRightProgressView) this.findView(R.id.pro1)).getWidth();
            ((LeftRightProgressView) this.findView(R.id.pro1)).addRow(width, "3分得分", staticData.getHostThreePointsMade() * 3, staticData.getGuestThreePointsMade() * 3);
            ((LeftRightProgressView) this.findView(R.id.pro2)).addRow(width, "2分得分", staticData.getHostTwoPointMade() * 2, staticData.getGuestTwoPointMade() * 2);
            ((LeftRightProgressView) this.findView(R.id.pro3)).addRow(width, "罚球得分", staticData.getHostPenaltyPoint(), staticData.getGuestPenaltyPoint());
            // When neither side has any penalty count, a plain zero row is drawn instead of rates.
            if (staticData.getGuestPenalty() == 0 && staticData.getHostPenalty() == 0) {
                ((LeftRightProgressView) this.findView(R.id.pro4)).addRow(width, "罚球命中%", 0, 0);
            } else {
                // Rate in tenths of a percent from penalty points over the penalty count: 7 over 9
                // gives 7000 / 9 = 777, shown as "77.7". A side with a zero count gets 0 instead
                // of dividing by zero.
                int hostRate = staticData.getHostPenalty() == 0 ? 0 : staticData.getHostPenaltyPoint() * 1000 / staticData.getHostPenalty();
                int guestRate = staticData.getGuestPenalty() == 0 ? 0 : staticData.getGuestPenaltyPoint() * 1000 / staticData.getGuestPenalty();
                ((LeftRightProgressView) this.findView(R.id.pro4)).addRowWithRates(width, "罚球命中%", hostRate, guestRate, String.valueOf((float) hostRate / 10.0F), String.valueOf((float) guestRate / 10.0F));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds parallel host and guest lists: periods 1 and 2 always, periods 3 and 4 only when
     * getPeriodType() is 4, overtime only when present, and the current total last, with "-" for a
     * missing period or total. The size, 3 to 6, picks the column titles in setScoreTexts; period
     * type 4 with overtime gives 6 entries.
     */
    public final void buildScoreTexts(BasketballScore score) {
        List<String> hostScores = new ArrayList();
        List<String> guestScores = new ArrayList();
        MatchScheduleTodayPeriodItemBean period1 = score.getPeriod1();
        if (period1 != null) {
            String host1 = "" + period1.getTeam1();
            String guest1 = "" + period1.getTeam2();
            hostScores.add(host1);
            guestScores.add(guest1);
        } else {
            hostScores.add("-");
            guestScores.add("-");
        }

        MatchScheduleTodayPeriodItemBean period2 = score.getPeriod2();
        if (period2 != null) {
            String host2 = "" + period2.getTeam1();
            String guest2 = "" + period2.getTeam2();
            hostScores.add(host2);
            guestScores.add(guest2);
        } else {
            hostScores.add("-");
            guestScores.add("-");
        }

        if (4 == score.getPeriodType()) {
            MatchScheduleTodayPeriodItemBean period3 = score.getPeriod3();
            if (period3 != null) {
                String host3 = "" + period3.getTeam1();
                String guest3 = "" + period3.getTeam2();
                hostScores.add(host3);
                guestScores.add(guest3);
            } else {
                hostScores.add("-");
                guestScores.add("-");
            }

            MatchScheduleTodayPeriodItemBean period4 = score.getPeriod4();
            if (period4 != null) {
                String host4 = "" + period4.getTeam1();
                String guest4 = "" + period4.getTeam2();
                hostScores.add(host4);
                guestScores.add(guest4);
            } else {
                hostScores.add("-");
                guestScores.add("-");
            }
        }

        MatchScheduleTodayPeriodItemScoreBean overtimeScore = score.getOvertime();
        if (overtimeScore != null) {
            String hostOt = "" + overtimeScore.getTeam1();
            String guestOt = "" + overtimeScore.getTeam2();
            hostScores.add(hostOt);
            guestScores.add(guestOt);
        }

        MatchScheduleTodayPeriodItemScoreBean currentScore = score.getCurrent();
        if (currentScore != null) {
            String hostTotal = "" + currentScore.getTeam1();
            String guestTotal = "" + currentScore.getTeam2();
            hostScores.add(hostTotal);
            guestScores.add(guestTotal);
        } else {
            hostScores.add("-");
            guestScores.add("-");
        }

        if (hostScores.size() > 0 || guestScores.size() > 0) {
            this.setScoreTexts(hostScores, guestScores, this.hostName, this.guestName);
        }

    }

    /**
     * The last entry (the total) gets color_ff4343, a "-" gets color_959db0, and the rest get
     * color_333333. The total check comes first, so a missing total "-" still gets the total
     * colour.
     */
    @NotNull
    public final List<StyleString> toStyleStrings(List<String> data) {
        List styleStrings = new ArrayList();
        int size = data.size();

        for (int i = 0; i < size; ++i) {
            String item = data.get(i);
            StyleString styleString;
            if (i == size - 1) {
                styleString = new StyleString(item, this.getResources().getColor(R.color.color_ff4343));
            } else if ("-".equals(item)) {
                styleString = new StyleString(item, this.getResources().getColor(R.color.color_959db0));
            } else {
                styleString = new StyleString(item, this.getResources().getColor(R.color.color_333333));
            }
            styleStrings.add(styleString);
        }
        return styleStrings;
    }

    /**
     * Chooses column titles by list size: 6 gives four quarters, overtime and total; 5 gives four
     * quarters and total; 4 gives two halves, overtime and total; anything else gives two halves
     * and total. The first list and name go to guestContrast and guestContrastName with the "[主]"
     * suffix, the second to hostContrast and hostContrastName.
     */
    public final void setScoreTexts(List<String> awayScores, List<String> homeScores, String awayTeam, String homeTeam) {
        List<StyleString> awayStyled = this.toStyleStrings(awayScores);
        List<StyleString> homeStyled = this.toStyleStrings(homeScores);
        if (awayScores.size() == 6) {
            this.headerContrast.setTexts(AppUtils.getString(R.string.score_1_jie), AppUtils.getString(R.string.score_2_jie),
                    AppUtils.getString(R.string.score_3_jie), AppUtils.getString(R.string.score_4_jie),
                    AppUtils.getString(R.string.score_ot), AppUtils.getString(R.string.score_total_score));
            // With 2, the half-score view appears once the first two columns are filled.
            this.updateQuarterVisibility(awayScores, 2);
        } else if (awayScores.size() == 5) {
            this.headerContrast.setTexts(AppUtils.getString(R.string.score_1_jie), AppUtils.getString(R.string.score_2_jie),
                    AppUtils.getString(R.string.score_3_jie), AppUtils.getString(R.string.score_4_jie),
                    AppUtils.getString(R.string.score_total_score));
            this.updateQuarterVisibility(awayScores, 2);
        } else if (awayScores.size() == 4) {
            this.headerContrast.setTexts(AppUtils.getString(R.string.score_shang_ban_chang), AppUtils.getString(R.string.score_xia_ban_chang),
                    AppUtils.getString(R.string.score_ot), AppUtils.getString(R.string.score_total_score));
            // With 1, the half-score view appears as soon as the first column is not "-".
            this.updateQuarterVisibility(awayScores, 1);
        } else {
            this.headerContrast.setTexts(AppUtils.getString(R.string.score_shang_ban_chang), AppUtils.getString(R.string.score_xia_ban_chang),
                    AppUtils.getString(R.string.score_total_score));
            this.updateQuarterVisibility(awayScores, 1);
        }

        this.hostContrast.setTexts(homeStyled);
        this.guestContrast.setTexts(awayStyled);
        this.hostContrastName.setText(homeTeam);
        this.guestContrastName.setText(awayTeam + "[主]");
    }

    public static int getSelectedQuarter(BasketballMatchOutsLiveFragment fragment) {
        return fragment.selectedQuarter;
    }

    public static List getPhraseList(BasketballMatchOutsLiveFragment fragment) {
        return fragment.phraseList;
    }

    public static List setPhraseList(BasketballMatchOutsLiveFragment fragment, List phrases) {
        // Keeps the delivered list itself as phraseList.
        fragment.phraseList = phrases;
        return phrases;
    }

    public static int setSelectedQuarter(BasketballMatchOutsLiveFragment fragment, int quarter) {
        fragment.selectedQuarter = quarter;
        return quarter;
    }

    public static boolean setHasPhrases(BasketballMatchOutsLiveFragment fragment, boolean hasPhrases) {
        fragment.hasPhrases = hasPhrases;
        return hasPhrases;
    }

    public static boolean setHasStatistics(BasketballMatchOutsLiveFragment fragment, boolean hasStatistics) {
        fragment.hasStatistics = hasStatistics;
        return hasStatistics;
    }

    /**
     * Handed to LiveEventBus in registerStatusPush; each push goes through onPushStatus.
     */
    public Observer<PushStatus> statusObserver = (status) -> {
        this.onPushStatus(status);
    };

    /**
     * Removes index 0 only when it is a team header row (EventPhraseBean of type 4); an empty list
     * or any other first row is left untouched.
     */
    public final void removeFirstHeader(List<MultiItemEntity> list) {
        if (!list.isEmpty() && list.get(0) instanceof EventPhraseBean && 4 == ((EventPhraseBean) list.get(0)).getItemType()) {
            list.remove(0);
        }
    }

    public static List getStatisticsList(BasketballMatchOutsLiveFragment fragment) {
        return fragment.statisticsList;
    }

    public static List getLiveList(BasketballMatchOutsLiveFragment fragment) {
        return fragment.liveList;
    }

    public static BasketballMatchPhraseAdapter getPhraseAdapter(BasketballMatchOutsLiveFragment fragment) {
        return fragment.phraseAdapter;
    }

    public static int getDisplayMode(BasketballMatchOutsLiveFragment fragment) {
        return fragment.displayMode;
    }

    public static WebView getWebView(BasketballMatchOutsLiveFragment fragment) {
        return fragment.webView;
    }

    public static int setSelectedTabId(BasketballMatchOutsLiveFragment fragment, int tabId) {
        fragment.selectedTabId = tabId;
        return tabId;
    }

    public static LifecycleHandler getLifecycleHandler(BasketballMatchOutsLiveFragment fragment) {
        return fragment.lifecycleHandler;
    }

    public static int getRetryCount(BasketballMatchOutsLiveFragment fragment) {
        return fragment.retryCount;
    }

    public static int incrementRetryCount(BasketballMatchOutsLiveFragment fragment) {
        // Returns the count before the increment.
        return fragment.retryCount++;
    }

    public static boolean setPageLoaded(BasketballMatchOutsLiveFragment fragment, boolean pageLoaded) {
        fragment.pageLoaded = pageLoaded;
        return pageLoaded;
    }

}
