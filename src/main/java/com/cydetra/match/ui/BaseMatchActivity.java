/*
 * Drives a sports match detail screen: it loads the match through MatchDetailVM, builds the tab
 * pager, header scores and vote bar from the result, and switches the top area between a native
 * video player, a web animation view and the vote panel. LiveData results from the view model
 * (detail, video URL, survey, related list, tab refresh) are written into the public match fields,
 * and the playback methods read those fields to pick URLs, lines and player engines. onPause can
 * hand the video view to a picture-in-picture window, onResume takes it back and replays, and
 * onDestroy cancels the timers, push subscription and listeners set up earlier. Subclasses supply
 * the sport type, header layout, background, top player layout and tab fragments, and must assign
 * the support views and player containers before the methods that use them run.
 */
package com.cydetra.match.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.api.DomainCacheManager;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.cast.engine.DeviceListDialog;
import com.core.lib.common.cast.engine.DlnaManager;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.MatchLiveParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.dialog.BaseDialogFragment;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.dialog.CommonTipSingleDialog;
import com.core.lib.common.dialog.PromptDialog;
import com.core.lib.common.dialog.VideoDialog;
import com.core.lib.common.im.PushUtils;
import com.core.lib.common.im.iminterface.ICallback;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.FloatWindowManager;
import com.core.lib.common.manager.LivePIPViewMatch;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.PIPManagerMatch;
import com.core.lib.common.manager.VideoPlayManager;
import com.core.lib.common.manager.suspension.SuspensionData;
import com.core.lib.common.manager.suspension.SuspensionManager;
import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.common.web.MatchWebView;
import com.core.lib.common.widget.AppBarLayoutWrapper;
import com.core.lib.common.widget.CustomBehavior;
import com.core.lib.common.widget.FlickerClock;
import com.core.lib.common.widget.bubble.EasyPopup;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.routerApi.IReportProvider;
import com.core.lib.routerApi.ReportProvider;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.NavigationUtils;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.StringUtils;
import com.core.lib.utils.ToastUtils;
import com.dueeeke.videocontroller.LivePIPController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchLiveControlView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videocontroller.component.match.MatchTitleView;
import com.dueeeke.videocontroller.component.match.MatchWatermarkView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchSurvey;
import com.cydetra.match.utils.anima.ScoreAnimationHelper;
import com.cydetra.match.vm.MatchDetailVM;
import com.cydetra.match.vm.MatchListVM;
import com.cydetra.match.widget.dialog.MatchRelateActivityDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.Device;

/**
 * Abstract base for the match screens; a subclass implements getBackgroundRes, initTabFragments,
 * getSportType, getTopPlayerLayout and getHeaderLayoutId, and can override the public hooks
 * (header texts, shouldShowFlicker, onMatchStatusChanged, onDetailUpdated, refreshScoreData,
 * isPipEnabled) to change behavior. Most fields are public so subclasses and the player callbacks
 * share one mutable state.
 */
public abstract class BaseMatchActivity extends BaseRefreshActivity {

    //播放的地址
    public String m3u8;
    //播放的头部信息
    public Map<String, String> headerMap;
    //投屏使用的地址
    public String castUrl;
    // 上次滚动结束的高度
    public int endHeight = 0;
    //分类
    public List<String> tabNameList = new ArrayList<>();
    //fragment集合
    public List<Fragment> fragmentList = new ArrayList<>();
    //比赛id
    public int matchId = 0;
    //比赛信息
    public MatchDetailEntity matchInfo = null;
    //直播链接
    public String liveUrl = null;
    //线路选择 0、2:线路二 1:线路一
    public int lineSelect = 0;
    /**
     * ContentHeight is the ViewPager height with the header fully expanded, computed once the
     * layout is measured; targetHeight is the height wanted for the current app bar offset, and
     * endHeight is the last one applied, so the offset listener only relayouts when the two
     * differ.
     */
    public int targetHeight = 0;
    public int ContentHeight = 0;

    public PlaceholderView placeholderView;

    //当前选中分类的索引
    public int curTabIndex = 0;

    //状态栏的高度
    public int statusHeight = 0;

    public CollapsingToolbarLayout collapsingToolbarLayout;

    public AppBarLayoutWrapper appBarLayout;
    public LinearLayout headerLayout;
    public ImageView ivMatchBackGround;
    public SlidingTabLayout mTabLayout;
    public ViewPager viewPager;
    public RelativeLayout section_main_layout;
    public CommonFragmentStateAdapter pagerAdapter;
    /**
     * Nothing here reads the video view from the layout; showVideoPlayer and playVideo create it
     * on first use with the application context and put it into playerContainer.
     */
    public DKVideoView videoView;
    public MatchWebView webView;
    public TextView tvTitle2Host, tvTitle2Guest;
    public TextView headerHostScoreView, headerGuestScoreView, headerStatusView;
    public FlickerClock headerStatusTag;
    public RelativeLayout vtBackLayout2, vtMoreRight;
    public View statusView;
    public RelativeLayout detailLayout;
    /**
     * Read by dispatchTouchEvent, which only handles gestures while the header is expanded, and by
     * processClick, which opens the related-match list when expanded and expands the header
     * otherwise.
     */
    public boolean appBarIsExpanded = true;
    public View statusView0;
    public View statusView2;

    /**
     * These containers are not looked up here; a subclass must assign playerContainer and
     * webContainer before a player is shown, because the show methods call setVisibility on them
     * without a null check.
     */
    public RelativeLayout playerPlaceholderLayout; // 无播放内容
    public FrameLayout playerContainer; // 播放完整内容
    public FrameLayout webContainer; // 网页播放内容
    public FrameLayout main_frame_layout;

    /**
     * Starts at -1; onScreenOff sets 0, onScreenOn sets 1 and userPresent sets 2, so userPresent
     * reloads the match only when it arrives while the value is still 2 from an earlier unlock.
     */
    public int firstScreen = -1;

    public TextView tx_left_support;
    public TextView tx_right_support;
    public ProgressBar progress_bar_support;
    public TextView tvMatchLeagueName;
    public View voteView;

    //滑动的方向   1左  2右
    public int swipeDirection = 0;


    /**
     * Finger position at ACTION_DOWN, kept so ACTION_UP in dispatchTouchEvent can measure the
     * distance and direction of the gesture.
     */
    public float x1 = 0, y1 = 0;
    public MatchSurvey matchSurvey;

    /**
     * Created when the activity is constructed, so it posts to the main thread; it runs the
     * delayed web preload, the launch-parameter replay and the auto-exit runnable, which onDestroy
     * removes.
     */
    public Handler handler = new Handler();
    /**
     * 视频编号
     */
    public String pipUrl;
    /**
     * Built in initVM; setupTabs joins its anchor id and room record id into pipUrl, the key
     * handed to PIPManagerMatch in onPause.
     */
    public LiveRoomParams liveRoomParams;

    /**
     * 当前播放方式
     */
    public boolean isVideoMode = false;
    /**
     * isVideoMode and isWebMode are set as a pair by the show methods (one true, the other false),
     * and onResume uses them to decide which player to reattach.
     */
    public boolean isWebMode = false;

    /**
     * -1 until the time-left event arrives; a positive value is copied into each detail that
     * detailLive delivers afterwards.
     */
    public int matchTimeLeft = -1;

    /**
     * Guards startCountdown so a second call while a countdown runs does nothing; cleared when the
     * countdown ends or its view is gone.
     */
    public boolean isCountingDown = false;
    /**
     * Replaced on every countdown start, since a cancelled java.util.Timer cannot schedule new
     * tasks; onDestroy cancels the current one.
     */
    public Timer timer = new Timer();
    public LifecycleHandler timerHandler;

    public boolean isKickedOut;

    /**
     * -1 means no item is pre-checked in the corresponding VideoDialog; the dialogs set 0 or 1
     * when an item is picked.
     */
    public int videoType = -1;
    public int checkedLineIndex = -1;

    /**
     * When true, the player state listener and autoExitRunnable treat playback as they would for
     * an interrupted match and may stop it.
     */
    public boolean forceShowPlayer;

    //进场的时候参数用来判断是否进入直播间
    public MatchLiveParams launchLiveParams;

    public MatchDetailVM matchDetailVM;

    public IReportProvider reportProvider;

    /**
     * 观看端标题栏
     */
    public MatchTitleView titleView;

    /**
     * Built once, on the first initPlayer call, and reused for later calls; exitFullScreen,
     * onBackPressed and onPause toggle full screen through it.
     */
    public StandardVideoController controller;
    public StandardVideoController pipController;

