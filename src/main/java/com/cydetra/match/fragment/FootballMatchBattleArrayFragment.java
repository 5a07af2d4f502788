/*
 * Shows a football match lineup screen: a pitch header with each side's first sorted starter and
 * its formation rows, plus coach, referee and market-value lines, followed by a list of
 * substitutes and injured players. initData reads the match and asks MatchBattleArrayVM for the
 * lineup. The lineup observer in bindEvent passes the result to renderLineup, which fills the
 * header, splits and sorts the players, builds the flex rows and fills eventLineupSet for the
 * adapter. bindFieldClicks then links each drawn player view to a player info or detail request,
 * and each result opens a dialog. The lineup reloads on pull-to-refresh, on error retry and on
 * each score-refresh event from the event bus.
 */
package com.cydetra.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.core.lib.common.api.UpdateApi;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ClickQuitUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.adapter.FootballSubstituteLineupAdapter;
import com.cydetra.match.entity.FootballBattleArrayShareData;
import com.cydetra.match.entity.FootballCoachInfo;
import com.cydetra.match.entity.FootballEventLineupSet;
import com.cydetra.match.entity.FootballJudgeInfo;
import com.cydetra.match.entity.FootballPlayerInfo;
import com.cydetra.match.entity.FootballPlayerInfoDetail;
import com.cydetra.match.entity.FootballSubstituteLineup;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.entity.MatchLineup;
import com.cydetra.match.entity.MatchLineupEventItem;
import com.cydetra.match.entity.MatchLineupItemBean;
import com.cydetra.match.utils.manager.FootballBattleArrayShareManager;
import com.cydetra.match.vm.MatchBattleArrayVM;
import com.cydetra.match.widget.FootballLineupView;
import com.cydetra.match.widget.dialog.FootballBattleArrayDialog;
import com.cydetra.match.widget.dialog.FootballCoachInfoDialog;
import com.cydetra.match.widget.dialog.FootballJudgeDialog;
import com.cydetra.match.widget.dialog.FootballPersonInfoDetailDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 足球阵容图
 */
public class FootballMatchBattleArrayFragment extends BaseRefreshFragment {

    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;
    public SmartRefreshLayout smartRefreshLayout;
    public FootballSubstituteLineupAdapter adapter;
    public View headerView;
    public ImageView eventIconToggle;
    public LinearLayout eventIconLayout;

    public int sportType;
    public MatchBattleArrayVM battleArrayVM;
    public MatchDetailEntity matchDetail;

    /**
     * Holds only the layout params created last in renderLineup; each player view gets its own new
     * instance.
     */
    public FlexboxLayout.LayoutParams lineupLayoutParams;
    /**
     * Usable pixel width of one formation row: the real screen width minus 15dp of padding on each
     * side. It is divided by a row's player count to size each player view.
     */
    public int containerWidth;

    /**
     * First player of each side after sorting. It is removed from the starter list and shown in
     * its own view above the flex rows. It stays null until that side has had at least one
     * starter.
     */
    public MatchLineupItemBean homeTopPlayer;
    public MatchLineupItemBean awayTopPlayer;
    /**
     * Starters left after the top player is removed, trimmed to the ones actually drawn. Index i
     * matches the i-th child of the side's flex layout, and bindFieldClicks relies on that.
     */
    public List<MatchLineupItemBean> hostStarters;
    public List<MatchLineupItemBean> awayStarters;

    /**
     * Shared with the adapter. renderLineup fills its team names, event lists and main, backup and
     * hurt lists, and bindAdapterData hands it over.
     */
    public FootballEventLineupSet eventLineupSet = new FootballEventLineupSet();

    public STCircleImageView hostCoachHead;
    public ImageView hostLogo, guestLogo;
    public TextView hostCoachName;
    public TextView hostFormation;
    public TextView hostCoachValue;
    public STCircleImageView hostTeamLogo;
    public STCircleImageView awayCoachHead;
    public TextView awayCoachName;
    public TextView awayFormation;
    public TextView awayCoachValue;
    public STCircleImageView awayTeamLogo;
    public FootballLineupView hostTopLineupView;
    public FootballLineupView awayTopLineupView;
    public FlexboxLayout hostFlexLayout;
    public FlexboxLayout awayFlexLayout;
    public LinearLayout mainListLayout;
    public RelativeLayout dialogLayout;
    public TextView shareView;
    public TextView refereeName;
    public TextView battleArrayTip;

    /**
     * Both stay null when no match came in the arguments. The share button then tries to build
     * them when tapped.
     */
    public FootballBattleArrayShareData shareData;
    public FootballBattleArrayShareManager shareManager;
    public TextView hostFormationDesc;
    public TextView awayFormationDesc;

    /**
     * Lineup from the latest successful load. The coach and referee click handlers read their ids
     * from it.
     */
    public MatchLineup lineup;

    /**
     * Stores the match as a parcelable under "match" and the int under "sportType". initData reads
     * the match back and uses its match id as the request id.
     */
    public static FootballMatchBattleArrayFragment newInstance(MatchDetailEntity match, int sportType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match", match);
        bundle.putInt("sportType", sportType);
        FootballMatchBattleArrayFragment fragment = new FootballMatchBattleArrayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_football_match_battle_array;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return this.smartRefreshLayout;
    }

