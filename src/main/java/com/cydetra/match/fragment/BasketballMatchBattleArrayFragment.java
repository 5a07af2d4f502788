/*
 * Shows a basketball match's lineup page: three best-player comparison cards and, for each team, a
 * stats table with a locked header, with a radio group switching between the two tables. initData
 * reads the match passed to newInstance. Unless its status code is 0, it starts two view-model
 * loads and subscribes to a refresh event that repeats them. bindEvent observes both results:
 * player stats go to bindBestPlayers, and the per-team stat map goes through appendTotalRow (which
 * uses parseSeconds) into fillHostTable and fillGuestTable. viewModel, the views and headerCells
 * must be set before bindEvent runs and results arrive.
 */
package com.cydetra.match.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.locktableview2.TableCell;
import com.core.lib.common.widget.locktableview3.LockTableView;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.entity.BasketballPlayerStatBean;
import com.cydetra.match.entity.BasketballStatDetail;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.match.vm.MatchBattleArrayVM;
import com.cydetra.match.widget.BestPlayerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc:  篮球赛程-阵容  Fragment
 */

public class BasketballMatchBattleArrayFragment extends BaseRefreshFragment {
    /**
     * Assigned in initVM. bindEvent and loadData dereference it, so initVM has to run before
     * either.
     */
    public MatchBattleArrayVM viewModel;

    public BestPlayerView scoreView;
    public BestPlayerView reboundView;
    public BestPlayerView assistView;
    public TextView hostNameView;
    public TextView guestNameView;
    public ImageView hostLogo;
    public ImageView guestLogo;

    public LockTableView hostTable;
    public LockTableView guestTable;
    /**
     * Header row built once in initView. The same list object becomes row 0 of both team tables,
     * and its 13 cells line up with the 13 cells each data row appends.
     */
    public ArrayList<TableCell> headerCells;
    /**
     * Pixel width read in initView. It is used only when a table is first created, to derive the
     * minimum column width.
     */
    public int screenWidth;

    public RadioGroup statSwitch;
    public LinearLayout hostStatLayout;
    public LinearLayout guestStatLayout;
    public LinearLayout threeMostLayout;
    /**
     * Records the id of the last checked radio button. Only the change listener in bindEvent
     * writes it.
     */
    public int selectedTab;
    public PlaceholderView placeholderView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Copied from the MatchDetailEntity argument. It is the only key passed to both view-model
     * loads.
     */
    public int matchId;
    public String hostTeamLogo;
    public String guestTeamLogo;
    public String hostTeamName;
    public String guestTeamName;
    /**
     * Team ids are used as keys into the stat-detail map in bindEvent. If an id is absent from the
     * map, that team counts as having no data.
     */
    public String guestTeamId;
    public String hostTeamId;
    /**
     * Defaults to 0 when there is no match argument. initData treats 0 as the case where nothing
     * is loaded.
     */
    public int matchStatusCode;

