/*
 * Shows a season's ranking table with two tabs, a per-team player list and a country or club list,
 * and lets the user sort it by a chosen column. Loading runs as a chain: loadData asks the view
 * model for extend data, onTitleResult sets the title and requests both rank lists, and each rank
 * result marks its list loaded and calls refreshList. refreshList builds header, row and footer
 * models for the active tab once both lists have arrived, and processRankList turns the chosen
 * column's text into a numeric key, sorts the rows and renumbers them. The fields tabType,
 * statType and sortOrder are shared state: tab clicks and the adapter's header callback set them,
 * and every rebuild reads them. A season picked elsewhere arrives over LiveEventBus and restarts
 * the chain from the extend load.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.entity.MatchLibSeason;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.MatchLibRankAdapter;
import com.cydetra.moduledata.entity.MatchLibRankData;
import com.cydetra.moduledata.entity.MatchLibRankDataModel;
import com.cydetra.moduledata.vm.MatchLibRankVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MatchLibRankFragment extends BaseRefreshIntervalFragment {

    /**
     * Active tab: 1 builds player rows and 2 builds country rows; refreshList acts on only these
     * two values.
     */
    public int tabType=1;
    /**
     * Column used as the sort key in processRankList, where 0, 1 and 2 read value1, value2 and
     * value3. The adapter callback sets it, and tab clicks reset it to 0.
     */
    public int statType=1;
    /**
     * Sort direction: 2 sorts descending and 3 ascending, and any other value leaves rows in the
     * order they were built.
     */
    public int sortOrder=2;
    public TextView countryTab, playerTab;
    public RecyclerView recyclerView;
    public LinearLayout headerLayout;
    public MatchLibRankAdapter adapter;
    public PlaceholderView placeholderView;
    public MatchLibRankVM viewModel;
    /**
     * Comes from the arguments or from the last season event; only a non-empty id is ever passed
     * on to the view model.
     */
    public String seasonId;
    public int sportType;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_rank;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Null until initView has looked up the placeholder.
        return placeholderView;
    }

    @Override
    public void getIntentData() {
        // Without arguments, both fields keep the values they already hold, including a sportType
        // set by newInstance.
        if (getArguments() == null)
            return;
        seasonId = getArguments().getString("MATCH_SEASON_ID");
        sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
    }

    public static Fragment newInstance(int sportType, String seasonId) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        args.putString("MATCH_SEASON_ID", seasonId);
        MatchLibRankFragment fragment = new MatchLibRankFragment();
        // Set directly as well as stored in the arguments, so the field holds the value even
        // before getIntentData reads it back.
        fragment.sportType = sportType;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindEvent() {

        countryTab.setOnClickListener(view -> selectCountryTab(view));

        playerTab.setOnClickListener(view -> selectPlayerTab(view));
    }

    @Override
    public void initData() {
        if(!TextUtils.isEmpty(seasonId)) {
            viewModel.setSeasonIdOrDefault(seasonId);
        }
        // Observed with this fragment as lifecycle owner. A null event or one with an empty id is
        // ignored; otherwise the new id reloads extend data, and onTitleResult then reloads both
        // rank lists.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                if (matchLibSeason == null)
                    return;
                if (TextUtils.isEmpty(matchLibSeason.getSeasonId()))
                    return;

                seasonId = matchLibSeason.getSeasonId();
                viewModel.setSeasonId(seasonId);
                viewModel.loadExtend();
            }
        });
        // Shows the loading state and starts the chain for the season set just above.
        loadData();
    }

    @Override
    public void initVM() {
        // initView and initData both read viewModel, so it has to exist before they run;
        // getActivity() must be non-null at this point.
        viewModel = new MatchLibRankVM(getActivity().getApplication());
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.mList);
        countryTab = (TextView) findView(R.id.tvCountry);
        playerTab = (TextView) findView(R.id.tvPlayer);
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        headerLayout = (LinearLayout) findView(R.id.layoutHeader);
        // The header callback passes the sort direction first and the column index second. The
        // list is then rebuilt so that the rows are re-sorted with the new choice.
        adapter = new MatchLibRankAdapter(null, 2, (index, filterIndex) -> {
            statType = filterIndex;
            sortOrder = index;
            refreshList();
            return null;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Each handler ignores its LiveDataResult argument and reads the data back from the view
        // model instead.
        viewModel.extendLive.observe(this, result -> onTitleResult(result));
        viewModel.fifaRankLive.observe(this, result -> onFifaRankResult(result));
        viewModel.playerRankLive.observe(this, result -> onPlayerRankResult(result));
    }

    private void onTitleResult(LiveDataResult result){
        // With no extend data the page shows the empty state and no rank list is requested, so the
        // loaded flags stay as they were.
        if(viewModel.extendLive.getData() == null) {
            hidePageLoading();
            showPageEmpty("暂无数据");
            return;
        }
        // An isCountry value of 1 picks one title for both the tab and the adapter, and any other
        // value picks the other.
        if(viewModel.extendLive.getData().getIsCountry() == 1){
            countryTab.setText("FIFA国家队排名");
            adapter.setTitle("FIFA国家队排名");
        }else{
            countryTab.setText("世界俱乐部排名");
            adapter.setTitle("世界俱乐部排名");
        }
        viewModel.loadPlayerRanks();
        viewModel.loadFifaRanks();
    }

    private void onFifaRankResult(LiveDataResult result){
        hidePageLoading();
        // Marks the list as loaded even when its data is null; refreshList treats null as an empty
        // list.
        viewModel.setFifaRanksLoaded(true);
        refreshList();
    }

    private void onPlayerRankResult(LiveDataResult result){
        hidePageLoading();
        viewModel.setPlayerRanksLoaded(true);
        refreshList();
    }

    public void loadData(){
        showPageLoading();
        viewModel.loadExtend();
    }
    private void selectCountryTab(View view){
        countryTab.setSelected(true);
        countryTab.setTextColor(Color.parseColor("#ffffff"));
        playerTab.setSelected(false);
        playerTab.setTextColor(Color.parseColor("#959db0"));
        // Switching tabs resets the sort to column 0, descending, so a sort chosen on the other
        // tab is not carried over.
        tabType = 2;
        statType = 0;
        sortOrder = 2;
        refreshList();
    }


    private void selectPlayerTab(View view){
        playerTab.setSelected(true);
        playerTab.setTextColor(Color.parseColor("#ffffff"));
        countryTab.setSelected(false);
        countryTab.setTextColor(Color.parseColor("#959db0"));
        tabType = 1;
        statType = 0;
        sortOrder = 2;
        refreshList();
    }

    public void refreshList(){
        List<MatchLibRankDataModel> list = new LinkedList<>();
        // Clearing first means that any early return below leaves an empty table. This same list
        // is filled and handed to the adapter again at the end.
        adapter.setNewData(list);
        // Rows are built only when both flags are true. onFifaRankResult sets fifaRanksLoaded and
        // onPlayerRankResult sets playerRanksLoaded.
        if (viewModel.getFifaRanksLoaded() == false) {
            return;
        }
        if (viewModel.getPlayerRanksLoaded() == false) {
            return;
        }

        List<MatchLibRankData.PlayerRank> playerRankList = viewModel.playerRankLive.getData();
        List<MatchLibRankData.FifaRank> fifaRankList = viewModel.fifaRankLive.getData();
        if (playerRankList == null)
            playerRankList = new ArrayList<>();
        if (fifaRankList == null)
            fifaRankList = new ArrayList<>();
        // The header is hidden only when both lists are empty. If just the active tab's list is
        // empty, its branch shows the empty state and leaves the header alone.
        if(playerRankList.size() == 0 && fifaRankList.size() == 0){
            headerLayout.setVisibility(View.GONE);
            showPageEmpty("暂无数据");
            return;
        }

        if(tabType == 1){
            playerTab.setSelected(true);
            countryTab.setSelected(false);

            if(playerRankList.size() > 0){
                // The type 1 header row carries the current column and direction, so the adapter
                // can mark the active sort.
                MatchLibRankDataModel headData = new MatchLibRankDataModel();
                headData.setType(1);
                headData.setStatusIndex(statType);
                headData.setStatus(sortOrder);
                list.add(headData);
                List<MatchLibRankDataModel> playerList = new LinkedList();
                for (int i = 0; i < playerRankList.size(); i ++){
                    MatchLibRankDataModel md = new MatchLibRankDataModel();
                    md.setIndex(playerRankList.get(i).rank);
                    md.setTeamId(playerRankList.get(i).teamId);
                    md.setLogo(playerRankList.get(i).teamLogo);
                    md.setName(playerRankList.get(i).teamName);
                    md.setValue1(playerRankList.get(i).playerNum + "");
                    // Each value is joined to its unit as text, so 850 and "m€" give "850m€",
                    // which processRankList turns back into a key of 850.
                    md.setValue2(playerRankList.get(i).totalValue + playerRankList.get(i).totalValueUnit);
                    md.setValue3(playerRankList.get(i).avgValue + playerRankList.get(i).avgValueUnit);
                    md.setType(3);
                    md.setSportId(sportType);
                    playerList.add(md);
                }
                // Sorting renumbers the rows, so each row's index becomes its position after
                // sorting rather than the rank read from the server.
                list.addAll(processRankList(playerList));
                MatchLibRankDataModel foot = new MatchLibRankDataModel();
                // The type 4 footer closes the list and records which tab built it.
                foot.setType(4);
                foot.setPageIndex(tabType);
                list.add(foot);
                hidePage();
            }else{
                showPageEmpty("暂无数据");
            }
        }


        if(tabType == 2){
            countryTab.setSelected(true);
            playerTab.setSelected(false);
            if(fifaRankList.size() > 0 || (tabType == 1 && playerRankList.size() == 0 && fifaRankList.size()> 0)){
                MatchLibRankDataModel headData = new MatchLibRankDataModel();
                headData.setType(2);
                headData.setStatusIndex(statType);
                headData.setStatus(sortOrder);
                list.add(headData);
                List<MatchLibRankDataModel> fifaList = new LinkedList();
                for (int i = 0; i < fifaRankList.size(); i ++){
                    MatchLibRankDataModel md = new MatchLibRankDataModel();
                    md.setIndex(fifaRankList.get(i).rank);
                    md.setTeamId(fifaRankList.get(i).teamId);
                    md.setLogo(fifaRankList.get(i).teamLogo);
                    md.setName(fifaRankList.get(i).teamName);
                    // Points, previous points and rank change fill the three sortable columns of
                    // the country table.
                    md.setValue1(fifaRankList.get(i).point + "");
                    md.setValue2(fifaRankList.get(i).prePoint + "");
                    md.setValue3(fifaRankList.get(i).rankChange + "");
                    md.setSportId(sportType);
                    // A rise, a fall and no change each give the change column its own color.
                    if (fifaRankList.get(i).rankChange > 0){
                        md.setValue3Color(Color.parseColor("#ff4343"));
                    }else if (fifaRankList.get(i).rankChange < 0){
                        md.setValue3Color(Color.parseColor("#4185ff"));
                    }else if (fifaRankList.get(i).rankChange == 0){
                        md.setValue3Color(Color.parseColor("#222222"));
                    }
                    md.setType(3);
                    fifaList.add(md);
                }
                list.addAll(processRankList(fifaList));
                MatchLibRankDataModel foot = new MatchLibRankDataModel();
                foot.setType(4);
                // Unlike the player footer, the country footer also carries the isCountry flag
                // from the extend data.
                foot.setIsCountry(viewModel.extendLive.getData().getIsCountry());
                foot.setPageIndex(tabType);
                list.add(foot);
                hidePage();
            }else{
                showPageEmpty("暂无数据");
            }
        }
        adapter.setNewData(list);

    }

    /**
     * Works on the given rows in place: it sets each row's order key, sorts by it, numbers the
     * rows 1 to n in their new order and returns the same list. For example, value2 entries "2b€",
     * "300m€" and "-" with statType 1 and sortOrder 2 get keys 2000, 300 and -0.0 and come out
     * ranked 1, 2 and 3.
     */
    public List<MatchLibRankDataModel> processRankList(List<MatchLibRankDataModel> list){
        String value = "";
        // Turn the selected column's text into a numeric sort key
        for (int i = 0; i < list.size(); i ++ ) {
            try {
                if (statType == 0) {
                    value = list.get(i).getValue1();
                }
                if (statType == 1) {
                    value = list.get(i).getValue2();
                }
                if (statType == 2) {
                    value = list.get(i).getValue3();
                }

                // Suffix checks must stay in this order, because "b€" and "m€" both contain "€",
                // so the bare-euro test has to come last. Keys end up in millions: "1.5b€" gives
                // 1500, "850m€" gives 850 and "500€" gives 0.0005. A colon value sums both sides, so
                // "3:2" gives 5.
                if (!TextUtils.isEmpty(value) && !value.equals("-")) {
                    if (value.contains(":"))
                        list.get(i).setOrder(Float.parseFloat(value.split(":")[0]) + Float.parseFloat(value.split(":")[1]));
                    else if (value.contains("b€"))
                        list.get(i).setOrder(Float.parseFloat(value.replace("b€", "")) * 1000);
                    else if (value.contains("m€"))
                        list.get(i).setOrder(Float.parseFloat(value.replace("m€", "")));
                    else if (value.contains("€"))
                        list.get(i).setOrder(Float.parseFloat(value.replace("€", "")) / 1000000);
                    else
                        list.get(i).setOrder(Float.parseFloat(value));
                } else {
                    // -0.0F compares equal to 0 under the comparators below, so blank rows tie
                    // with rows whose value is zero. The chosen column is set to "-" so that the
                    // display is consistent.
                    list.get(i).setOrder(-0.0F);
                    if (statType == 0) {
                        list.get(i).setValue1("-");
                    }
                    if (statType == 1) {
                        list.get(i).setValue2("-");
                    }
                    if (statType == 2) {
                        list.get(i).setValue3("-");
                    }
                }
            } catch (Exception e) {
                // A value that fails to parse ranks that row as zero, and the loop goes on to the
                // next row.
                e.printStackTrace();
                list.get(i).setOrder(-0.0F);
            }

        }

        // Collections.sort is stable, so rows with equal keys, such as several "-" entries, keep
        // the order in which they were built.
        if (sortOrder == 2) {
            Collections.sort(list, (o1, o2) -> compareDescending(o1, o2));
        }else if(sortOrder == 3){
            Collections.sort(list, (o1, o2) -> compareAscending(o1, o2));
        }
        for (int i = 0; i < list.size(); i ++)
            list.get(i).setIndex(i + 1);

        return list;
    }

    public static int compareDescending(MatchLibRankDataModel s1, MatchLibRankDataModel s2) {
        // Larger keys come first; equal keys return 0 and keep their places.
        if (s1.getOrder() > s2.getOrder())
            return -1;
        else if (s1.getOrder() < s2.getOrder())
            return 1;
        else
            return 0;
    }

    public static int compareAscending(MatchLibRankDataModel s1, MatchLibRankDataModel s2) {
        // The mirror of compareDescending: smaller keys come first.
        if (s1.getOrder() > s2.getOrder())
            return 1;
        else if (s1.getOrder() < s2.getOrder())
            return -1;
        else
            return 0;
    }

    /**
     * Tab clicks are wired in bindEvent, so no click is handled here.
     */
    @Override
    public void processClick(View v) {

    }

    @Override
    public void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