    /**
     * Stamps the creation time into the static lastCreateTime, which onNewIntent compares against
     * to drop intents that arrive within 1300 ms of a creation.
     */
    @Override
    public boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        lastCreateTime = System.currentTimeMillis();
        return false;
    }

    /**
     * A view can only have one parent, and addView throws IllegalStateException for a child that
     * still has one, so the view is detached from its current ViewGroup first. If either argument
     * is null nothing happens.
     */
    public void reparentView(ViewGroup viewGroup, View mWebLivingView) {
        if (viewGroup != null && mWebLivingView != null) {
            ViewParent mWebLivingViewParent = mWebLivingView.getParent();
            if (mWebLivingViewParent != null && mWebLivingViewParent instanceof ViewGroup) {
                ((ViewGroup) mWebLivingViewParent).removeView(mWebLivingView);
            }
            viewGroup.addView(mWebLivingView);
        }
    }

    public DKVideoView getVideoView() {
        return videoView;
    }

    public MatchWebView getWebView() {
        return webView;
    }

    /**
     * 设置播放器宽高为屏幕宽度的16:9
     */
    public final void setPlayerHeight(View view) {
        // Height is screenWidth / 16 * 9 in integer arithmetic, so the division truncates first: a
        // 1080 px screen gives 1080 / 16 = 67, then 67 * 9 = 603. The view must carry
        // RelativeLayout.LayoutParams; a ClassCastException or a null view is caught and only
        // printed.
        try {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int screenWidth = DisplayUtil.getScreenWidth(mContext);
            int videoHeight = screenWidth / 16 * 9;
            lp.height = videoHeight;
            view.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks are routed to processClick through this activity as the listener. The support views
     * used here are assigned only in initSupportViews, so a subclass must call that before
     * bindEvent; videoUrlFallback delivers the related-match list, and the time-left event reloads
     * the detail.
     */
    @Override
    public void bindEvent() {
        tx_left_support.setOnClickListener(this);
        tx_right_support.setOnClickListener(this);
        vtBackLayout2.setOnClickListener(this);
        section_main_layout.setOnClickListener(this);
        vtMoreRight.setOnClickListener(this);
        matchDetailVM.videoUrlFallback.observe(this, this::onRelateListResult);
        LiveEventBus.get("key_update_match_time_left", Integer.class).observe(
                this, this::onTimeLeftUpdated);
    }

    public int getMatchId() {
        return matchId;
    }

    @Override
    public void getIntentData() {

        // A nonzero matchId extra wins; the launch parameters supply the id only when the extra is
        // missing or 0. parseLiveParams never returns null, so launchLiveParams is always set.
        matchId = getIntent().getIntExtra("matchId", 0);
        getIntent().getIntExtra("focus", 0);
        launchLiveParams = parseLiveParams(getIntent());
        if (launchLiveParams != null && matchId == 0) {
            matchId = launchLiveParams.getMatchId();
        }
        // Publishes the current match id through the static MatchListVM.updateMatchId; onDestroy
        // sets it back to 0.
        MatchListVM.updateMatchId = getMatchId();
    }


    /**
     * 背景资源
     */
    public abstract int getBackgroundRes();

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_base_match_live;
    }


    /**
     * Only an upward gesture (y1 > y2) that starts below the 246 dp header area plus the status
     * bar, while the header is expanded, is examined. A horizontal move over 30 dp sets
     * swipeDirection to 1 when the finger moved right and 2 when it moved left, for syncTabIndex
     * to use after the header collapses.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                x1 = event.getX();
                y1 = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x2 = event.getX();
                float y2 = event.getY();
                //定义一个像素值判断是否左右滑动
                if (y1 > y2 && appBarIsExpanded && y1 > DensityUtil.dp2px(246) + statusHeight) {
                    if (x2 - x1 > DensityUtil.dp2px(30)) {
                        swipeDirection = 1;
                    } else if (x1 - x2 > DensityUtil.dp2px(30)) {
                        swipeDirection = 2;
                    } else {
                        swipeDirection = 0;
                    }
                    // Both returns skip super, so child views never receive this ACTION_UP. With
                    // density 3, down at (100, 900) and up at (110, 700): dy is 200 px above the
                    // 18 px threshold and dx 10 is smaller than dy, so the header collapses and
                    // the event is consumed.
                    if (y1 - y2 < DensityUtil.dp2px(6) && (Math.abs(x2 - x1) < Math.abs(y1 - y2))) {
                        return true;
                    }
                    if (y1 - y2 > DensityUtil.dp2px(6) && (Math.abs(x2 - x1) < Math.abs(y1 - y2))) {
                        //上滑
                        collapseHeader();
                        return true;
                    }
                    if (y2 - y1 > DensityUtil.dp2px(6) || (x1 - x2 > DensityUtil.dp2px(6))) {
                        //左右滑动
                    }
                } else {
                    swipeDirection = 0;
                }
                break;

            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Returns false here, so onPause only pauses the video; a subclass returns true to move
     * playback into the picture-in-picture window instead.
     */
    public boolean isPipEnabled() {
        return false;
    }

    /**
     * Parses the extra tag as a long; returns 0 when there is no detail yet or the tag is null or
     * not numeric, since the NumberFormatException is caught. Used as the first id in the push
     * subscription updates.
     */
    public Long getMatchIdLong() {
        Long matchIdLong = 0L;
        try {
            if (matchInfo != null) {
                matchIdLong = Long.parseLong((matchInfo.getExtraTag()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchIdLong;
    }

    /**
     * Rebuilding needs the loaded detail because setupTabs and the fragments it builds read
     * matchInfo.
     */
    public void reloadTabs() {
        if (matchInfo != null) {
            setupTabs();
        }
    }

    /**
     * 设置分类
     */
    public void setupTabs() {
        // initTabFragments must fill fragmentList and tabNameList before the adapter is built from
        // them. The swipe direction is reset so a rebuild does not replay an old gesture on the
        // next collapse.
        swipeDirection = 0;
        initTabFragments();

        mTabLayout.setSnapOnTabClick(true);

        pagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragmentList, tabNameList);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: with 4 tabs the limit is 3. With an empty list the value is -1,
        // which ViewPager replaces with its minimum of 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                curTabIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // SlidingTabLayout takes titles as an array, so the list is copied in order; the titles
        // must match the adapter's page order.
        String[] tabTitles_ = new String[tabNameList.size()];
        for (int i = 0; i < tabNameList.size(); i++)
            tabTitles_[i] = tabNameList.get(i);
        mTabLayout.setViewPager(viewPager, tabTitles_);

        // Takes the id from the loaded detail so later calls (push, survey, report, casting) use
        // the server's match id rather than the launch value.
        if (matchInfo != null) {
            matchId = matchInfo.getMatchId();
        }


        // The header is locked by initView and resetStatusBar; collapsing is allowed once the tabs
        // exist.
        enableScrollFlags();

        // Each team title gets half of the width left after 120 dp for the score area: a 1080 px
        // screen at density 3 gives (1080 - 360) / 2 = 360 px per side.
        int sizeWidth = (ScreenUtils.getRealScreenWidth(this) - DensityUtil.dp2px(120)) / 2;
        ((RelativeLayout.LayoutParams) tvTitle2Host.getLayoutParams()).width = sizeWidth;
        ((RelativeLayout.LayoutParams) tvTitle2Guest.getLayoutParams()).width = sizeWidth;

        updateHeaderViews();
        hidePageLoading();

        // Subscribes to score pushes now that the extra tag is known; registration is also retried
        // from onNetworkChanger when the network comes back.
        registerPush();
        runOnUiThread(() -> selectDefaultTab());
        // The web animation preload waits 100 ms after tab setup, and pipUrl here becomes the
        // matchId text followed by the room record id.
        handler.postDelayed(() -> { preloadWebPage(); }, 100);
        pipUrl = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();
    }

    /**
     * 选中默认的分类
     */
    private void selectDefaultTab() {
        // A tab index inside the list and above 0 is kept, so a rebuild stays on the user's tab;
        // otherwise the intent's tabName decides. With tabs [A, B, C], curTabIndex 2 stays on C,
        // while 0 falls through to getDefaultTabIndex.
        if (curTabIndex < tabNameList.size() && curTabIndex > 0) {
            mTabLayout.setCurrentTab(curTabIndex);
            return;
        }
        mTabLayout.setCurrentTab(getDefaultTabIndex());
    }

    /**
     * 根据传入的分类名称获取默认分类索引
     */
    public int getDefaultTabIndex() {
        // Returns the position of the tab whose title equals the intent's tabName exactly; an
        // empty or unknown name, or any exception, yields 0.
        try {
            String tabName = getIntent().getStringExtra("tabName");
            if (!TextUtils.isEmpty(tabName) && tabNameList.contains(tabName)) {
                return tabNameList.indexOf(tabName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Subscribes only when the push connection is up and the detail has a non-empty extra tag. A
     * failure retries by calling this method again unless the error id is 415, and retryCount is
     * one field for the whole activity, so at most three retries happen across every call.
     */
    public final void registerPush() {
        //推送
        if (matchInfo != null && PushUtils.getInstance().isConnected() && !TextUtils.isEmpty(matchInfo.getExtraTag())) {
            PushUtils.getInstance().subscribe(String.valueOf(matchInfo.getExtraTag()), new ICallback() {
                @Override
                public void onFailed(int errId) {
                    try {
                        if (isFinishing()) return;
                        if (errId != 415 && retryCount < 3) {
                            retryCount++;
                            registerPush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        // On success the subscription bookkeeping is updated with the parsed tag,
                        // the match id and sport id, and true; unregisterPush sends the same call
                        // with false.
                        PushUtils.getInstance().updateMatchSubscribe(getMatchIdLong().intValue(), matchInfo.matchId, matchInfo.sportId, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * retryCount bounds the push resubscribes above; lineRetryCount bounds the line-one URL
     * reloads in initPlayer at 15.
     */
    public int retryCount = 0;
    public int lineRetryCount = 0;


    /**
     * Loads the animation URL in the background with a fresh _tt parameter, but only while the web
     * view is not visible, so a page the user is watching is never replaced.
     */
    private void preloadWebPage() {
        if (matchInfo != null && matchInfo.getAnimUrl() != null && !matchInfo.getAnimUrl().isEmpty()
                && getWebView() != null && getWebView().getVisibility() != View.VISIBLE) {
            getWebView().preloadUrl(appendTimestamp(matchInfo.getAnimUrl()), getSportType(), false);
        }
    }


    /**
     * 注销推送
     */
    public final void unregisterPush() {
        // Uses the same conditions as registerPush; when push is disconnected nothing is sent, not
        // even the bookkeeping update. The unsubscribe callbacks ignore the result, and the
        // bookkeeping is updated at once rather than on success.
        if (matchInfo != null && PushUtils.getInstance().isConnected() && !TextUtils.isEmpty(matchInfo.getExtraTag())) {
            PushUtils.getInstance().unsubscribe(String.valueOf(matchInfo.getExtraTag()), new ICallback() {
                @Override
                public void onFailed(int errId) {

                }

                @Override
                public void onSuccess() {

                }
            });
            PushUtils.getInstance().updateMatchSubscribe(getMatchIdLong().intValue(), matchInfo.matchId, matchInfo.sportId, false);
        }
    }


    /**
     * 更新头部标题和比分
     */
    public void updateHeaderViews() {
        // Base getters return "0" and "-", so subclasses override them to show real names and
        // scores. Called after each detail update, after tab setup and when the header collapses,
        // so the collapsed title bar stays current.
        tvTitle2Host.setText(getHostTitleText());
        tvTitle2Guest.setText(getGuestTitleText());
        headerHostScoreView.setText(getHostScoreText());
        headerGuestScoreView.setText(getGuestScoreText());
        updateStatusText();
        if (matchInfo != null) {
            onMatchStatusChanged(matchInfo.getMatchStatusValue(), matchInfo.getStatusDescription());
        }
        headerStatusTag.setVisibility(shouldShowFlicker() ? View.VISIBLE : View.GONE);
        headerStatusTag.show(shouldShowFlicker());
    }

    /**
     * 是否显示动态文本
     */
    public boolean shouldShowFlicker() {
        // When true, updateHeaderViews shows the FlickerClock next to the status and starts it.
        return false;
    }

    /**
     * 比赛状态变化回调
     */
    public void onMatchStatusChanged(int statusCode, String statusDesc) {
    }

    /**
     * 初始化分类列表
     */
    public abstract void initTabFragments();


    /**
     * 主队标题文本
     */
    public String getHostTitleText() {
        // The four text getters are the defaults used before a subclass supplies real team names
        // and scores.
        return "0";
    }

    /**
     * 客队标题文本
     */
    public String getGuestTitleText() {
        return "0";
    }

    /**
     * 主队比分文本
     */
    public String getHostScoreText() {
        return "-";
    }

    /**
     * 客队比分文本
     */
    public String getGuestScoreText() {
        return "-";
    }

    public abstract int getSportType();

    /**
     * Wrapped in runOnUiThread so view updates happen on the main thread. A non-empty URL becomes
     * liveUrl, which initPlayer uses for line one; null or empty shows the no-info toast. videoUrl
     * has an observer in both bindLiveEvents and observeEvent, and each success routes here.
     */
    public void postCustomUrl(String url) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(url)) {
                //刷新地址
                liveUrl = url;
                showVideoPlayer();
            } else {
                //未获取到直播间地址
                showToastMsgShort(getString(R.string.match_no_info));
            }
        });
    }


    /**
     * The anchor id is matchId as text, so matchId from getIntentData must already be set. The
     * live UUID comes from this instance's hashCode, and the screen width is stored in the room
     * parameters.
     */
    @Override
    public void initVM() {
        super.initVM();
        matchDetailVM = getViewModel(MatchDetailVM.class);
        liveRoomParams = new LiveRoomParams();
        liveRoomParams.setAnchorId("" + matchId);
        liveRoomParams.setLiveUUID(hashCode());
        liveRoomParams.setRandomUserId(matchDetailVM.getRandomId());
        liveRoomParams.setScreenWidth(ScreenUtils.getRealScreenWidth(this));
    }

    /**
     * Subclasses overriding this must call super: it sizes the players, subscribes to events, sets
     * the status spacer heights, starts the detail load, registers the report provider and loads
     * the vote survey.
     */
    @Override
    @CallSuper
    public void initData() {
        adjustPlayerSizes();

        bindLiveEvents();

        // 设置状态栏高度
        resetStatusViews();
        //加载数据
        refreshMatch();

        reportProvider = new ReportProvider();
        reportProvider.register(this);

        matchDetailVM.loadSurvey(String.valueOf(matchId));
    }

    /**
     * 刷新比赛数据
     */
    public void refreshMatch() {
        //加载比赛详情
        matchDetailVM.loadDetail(matchId);
    }


    /**
     * 尺寸调整
     */
    public final void adjustPlayerSizes() {
        // Applies the 16:9 height to the top layout and both players; a player that is still null
        // makes setPlayerHeight throw internally, which it catches.
        try {
            setPlayerHeight(getTopPlayerLayout());
            setPlayerHeight(getVideoView());
            setPlayerHeight(getWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定实时事件
     */
    @CallSuper
    public void bindLiveEvents() {
        // Subclasses overriding this must call super. The dismiss event hands back the related
        // list string and restores the down arrow that processClick switched to up when it opened
        // the dialog.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).observe(this, this::onRelateDialogDismissed);
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent event) {
                        refreshScoreData();
                    }
                });
        matchDetailVM.videoUrl.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String url) {
                postCustomUrl(url);
            }
        });
        // After a vote is submitted the survey is reloaded, so the percentages and highlighted
        // side come from the server rather than being computed locally.
        matchDetailVM.attentionResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                showToastMsgShort(msg);
            }

            @Override
            public void onSuccess(Integer result) {
                hideDialogLoading();
                matchDetailVM.loadSurvey(String.valueOf(matchId));
            }
        });
    }

    /**
     * Stores the list sent back by the related-match dialog, so the next header tap reopens it
     * with the same data.
     */
    private void onRelateDialogDismissed(String relateList) {
        relateMatchList = relateList;
        tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
    }

    /**
     * An empty string or "[]" counts as no related matches: the arrow is removed and the header
     * section is disabled so taps do nothing. A failed result only shows its error message.
     */
    private void onRelateListResult(LiveDataResult result) {
        if (result.isSuccessed()) {
            relateMatchList = (String) result.getData();
            if (!TextUtils.isEmpty(relateMatchList) && !"[]".equals(relateMatchList)) {
                section_main_layout.setEnabled(true);
                tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            } else {
                tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                section_main_layout.setEnabled(false);
            }
        } else {
            ToastUtils.showShortToast(result.getErrorMsg());
        }
    }

    /**
     * 顶部播放布局
     */
    public abstract RelativeLayout getTopPlayerLayout();

    /**
     * 重置状态栏视图
     */
    public void resetStatusViews() {
        // Each spacer is set to the status bar height; the views must carry
        // LinearLayout.LayoutParams, and a different type throws ClassCastException because
        // nothing here catches it.
        setViewHeight(statusView);
        setViewHeight(statusView0);
        setViewHeight(statusView2);
    }

    @Override
    public void initView() {
        new ScoreAnimationHelper(this);
        // Read first because resetStatusViews, setViewHeight and the touch threshold in
        // dispatchTouchEvent all use statusHeight.
        statusHeight = getStatusHeight();
        main_frame_layout = findViewByResId(R.id.frameLayout);
        collapsingToolbarLayout = findViewByResId(R.id.collapsingToolbarLayout);
        CoordinatorLayout coordinatorLayout = findViewByResId(R.id.coordinatorLayout);
        appBarLayout = findViewByResId(R.id.appBarLayoutWrapper);
        section_main_layout = findViewByResId(R.id.rl_scroll_top_layout);
        vtBackLayout2 = findViewByResId(R.id.ivBackLayout2);
        vtMoreRight = findViewByResId(R.id.rlMoreRight);
        statusView = findViewByResId(R.id.statusView);
        statusView0 = findViewByResId(R.id.statusView0);
        statusView2 = findViewByResId(R.id.statusView2);
        tvTitle2Host = findViewByResId(R.id.tvTitle2Host);
        tvTitle2Guest = findViewByResId(R.id.tvTitle2Guest);
        headerHostScoreView = findViewByResId(R.id.tv_header_host_score);
        headerGuestScoreView = findViewByResId(R.id.tv_header_guest_score);
        headerStatusView = findViewByResId(R.id.tv_header_status);
        headerStatusTag = findViewByResId(R.id.tv_header_status_tag);

        ImageView vtBackIv2 = findViewByResId(R.id.vtBackIv2);
        headerLayout = findViewById(R.id.headerLayout);

        ivMatchBackGround = (ImageView) (findViewById(R.id.ivMatchBackGround));
        mTabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        placeholderView = findViewById(R.id.placeholder);
        detailLayout = findViewByResId(R.id.rlDetailLayout);

        //设置头部背景
        if (getBackgroundRes() > 0)
            ivMatchBackGround.setImageResource(getBackgroundRes());
        //设置头部视图
        if (getHeaderLayoutId() > 0) {
            // The subclass header is inflated with a null parent, so its root's layout_ attributes
            // are not applied; it is then appended to headerLayout. A background or header id of 0
            // or less skips that step.
            View layoutHeaderView = getLayouInflater().inflate(getHeaderLayoutId(), null);
            headerLayout.addView(layoutHeaderView);
        }

        if (getPlaceholderView() != null) {
            // Page error retry reloads the whole detail through refreshMatch.
            getPlaceholderView().setPageErrorRetryListener(view -> refreshMatch());
        }

        // 注册 DLNA 连接状态监听器
        DlnaManager.getInstance().addOnConnectListener(dlnaConnectListener);

        // The DLNA listener registered above is removed in onDestroy. The height calculation is
        // posted so it runs after the views are measured, and the header stays locked by the
        // disableScrollFlags call at the end of this method until setupTabs unlocks it.
        scheduleHeightCalc();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new CustomBehavior());

        appBarLayout.setLayoutParams(layoutParams);

        appBarLayout.setAppBarStateChangeListener(new AppBarLayoutWrapper.AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                super.onOffsetChanged(appBarLayout, verticalOffset);

                // Fades the top content out and the collapsed title bar in: alpha = (offset +
                // range) / range. With a range of 600 and an offset of -150, alpha is 450 / 600 =
                // 0.75, so the main frame shows at 0.75 and the bar at 0.25; fully collapsed gives
                // 0 and 1.
                if (!isFinishing()) {
                    float alpha = 0;
                    int totalScrollRange = appBarLayout.getTotalScrollRange();// 获取可滑动的距离
                    if (verticalOffset != 0) {
                        alpha = (float) (verticalOffset + totalScrollRange) / (float) totalScrollRange;//计算透明度
                        main_frame_layout.setAlpha(alpha);
                        section_main_layout.setAlpha(1 - alpha);
                    } else {
                        main_frame_layout.setAlpha(1);
                        section_main_layout.setAlpha(0);
                    }
                    // The pager grows by however far the header has scrolled away. Expanded it is
                    // ContentHeight, fully collapsed ContentHeight + range, and in between
                    // ContentHeight - offset, e.g. 1200 - (-150) = 1350. Each branch skips the
                    // layout call when the value equals endHeight.
                    if (verticalOffset == 0 && targetHeight != endHeight) {// 展开状态
                        targetHeight = ContentHeight;
                        setContentHeight(ContentHeight);
                        endHeight = targetHeight;
                    } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                        targetHeight = ContentHeight + totalScrollRange;
                        if (targetHeight != endHeight) {
                            setContentHeight(targetHeight);
                            endHeight = targetHeight;
                        }
                    } else {
                        targetHeight = ContentHeight - verticalOffset;
                        if (Math.abs(targetHeight - endHeight) > 0) {
                            setContentHeight(targetHeight);
                            endHeight = targetHeight;
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // IDLE, a state between the extremes, is treated like collapsed, so
                // appBarIsExpanded turns false as soon as the header leaves the fully expanded
                // position.
                if (state == State.EXPANDED) {
                    //展开状态
                    appBarIsExpanded = true;
                } else if (state == State.COLLAPSED || state == State.IDLE) {
                    //折叠状态
                    appBarIsExpanded = false;
                    updateHeaderViews();
                    runOnUiThread(this::syncTabIndex);
                }
            }

            // Applies the swipe recorded by dispatchTouchEvent: 1 moves one tab back and 2 one tab
            // forward, clamped to the list. With 3 tabs at index 2, direction 2 keeps 2, while
            // direction 1 goes to 1.
            private void syncTabIndex() {
                if (swipeDirection == 1) {
                    if (curTabIndex > 0) {
                        curTabIndex -= 1;
                    }
                } else if (swipeDirection == 2) {
                    if (tabNameList != null && curTabIndex < tabNameList.size() - 1) {
                        curTabIndex += 1;
                    }
                }
                try {
                    mTabLayout.setCurrentTab(curTabIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //禁止滚动
        disableScrollFlags();
    }

    public abstract int getHeaderLayoutId();


    public String getReferer() {
        return DomainCacheManager.getInstance().getVideoReferer();
    }


    /**
     * Hops to the UI thread because the resize can be requested from layout callbacks; the value
     * is in pixels.
     */
    public final void setContentHeight(int ContentHeight) {
        runOnUiThread(() -> setViewPagerHeight(ContentHeight));
    }

    /**
     * Pager height is the content root minus the player area (counted only when a header layout
     * exists) minus the tab strip: 2200 - 700 - 130 = 1370 px. targetHeight and endHeight are
     * reset to it so the offset listener measures from this base.
     */
    private void calculateContentHeight() {
        int section_height = mTabLayout.getHeight();
        int playerHeight = (getHeaderLayoutId() > 0) ? main_frame_layout.getHeight() : 0;
        int content = findViewById(android.R.id.content).getHeight();
        ContentHeight = content - playerHeight - section_height;
        targetHeight = endHeight = ContentHeight;
        setContentHeight(ContentHeight);
    }

    /**
     * Posting to the tab layout delays the measurement until it has been laid out; otherwise the
     * heights read as 0.
     */
    public final void scheduleHeightCalc() {
        mTabLayout.post(this::calculateContentHeight);
    }

    /**
     * Falls back to an empty MatchLiveParams, so this never returns null and callers can read it
     * without a check.
     */
    public final MatchLiveParams parseLiveParams(Intent intent) {
        MatchLiveParams launchParams = ParamsUtil.getIntentParams(intent, MatchLiveParams.class);
        if (launchParams == null) launchParams = new MatchLiveParams();
        return launchParams;
    }

    /**
     * 设置ViewPager高度
     *
     * @param heightDp
     */
    private void setViewPagerHeight(int heightDp) {
        // The value is assigned straight to lp.height, which is in pixels. A ViewPager whose
        // params are not LinearLayout.LayoutParams is left unchanged.
        if (viewPager.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            lp.height = heightDp;
            viewPager.setLayoutParams(lp);
        }
    }


    /**
     * Gives the view exactly the status bar height; it must carry LinearLayout.LayoutParams.
     */
    public void setViewHeight(View view) {
        int static_height = statusHeight;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.height = static_height;
        view.setLayoutParams(lp);
    }

    public View getOverlayView() {
        return null;
    }

    public View getExtraView() {
        return null;
    }


    /**
     * Subclasses overriding this must call super. Run before any player is shown: the status
     * spacer turns dark, the match header hides and header scrolling is locked, so the player area
     * stays fixed.
     */
    @CallSuper
    public void resetStatusBar() {
        statusView.setBackgroundColor(getResources().getColor(com.cydetra.lib_common.R.color.color_ff141B1D));
        setHeaderVisible(false);
        disableScrollFlags();
    }


    /**
     * A subclass must call this before bindEvent, which attaches click listeners to these views.
     * Sport type 2 gets its own progress drawable, the same type that getSuspensionType maps to 1.
     */
    public void initSupportViews() {
        tx_left_support = findViewByResId(R.id.tx_left_support);
        tx_right_support = findViewByResId(R.id.tx_right_support);
        progress_bar_support = findViewByResId(R.id.progress_bar_support);
        tvMatchLeagueName = findViewByResId(R.id.tvMatchLeagueName);
        //默认不显示下拉图标
        tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        voteView = findViewByResId(R.id.voteView);

        if (getSportType() == 2) {
            Drawable drawable = progress_bar_support.getResources().getDrawable(R.drawable.bg_progress_match_support2);
            progress_bar_support.setProgressDrawableTiled(drawable);
        }
    }

    /**
     * Maps the lineSelect values to labels: 1 gets the line-one text, while 0 and every other
     * value get the line-two text.
     */
    public String getLineTipText(int type) {
        if (type == 0) {
            return getString(com.cydetra.lib_common.R.string.line_two_tips);
        }
        if (type == 1) {
            return getString(com.cydetra.lib_common.R.string.line_one_tips);
        }
        return getString(com.cydetra.lib_common.R.string.line_two_tips);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs after onPause set wasPaused. Any picture-in-picture window is closed first so
        // the view can be taken back, and a null controller clears the one installed for that
        // window; initPlayer later attaches the screen controller again because it checks for a
        // null controller.
        if (wasPaused) {
            if (PIPManagerMatch.getInstance().isShowing())
                PIPManagerMatch.getInstance().dismiss();

            if (getWebView() != null && DisplayUtil.isVisible(getWebView()) && isWebMode) {
                getWebView().setVideoController(null);
                showWebView(webUrl, isFlatView);
            }
            if (getVideoView() != null && DisplayUtil.isVisible(getVideoView()) && isVideoMode) {
                getVideoView().setVideoController(null);
                getVideoView().resume();
            }

            resumePlayback();

            wasPaused = false;
        }

        // Runs on every resume so the menu icon reflects floating-window changes made from other
        // screens.
        updateCollectIcon();
    }


    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .init();
    }


    /**
     * Flags of 0 pin the collapsing toolbar so the header cannot scroll; used while a player is on
     * screen and before the tabs exist.
     */
    public void disableScrollFlags() {
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        toolbarParams.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(toolbarParams);
    }


    /**
     * SCROLL lets the header move with the content, EXIT_UNTIL_COLLAPSED keeps the minimum height
     * visible, and SNAP settles it fully open or closed.
     */
    public void enableScrollFlags() {
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(toolbarParams);
    }

    public void startCountdown(long targetTime) {
        // Replaces the vs label and score with the countdown until targetTime (epoch milliseconds)
        // passes.
        if (isCountingDown) return;
        isCountingDown = true;
        findViewByResId(R.id.vsMatch).setVisibility(View.INVISIBLE);
        findViewByResId(R.id.coutDownLayout).setVisibility(View.VISIBLE);
        findViewByResId(R.id.coutDownLayout).setVisibility(View.VISIBLE);
        if (findViewByResId(R.id.tvMatchScoreLayout) != null)
            findViewByResId(R.id.tvMatchScoreLayout).setVisibility(View.INVISIBLE);
        // TimerTask runs on a background thread, so it posts to this handler to touch views: what
        // 1 carries the text, what 2 ends the countdown and brings back the score views.
        timerHandler = new LifecycleHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing() || isDestroyed()) return;
                // A missing txtTime view means the countdown layout is gone, so the timer stops
                // instead of posting more updates.
                if (findViewByResId(R.id.txtTime) == null) {
                    //界面销毁
                    timer.cancel();
                    isCountingDown = false;
                    return;
                }
                if (msg.what == 1) {//更新时间
                    ((TextView) findViewByResId(R.id.txtTime)).setText(msg.obj.toString());
                } else if (msg.what == 2) {
                    //结束倒计时，显示比赛比分
                    if (findViewByResId(R.id.coutDownLayout) != null) {
                        findViewByResId(R.id.coutDownLayout).setVisibility(View.INVISIBLE);
                    }
                    if (findViewByResId(R.id.tvMatchScoreLayout) != null)
                        findViewByResId(R.id.tvMatchScoreLayout).setVisibility(View.VISIBLE);
                    if (findViewByResId(R.id.vsMatch) != null)
                        findViewByResId(R.id.vsMatch).setVisibility(View.VISIBLE);
                }
            }
        };

        // The old Timer is cancelled and replaced because a cancelled Timer throws
        // IllegalStateException on schedule.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs at once and then every 1000 ms. The remaining time is split into two-digit
                // parts: 3725 s gives 1 h, (3725 - 3600) / 60 = 2 min and 5 s, shown as
                // "01:02:05"; 100 hours or more print in full.
                long currentTime = new Date().getTime();
                // 剩余秒数
                long diff = (targetTime - currentTime) / 1000;
                if (diff >= 0) {
                    long hours = diff / 3600;
                    String strHour;
                    if (hours < 10) {
                        strHour = "0" + hours;
                    } else {
                        strHour = String.valueOf(hours);
                    }
                    long minutes = (diff - hours * 60 * 60) / 60;
                    String strMinute;
                    if (minutes < 10) {
                        strMinute = "0" + minutes;
                    } else {
                        strMinute = String.valueOf(minutes);
                    }
                    long seconds = diff - hours * 60 * 60 - minutes * 60;
                    String strSecond;
                    if (seconds < 10) {
                        strSecond = "0" + seconds;
                    } else {
                        strSecond = String.valueOf(seconds);
                    }
                    timerHandler.sendMessage(timerHandler.obtainMessage(1, strHour + ":" + strMinute + ":" + strSecond));
                } else {
                    // Once the target has passed the timer stops, the guard flag clears and
                    // message 2 restores the score layout.
                    timer.cancel();
                    isCountingDown = false;
                    timerHandler.sendMessage(timerHandler.obtainMessage(2, null));
                }
            }
        }, 0, 1000);
    }

    /**
     * Stores the new remaining time, then reloads the detail; detailLive's success copies a
     * positive value into the entity.
     */
    private void onTimeLeftUpdated(Integer timeLeft) {
        matchTimeLeft = timeLeft;
        matchDetailVM.loadMatchDetailById(matchId);
    }


    /**
     * Does nothing unless a controller exists and the video is full screen; errors from the toggle
     * are printed only.
     */
    public final void exitFullScreen() {
        if (getVideoView() != null) {
            try {
                if (controller != null && getVideoView().isFullScreen()) {
                    controller.toggleFullScreen(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Presses within 600 ms of onStart are ignored, so a back press carried over from the
        // previous screen does not close this one.
        if (time > startTime && time - startTime < 600)
            return;
        if (getVideoView() != null && getVideoView().isFullScreen()) {
            //退出全屏
            exitFullScreen();
            return;
        }

        // Until the prompt has been dismissed once and while the overlay permission is missing,
        // back shows the permission prompt instead of leaving. Dismissal sets the preference flag,
        // so later presses go on.
        if (!SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT") && !FloatWindowManager.getInstance().checkPermission(this)) {
            //弹框让用户去开启悬浮窗权限
            BaseDialogFragment dialog = new PromptDialog()
                    .setTitleText("开启悬浮窗权限可使用\n小屏播放功能")
                    .setConfirmText("去设置")
                    .setCancelText("我知道了")
                    .setConfirmListener(() -> requestFloatPermission());
            dialog.setOnDismissListener(() -> markFloatPromptShown());
            dialog.showDialog(getSupportFragmentManager());
            return;
        }

        // The branches exclude each other: once a video view exists, back hides and releases it
        // even if the web view is showing. With the vote panel visible the activity finishes;
        // otherwise the match header comes back.
        if (getVideoView() != null) {
            if (getVideoView().getVisibility() == View.VISIBLE) {
                getVideoView().setVisibility(View.GONE);
                setStatusBarVisible(false);
            }
            try {
                if (getVideoView().isFullScreen()) {
                    if (controller != null)
                        controller.toggleFullScreen(this);
                }
                controller.setEnableOrientation(false);
                getVideoView().release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (voteView.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                restoreHeader();
            }
        } else if (getWebView() != null) {
            getWebView().setVisibility(View.GONE);
            if (voteView.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                restoreHeader();
            }
        } else {
            // Only reached when neither player has been created.
            super.onBackPressed();
        }
    }

    private void requestFloatPermission() {
        FloatWindowManager.getInstance().applyPermission(getContext());
    }

    /**
     * Static so it can be called from the dialog callback; the preference makes onBackPressed skip
     * the prompt from then on.
     */
    public static void markFloatPromptShown() {
        SpUtil.putBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
    }

    /**
     * The in-layout back button calls super.onBackPressed directly, skipping the player handling
     * in this class's onBackPressed.
     */
    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.ivBackLayout2) {
            super.onBackPressed();
        } else if (view.getId() == R.id.rlMoreRight) {
            showMoreMenu(view);
        } else if (view.getId() == R.id.rl_scroll_top_layout) {
            // When expanded, a tap opens the related-match dialog with the league and season
            // fields filled by detailLive, and switches the arrow up; when collapsed, it only
            // expands the header.
            if (appBarIsExpanded) {
                if (!TextUtils.isEmpty(relateMatchList) || "[]".equals(relateMatchList)) {
                    tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0);

                    Intent intent = new Intent(this, MatchRelateActivityDialog.class);
                    intent.putExtra("leagueId", leagueId);
                    intent.putExtra("leagueLogo", leagueLogo);
                    intent.putExtra("leagueName", leagueName);
                    intent.putExtra("seasonId", seasonId);
                    intent.putExtra("sportType", getSportType());
                    intent.putExtra("relateMatchList", relateMatchList);
                    startActivity(intent);
                }
            } else {
                expandHeader();
            }
        } else if (view.getId() == R.id.tx_left_support) {
            //主队投票
            if (LoginManager.isLogin()) {
                // Voting needs a logged-in user and a match whose status value is 1 (or no detail
                // yet); any other status shows its toast, and a survey marked voted blocks a
                // second vote. Side 1 is the home team, side 2 the away team.
                if (matchInfo != null && matchInfo.getMatchStatusValue() != 1) {
                    showMatchStatusToast(matchInfo.getMatchStatusValue());
                } else if (hasVoted()) {
                    ToastUtils.showShortToast("你已经投过票啦");
                } else {
                    showDialogLoading("主队投票中...");
                    matchDetailVM.submitAttention(String.valueOf(matchId), 1);
                }
            } else {
                NavigationUtils.openLoginRegister(this);
            }
        } else if (view.getId() == R.id.tx_right_support) {
            //客队投票
            if (LoginManager.isLogin()) {
                if (matchInfo != null && matchInfo.getMatchStatusValue() != 1) {
                    showMatchStatusToast(matchInfo.getMatchStatusValue());
                } else if (hasVoted()) {
                    ToastUtils.showShortToast("你已经投过票啦");
                } else {
                    showDialogLoading("客队投票中...");
                    matchDetailVM.submitAttention(String.valueOf(matchId), 2);
                }
            } else {
                NavigationUtils.openLoginRegister(this);
            }
        }
    }

    /**
     * 是否已经投过票
     */
    public final boolean hasVoted() {
        // Counts as voted only when the survey says voted and the side is 1 or 2.
        return matchSurvey != null && matchSurvey.getVoted() == 1
                && (matchSurvey.getVoteSide() == 1 || matchSurvey.getVoteSide() == 2);
    }

    /**
     * Only status values 2, 3 and 4 have a message; any other value shows nothing.
     */
    public final void showMatchStatusToast(int matchStatusValue) {
        switch (matchStatusValue) {
            case 2:
                ToastUtils.showShortToast("比赛已经开始啦");
                break;

            case 3:
                ToastUtils.showShortToast("比赛已经结束啦");
                break;

            case 4:

                ToastUtils.showShortToast("比赛已经取消啦");
                break;
        }
    }

    /**
     * Posted 30 s after the player pauses; it stops playback only if the match is interrupted or
     * forceShowPlayer is set when it fires.
     */
    public Runnable autoExitRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (BaseMatchActivity.this == null || BaseMatchActivity.this.isFinishing())
                    return;
                if (matchInfo != null && matchInfo.isInterrupted()
                        || forceShowPlayer) {
                    stopPlayback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 停止播放并恢复界面样式
     */
    @CallSuper
    public void stopPlayback() {
        // Subclasses overriding this must call super. The vote panel and match header come back
        // and scrolling unlocks before the player is released, so the screen is usable even if the
        // release throws.
        voteView.setVisibility(View.VISIBLE);
        statusView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setStatusBarVisible(false);
        setHeaderVisible(true);
        refreshPlayerState();
        enableScrollFlags();
        VideoPlayManager.getInstance().setLivingState(false);
        // 直播结束时释放播放器
        if (getVideoView() != null) {
            // The video view is hidden, taken out of full screen and released; exceptions are
            // printed only.
            if (getVideoView().getVisibility() == View.VISIBLE) {
                getVideoView().setVisibility(View.GONE);
                setStatusBarVisible(false);
            }
            try {
                if (getVideoView().isFullScreen()) {
                    if (controller != null)
                        controller.toggleFullScreen(this);
                }
                controller.setEnableOrientation(false);
                getVideoView().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getWebView() != null && isWebShown) {
            // Without a video view, a web player that was shown is closed through onBackPressed,
            // which hides it and restores the header.
            onBackPressed();
        }
    }

    /**
     * 收起头部
     */
    public void collapseHeader() {
        // Collapses without animation and sets the flag directly rather than waiting for the state
        // listener.
        appBarLayout.setExpanded(false, false);
        appBarLayout.setActivated(false);
        appBarIsExpanded = false;
    }

    /**
     * 恢复比赛头部正常显示
     */
    public final void restoreHeader() {
        // Acts only while the vote panel is GONE, so a repeat call does nothing. The overlay and
        // extra views from the hooks (null here) are shown again for subclasses that hid them.
        if (voteView.getVisibility() == View.GONE) {
            voteView.setVisibility(View.VISIBLE);
            statusView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            setStatusBarVisible(false);
            setHeaderVisible(true);
            refreshPlayerState();
            //解锁滑动
            enableScrollFlags();
            VideoPlayManager.getInstance().setLivingState(false);
            if (getOverlayView() != null) {
                getOverlayView().setVisibility(View.VISIBLE);
            }
            if (getExtraView() != null) {
                getExtraView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Item one with no liveUrl yet asks the view model to resolve it; the answer comes back
     * through videoUrl to postCustomUrl, which calls showVideoPlayer. Item two plays at once.
     */
    public void showLineSelector() {
        VideoDialog dialog = new VideoDialog(this);
        dialog.setTitle(getString(R.string.slect_line_tips));
        // Items map inversely: item one (checkedLineIndex 0) sets lineSelect 1, and item two
        // (checkedLineIndex 1) sets lineSelect 0.
        dialog.setCheckedIndex(checkedLineIndex);
        dialog.setItemOne(getString(com.cydetra.lib_common.R.string.line_one_tips), () -> {
            checkedLineIndex = 0;
            lineSelect = 1;
            if (!TextUtils.isEmpty(liveUrl)) {
                //刷新地址
                showVideoPlayer();
            } else {
                if (matchInfo != null) {
                    //直播间地址解析
                    matchDetailVM.loadVideoUrl(matchInfo.getExtraNote(), matchInfo.getM3u8Uri());
                }
            }
            dialog.dismiss();
        });

        dialog.setItemTwo(getString(com.cydetra.lib_common.R.string.line_two_tips), () -> {
            checkedLineIndex = 1;

            lineSelect = 0;
            showVideoPlayer();
            dialog.dismiss();
        });
        dialog.setCancelButton(AppUtils.getString(R.string.dialog_cancel), new VideoDialog.onOnclickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示播放器
     */
    public void showVideoPlayer() {
        // The vote panel is hidden before the availability check, so an early return still leaves
        // it hidden.
        voteView.setVisibility(View.GONE);
        if (matchInfo == null || !checkMatchAvailable(matchInfo))
            return;

        if (playerPlaceholderLayout != null)
            playerPlaceholderLayout.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);

        // The view is created with the application context, and it is removed and re-added so it
        // ends up as the last child of playerContainer.
        if (videoView == null)
            videoView = new DKVideoView<>(AppContext.getContext());
        playerContainer.removeView(videoView);
        reparentView(playerContainer, videoView);
        if (getVideoView() != null) {
            if (getVideoView() == null)
                return;

            //底层直播地址检测
            boolean isLive;
            if (lineSelect == 0) {
                try {
                    isLive = matchInfo.hasExtraNote();
                } catch (Exception e) {
                    e.printStackTrace();
                    isLive = false;
                }
            } else if (lineSelect == 1) {
                isLive = matchInfo.hasLiveUrl();
            } else {
                isLive = false;
            }

            if (!isLive) {
                showToastMsgShort(getString(R.string.match_no_info));
                return;
            }
            // Once the line is live the header locks, the player becomes visible and initPlayer
            // picks the URL and engine.
            resetStatusBar();
            setVisibility(getVideoView(), true);
            setHeaderVisible(false);
            initPlayer();
            isVideoMode = true;
            isWebMode = false;
        }
    }

    /**
     * 播放指定地址的视频
     */
    public void playVideo(String url, Map<String, String> headers) {
        // The URL and headers are stored before anything else, because initPlayer replaces its own
        // choice with them when the launch parameters ask for this match; unlike showVideoPlayer,
        // no line check is made.
        m3u8 = url;
        headerMap = headers;
        voteView.setVisibility(View.GONE);
        if (matchInfo == null || !checkMatchAvailable(matchInfo))
            return;

        if (playerPlaceholderLayout != null)
            playerPlaceholderLayout.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);

        if (videoView == null)
            videoView = new DKVideoView<>(AppContext.getContext());
        playerContainer.removeView(videoView);
        reparentView(playerContainer, videoView);
        if (getVideoView() != null) {
            if (getVideoView() == null)
                return;

            resetStatusBar();
            setVisibility(getVideoView(), true);
            setHeaderVisible(false);
            initPlayer();
            isVideoMode = true;
            isWebMode = false;
        }
    }

    /**
     * Set in onPause and cleared by onResume after it has restored playback, so onResume does
     * nothing extra on the first start.
     */
    public boolean wasPaused = false;


    @Override
    public void onPause() {
        super.onPause();
        if (getVideoView() != null) {
            boolean isVideoShow = DisplayUtil.isVisible(getVideoView());
            if (isVideoShow) {
                // Full screen is left first so the activity is back in its normal layout before
                // pausing; with PiP enabled and not full screen, playback keeps running.
                if (getVideoView().isFullScreen()) {
                    if (controller != null)
                        controller.toggleFullScreen(this);
                }
                if (isPipEnabled() && !getVideoView().isFullScreen()) {

                } else {
                    getVideoView().pause();
                }
            }

            // For picture in picture, a fresh controller with a LivePIPViewMatch carrying the
            // match id, sport type, current URL and headers is attached, and the same video view
            // is handed to PIPManagerMatch under pipUrl. onResume dismisses that window and
            // reattaches the view.
            if (isPipEnabled() && getVideoView() != null && !getVideoView().isFullScreen()) {
                BaseVideoController controller = new LivePIPController(AppUtils.getApplication());
                controller.removeAllPrivateComponents();
                LivePIPViewMatch livePIPViewMatch = new LivePIPViewMatch(AppUtils.getApplication());
                livePIPViewMatch.setMatchData(getMatchId(), getSportType());
                livePIPViewMatch.setPlayType(1);
                livePIPViewMatch.setMap(headerMap);
                livePIPViewMatch.setPlayUrl(m3u8);

                controller.addControlComponent(livePIPViewMatch);
                getVideoView().setVideoController(controller);
                PIPManagerMatch.getInstance().show(pipUrl, getVideoView());

                vtBackLayout2.setVisibility(View.GONE);
            }
        }
        wasPaused = true;
    }


    /**
     * 刷新比赛状态
     */
    public void refreshPlayerState() {
        if (matchInfo != null && matchInfo.isInProgress()) {
            if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE) {
                return;
            }
            if (getVideoView() != null) {
                getVideoView().getVisibility();
            }
        }
    }

    /**
     * 没有播放内容显示时刷新比赛状态
     */
    public void refreshPlayerIfIdle() {
        if (getVideoView() != null) {
            if (getVideoView() != null && getVideoView().getVisibility() == View.VISIBLE) {
                return;
            }
            if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE) {
                return;
            }
            refreshPlayerState();
        }
    }


    /**
     * 显示视角选择弹出框
     */
    public void showViewAngleSelector() {
        // Any picture-in-picture window is closed first. Both items read matchInfo without a null
        // check, so callers must have a loaded detail; item one loads the flat animation URL and
        // item two the oblique one.
        if (PIPManagerMatch.getInstance().isShowing()) {
            PIPManagerMatch.getInstance().dismiss();
        }
        VideoDialog dialog = new VideoDialog(this);
        dialog.setTitle("请选择动画直播间");
        dialog.setCheckedIndex(videoType);
        dialog.setItemOne("平面视角", () -> {
            videoType = 0;
            showWebView(matchInfo.getAnimUrl(), false);
            dialog.dismiss();
        });
        dialog.setItemTwo("看台视角", () -> {
            videoType = 1;
            showWebView(matchInfo.getObliqueAnimUrl(), true);

            dialog.dismiss();
        });
        dialog.setCancelButton(AppUtils.getString(R.string.dialog_cancel), new VideoDialog.onOnclickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 显示或隐藏头部
     */
    public final void setHeaderVisible(boolean isShow) {
        // Looked up each time and skipped when the layout has no such view.
        if (findViewById(R.id.ll_match_header_layout) != null) {
            findViewById(R.id.ll_match_header_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 保存相关赛事列表数据
     */
    public String relateMatchList;

    /**
     * 保存赛季信息
     */
    public int seasonId;
    /**
     * 保存联赛信息
     */
    public String leagueId;
    /**
     * 保存联赛图标
     */
    public String leagueLogo;
    /**
     * 保存联赛名称
     */
    public String leagueName;

    /**
     * Set when a web player is shown; stopPlayback reads it to decide whether to close the web
     * view through onBackPressed.
     */
    public boolean isWebShown = false;


    /**
     * 当前网页直播地址
     */
    public String webUrl = null;
    /**
     * The last web URL and angle, kept so onResume can reload the same page with showWebView.
     */
    public boolean isFlatView = false;


    /**
     * 打开网页直播间
     */
    public void playWebLive(String url, boolean is45) {
        // An empty URL is ignored before any view changes, so the vote panel stays in place.
        if (TextUtils.isEmpty(url)) return;
        voteView.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);

        if (webView == null)
            webView = new MatchWebView(this);

        webContainer.removeView(webView);
        webView.showBackView();
        webView.showSignalNameView(true);
        webView.setSignalName(is45 ? "看台视角" : "平面视角");
        // The angle switcher opens only when both the flat and the oblique animation URLs are
        // non-empty.
        webView.setOnSwitchListener(new MatchWebView.OnSwitchListener() {
            @Override
            public void onSwitch(TextView mSignalNameTxt) {
                if (matchInfo == null) return;
                if (!StringUtils.nullToEmpty(matchInfo.getAnimUrl()).equals("")
                        && !StringUtils.nullToEmpty(matchInfo.getObliqueAnimUrl()).equals("")) {
                    showViewAngleSelector();
                }
            }
        });
        webView.setEnableOrientation(true, this);
        reparentView(webContainer, webView);
        webView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMatchActivity.this.onBackPressed();
            }
        });
        if (getWebView() == null) return;

        resetStatusBar();
        setHeaderVisible(false);

        getWebView().setVisibility(View.VISIBLE);
        setStatusBarVisible(true);

        if (!TextUtils.isEmpty(appendTimestamp(url))) {
            isWebShown = true;
            // A load error retries the same URL and angle with a new timestamp so the page is not
            // served from cache.
            webView.setPageErrorRetryListener((view) -> {
                reloadWebPageOnError(url, is45, view);
            });
            isFlatView = is45;
            webUrl = url;
            getWebView().loadUrl(appendTimestamp(url), getSportType(), is45);
        }
        isWebShown = true;
        isWebMode = true;
        isVideoMode = false;
    }

    /**
     * Unlike playWebLive, there is no empty-URL guard, and matchInfo must be non-null because it
     * is read to decide whether the switch button shows.
     */
    public void showWebView(String url, boolean is45) {
        voteView.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);

        if (webView == null)
            webView = new MatchWebView(this);

        webContainer.removeView(webView);
        webView.showBackView();
        boolean isShowSwitchBtn = false;
        isShowSwitchBtn = !StringUtils.nullToEmpty(matchInfo.getAnimUrl()).equals("") &&
                !StringUtils.nullToEmpty(matchInfo.getObliqueAnimUrl()).equals("");
        if (isShowSwitchBtn) {
            webView.showSignalNameView(true);
        } else {
            webView.showSignalNameView(false);
        }

        webView.setSignalName(is45 ? "看台视角" : "平面视角");
        // The anonymous listener can only capture an effectively final local, and isShowSwitchBtn
        // is reassigned, so the value is copied into canSwitch.
        boolean canSwitch = isShowSwitchBtn;
        webView.setOnSwitchListener(new MatchWebView.OnSwitchListener() {
            @Override
            public void onSwitch(TextView mSignalNameTxt) {
                if (matchInfo == null) return;
                if (canSwitch) {
                    showViewAngleSelector();
                }
            }
        });
        webView.setEnableOrientation(true, this);
        webView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMatchActivity.this.onBackPressed();
            }
        });

        reparentView(webContainer, webView);
        if (getWebView() == null) return;

        resetStatusBar();
        setHeaderVisible(false);

        getWebView().setVisibility(View.VISIBLE);
        setStatusBarVisible(true);

        if (!TextUtils.isEmpty(appendTimestamp(url))) {
            isWebShown = true;
            webView.setPageErrorRetryListener((view) -> {
                reloadWebPageOnError(url, is45, view);
            });
            isFlatView = is45;
            webUrl = url;
            getWebView().loadUrl(appendTimestamp(url), getSportType(), is45);
        }
        isWebMode = true;
        isVideoMode = false;
    }

    /**
     * Reloads through getWebView with a fresh timestamp; nothing happens when the web view was
     * never created.
     */
    private void reloadWebPageOnError(String url, boolean is45, View view) {
        if (webView != null) {
            getWebView().loadUrl(appendTimestamp(url), getSportType(), is45);
        }
    }

    /**
     * Appends a _tt parameter holding the current epoch milliseconds so each load bypasses caches:
     * "a.html" gets "?_tt=<millis>" and "a.html?x=1" gets "&_tt=<millis>". Null or empty input
     * returns "".
     */
    public final String appendTimestamp(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // URI.create throws IllegalArgumentException for a malformed URL, and nothing here catches
        // it.
        String query = URI.create(url).getQuery();
        if (TextUtils.isEmpty(query)) {
            url += "?_tt=" + System.currentTimeMillis();
        } else {
            url += "&_tt=" + System.currentTimeMillis();
        }
        return url;
    }

    /**
     * DLNA 连接状态监听器
     */
    public DlnaManager.OnConnectListener dlnaConnectListener = new DlnaManager.OnConnectListener() {
        @Override
        public void onConnectStateChanged(Device device, int connectStatus) {
            // The cast button is marked selected only for connectStatus 2 and cleared for every
            // other value; nothing happens before initPlayer has created titleView.
            if (titleView != null && titleView.getShareSreenView() != null) {
                titleView.getShareSreenView().setSelected(connectStatus == 2);
            }
        }
    };

    /**
     * Runs for every play request. On the first call it builds the controller and its components,
     * the state listener and the cast button; on each call it sets the line label, picks the URL
     * and player engine, applies launch overrides, starts playback and starts the VideoPlayManager
     * countdown.
     */
    public void initPlayer() {
        if (getVideoView() != null) {

            if (controller == null) {
                controller = new StandardVideoController(this);
                controller.setEnableOrientation(true);
                controller.setAdaptCutout(true);
                controller.setCanChangePosition(false);
                MatchPrepareView matchPrepareView = new MatchPrepareView(this);

                MatchErrorView errorView = new MatchErrorView(this);
                MatchLiveControlView controlView = new MatchLiveControlView(this);
                titleView = new MatchTitleView(this);

                // The title bar back runs the activity's back handling, then shows the match
                // header again 200 ms later, after the player has been hidden.
                titleView.setOnBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseMatchActivity.this.onBackPressed();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setHeaderVisible(true);
                            }
                        }, 200);
                    }
                });

                CompleteView completeView = new CompleteView(this);

                MatchGestureView gestureView = new MatchGestureView(this);
                MatchWatermarkView watermarkView = new MatchWatermarkView(this);
                // Components are added in this order, which is the order the controller receives
                // them.
                controller.addControlComponent(watermarkView, matchPrepareView, errorView, controlView, titleView, completeView, gestureView);
                getVideoView().setVideoController(controller);
                getVideoView().setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {

                    // True while an auto-exit is pending, so repeated pause-like states post only
                    // one runnable.
                    public boolean schedule;

                    @Override
                    public void onPlayStateChanged(int playState) {
                        if (playState == 5 && matchInfo != null && !matchInfo.isInterrupted()) {
                            if (lineSelect == 1 && lineRetryCount < 15 && !TextUtils.isEmpty(matchInfo.getExtraNote())) {
                                lineRetryCount++;
                                matchDetailVM.loadVideoUrl(matchInfo.getExtraNote(), matchInfo.getM3u8Uri());
                            }
                        }
                        // Java gives && priority over ||, so this is (interrupted detail) or
                        // forceShowPlayer. Then states 5 and -1 stop playback at once, states 6
                        // and 1 post the 30 s auto-exit, and any other state cancels a pending
                        // one.
                        if (matchInfo != null && matchInfo.isInterrupted() || forceShowPlayer) {
                            //比赛结束视频资源或者原生资源结束
                            if (playState == 5 || playState == -1) {
                                //播放结束
                                if (handler != null && autoExitRunnable != null) {
                                    handler.removeCallbacks(autoExitRunnable);
                                    schedule = false;
                                }
                                stopPlayback();
                            } else if (playState == 6 || playState == 1) {
                                //暂停
                                if (handler != null && autoExitRunnable != null) {
                                    if (!schedule) {
                                        handler.postDelayed(autoExitRunnable, 1000 * 30);//延迟30秒退出播放
                                        schedule = true;
                                    }
                                }
                            } else {
                                if (handler != null && autoExitRunnable != null) {
                                    handler.removeCallbacks(autoExitRunnable);
                                    schedule = false;
                                }
                            }
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        // 11: 全屏状态
                        if (11 == playerState) {
                            // The floating score window is hidden while the player reports this
                            // state and shown for any other state.
                            SuspensionWindow.getInstance().hide(BaseMatchActivity.this);
                        } else {
                            SuspensionWindow.getInstance().show(BaseMatchActivity.this);
                        }
                    }
                });

                // The league name becomes the player title when the detail has one.
                if (titleView != null) {

                    if (matchInfo != null && !TextUtils.isEmpty(matchInfo.getLeagueName())) {
                        titleView.setTitle(matchInfo.getLeagueName());
                    }
                }
                setupDlnaShare();
            }
            // The line switcher is offered only when the detail lists more than one stream; the
            // label follows lineSelect through getLineTipText.
            if (titleView != null) {
                if (matchInfo != null && matchInfo.getLiveStreamCount() > 1) {
                    titleView.setSignalNameVisible(true);
                } else {
                    titleView.setSignalNameVisible(false);
                }
                titleView.setSignalName(getLineTipText(lineSelect));
                titleView.setOnSwitchListener(new MatchTitleView.OnSwitchListener() {
                    @Override
                    public void onSwitch(TextView mSignalNameTxt) {
                        if (matchInfo != null && matchInfo.getLiveStreamCount() > 1) {
                            showLineSelector();
                        }
                    }
                });
            }
            // Reset on every call because onBackPressed and stopPlayback turn orientation off
            // before releasing.
            controller.setEnableOrientation(true);

            // Restores the controller when onResume cleared it after picture in picture.
            if (getVideoView().getVideoController() == null) {
                getVideoView().setVideoController(controller);
            }
            String m3u8 = "";
            if (lineSelect == 0 || lineSelect == 2) {
                if (!TextUtils.isEmpty(matchInfo.getPlayUrl())) {
                    m3u8 = matchInfo.getPlayUrl();
                    castUrl = matchInfo.getRtmpUrl();
                    if (TextUtils.isEmpty(castUrl)) {
                        castUrl = liveUrl;
                    }
                }
            } else if (lineSelect == 1 && !TextUtils.isEmpty(liveUrl)) {
                m3u8 = liveUrl;
                castUrl = m3u8;
                if (TextUtils.isEmpty(m3u8) && matchInfo != null) {
                    castUrl = matchInfo.getRtmpUrl();
                }
            }

            // The player is released only when the URL changed, so asking again for the same URL
            // keeps the current player instance.
            String currentUrl = "";
            if (getVideoView().getmUrl() != null) {
                currentUrl = getVideoView().getmUrl();
            }
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(m3u8)) {
                //地址没有变化

            } else {
                getVideoView().release();//地址有刷新重置播放器
            }

            // Each request sends a Referer header from DomainCacheManager.
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", getReferer());

            // Engine choice: a line-one URL uses Exo; otherwise a FLV URL uses Ijk, then an RTMP
            // URL uses Exo, and everything else falls back to Ijk.
            if (!TextUtils.isEmpty(m3u8) && lineSelect == 1) {
                getVideoView().setPlayerFactory(ExoMediaPlayerFactory.create());
            } else if (!TextUtils.isEmpty(matchInfo.getLiveFlvUrl())) {
                getVideoView().setPlayerFactory(IjkPlayerFactory.create());
            } else if (!TextUtils.isEmpty(matchInfo.getRtmpUrl())) {
                getVideoView().setPlayerFactory(ExoMediaPlayerFactory.create());
            } else {
                getVideoView().setPlayerFactory(IjkPlayerFactory.create());
            }
            // When launched with play type 1 for this match, the URL and headers stored by
            // playVideo win over the ones computed above. resumePlayback clears launchLiveParams
            // afterwards, so later calls use the match's own URL.
            if (launchLiveParams != null && launchLiveParams.getPlayType() == 1 && launchLiveParams.getMatchId() == getMatchId()) {
                m3u8 = this.m3u8;
                headers = this.headerMap;
            }
            this.m3u8 = m3u8;
            this.headerMap = headers;
            getVideoView().setUrl(m3u8, headers);

            getVideoView().start();
            // The player is registered with VideoPlayManager as live before its countdown starts;
            // stopPlayback and restoreHeader reset the living flag.
            VideoPlayManager.getInstance().init(getSupportFragmentManager(), getVideoView(), false);
            VideoPlayManager.getInstance().setLivingState(true);
            //开启倒计时
            VideoPlayManager.getInstance().startCountdown();

        }
    }


    /**
     * Static, so it is shared by every instance: a newly created match screen also makes older
     * ones ignore new intents for 1300 ms.
     */
    public static long lastCreateTime;//上次创建时间

    public final void setupDlnaShare() {
        if (titleView != null && titleView.getShareSreenView() != null) {
            // The cast button starts selected only when a DLNA device is connected and casting the
            // URL keyed by this match id.
            titleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnected() && DlnaManager.getInstance().isCurrentUrl("" + matchId));
            // The first tap installs the real listener and replays the tap with performClick, so
            // every later tap goes straight to the inner listener.
            titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
                        public long lastClickTime;

                        @Override
                        public void onClick(View shareScreenView) {
                            // Taps closer than 800 ms apart are dropped; the activity leaves full
                            // screen before any dialog opens.
                            if (System.currentTimeMillis() - lastClickTime < 800) return;
                            lastClickTime = System.currentTimeMillis();
                            exitFullScreen();
                            // While casting, the tap asks for confirmation and stops the DLNA
                            // session on confirm; otherwise a device picker opens for castUrl,
                            // which initPlayer must have set.
                            if (titleView.getShareSreenView().isSelected()) {
                                ChoiceDialog choiceDialog = new ChoiceDialog(BaseMatchActivity.this, "关闭投屏?");
                                choiceDialog.setListener(new ChoiceDialog.SureOrCancelListener() {
                                    @Override
                                    public void onSure() {
                                        choiceDialog.dismiss();
                                        DlnaManager.getInstance().stop();
                                    }

                                    @Override
                                    public void cancel() {
                                        choiceDialog.dismiss();
                                    }
                                });
                                choiceDialog.show();
                            } else {
                                if (TextUtils.isEmpty(castUrl)) {
                                    ToastUtils.showShortToast("未获取到视频资源");
                                    return;
                                }
                                new DeviceListDialog()
                                        .withMedia(castUrl, "" + matchId)
                                        .showDialog(getSupportFragmentManager());
                            }
                        }
                    });
                    // Runs the inner listener for this same first tap.
                    v.performClick();
                }
            });
        }
    }

    public final void setStatusBarVisible(boolean show) {
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userPresent() {
        super.userPresent();
        // Trace: the first unlock sees -1 and only sets 2; another userPresent while the value is
        // still 2 reloads the match. A screen off and on in between sets 0 and then 1, so the next
        // unlock does not reload.
        if (firstScreen == 2) {
            refreshMatch();
        }
        firstScreen = 2;
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
        firstScreen = 1;
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        firstScreen = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onBackPressed ignores presses within 600 ms of this time.
        startTime = System.currentTimeMillis();
    }

    //页面启动的时间
    public long startTime;


    /**
     * Expands without animation and sets the flag directly, like collapseHeader.
     */
    public void expandHeader() {
        //展开
        appBarLayout.setExpanded(true, false);
        appBarLayout.setActivated(true);
        appBarIsExpanded = true;
    }


    /**
     * Needs the overlay permission and a loaded detail. A match already saved as floating is
     * removed; with five or more saved, a dialog leads to the management screen; otherwise the
     * match is saved and the activity finishes.
     */
    public final void toggleSuspension() {
        if (!SuspensionWindow.checkFloatPermissionTip(this))
            return;

        if (null == matchInfo) {
            return;
        }

        // collectIcon is read without a null check; this method is reached from the menu, and
        // showMoreMenu sets that field.
        if (SuspensionManager.getInstance().containsKey(String.valueOf(matchInfo.matchId))) {
            SuspensionManager.getInstance().remove(String.valueOf(matchInfo.matchId));
            collectIcon.setImageResource(R.drawable.xuanfu_01);
            return;
        }
        if (SuspensionManager.getInstance().getSuspensionCount() >= 5) {
            CommonTipSingleDialog dialog = new CommonTipSingleDialog(BaseMatchActivity.this, "浮窗已满，清理后继续新增");
            dialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    SuspensionWindow.getInstance().goSuspensionWindowDetail();
                }
            });
            dialog.show();
            return;
        }

        // Stores the match under its id with the home logo, a "home VS guest" title, the
        // suspension type and the current time.
        SuspensionData suspensionData = new SuspensionData(
                String.valueOf(matchInfo.matchId),
                matchInfo.getHostTeamLogo(),
                matchInfo.getHostTeamFullName() + " VS " + matchInfo.getGuestTeamFullName(),
                getSuspensionType(),
                System.currentTimeMillis()
        );

        SuspensionManager.getInstance().save(suspensionData);
        collectIcon.setImageResource(R.drawable.xuanfu_02);

        finish();
    }

    public final int getSuspensionType() {
        // SuspensionWindowDetailActivity.goDetail reopens type 0 as football and type 1 as basketball.
        return getSportType() == 2 ? 1 : 0;
    }

    private void onCollectClicked(View view) {
        if (matchInfo == null)
            return;

        toggleSuspension();
    }

    private void onReportClicked(View view) {
        if (reportProvider != null) {
            // Reports this match id with type 7 through the report provider registered in
            // initData.
            reportProvider.report("" + matchId, 7);
        }
    }


    /**
     * The popup is created once and kept; its content view supplies the collect and report icons.
     */
    public EasyPopup bubble;
    public ViewGroup bubbleRoot;
    // 收藏icon切换
    public ImageView collectIcon;

    /**
     * 三点菜单显示
     */
    public final void showMoreMenu(View view) {
        // The collect icon and its listeners are set again on every open, then updateCollectIcon
        // picks the icon.
        if (bubble == null) {
            bubble = EasyPopup.create()
                    .setContentView(this, com.cydetra.lib_common.R.layout.base_menu_bubble)
                    .setAnimationStyle(com.cydetra.lib_common.R.style.AnimationArrowRight)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            bubbleRoot = (ViewGroup) (bubble.getContentView().findViewById(com.cydetra.lib_common.R.id.menu_bubble));
        }
        collectIcon = bubbleRoot.findViewById(com.cydetra.lib_common.R.id.ivCollect);

        collectIcon.setOnClickListener(this::onCollectClicked);
        bubbleRoot.findViewById(com.cydetra.lib_common.R.id.iv_report).setOnClickListener(this::onReportClicked);

        // leftOffset = 18 dp - width / 2 and verticalOffset = (35 dp - height) / 2 in integer
        // math. At density 3 with a 120 px anchor: 54 - 60 = -6 and (105 - 120) / 2 = -7.
        int leftOffset = DisplayUtil.dip2px(18) - view.getWidth() / 2;
        int finalY = DisplayUtil.dip2px(35) - view.getHeight();
        int verticalOffset = finalY / 2;
        bubble.showAtAnchorView(view, 2, 4, leftOffset, verticalOffset);

        updateCollectIcon();
    }

    // 更新收藏图标
    public final void updateCollectIcon() {
        // Three icon states: this match already floating, all five slots full, or free to add.
        if (collectIcon != null) {
            if (matchInfo != null && SuspensionManager.getInstance().containsKey(String.valueOf(matchInfo.matchId)))
                collectIcon.setImageResource(R.drawable.xuanfu_02);
            else if (SuspensionManager.getInstance().getSuspensionCount() >= 5)
                collectIcon.setImageResource(R.drawable.xuanfu_03);
            else
                collectIcon.setImageResource(R.drawable.xuanfu_01);
        }
    }

    public void resumePlayback() {
        if (getWebView() != null && getWebView().getVisibility() == View.VISIBLE) {
            if (matchInfo != null && matchInfo.isInterrupted()) {
                //比赛结束视频资源或者原生资源结束
                if (getVideoView() != null && !getVideoView().isPlaying()) {
                    stopPlayback();
                }
            } else {
                resetStatusBar();
            }
        }
        if (getVideoView() != null && getVideoView().getVisibility() == View.VISIBLE) {
            if (matchInfo != null && matchInfo.isInterrupted() && !getVideoView().isPlaying()) {
                //比赛结束视频资源或者原生资源结束
                stopPlayback();
                getVideoView().setVisibility(View.GONE);
                setStatusBarVisible(false);

                try {
                    getVideoView().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                resetStatusBar();
                if (lineSelect == 0) {
                    showVideoPlayer();
                } else {
                    if (!TextUtils.isEmpty(liveUrl)) {
                        //刷新地址
                        showVideoPlayer();
                    } else {
                        if (matchInfo != null) {
                            //直播间地址解析
                            matchDetailVM.loadVideoUrl(matchInfo.getExtraNote(), matchInfo.getM3u8Uri());
                        }
                    }
                }

            }
        }


        // Launch parameters are replayed once, 500 ms after the first resume, and only when their
        // match id equals this screen's; play type 1 plays the given URL natively and type 2 opens
        // the web animation.
        if (launchLiveParams != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (launchLiveParams != null && launchLiveParams.getPlayType() == 1
                            && launchLiveParams.getMatchId() == getMatchId()) {
                        //系统直播间播放
                        PIPManagerMatch.getInstance().dismiss();
                        // resumePlayback clears launchLiveParams only after this call returns. So
                        // initPlayer, reached through playVideo, still sees it and keeps the
                        // supplied url and headers instead of the match's own.
                        playVideo(launchLiveParams.getPlayUrl(), launchLiveParams.getMap());
                    } else if (launchLiveParams != null && launchLiveParams.getPlayType() == 2
                            && launchLiveParams.getMatchId() == getMatchId()) {
                        //直播地址，跳转H5直播间
                        PIPManagerMatch.getInstance().dismiss();
                        playWebLive(launchLiveParams.getStartAnimUrl(), launchLiveParams.isIs45());
                    }
                    // Cleared after the replay, so later resumes do not replay it and initPlayer
                    // stops favoring the launch URL.
                    launchLiveParams = null;
                }
            }, 500);
        }
    }

    public void setStatusText(String text) {
        setText((TextView) findView(R.id.matchStatusTv), text);
    }

    /**
     * The description is written first, then statuses 1, 3 and 4 replace the small label with
     * short text. A sport id other than 1 with status code 31 puts the basketball_midfield string
     * in both places.
     */
    public void updateStatusText() {
        if (matchInfo != null) {
            setText((TextView) findView(R.id.matchStatusTv), matchInfo.getStatusDescription());
            setText(headerStatusView, matchInfo.getStatusDescription());
            switch (matchInfo.matchStatus) {
                case 1:
                    setText((TextView) findView(R.id.matchStatusTv), "未");
                    break;

                case 3:
                    setText((TextView) findView(R.id.matchStatusTv), "完");
                    break;

                case 4:
                    setText((TextView) findView(R.id.matchStatusTv), "取消");
                    break;
            }
            if ((matchInfo.getSportId() != 1) && matchInfo.getMatchStatusCodeValue() == 31) {
                setText((TextView) findView(R.id.matchStatusTv), getString(R.string.basketball_midfield));
                setText(headerStatusView, getString(R.string.basketball_midfield));
            }
        }
    }

    public boolean skipStatusCheck = false;

    /**
     * skipStatusCheck lets every match pass. A match not in progress shows match_no_finished when
     * interrupted, match_cancelled when ended and match_un_started when upcoming, and is refused;
     * one that fits none of these, or an exception, passes.
     */
    public boolean checkMatchAvailable(MatchDetailEntity matchEntity) {
        if (skipStatusCheck) return true;
        try {
            if (matchEntity != null && !matchEntity.isInProgress()) {
                int messageId = 0;
                if (matchEntity.isInterrupted()) {
                    messageId = R.string.match_no_finished;
                } else if (matchEntity.isEnded()) {
                    messageId = R.string.match_cancelled;
                } else if (matchEntity.isUpcoming()) {
                    messageId = R.string.match_un_started;
                }
                if (messageId != 0) {
                    showToastMsgShort(getString(messageId));
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Code -1 makes showErrorByCode show an empty message.
     */
    public void onDetailError(String msg) {
        showErrorByCode(-1, msg);
    }


    /**
     * 展示页面错误
     */
    public void showErrorByCode(int errorCode, String msg) {
        // Only codes 200 and 100200 show the server message; every other code shows an empty one.
        if (errorCode == 200 || errorCode == 100200) {
            showPageError(msg);
        } else {
            showPageError("");
        }
    }

    @Override
    public void observeEvent() {
        super.observeEvent();
        // detailLive refreshes the header and stores the league and season fields that the
        // related-match dialog receives. A positive matchTimeLeft from the time-left event is
        // copied into each new detail before the header reads it.
        matchDetailVM.detailLive.observe(this, new LiveDataObserver<MatchDetailEntity>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                onDetailError(msg);
            }

            @Override
            public void onSuccess(@Nullable MatchDetailEntity matchDetail) {
                matchInfo = matchDetail;
                if (matchTimeLeft > 0 && matchInfo != null) {
                    matchInfo.setElapsedTime(matchTimeLeft);
                }
                updateHeaderViews();
                if (matchDetail != null) {
                    leagueId = matchDetail.leagueId;
                    seasonId = matchDetail.seasonId;
                    leagueLogo = matchDetail.getLeagueLogo();
                    leagueName = matchDetail.getLeagueName();
                }
            }
        });
        // tabsRefreshLive and matchDetail both rebuild the tabs; matchDetail also replaces
        // matchInfo first, so setupTabs reads the new detail.
        matchDetailVM.tabsRefreshLive.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                reloadTabs();
            }
        });
        // An error is passed on as null, so postCustomUrl shows the no-info toast.
        matchDetailVM.videoUrl.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                postCustomUrl(null);
            }

            @Override
            public void onSuccess(String url) {
                postCustomUrl(url);
            }
        });

        matchDetailVM.matchDetail.observe(this, new LiveDataObserver<MatchDetailEntity>() {
            @Override
            public void onError(int code, String msg) {

                showErrorByCode(code, msg);
            }

            @Override
            public void onSuccess(MatchDetailEntity matchDetailEntity) {
                matchInfo = matchDetailEntity;
                setupTabs();
            }
        });
        // cachedDetail replaces matchInfo and passes it to the onDetailUpdated hook, whose
        // exceptions are caught so a subclass failure does not break the observer.
        matchDetailVM.cachedDetail.observe(this, new LiveDataObserver<MatchDetailEntity>() {

            @Override
            public void onSuccess(MatchDetailEntity detail) {

                matchInfo = detail;

                try {
                    onDetailUpdated(detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        matchDetailVM.surveyLive.observe(this, result -> {
            onSurveyResult(result);
        });
    }

    public void onDetailUpdated(MatchDetailEntity matchDetailEntity) {
    }

    /**
     * 比分数据刷新时机回调
     */
    public void refreshScoreData() {
    }


    /**
     * Left and right percentages come from the server unchanged. The bar's progress is the home
     * percentage and its secondary progress 100, so the rest of the bar shows the away colour:
     * home 62 fills 62 of 100.
     */
    private void onSurveyResult(LiveDataResult result) {
        if (result.isSuccessed()) {
            matchSurvey = (MatchSurvey) result.getData();
            int hostPercent = matchSurvey.getHostPercent();
            int guestPercent = matchSurvey.getGuestPercent();
            tx_left_support.setText(hostPercent + "%");
            tx_right_support.setText(guestPercent + "%");
            progress_bar_support.setProgress(hostPercent);
            progress_bar_support.setSecondaryProgress(100);
            int voteSide = matchSurvey.getVoteSide();
            int voted = matchSurvey.getVoted();
            // The voted side gets the highlighted icon and the other side the normal one; without
            // a vote both are normal.
            if (voteSide == 1 && voted == 1) {
                tx_left_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chizhi_z_h, 0, 0, 0);
                tx_right_support.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chizhi_b_n, 0);
            } else if (voteSide == 2 && voted == 1) {
                tx_right_support.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chizhi_b_h, 0);
                tx_left_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chizhi_z_n, 0, 0, 0);
            } else {
                tx_left_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chizhi_z_n, 0, 0, 0);
                tx_right_support.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chizhi_b_n, 0);
            }
        } else {
            ToastUtils.showShortToast(result.getErrorMsg());
        }
    }

    /**
     * A new intent within 1300 ms of the last creation is ignored. Otherwise this screen finishes
     * and a new one opens with the new parameters, and lastCreateTime is stamped first so the new
     * screen's own early intents are dropped.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MatchLiveParams liveParams = parseLiveParams(intent);

        long time = System.currentTimeMillis();
        if (time > lastCreateTime && time - lastCreateTime < 1300)
            return;
        lastCreateTime = time;
        finish();
        LiveLauncher.launchMatchLive(BaseMatchActivity.this, liveParams);
    }

    /**
     * Push registration is tried again on reconnect while the activity is alive; registerPush
     * itself checks the connection and extra tag.
     */
    @Override
    public void onNetworkChanger(boolean isOpenNet) {
        if (isOpenNet && !isFinishing()) {
            registerPush();
        }
    }

    /**
     * Undoes what setup registered: the pending auto-exit, the static match id, the countdown
     * timer, the push subscription, the DLNA listener and the VideoPlayManager state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && autoExitRunnable != null) {
            handler.removeCallbacks(autoExitRunnable);
        }
        MatchListVM.updateMatchId = 0;
        timer.cancel();
        unregisterPush();
        DlnaManager.getInstance().removeOnConnectListener(dlnaConnectListener);

        VideoPlayManager.getInstance().clear();
    }

}