    /**
     * The match travels through the fragment's arguments under the key "matchItem", which initData
     * reads back with the same key. A renamed key would leave every field at its default.
     */
    public static BasketballMatchBattleArrayFragment newInstance(MatchDetailEntity item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("matchItem", item);

        BasketballMatchBattleArrayFragment fragment = new BasketballMatchBattleArrayFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * If arguments are null, nothing runs, not even onDataInitialized. If only the parcelable is
     * null, the status code stays 0 and the page shows the score_un_start_match text.
     */
    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            MatchDetailEntity item = arguments.getParcelable("matchItem");

            if (item != null) {
                this.matchId = item.getMatchId();
                this.matchStatusCode = item.getMatchStatusCodeValue();
                this.hostTeamId = item.getHostTeamId();
                this.guestTeamId = item.getGuestTeamId();
                this.hostTeamLogo = item.getHostTeamLogo();
                this.guestTeamLogo = item.getGuestTeamLogo();
                this.hostTeamName = item.getHostTeamName();
                this.guestTeamName = item.getGuestTeamName();
            }

            // For status 0, no load is started and no refresh subscription is made, so the page
            // stays empty until the fragment is recreated with a different match.
            if (matchStatusCode == 0) {
                showPageEmpty(AppUtils.getString(R.string.score_un_start_match));
            } else {
                showPageLoading();
                loadData();
                // Subscribing here, not in bindEvent, means a status-0 match never receives
                // periodic reloads.
                observeRefreshEvent();
            }

            onDataInitialized();
        }
    }

    /**
     * Observed with this fragment as lifecycle owner. Every TimeToRefreshScoreDataEvent posted
     * under "KEY_REFRESH_RATE_60S" calls onRefreshEvent, which reloads both data sets. The event's
     * contents are ignored.
     */
    public final void observeRefreshEvent() {
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class)
                .observe(this, this::onRefreshEvent);
    }

    /**
     * Pull-to-refresh reloads the same two requests as the first load.
     */
    @Override
    public void onRefreshData() {
        loadData();
    }

    @Override
    public void initVM() {
        super.initVM();

        viewModel = getViewModel(MatchBattleArrayVM.class);
    }

    /**
     * Starts two independent requests. Each of the two observers in bindEvent calls finishLoading
     * on both success and error, so whichever answers first hides the loading state and stops the
     * refresh.
     */
    public final void loadData() {
        viewModel.loadPlayerStat(matchId);
        viewModel.loadStatDetails(matchId, null, true);
    }

    /**
     * Refresh is on and load-more is off. Both placeholder and refresh layout are looked up before
     * initRefreshView so the base class can reach them through the getters below.
     */
    @Override
    public void initView() {
        placeholderView = findView(R.id.placeholder);
        refreshLayout = findView(R.id.smart_refresh_layout);
        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);

        threeMostLayout = findView(R.id.llThreeMost);
        hostLogo = findView(R.id.ivHostTeamLogo);
        guestLogo = findView(R.id.ivGuestTeamLogo);
        hostNameView = findView(R.id.tvHostTeamName);
        guestNameView = findView(R.id.tvGuestTeamName);
        scoreView = findView(R.id.bpvScore);
        reboundView = findView(R.id.bpvRebound);
        assistView = findView(R.id.bpvAssist);
        hostStatLayout = findView(R.id.llHostStat);
        guestStatLayout = findView(R.id.llGuestStat);
        statSwitch = findView(R.id.rgStatSwitch);

        screenWidth = ScreenUtils.getScreenWidth();
        headerCells = new ArrayList<>();
        // The first header cell has two texts, matching the shirt-number and name pair that each
        // data row puts in its first cell. That column is the one LockTableView locks.
        TableCell dummy = new TableCell("#", AppUtils.getString(R.string.score_ball_member));
        headerCells.add(dummy);
        // Column order here must match the add order in fillHostTable and fillGuestTable: starter
        // flag, time, points, rebounds, assists, field goals, three-pointers, free throws, steals,
        // blocks, fouls, turnovers.
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_first_publish)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_time)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_get_score)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_lan_ban)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_help_fit)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_tou_lan)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_san_fen)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_fa_ball)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_qiang_duan)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_gai_mao)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_fan_gui)));
        headerCells.add(new TableCell(AppUtils.getString(R.string.score_shi_wu)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_basketball_battle_array;
    }

    @Override
    public void bindEvent() {
        // The error-page retry button reruns both loads through onRetryClick.
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        viewModel.getPlayerStatLive().observe(this, new LiveDataObserver<BasketballPlayerStatBean>() {
            @Override
            public void onError(int code, String msg) {
                finishLoading();

                // Either request failing replaces the page with the error view, even if the other
                // request succeeded.
                showPageError(msg);
            }

            @Override
            public void onSuccess(BasketballPlayerStatBean basketballPlayerStatBeans) {
                finishLoading();

                if (basketballPlayerStatBeans != null) {
                    bindBestPlayers(basketballPlayerStatBeans);

                } else {
                    // A null result hides the three best-player cards and shows the no_data empty
                    // page.
                    threeMostLayout.setVisibility(View.GONE);
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                }
            }
        });

        viewModel.getStatDetailsLive().observe(this, new LiveDataObserver<Map<String, BasketballStatDetail>>() {
            @Override
            public void onError(int code, String msg) {
                finishLoading();

                showPageError(msg);
            }

            @Override
            public void onSuccess(Map<String, BasketballStatDetail> dataMap) {
                finishLoading();

                if (dataMap != null) {
                    // The map is keyed by team id. The guest entry is processed before the host
                    // entry, and each table is filled only if its team has at least one player
                    // row.
                    BasketballStatDetail stat1 = dataMap.get(hostTeamId);
                    BasketballStatDetail stat2 = dataMap.get(guestTeamId);

                    boolean stat2IsNull = false;
                    if (stat2 == null) {
                        stat2IsNull = true;
                    } else {
                        List<BasketballStatDetail.PlayerStatsBean> playerStats = stat2.getPlayerStats();
                        if (playerStats != null && playerStats.size() > 0) {
                            // appendTotalRow adds a team-total row at the end. The fill methods
                            // rely on that row being last, because they leave its starter cell
                            // blank.
                            List<BasketballStatDetail.PlayerStatsBean> rows = appendTotalRow(stat2);
                            fillGuestTable(guestStatLayout, rows);
                        } else {
                            stat2IsNull = true;
                        }
                    }

                    boolean stat1IsNull = false;
                    if (stat1 == null) {
                        stat1IsNull = true;
                    } else {
                        List<BasketballStatDetail.PlayerStatsBean> playerStats = stat1.getPlayerStats();
                        if (playerStats != null && playerStats.size() > 0) {
                            List<BasketballStatDetail.PlayerStatsBean> rows = appendTotalRow(stat1);
                            fillHostTable(hostStatLayout, rows);
                        } else {
                            stat1IsNull = true;
                        }
                    }

                    // The empty page appears only when neither team has player rows. If one team
                    // is missing, its layout simply keeps its previous content.
                    if (stat2IsNull && stat1IsNull) {
                        showPageEmpty(AppUtils.getString(R.string.no_data));
                    }

                } else {
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                }
            }
        });

        // Switching tabs only toggles which prebuilt table layout is visible and swaps the
        // background drawable. No data is reloaded.
        statSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedTab = checkedId;
                if (R.id.rbGuestStat == checkedId) {
                    guestStatLayout.setVisibility(View.VISIBLE);
                    hostStatLayout.setVisibility(View.GONE);
                    statSwitch.setBackgroundResource(R.drawable.icon_two_tag_right);
                } else if (R.id.rbHostStat == checkedId) {
                    statSwitch.setBackgroundResource(R.drawable.icon_two_tag_left);
                    guestStatLayout.setVisibility(View.GONE);
                    hostStatLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onRetryClick(View view) {
        loadData();
    }

    /**
     * The event payload is not used. Any refresh event triggers a full reload.
     */
    private void onRefreshEvent(TimeToRefreshScoreDataEvent event) {
        loadData();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Each of the three cards gets a model built from a pic, name and value for each side. A null
     * value is drawn as 0, so a card can show 0 for a side that had no data.
     */
    public final void bindBestPlayers(BasketballPlayerStatBean data) {
        hostNameView.setText(guestTeamName);
        guestNameView.setText(hostTeamName);

        ImgLoadUtil.loadTeamPlaceholderImage(mContext, guestTeamLogo, hostLogo);
        ImgLoadUtil.loadTeamPlaceholderImage(mContext, hostTeamLogo, guestLogo);


        String hostScorePic = data.getHostScorePic();
        String hostScoreName = data.getHostScoreName();
        Integer hostScoreValue = data.getHostScore();

        String guestScorePic = data.getGuestScorePic();
        String guestScoreName = data.getGuestScoreName();
        Integer guestScoreValue = data.getGuestScore();

        // The first constructor argument is the card's title, which reuses the header strings
        // score_get_score, score_lan_ban and score_help_fit.
        BestPlayerView.Model scoreModel = new BestPlayerView.Model(AppUtils.getString(R.string.score_get_score),
                guestScorePic,
                guestScoreName,
                (guestScoreValue == null) ? 0 : guestScoreValue,
                hostScorePic,
                hostScoreName,
                (hostScoreValue == null) ? 0 : hostScoreValue);
        scoreView.setData(scoreModel);

        String hostReboundPic = data.getHostReboundPic();
        String hostReboundName = data.getHostReboundName();
        Integer hostReboundValue = data.getHostRebound();

        String guestReboundPic = data.getGuestReboundPic();
        String guestReboundName = data.getGuestReboundName();
        Integer guestReboundValue = data.getGuestRebound();

        BestPlayerView.Model reboundModel = new BestPlayerView.Model(AppUtils.getString(R.string.score_lan_ban),
                guestReboundPic,
                guestReboundName,
                (guestReboundValue == null) ? 0 : guestReboundValue,
                hostReboundPic,
                hostReboundName,
                (hostReboundValue == null) ? 0 : hostReboundValue);
        reboundView.setData(reboundModel);

        String hostAssistPic = data.getHostAssistPic();
        String hostAssistName = data.getHostAssistName();
        Integer hostAssistValue = data.getHostAssist();

        String guestAssistPic = data.getGuestAssistPic();
        String guestAssistName = data.getGuestAssistName();
        Integer guestAssistValue = data.getGuestAssist();

        BestPlayerView.Model assistModel = new BestPlayerView.Model(AppUtils.getString(R.string.score_help_fit),
                guestAssistPic,
                guestAssistName,
                (guestAssistValue == null) ? 0 : guestAssistValue,
                hostAssistPic,
                hostAssistName,
                (hostAssistValue == null) ? 0 : hostAssistValue);
        assistView.setData(assistModel);

        // 三项均无数据，隐藏
        if (hostScoreValue == null
                && guestScoreValue == null
                && hostReboundValue == null
                && guestReboundValue == null
                && hostAssistValue == null
                && guestAssistValue == null) {
            threeMostLayout.setVisibility(View.GONE);
            showPageEmpty("");
        } else {
            threeMostLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds row 0 from headerCells, then adds one 13-cell row per non-null player. A null entry
     * is skipped but still uses up its index, which shifts which rows count as the first five.
     */
    public final void fillGuestTable(LinearLayout contentLayout, List<BasketballStatDetail.PlayerStatsBean> playerStats) {

        ArrayList<ArrayList<TableCell>> tableDatas = new ArrayList<>();
        tableDatas.add(headerCells);

        if (playerStats != null && !playerStats.isEmpty()) {
            int size = playerStats.size();
            // Row index decides the second column. Indexes 0 to 4 get "是", later ones get "否", and
            // the last index (the total row from appendTotalRow) gets an empty cell. Example: with
            // 8 players plus the total, size is 9, rows 0–4 are "是", rows 5–7 are "否", and row 8
            // is blank.
            for (int count = 0; count < size; count++) {

                BasketballStatDetail.PlayerStatsBean playerStat = playerStats.get(count);
                if (playerStat == null)  continue;

                ArrayList<TableCell> tableCells = new ArrayList<>();
                String shirtNumber = playerStat.getShirtNumber();
                String name = playerStat.getName();
                String playTime = playerStat.getPlayTime();
                int point = playerStat.getPoint();
                int rebound = playerStat.getRebound();
                int assist = playerStat.getAssist();
                int steal = playerStat.getSteal();
                int block = playerStat.getBlock();
                int turnover = playerStat.getTurnover();
                int foul = playerStat.getFoul();
                int shootMade = playerStat.getFieldGoalMade();
                int shootAttempted = playerStat.getFieldGoalAttempted();
                int threeShootMade = playerStat.getThreePointMade();
                int threeShootAttempted = playerStat.getThreePointAttempted();
                int freeShootMade = playerStat.getFreeThrowMade();
                int freeShootAttempted = playerStat.getFreeThrowAttempted();

                tableCells.add(new TableCell(shirtNumber, name));
                // 最后一行为全队合计
                if (count == (size - 1)) {
                    tableCells.add(new TableCell(""));
                } else {
                    tableCells.add((count < 5) ? new TableCell("是") : new TableCell("否"));
                }
                // The apostrophe is appended to whatever string the player carries, so a value of
                // "12:34" shows as "12:34'". A null value shows as "null'".
                tableCells.add(new TableCell(playTime + "'"));
                tableCells.add(new TableCell("" + point));
                tableCells.add(new TableCell("" + rebound));
                tableCells.add(new TableCell("" + assist));
                // Shooting columns show made/attempted. For example, 7 made out of 15 attempts
                // shows as "7/15".
                tableCells.add(new TableCell(shootMade + "/" + shootAttempted));
                tableCells.add(new TableCell(threeShootMade + "/" + threeShootAttempted));
                tableCells.add(new TableCell(freeShootMade + "/" + freeShootAttempted));
                tableCells.add(new TableCell("" + steal));
                tableCells.add(new TableCell("" + block));
                tableCells.add(new TableCell("" + foul));
                tableCells.add(new TableCell("" + turnover));

                tableDatas.add(tableCells);
            }
        }

        // The table is created only on the first fill, attached to contentLayout. Later refreshes
        // only swap the data through setTableDatas, so contentLayout and the sizing below are
        // ignored after the first call.
        if (guestTable == null) {
            // 球员固定，数据平分配置屏宽
            int needWidth = com.cydetra.lib_common.R.dimen.dp_120;
            // The space left after the fixed first column is split over five columns to get the
            // minimum width. For example, a 1080 px screen with dp_120 resolving to 360 px gives
            // (1080 − 360) / 5 = 144 px.
            int minColWidth = (int) ((screenWidth - AppUtils.getDimension(needWidth)) / 5.0F);

            guestTable = new LockTableView(getActivity(), contentLayout, tableDatas); //为列表设置数据
            guestTable.setLockFristColumn(true) //是否锁定第一列
                    .setLockFristRow(true) //是否锁定第一行
                    .setMaxColumnWidth((int) AppUtils.getDimension(needWidth)) //列最大宽度
                    .setMinColumnWidth(minColWidth) //列最小宽度
                    .setMinRowHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_40)) //行最小高度
                    .setMaxRowHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_40)) //行最大高度
                    .setColumnWidth(0, (int) AppUtils.getDimension(needWidth)) //设置第i列的宽度
                    .setTextViewSize(11) //单元格字体大小
                    .setTableHeadTextColor(R.color.color_959db0) //表头字体颜色
                    .setTableContentTextColor(R.color.color_4a4a4a) //单元格字体颜色
                    .setFristRowBackGroudColor(R.color.color_f6f7f9) //表头背景色
                    .setCellPadding(0)
                    .setNullableString("")
                    .setOnItemSeletor(com.cydetra.lib_common.R.color.transparent)
                    .show(); //显示表格

        } else {
            guestTable.setTableDatas(tableDatas);
        }
    }

    /**
     * Same row building and table setup as fillGuestTable, but it writes to hostTable. A change to
     * columns or starter logic has to be made in both methods to keep the two tables aligned.
     */
    public final void fillHostTable(LinearLayout contentLayout, List<BasketballStatDetail.PlayerStatsBean> playerStats) {
        ArrayList<ArrayList<TableCell>> tableDatas = new ArrayList<>();
        tableDatas.add(headerCells);

        if (playerStats != null && !playerStats.isEmpty()) {
            int size = playerStats.size();
            for (int count = 0; count < size; count++) {
                BasketballStatDetail.PlayerStatsBean playerStat = playerStats.get(count);
                if (playerStat == null)  continue;

                ArrayList<TableCell> tableCells = new ArrayList<>();
                String shirtNumber = playerStat.getShirtNumber();
                String name = playerStat.getName();
                String playTime = playerStat.getPlayTime();
                int point = playerStat.getPoint();
                int rebound = playerStat.getRebound();
                int assist = playerStat.getAssist();
                int steal = playerStat.getSteal();
                int block = playerStat.getBlock();
                int turnover = playerStat.getTurnover();
                int foul = playerStat.getFoul();
                int shootMade = playerStat.getFieldGoalMade();
                int shootAttempted = playerStat.getFieldGoalAttempted();
                int threeShootMade = playerStat.getThreePointMade();
                int threeShootAttempted = playerStat.getThreePointAttempted();
                int freeShootMade = playerStat.getFreeThrowMade();
                int freeShootAttempted = playerStat.getFreeThrowAttempted();

                tableCells.add(new TableCell(shirtNumber, name));
                if (count == (size - 1)) {
                    tableCells.add(new TableCell(""));
                } else {
                    tableCells.add((count < 5) ? new TableCell("是") : new TableCell("否"));
                }
                tableCells.add(new TableCell(playTime + "'"));
                tableCells.add(new TableCell("" + point));
                tableCells.add(new TableCell("" + rebound));
                tableCells.add(new TableCell("" + assist));
                tableCells.add(new TableCell(shootMade + "/" + shootAttempted));
                tableCells.add(new TableCell(threeShootMade + "/" + threeShootAttempted));
                tableCells.add(new TableCell(freeShootMade + "/" + freeShootAttempted));
                tableCells.add(new TableCell("" + steal));
                tableCells.add(new TableCell("" + block));
                tableCells.add(new TableCell("" + foul));
                tableCells.add(new TableCell("" + turnover));

                tableDatas.add(tableCells);
            }
        }

        // Created once on the first host fill. Later calls only replace its data.
        if (hostTable == null) {
            // 球员固定，数据平分配置屏宽
            int needWidth = com.cydetra.lib_common.R.dimen.dp_120;
            int minColWidth = (int) ((screenWidth - AppUtils.getDimension(needWidth)) / 5.0F);

            hostTable = new LockTableView(getActivity(), contentLayout, tableDatas); //为列表设置数据
            hostTable.setLockFristColumn(true) //是否锁定第一列
                    .setLockFristRow(true) //是否锁定第一行
                    .setMaxColumnWidth((int) AppUtils.getDimension(needWidth)) //列最大宽度
                    .setMinColumnWidth(minColWidth) //列最小宽度
                    .setMinRowHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_40)) //行最小高度
                    .setMaxRowHeight((int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_40)) //行最大高度
                    .setColumnWidth(0, (int) AppUtils.getDimension(needWidth)) //设置第i列的宽度
                    .setTextViewSize(11) //单元格字体大小
                    .setTableHeadTextColor(R.color.color_959db0) //表头字体颜色
                    .setTableContentTextColor(R.color.color_4a4a4a) //单元格字体颜色
                    .setFristRowBackGroudColor(R.color.color_f6f7f9) //表头背景色
                    .setCellPadding(0)
                    .setNullableString("")
                    .setOnItemSeletor(com.cydetra.lib_common.R.color.transparent)
                    .show(); //显示表格

        } else {
            hostTable.setTableDatas(tableDatas);
        }
    }

    /**
     * Shared by both observers' success and error paths. Calling it again after the first time
     * repeats the hide and stop.
     */
    public final void finishLoading() {
        hidePageLoading();
        stopRefresh();
    }

    /** 将 "分:秒" 或纯秒数的字符串转换为秒数，解析失败返回 0 */
    public final int parseSeconds(String time) {
        int seconds = 0;
        try {
            if (time != null && time.contains(":")) {
                String[] split = time.split(":");
                if (split.length > 1) {
                    seconds = Integer.parseInt(split[0])*60 + Integer.parseInt(split[1]);
                } else if (split.length == 1) {
                    seconds = Integer.parseInt(split[0]);
                }

            } else if (time != null && !time.contains(":")) {
                seconds = Integer.parseInt(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /** 在球员列表末尾追加全队合计行 */
    public final List<BasketballStatDetail.PlayerStatsBean> appendTotalRow(BasketballStatDetail stat) {
        // The total is added to the list returned by stat.getPlayerStats(), and that same list is
        // returned to bindEvent.
        List<BasketballStatDetail.PlayerStatsBean> playerStats = stat.getPlayerStats();

        int playTimeSecond = 0;
        // Minutes are summed from each player's time string in seconds, so unparseable entries add
        // 0 instead of failing the sum.
        for(BasketballStatDetail.PlayerStatsBean playerStat: playerStats) {
            playTimeSecond += parseSeconds(playerStat.getPlayTime());
        }

        // Formats as minutes:seconds with two-digit seconds. 2580 s gives "43:00", and 605 s gives
        // "10:05" because 5 is not above 9 and so gets a leading "0".
        String playTime = (playTimeSecond / 60) + ":" + ((playTimeSecond%60 >9) ? (playTimeSecond % 60) : ("0"+playTimeSecond % 60));

        BasketballStatDetail.PlayerStatsBean totalPlayerStat = new BasketballStatDetail.PlayerStatsBean();
        // The name is the score_all_team string and the shirt number is empty, so the first cell
        // of the last row shows only the team label.
        totalPlayerStat.setName(AppUtils.getString(R.string.score_all_team));
        totalPlayerStat.setShirtNumber("");
        totalPlayerStat.setPlayTime(playTime);
        // The counting stats come from the team-level fields of stat, not from summing players.
        // Only play time is computed from the player rows.
        totalPlayerStat.setPoint(stat.getPoint());
        totalPlayerStat.setRebound(stat.getRebound());
        totalPlayerStat.setAssist(stat.getAssist());
        totalPlayerStat.setFieldGoalMade(stat.getFieldGoalMade());
        totalPlayerStat.setFieldGoalAttempted(stat.getFieldGoalAttempted());
        totalPlayerStat.setThreePointMade(stat.getThreePointMade());
        totalPlayerStat.setThreePointAttempted(stat.getThreePointAttempted());
        totalPlayerStat.setFreeThrowMade(stat.getFreeThrowMade());
        totalPlayerStat.setFreeThrowAttempted(stat.getFreeThrowAttempted());
        totalPlayerStat.setSteal(stat.getSteal());
        totalPlayerStat.setBlock(stat.getBlock());
        totalPlayerStat.setFoul(stat.getFoul());
        totalPlayerStat.setTurnover(stat.getTurnover());

        // Because the total is added last, the fill methods' check for the last index finds it and
        // blanks its starter cell.
        playerStats.add(totalPlayerStat);
        return playerStats;
    }


    /**
     * Called at the end of initData when arguments exist, whichever branch ran. It has an empty
     * body here.
     */
    public final void onDataInitialized() { }
}