    @Override
    public void initView() {
        this.recyclerView = (RecyclerView) this.findView(R.id.rv_battle_array);
        this.placeholderView = (PlaceholderView) this.findView(R.id.placeholder);
        this.smartRefreshLayout = (SmartRefreshLayout) this.findView(R.id.smart_refresh_layout);

        this.initRefreshView();
        this.enableLoadMore(false);
        this.enableRefresh(true);

        this.adapter = new FootballSubstituteLineupAdapter(this.getContext());
        this.recyclerView.setAdapter(this.adapter);

        this.eventIconToggle = (ImageView) this.findView(R.id.ivShowEventIconFootBall);
        this.eventIconLayout = (LinearLayout) this.findView(R.id.llEventIconFootBall);

        // Needs the adapter created above, because the header is installed on it. It must also run
        // before bindEvent, because bindViewClicks attaches listeners to views found in this
        // header.
        this.addHeaderView(this.recyclerView);

        // Example: a 1080 px wide screen at density 3 loses 90 px, leaving 990 px.
        this.containerWidth = ScreenUtils.getRealScreenWidth(AppContext.getContext()) - DensityUtil.dp2px(15 * 2);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initData() {
        // Loading and refresh observation start only when arguments exist, while the retry
        // listener is bound in every case. loadLineupData uses battleArrayVM, so initVM must
        // already have run.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            //赛事数据
            MatchDetailEntity matchDetail = arguments.getParcelable("match");
            if (matchDetail != null) {
                // sportType holds the match id every lineup, coach and referee request sends.
                // Without a match it stays 0, and lineup requests use 0.
                this.sportType = matchDetail.getMatchId();
                this.matchDetail = matchDetail;
                // Share objects are built only with a match, because they take the league and
                // round from it.
                this.initShareObjects();
            }
            arguments.getInt("sportType");
            this.loadLineupData();
            this.observeScoreRefresh();
        }

        this.bindPageErrorRetry();
    }

    public final void bindPageErrorRetry() {
        // Retry from the error page goes through loadLineupData, so it shows the full-page loader.
        // Pull-to-refresh and score-refresh reloads do not show it.
        this.placeholderView.setPageErrorRetryListener((v) -> this.retryLoad(v));
    }

    /**
     * Starts with the built-in download address, so sharing works before or without the network
     * lookup. fetchShareUrl may replace it later.
     */
    public final void initShareObjects() {
        if (this.matchDetail != null) {
            this.shareManager = new FootballBattleArrayShareManager(this.getActivity());
            this.shareData = new FootballBattleArrayShareData();
            shareData.setLeague(this.matchDetail.getLeagueName());
            shareData.setRound(this.matchDetail.getRound());
            //分享链接地址：先用APP内置地址，再获取线上地址
            this.shareData.setAppDownloadUrl("https://app.example");
            //获取分享Url
            this.fetchShareUrl();
        }
    }

    public final void fetchShareUrl() {
        UpdateApi updateApi = new UpdateApi();
        updateApi.fetchDownloadUrl(new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                // Only a non-empty result that starts with "http" replaces the address. Any other
                // result, or a failure, keeps the built-in one.
                if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                    shareData.setAppDownloadUrl(result);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void initVM() {
        this.battleArrayVM = this.getViewModel(MatchBattleArrayVM.class);
    }

    @Override
    public void bindEvent() {
        // Both callbacks stop the page loader and the refresh animation first, so a reload never
        // leaves either one running.
        this.battleArrayVM.getLineupLive().observe(this, new LiveDataObserver<MatchLineup>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                hidePageLoading();
                stopRefresh();
                showPageError("");
            }

            @Override
            public void onSuccess(MatchLineup lineup) {
                hidePageLoading();
                stopRefresh();
                // A null lineup, or one where both teams' lists are null or empty, shows the empty
                // page and nothing is drawn.
                if (lineup != null) {
                    // The tip banner shows on every load until the user closes it, which stores
                    // false under the same preference key.
                    if (dialogLayout != null) {
                        //满足显示条件
                        if (shouldShowTipDialog()) {
                            dialogLayout.setVisibility(View.VISIBLE);
                        } else {
                            dialogLayout.setVisibility(View.GONE);
                        }
                    }

                    // Stored before drawing, so later coach and referee taps read their ids from
                    // this lineup.
                    FootballMatchBattleArrayFragment.this.lineup = lineup;
                    //主队同阵型战绩
                    FootballMatchBattleArrayFragment.this.hostFormationDesc.setText(
                            "同阵型" + lineup.getHostFormationHistoryWinNum() + "胜" + lineup.getHostFormationHistoryDrawNum() + "平" + lineup.getHostFormationHistoryLoseNum() + "负");
                    //客队同阵型战绩
                    FootballMatchBattleArrayFragment.this.awayFormationDesc.setText(
                            "同阵型" + lineup.getGuestFormationHistoryWinNum() + "胜" + lineup.getGuestFormationHistoryDrawNum() + "平" + lineup.getGuestFormationHistoryLoseNum() + "负");

                    List<MatchLineupItemBean> hostLineupList = lineup.getHostTeamMatchLineupList();
                    List<MatchLineupItemBean> awayLineupList = lineup.getGuestTeamMatchLineupList();
                    // bindFieldClicks has to follow renderLineup, because it walks the player
                    // views that renderLineup has just added.
                    if ((hostLineupList != null && hostLineupList.size() > 0) || (awayLineupList != null && awayLineupList.size() > 0)) {
                        //渲染阵型图
                        renderLineup(lineup);
                        //关联点击事件
                        bindFieldClicks();
                    } else {
                        showPageEmpty("");
                    }
                } else {
                    showPageEmpty("");
                }
            }
        });

        //球员基本资料
        this.battleArrayVM.playerInfo.observe(this, new LiveDataObserver<FootballPlayerInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballPlayerInfo playerInfo) {
                // Each success hides the dialog loader shown by the tap handler and opens a new
                // dialog with the result. Errors also hide it after the base class handles them.
                hideDialogLoading();
                new FootballBattleArrayDialog(getContext(), playerInfo).show();
            }
        });

        //球员详细资料
        this.battleArrayVM.playerDetail.observe(this, new LiveDataObserver<FootballPlayerInfoDetail>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballPlayerInfoDetail playerInfo) {
                hideDialogLoading();
                // Detail results come from the request sent when the match's playerStat is not
                // "1", and they open the detail dialog instead.
                new FootballPersonInfoDetailDialog(getContext(), playerInfo).show();
            }
        });

        //教练资料
        this.battleArrayVM.coachInfo.observe(this, new LiveDataObserver<FootballCoachInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballCoachInfo coachInfo) {
                hideDialogLoading();
                // Coach results come from a tap on either coach head and open the coach dialog.
                new FootballCoachInfoDialog(getContext(), coachInfo).show();
            }
        });

        //裁判信息
        this.battleArrayVM.judgeInfo.observe(this, new LiveDataObserver<FootballJudgeInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballJudgeInfo judgeInfo) {
                hideDialogLoading();
                // Referee results come from a tap on the referee name and open the judge dialog.
                new FootballJudgeDialog(getContext(), judgeInfo).show();
            }
        });

        //控件点击
        this.bindViewClicks();
    }

    /**
     * Sets listeners on header views, so addHeaderView must have run first. The coach and referee
     * taps read lineup, which is set only by a successful load.
     */
    public final void bindViewClicks() {
        this.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped whenever ClickQuitUtil.isQuickBackPress returns true.
                if (ClickQuitUtil.isQuickBackPress()) {
                    return;
                }
                if (shareData != null && shareManager != null) {
                    shareManager.showShareDialog(shareData);
                } else {
                    // Without share objects, the tap only builds them and starts the URL lookup,
                    // so sharing needs a second tap.
                    initShareObjects();
                }
            }
        });

        //recycleview的滑动监听
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the collapsed toggle shows and the icon panel hides. While
                // dragging, both are hidden, so the panel never stays open during a scroll.
                // Settling changes nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // 当屏幕停止滚动，箭头可见
                        eventIconToggle.setVisibility(View.VISIBLE);
                        eventIconToggle.setSelected(false);
                        eventIconLayout.setVisibility(View.GONE);
                    }
                    break;

                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //当屏幕拖动
                        eventIconToggle.setVisibility(View.GONE);
                        eventIconLayout.setVisibility(View.GONE);
                        if (eventIconLayout != null) {
                            if (eventIconLayout.getVisibility() == View.VISIBLE) {
                                eventIconLayout.setVisibility(View.GONE);
                                eventIconToggle.setSelected(false);
                            }
                        }
                    }
                    break;

                    case RecyclerView.SCROLL_STATE_SETTLING: {

                    }
                    break;

                    default:
                        break;
                }
            }
        });

        //事件图标展开
        this.eventIconToggle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //设置当前的选中
                eventIconToggle.setSelected(!eventIconToggle.isSelected());
                // The selected state serves as the open flag: selected shows the icon panel and
                // unselected hides it.
                if (eventIconToggle.isSelected()) {
                    eventIconLayout.setVisibility(View.VISIBLE);
                } else {
                    eventIconLayout.setVisibility(View.GONE);
                }
            }
        });


        //查看教练信息： 主队头像
        this.hostCoachHead.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The coach request sends the match id held in sportType together with the tapped
                // side's coach id, team id and logo.
                showDialogLoading();
                int coachId = lineup.getHostCoachId();
                int teamId = lineup.getHostTeamId();
                //查询
                battleArrayVM.loadCoachInfo(coachId, sportType, teamId, lineup.getHostTeamLogo());
            }
        });

        //裁判信息
        this.refereeName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // renderLineup writes the placeholder text exactly when the lineup has no referee
                // name. So this comparison decides whether there is a referee to look up, or only
                // a toast to show.
                if (!refereeName.getText().equals("暂无裁判信息")) {
                    showDialogLoading();
                    battleArrayVM.loadJudgeInfo(sportType, lineup.getRefereeId(), lineup.getHostTeamId(), lineup.getRefereeName());
                } else {
                    ToastUtils.showShortToast("暂无裁判信息");
                }
            }
        });

        //查看教练信息： 客队头像
        this.awayCoachHead.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDialogLoading();
                int coachId = lineup.getGuestCoachId();
                int teamId = lineup.getGuestTeamId();
                //查询
                battleArrayVM.loadCoachInfo(coachId, sportType, teamId, lineup.getGuestTeamLogo());
            }
        });
    }

    /**
     * Shows the full-page loader before asking the view model. The lineup observer hides it on
     * success or on error.
     */
    public final void loadLineupData() {
        showPageLoading();
        this.battleArrayVM.loadLineup(this.sportType);
    }

    /**
     * 添加足球比赛头部数据
     *
     * @param recyclerView
     */
    public final void addHeaderView(RecyclerView recyclerView) {
        // Inflates a new header, installs it on the adapter, then finds every header view the rest
        // of the class writes to. Running it again replaces all of those references.
        if (this.headerView != null) {
            recyclerView.removeView(this.headerView);
        }
        this.headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_football_match_battle_array, recyclerView, false);
        if (this.headerView != null) {
            this.adapter.removeHeaderView(this.headerView);
        }
        this.adapter.setHeaderView(this.headerView);

        //弹框控制区域
        this.dialogLayout = this.headerView.findViewById(R.id.rl_dialog_layout);
        TextView tvClose = this.headerView.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogLayout != null) {
                    dialogLayout.setVisibility(View.GONE);
                }
                //存储值
                saveTipDialogFlag(false);
            }
        });
        this.mainListLayout = this.headerView.findViewById(R.id.llMainList);
        //阵型描述
        this.hostFormationDesc = this.headerView.findViewById(R.id.tvHostFormationDesc);
        this.awayFormationDesc = this.headerView.findViewById(R.id.tvAwayFormationDesc);

        //阵容图
        this.hostCoachHead = this.headerView.findViewById(R.id.civCoachHeadViewHost);
        this.hostCoachName = this.headerView.findViewById(R.id.tvCoachNickNameHost);
        this.hostFormation = this.headerView.findViewById(R.id.tvHostFormation);
        this.hostCoachValue = this.headerView.findViewById(R.id.tvHostCoachValue);
        this.hostTeamLogo = this.headerView.findViewById(R.id.civHostTeamLogo);

        this.awayCoachHead = this.headerView.findViewById(R.id.civCoachHeadViewAway);
        this.awayCoachName = this.headerView.findViewById(R.id.tvCoachNickNameAway);
        this.awayFormation = this.headerView.findViewById(R.id.tvFormationAway);
        this.awayCoachValue = this.headerView.findViewById(R.id.tvCoachValueAway);
        this.awayTeamLogo = this.headerView.findViewById(R.id.civAwayTeamLogo);

        // These two views hold each side's first sorted starter, and the flex layouts hold the
        // remaining formation rows.
        this.hostTopLineupView = this.headerView.findViewById(R.id.fpyHostPos0);
        this.awayTopLineupView = this.headerView.findViewById(R.id.fpyGuestPos0);
        this.hostFlexLayout = this.headerView.findViewById(R.id.flHost);
        this.awayFlexLayout = this.headerView.findViewById(R.id.flAway);

        // 分享
        this.shareView = this.headerView.findViewById(R.id.iv_share);
        this.refereeName = this.headerView.findViewById(R.id.tv_referee_name);
        this.hostLogo = this.headerView.findViewById(R.id.iv_host_logo);
        this.guestLogo = this.headerView.findViewById(R.id.iv_guest_logo);
        this.battleArrayTip = this.headerView.findViewById(R.id.tv_battle_array_tip);
    }

    /**
     * 渲染足球阵容图
     *
     * @param lineup
     */
    public final void renderLineup(MatchLineup lineup) {
        // Works in a fixed order: link events to players, set header texts and images, split
        // starters from substitutes, sort and draw the formation rows, build the substitute and
        // injury rows, then fill eventLineupSet and the share data. The starter lists are rebuilt
        // on every call, so a refresh redraws from the new data.
        String hostCoachName = lineup.getHostCoachName();
        String hostFormation = lineup.getHostFormation();
        String awayCoachName = lineup.getGuestCoachName();
        String awayFormation = lineup.getGuestFormation();
        this.eventLineupSet.hostName = lineup.getHostTeamName();
        this.eventLineupSet.guestName = lineup.getGuestTeamName();
        this.eventLineupSet.hostEventList = lineup.getHostEventList();
        this.eventLineupSet.guestEventList = lineup.getGuestEventList();
        //对应比赛阵容事件
        List<MatchLineupEventItem> hostEventList = this.eventLineupSet.hostEventList;
        // Each event gets the lineup entry with the same player id, or null when none matches. The
        // per-player loops below attach the matches again.
        if (hostEventList != null) {
            for (MatchLineupEventItem item : hostEventList) {
                MatchLineupItemBean itemBean = findMatchingBean(lineup.getHostTeamMatchLineupList(), item);
                this.attachBean(item, itemBean);
            }
        }
        List<MatchLineupEventItem> guestEventList = this.eventLineupSet.guestEventList;
        if (guestEventList != null) {
            for (MatchLineupEventItem item : guestEventList) {
                MatchLineupItemBean itemBean = findMatchingBean(lineup.getGuestTeamMatchLineupList(), item);
                this.attachBean(item, itemBean);
            }
        }

        //赋值
        Glide.with(this.getContext()).load(lineup.getHostTeamLogo()).placeholder(R.drawable.ic_user_default).into(this.hostTeamLogo);
        Glide.with(this.getContext()).load(lineup.getHostCoachPic()).placeholder(R.drawable.ic_user_default).into( hostCoachHead);
        // An empty coach name or formation shows a dash after the label.
        this.hostCoachName.setText(TextUtils.isEmpty(hostCoachName) ? "教练：-" : "教练：" + hostCoachName);
        this.hostFormation.setText(TextUtils.isEmpty(hostFormation) ? "阵型：-" : "阵型：" + hostFormation);
        //总身价
        this.hostCoachValue.setText("总身价：" + lineup.getHostMarketValue());
        Glide.with(this.getContext()).load(lineup.getGuestTeamLogo()).placeholder(R.drawable.ic_user_default).into( awayTeamLogo);
        Glide.with(this.getContext()).load(lineup.getGuestCoachPic()).placeholder(R.drawable.ic_user_default).into( awayCoachHead);
        this.awayCoachName.setText(!TextUtils.isEmpty(awayCoachName) ? "教练：" + awayCoachName : "教练：-");
        this.awayFormation.setText(!TextUtils.isEmpty(awayFormation) ? "阵型：" + awayFormation : "阵型：-");
        //总身价
        this.awayCoachValue.setText("总身价：" + lineup.getGuestMarketValue());
        //裁判
        String refereeName = lineup.getRefereeName();
        if (TextUtils.isEmpty(refereeName)) {
            this.refereeName.setText("暂无裁判信息");
        } else {
            this.refereeName.setText(refereeName);
        }

        // 获取目标大小
        int minSize = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_100);
        ImgLoadUtil.loadTeamPlaceholderSizedImage(this.getContext(), lineup.getHostTeamLogo(), this.hostLogo, minSize, minSize);
        ImgLoadUtil.loadTeamPlaceholderSizedImage(this.getContext(), lineup.getGuestTeamLogo(), this.guestLogo, minSize, minSize);
        //tips
        this.battleArrayTip.setText("点击球员查看个人统计");
        //赋值数据
        this.hostStarters = new ArrayList<>();
        List<MatchLineupItemBean> hostSubList = new ArrayList<>();
        // A null list is replaced by an empty one, so the injury scan and size checks below never
        // see null.
        List<MatchLineupItemBean> hostLineupList = lineup.getHostTeamMatchLineupList() != null ? lineup.getHostTeamMatchLineupList() : new ArrayList<>();
        if (hostLineupList != null && hostLineupList.size() > 0) {
            for (int i = 0; i < hostLineupList.size(); i++) {
                MatchLineupItemBean itemBean = hostLineupList.get(i);
                //判断是否是主力：0主力，1替补
                if (itemBean.getSubstitute() == 0) {
                    this.hostStarters.add(itemBean);
                } else {
                    hostSubList.add(itemBean);
                }
                //阵容事件
                MatchLineupEventItem eventItem = this.findEventItemById(lineup.getHostEventList(), itemBean.getPlayerId());
                if (eventItem != null) {
                    this.attachBean(eventItem, itemBean);
                }
            }
        }

        //客队
        this.awayStarters = new ArrayList<>();
        List<MatchLineupItemBean> awaySubList = new ArrayList<>();
        List<MatchLineupItemBean> awayLineupList = lineup.getGuestTeamMatchLineupList() != null ? lineup.getGuestTeamMatchLineupList() : new ArrayList<>();
        if (awayLineupList != null && awayLineupList.size() > 0) {
            for (int i = 0; i < awayLineupList.size(); i++) {
                MatchLineupItemBean itemBean = awayLineupList.get(i);
                //判断是否是主力：0主力，1替补
                if (itemBean.getSubstitute() == 0) {
                    this.awayStarters.add(itemBean);
                } else {
                    awaySubList.add(itemBean);
                }
                //阵容事件
                MatchLineupEventItem eventItem = this.findEventItemById(lineup.getGuestEventList(), itemBean.getPlayerId());
                if (eventItem != null) {
                    this.attachBean(eventItem, itemBean);
                }
            }
        }

        //根据阵型计算布局
        int itemWidth, itemHeight;
        this.mainListLayout.setVisibility(View.VISIBLE);
        // With no starters on either side, no pitch views are built here.
        if (this.hostStarters.isEmpty() && this.awayStarters.isEmpty()) {
            //不展示图标

        } else {
            //排序规则
            Comparator<MatchLineupItemBean> comparator = (item1, item2) -> {
                //受伤排最后
                if (item1.getInjury() == 1 && item2.getInjury() == 0) {
                    return 1;
                } else if (item1.getInjury() == 0 && item2.getInjury() == 1) {
                    return -1;
                }
                if (item1.getSubstitute() == 1 && item2.getSubstitute() == 0) {
                    return 1;
                } else if (item1.getSubstitute() == 0 && item2.getSubstitute() == 1) {
                    return -1;
                }
                if (item1.getPosition() > item2.getPosition()) {
                    return 1;
                } else if (item1.getPosition() < item2.getPosition()) {
                    return -1;
                } else {
                    return 0;
                }
            };
            // Sort order: uninjured before injured, then starters before substitutes, then
            // ascending position. Example: positions 3, 1 (injured) and 2 sort to 2, 3, 1, and the
            // player at position 2 becomes the top player.
            if (!this.hostStarters.isEmpty()) {
                //排序
                Collections.sort(this.hostStarters, comparator);
                this.homeTopPlayer = this.hostStarters.remove(0);
                if (this.shareData != null) {
                    this.shareData.setHostFirstPlayer(this.homeTopPlayer);
                }
                this.hostTopLineupView.bindItem(this.homeTopPlayer, true);
                this.hostTopLineupView.setVisibility(View.VISIBLE);
                this.hostFlexLayout.removeAllViews();
                // Rows are drawn only for a formation that contains "-". Otherwise the flex layout
                // stays empty, and bindFieldClicks binds no row views for this side.
                if (!TextUtils.isEmpty(hostFormation) && hostFormation.contains("-")) {
                    String[] hostLevels = hostFormation.split("-");
                    if (hostLevels != null) {
                        int[] levels = new int[hostLevels.length];
                        for (int i = 0; i < hostLevels.length; i++) {
                            // Each dash-separated part becomes a row count, so "4-3-3" gives [4,
                            // 3, 3]. This parse runs outside the try below, so a non-numeric part
                            // ends renderLineup with an exception.
                            levels[i] = Integer.parseInt(hostLevels[i]);
                        }
                        // Index of the next starter to place, running across all rows.
                        int controller = 0;
                        for (int i = 0; i < hostLevels.length; i++) {
                            try {
                                int spanSize = computeRowCount(i, levels); // 每行的人数
                               // Each row splits containerWidth evenly, and every row gets an
                               // equal share of 216dp of height. Example for [4, 3, 3] with a 990
                               // px container at density 3: widths are 990/4 = 247 px in the first
                               // row and 330 px in the others, and each height is 648/3 = 216 px.
                               itemWidth = (int) (1.0f * containerWidth / spanSize);
                               itemHeight = (int) (1.0f * DensityUtil.dp2px(216) / levels.length);
                                for (int j = 0; j < spanSize; j++) {
                                    // get throws when the formation asks for more players than
                                    // remain. The catch ends that row, and each later row fails at
                                    // its first get, so only the players placed so far appear.
                                    MatchLineupItemBean itemBean = this.hostStarters.get(controller);
                                    controller++;
                                    FootballLineupView lineupView = new FootballLineupView(getContext());
                                    lineupView.bindItem(itemBean, true);
                                    //设置布局参数
                                    lineupLayoutParams = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
                                    lineupView.setLayoutParams(lineupLayoutParams);
                                    //添加到容器中
                                    this.hostFlexLayout.addView(lineupView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //只保留已展示的队员
                        if (controller > 0) {
                            if (this.hostStarters.size() > controller) {
                                this.hostStarters = this.hostStarters.subList(0, controller);
                            }
                        }
                    }
                }
            }

            //客队
            if (!this.awayStarters.isEmpty()) {
                //排序
                Collections.sort(this.awayStarters, comparator);
                // Same steps as the host side, but away views are bound with false.
                this.awayTopPlayer = this.awayStarters.remove(0);
                if (this.shareData != null) {
                    this.shareData.setGuestFirstPlayer(this.awayTopPlayer);
                }
                this.awayTopLineupView.bindItem(this.awayTopPlayer, false);
                this.awayTopLineupView.setVisibility(View.VISIBLE);
                this.awayFlexLayout.removeAllViews();
                if (!TextUtils.isEmpty(awayFormation) && awayFormation.contains("-")) {
                    String[] awayLevels = awayFormation.split("-");
                    int[] levels = new int[awayLevels.length];
                    for (int i = 0; i < awayLevels.length; i++) {
                        // Same parse as the host side, and a non-numeric part throws here as well.
                        levels[i] = Integer.parseInt(awayLevels[i]);
                    }
                    int controller = 0;
                    for (int i = 0; i < awayLevels.length; i++) {
                        try {
                            int spanSize = computeRowCount(i, levels); //每行的人数
                           itemWidth = (int) (1.0f * containerWidth / spanSize);
                           itemHeight = (int) (1.0f * DensityUtil.dp2px(216) / levels.length);
                            for (int j = 0; j < spanSize; j++) {
                                MatchLineupItemBean itemBean = this.awayStarters.get(controller);
                                controller++;
                                FootballLineupView lineupView = new FootballLineupView(getContext());
                                lineupView.bindItem(itemBean, false);
                                //设置布局参数
                                lineupLayoutParams = new FlexboxLayout.LayoutParams(itemWidth, itemHeight);
                                lineupView.setLayoutParams(lineupLayoutParams);
                                //添加到容器中
                                this.awayFlexLayout.addView(lineupView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //只保留已展示的队员
                    if (controller > 0) {
                        if (this.awayStarters.size() > controller) {
                            this.awayStarters = this.awayStarters.subList(0, controller);
                        }
                    }
                }
            }
        }

        //判断是否需要展示头部的阵型布局
        if (TextUtils.isEmpty(hostFormation) && TextUtils.isEmpty(awayFormation)) {
            if (this.headerView != null) {
                this.headerView.setVisibility(View.GONE);
            }

        } else {
            if (this.headerView != null) {
                this.headerView.setVisibility(View.VISIBLE);
            }
        }


        //替补及伤停列表
        List<FootballSubstituteLineup> itemBeanList = new ArrayList<>();
        this.eventLineupSet.hostBackupList = hostSubList;
        this.eventLineupSet.guestBackupList = awaySubList;
        this.eventLineupSet.hostHurtList = new ArrayList<>();
        this.eventLineupSet.guestHurtList = new ArrayList<>();
        //备选球员
        boolean hasBackUp = !hostSubList.isEmpty() || !awaySubList.isEmpty();
        // Adds one title row (type 1), then rows of type 4 that pair host and away substitutes by
        // index. The longer side sets the count: 7 and 5 substitutes make 7 rows, and the last 2
        // have no away player.
        if (hasBackUp) {
            int backupDataSize = Math.max(hostSubList.size(), awaySubList.size());
            FootballSubstituteLineup subLineupTitle = new FootballSubstituteLineup(1);
            itemBeanList.add(subLineupTitle);
            for (int i = 0; i < backupDataSize; i++) {
                FootballSubstituteLineup item = new FootballSubstituteLineup(4);
                if (i < hostSubList.size()) {
                    MatchLineupItemBean hostItemBean = hostSubList.get(i);
                    item.setHostItem(hostItemBean);
                }
                if (i < awaySubList.size()) {
                    MatchLineupItemBean awayItemBean = awaySubList.get(i);
                    item.setGuestItem(awayItemBean);
                }
                item.setHurt(false);
                itemBeanList.add(item);
            }
        }

        //受伤或缺阵
        Math.max(hostLineupList.size(), awayLineupList.size());
        // The injury section appears when any player on either side, starter or substitute, has
        // injury 1.
        boolean hostShow = false;
        for (int i = 0; i < hostLineupList.size(); i++) {
            if (hostLineupList.get(i).getInjury() == 1) {
                hostShow = true;
                break;
            }
        }
        if (!hostShow) {
            for (int i = 0; i < awayLineupList.size(); i++) {
                if (awayLineupList.get(i).getInjury() == 1) {
                    hostShow = true;
                    break;
                }
            }
        }
        if (hostShow) {
            FootballSubstituteLineup injuryTitle = new FootballSubstituteLineup(2);
            itemBeanList.add(injuryTitle);
            // 筛选受伤球员
            List<MatchLineupItemBean> tmpHostLineup = this.filterFlaggedPlayers(hostLineupList);
            List<MatchLineupItemBean> tmpAwayLineup = this.filterFlaggedPlayers(awayLineupList);
            int dataSize = tmpHostLineup.size() > tmpAwayLineup.size() ? tmpHostLineup.size() : tmpAwayLineup.size();
            for (int i = 0; i < dataSize; i++) {
                FootballSubstituteLineup subLineupItem = new FootballSubstituteLineup(4);
                if (i < tmpHostLineup.size()) {
                    MatchLineupItemBean hostItemBean = tmpHostLineup.get(i);
                    if (hostItemBean.getInjury() == 1) {
                        subLineupItem.setHurt(true);
                        subLineupItem.setHostItem(hostItemBean);
                    }
                    this.eventLineupSet.hostHurtList.add(hostItemBean);
                }
                if (i < tmpAwayLineup.size()) {
                    MatchLineupItemBean awayItemBean = tmpAwayLineup.get(i);
                    if (awayItemBean.getInjury() == 1) {
                        subLineupItem.setHurt(true);
                        subLineupItem.setGuestItem(awayItemBean);
                    }
                    this.eventLineupSet.guestHurtList.add(awayItemBean);
                }
                // Only rows marked hurt are added. Because both filtered lists hold only injured
                // players, every row built here qualifies.
                if (subLineupItem.isHurt()) {
                    itemBeanList.add(subLineupItem);
                }
            }
        }

        // Each main list is the top player followed by the drawn starters. A side with no top
        // player gets an empty list.
        this.eventLineupSet.hostMainList = new ArrayList<>();
        if (this.homeTopPlayer != null) {
            this.eventLineupSet.hostMainList.add(this.homeTopPlayer);
            this.eventLineupSet.hostMainList.addAll(hostStarters);
        }
        this.eventLineupSet.guestMainList = new ArrayList<>();
        if (this.awayTopPlayer != null) {
            this.eventLineupSet.guestMainList.add(this.awayTopPlayer);
            this.eventLineupSet.guestMainList.addAll(awayStarters);
        }
        // 绑定数据
        this.bindAdapterData();
        //判断是否有阵容数据
        if (!this.hostStarters.isEmpty() || !this.awayStarters.isEmpty()) {
            //设置分享内容
            if (this.shareData != null) {
                // Share details are written, and the share button is shown, only when at least one
                // side still has starters after its top player was removed. Nothing here hides the
                // button again.
                this.shareData.setHostLogo(lineup.getHostTeamLogo());
                this.shareData.setHostName(lineup.getHostTeamName());
                this.shareData.setGuestLogo(lineup.getGuestTeamLogo());
                this.shareData.setGuestName(lineup.getGuestTeamName());
                this.shareData.setTime(lineup.getMatchTimeMillis());
                this.shareData.setHostTeamScore(lineup.getHostTeamScore());
                this.shareData.setGuestTeamScore(lineup.getGuestTeamScore());
                this.shareData.setRefereeName(lineup.getRefereeName());

                //教练
                this.shareData.setHostCoachName(hostCoachName);
                this.shareData.setGuestCoachName(awayCoachName);

                //阵型
                this.shareData.setHostFormation(hostFormation);
                this.shareData.setGuestFormation(awayFormation);

                //阵容数据
                this.shareData.setHostPlayers(this.hostStarters);
                this.shareData.setGuestPlayers(this.awayStarters);
            }

            //分享按钮显示
            this.shareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 筛选受伤（状态为1）的球员
     *
     * @param list
     * @return
     */
    public List<MatchLineupItemBean> filterFlaggedPlayers(List<MatchLineupItemBean> list) {
        // Returns a new list of the entries with injury 1, in input order. The input is left
        // unchanged and must not be null.
        List<MatchLineupItemBean> flaggedPlayers = new LinkedList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getInjury() == 1) {
                flaggedPlayers.add(list.get(i));
            }
        }

        return flaggedPlayers;
    }

    /**
     * 获取当前行对应的人数
     *
     * @param level
     * @param levels
     * @return
     */
    public final int computeRowCount(int level, int[] levels) {
        // The row count comes from the formation digit. Only a 0 is replaced: 3-row formations use
        // 4, 3, 3 and 4-row formations use 4, 2, 3, 1, so "4-0-3" turns row 1 into 3. For other
        // lengths the 0 stays, and that row adds no views.
        int spanSize = levels[level];
        if (spanSize == 0) {
            if (levels.length == 3) {
                if (level == 0) {
                    spanSize = 4;
                }else{
                    spanSize = 3;
                }
            } else if (levels.length == 4) {
                if (level == 0) {
                    spanSize = 4;
                } else if (level == 1) {
                    spanSize = 2;
                } else if (level == 2) {
                    spanSize = 3;
                } else if (level == 3) {
                    spanSize = 1;
                }
            }
        }
        return spanSize;
    }

    /**
     * Linear search for the first event whose player id equals id. Events with a null id are
     * skipped, and a null list gives null.
     */
    public final MatchLineupEventItem findEventItemById(List<MatchLineupEventItem> eventItemList, int id) {
        if (eventItemList == null) {
            return null;
        }
        for (MatchLineupEventItem item : eventItemList) {
            if (item.getPlayerId() != null && item.getPlayerId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * 球员绑定事件
     *
     * @param eventItem
     * @param itemBean
     */
    public final void attachBean(MatchLineupEventItem eventItem, MatchLineupItemBean itemBean) {
        // Overwrites any earlier link, so the last call for an event wins.
        eventItem.setLineupItem(itemBean);
    }

    /**
     * Same match rule as findEventItemById, but starting from the event. It returns null for a
     * null list, a null event id or no match.
     */
    public final MatchLineupItemBean findMatchingBean(List<MatchLineupItemBean> lineupItems, MatchLineupEventItem event) {
        if (lineupItems != null) {
            for (MatchLineupItemBean item : lineupItems) {
                if (event.getPlayerId() != null && event.getPlayerId().equals(item.getPlayerId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 足球图事件绑定
     */
    public final void bindFieldClicks() {
        //主队
        this.hostTopLineupView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tap is ignored when the host side never had a starter.
                if (homeTopPlayer == null) {
                    return;
                }
                showDialogLoading();
                if ("1".equals(matchDetail.getPlayerStat())) {
                    if (homeTopPlayer != null) {
                        battleArrayVM.loadPlayerInfo(homeTopPlayer.getMatchId(), homeTopPlayer.getPlayerId(), homeTopPlayer.getTeamId(), homeTopPlayer.getPosition());
                    }
                } else {
                    if (homeTopPlayer != null) {
                        battleArrayVM.loadPlayerDetail(homeTopPlayer.getMatchId(), homeTopPlayer.getPlayerId(), homeTopPlayer.getTeamId(), homeTopPlayer.getPosition());
                    }
                }
            }
        });
        // Each host view captures its bean now, pairing child i with hostStarters.get(i). This
        // depends on renderLineup trimming the list to the drawn count.
        for (int i = 0; i < this.hostFlexLayout.getChildCount(); i++) {
            FootballLineupView lineupView = (FootballLineupView) this.hostFlexLayout.getChildAt(i);
            MatchLineupItemBean lineupItemBean = this.hostStarters.get(i);
            lineupView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showDialogLoading();
                    if ("1".equals(matchDetail.getPlayerStat())) {
                        if (hostStarters != null && hostStarters.size() > 0 && lineupItemBean != null) {
                            battleArrayVM.loadPlayerInfo(lineupItemBean.getMatchId(), lineupItemBean.getPlayerId(), lineupItemBean.getTeamId(), lineupItemBean.getPosition());
                        }
                    } else {
                        if (hostStarters != null && hostStarters.size() > 0 && lineupItemBean != null) {
                            battleArrayVM.loadPlayerDetail(lineupItemBean.getMatchId(), lineupItemBean.getPlayerId(), lineupItemBean.getTeamId(), lineupItemBean.getPosition());
                        }
                    }
                }
            });
        }

        //客队
        this.awayTopLineupView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The request is sent only when awayStarters is non-empty and awayTopPlayer is
                // set.
                showDialogLoading();
                if ("1".equals(matchDetail.getPlayerStat())) {
                    if (awayStarters != null && awayStarters.size() > 0 && awayTopPlayer != null) {
                        battleArrayVM.loadPlayerInfo(awayTopPlayer.getMatchId(), awayTopPlayer.getPlayerId(), awayTopPlayer.getTeamId(), awayTopPlayer.getPosition());
                    }
                } else {
                    if (awayStarters != null && awayStarters.size() > 0 && awayTopPlayer != null) {
                        battleArrayVM.loadPlayerDetail(awayTopPlayer.getMatchId(), awayTopPlayer.getPlayerId(), awayTopPlayer.getTeamId(), awayTopPlayer.getPosition());
                    }
                }
            }
        });
        for (int i = 0; i < this.awayFlexLayout.getChildCount(); i++) {
            FootballLineupView lineupView = (FootballLineupView) this.awayFlexLayout.getChildAt(i);
            // Away views capture only the index and read awayStarters at tap time, so they follow
            // whatever list the latest render left.
            int position = i;
            lineupView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showDialogLoading();
                    if ("1".equals(matchDetail.getPlayerStat())) {
                        if (awayStarters != null && awayStarters.size() > 0) {
                            MatchLineupItemBean lineupItemBean = awayStarters.get(position);
                            if (lineupItemBean != null) {
                                battleArrayVM.loadPlayerInfo(lineupItemBean.getMatchId(), lineupItemBean.getPlayerId(), lineupItemBean.getTeamId(), lineupItemBean.getPosition());
                            }
                        }
                    } else {
                        if (awayStarters != null && awayStarters.size() > 0) {
                            MatchLineupItemBean lineupItemBean = awayStarters.get(position);
                            if (lineupItemBean != null) {
                                battleArrayVM.loadPlayerDetail(lineupItemBean.getMatchId(), lineupItemBean.getPlayerId(), lineupItemBean.getTeamId(), lineupItemBean.getPosition());
                            }
                        }
                    }
                }
            });
        }
    }

    public final void observeScoreRefresh() {
        // Each event on this key reloads the lineup without the page loader. Observing with this
        // fragment as owner ties the subscription to its lifecycle.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, (timeToRefreshScoreDataEvent -> {
            onScoreRefresh(timeToRefreshScoreDataEvent);
        }));
    }

    private void onScoreRefresh(TimeToRefreshScoreDataEvent event) {
        this.battleArrayVM.loadLineup(this.sportType);
    }


    @Override
    public void onRefreshData() {
        // Pull-to-refresh reload. The lineup observer stops the refresh animation when the result
        // arrives.
        this.battleArrayVM.loadLineup(this.sportType);
    }

    private void retryLoad(View v) {
        this.loadLineupData();
    }

    @Override
    public void processClick(View view) {

    }

    /**
     * Hands the lists filled by renderLineup to the adapter. It must run after they are built, and
     * renderLineup calls it only once they are.
     */
    public final void bindAdapterData() {
        // 绑定数据
        this.adapter.setLineupSet(this.eventLineupSet);
    }

    /**
     * Stores the tip banner flag under "tip_dialog". Closing the banner writes false.
     */
    public final void saveTipDialogFlag(boolean flag) {
        SpUtil.putBoolean("tip_dialog", flag);
    }

    /**
     * Defaults to true, so the banner keeps showing until it has been closed once.
     */
    public final boolean shouldShowTipDialog() {
        return SpUtil.getBooleanWithDefault("tip_dialog", true);
    }

}
