/*
 * Shows a world ranking list for club, FIFA or FIBA rankings, chosen by the "type" extra, and lets
 * the user filter it by confederation and by a rank range or team category. The filter state lives
 * in the public fields. initData sends those fields to the view model's loadRanks, and
 * updateRankList turns each emission of rankLive into adapter rows. Tapping either header text
 * opens a two-column RankSelectDialog built by showSelectDialog. Its callbacks buildRangeOptions
 * and onRankSelected refill the second column and, on confirm, rewrite the filter fields and call
 * initData again.
 */
package com.cydetra.moduledata.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.picker.OptionPickerView;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.MatchLibRankAdapter;
import com.cydetra.moduledata.entity.FifaRankData;
import com.cydetra.moduledata.entity.MatchLibRankDataModel;
import com.cydetra.moduledata.entity.SelectItem;
import com.cydetra.moduledata.vm.MatchLibDetailRankVM;
import com.cydetra.moduledata.widget.RankSelectDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 世界排名
 */

public class MatchLibDetailRankActivity extends BaseRefreshActivity {
    public CommonTitleBar titleBar;
    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;
    /**
     * Holds one of the RankType values, read from the "type" extra in getIntentData; 0 matches no
     * RankType constant, so initView would then set no title or range text.
     */
    public int rankType = 0;
    public MatchLibRankAdapter adapter;
    public TextView countryText;
    /**
     * Confederation key sent to loadRanks; onRankSelected stores the key found in
     * confederationNames, or the display name itself when no entry matches.
     */
    public String countryCode = "" ;
    /**
     * For FIBA rankings onRankSelected also uses 2 for youth men and 3 for youth women.
     */
    public int genderType  = 0; // 0男子 1 女子
    /**
     * For club rankings onRankSelected derives this from the first number of the chosen range, so
     * "001~100" gives 1 and "201~300" gives 3.
     */
    public int startRank = 1 ;
    public int pageSize = 100 ;
    public TextView sizeText ;
    public MatchLibDetailRankVM viewModel ;
    /**
     * Handed back to the dialog as the current choice, and used by showSelectDialog to pick whose
     * ranges fill the second column.
     */
    public String countryName = ""; //当前选中的国家名
    public String rangeText ="" ;// 当前选中的范围

    @Override
    public void initData() {
        // Only the rankLive observer hides this dialog, so each call relies on one emission
        // arriving.
        showDialogLoading();
        viewModel.loadRanks(countryCode,startRank,pageSize,genderType,rankType);
    }

    @Override
    public void bindEvent() {
        // Every emission, success or failure, rebuilds the list from rankLive's current data; the
        // result argument itself is not inspected.
        viewModel.rankLive.observe(this, new Observer<LiveDataResult<List<FifaRankData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FifaRankData>> listLiveDataResult) {
                hideDialogLoading();
                updateRankList();
            }
        });
        // Both header texts open the same two-column dialog.
        countryText.setOnClickListener(this::onCountryClick);
        sizeText.setOnClickListener(this::onCountryClick);
    }

    private void onCountryClick(View v){
        showSelectDialog();;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_match_lib_detail_rank_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            // A missing extra falls back to 0.
            rankType = getIntent().getIntExtra("type",0);
        }
    }

    @Override
    public void initView() {
        placeholderView = (PlaceholderView) findView(R.id.placeholderView);
        sizeText = (TextView) findView(R.id.tvSize);
        countryText = (TextView) findView(R.id.tvCountry);
        titleBar = (CommonTitleBar) findView(R.id.commonTitleBar);
        // Each ranking type gets its own title, and the starting range label is the first entry
        // the dialog offers for that type.
        if (rankType == RankType.clubRank) {
            titleBar.setCenterTitle("世界足球俱乐部排名");
            sizeText.setText("001~100");
        }
        if(rankType == RankType.fifaRank){
            titleBar.setCenterTitle("FIFA世界排名");
            sizeText.setText("男足");
        }
        if(rankType == RankType.fibaRank){
            titleBar.setCenterTitle("FIBA世界排名");
            sizeText.setText("男篮");
        }
        titleBar.setListener(this::onTitleBarAction);
        recyclerView = (RecyclerView) findView(R.id.mList);
        // The adapter starts without data, and the empty placeholder stays until the first
        // rankLive emission.
        adapter = new MatchLibRankAdapter(null,1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        showPageEmpty("暂无数据");
    }

    @Override
    public void initVM() {
        viewModel = new MatchLibDetailRankVM(getApplication());
    }

    @Override
    public void processClick(View v) {

    }

    private void onTitleBarAction(View v, int action, String extra) {
        finish();
    }

    /**
     * Callers pass one of the RankType values, which getIntentData reads back from the "type"
     * extra.
     */
    public static void launch(Context context, int rankType) {
        Intent intent = new Intent(context, MatchLibDetailRankActivity.class);
        intent.putExtra("type", rankType);
        context.startActivity(intent);
    }

    /**
     * 按钮 选中排名范围
     */
    private Integer onRankSelected( String country, String range) {
        // The display names are kept so the next dialog can open on the same choice.
        countryName = country;
        rangeText = range;
        if(rankType == RankType.clubRank){
            // Trace: "201~300" splits to "201", and dropping the last two characters leaves "2",
            // so startRank is 2 + 1 = 3. This depends on the dialog's range format.
            String start = range.split("~")[0] ;
            startRank = Integer.parseInt(start.substring(0,start.length()-2)) + 1 ;
        }
        if(rankType == RankType.fifaRank){
            // Any range containing 男 ("男足") gives 0, and anything else gives 1.
            genderType = range.contains("男")? 0 : 1 ; // 0男子 1 女子
        }

        if(rankType == RankType.fibaRank){
            if(range.equals("男篮")){
                genderType = 0 ;
            }
            if(range.equals("女篮")){
                genderType = 1 ;
            }
            if(range.equals("青年男篮")){
                genderType = 2 ;
            }
            if(range.equals("青年女篮")){
                genderType = 3 ;
            }
        }
        //更新UI
        countryText.setText(country);
        // 将显示名换回对应的键
        for (String s : viewModel.confederationNames.keySet()) {
            String value = viewModel.confederationNames.get(s);
            if(value.equals(country)){
                country = s;
                break;
            }
        }
        this.countryCode = country;
        sizeText.setText(range);
        // Reloads with the new filter; initData shows the loading dialog again.
        initData(); // 重新加载
        return 0;
    }

    /**
     * 范围列表
     */
    private Integer buildRangeOptions(String country, OptionPickerView pickerView) {
        // The dialog calls this with the chosen first-column name; only club rankings rebuild the
        // second column, while other types keep their fixed entries.
        if (rankType == RankType.clubRank) {
            List<SelectItem> items = viewModel.selectItemsLive.getData();
            List<String> list = new LinkedList<>();
            for (int i = 0; i < items.size(); i++) {
                SelectItem selectItem = items.get(i);
                // Matching is on cnName, which showSelectDialog filled in before opening the
                // dialog.
                if (!selectItem.getCnName().equals(country)) {
                    continue;
                }
                int limit = selectItem.getSize();
                // Ceiling of size/100: size 250 gives 2 + 1 = 3 ranges ("001~100", "101~200",
                // "201~300"), while size 200 gives exactly 2.
                int size = limit / 100 + (limit % 100 == 0 ? 0 : 1);
                for (int j = 0; j < size; j++) {
                    list.add(j + "01~" + (j + 1) + "00");
                }
                break;
            }
            // If no item matches, the picker gets an empty list.
            pickerView.setData(list);
        }
        // Returns 0 in every case.
        return 0;
    }


    /**
     * Both columns are rebuilt from the current view-model data each time the dialog opens.
     */
    public void showSelectDialog() {
        List<String> options1Items = new ArrayList<>();
        List<String> options2Items = new ArrayList<>();
        // 选项1
        if (viewModel.selectItemsLive.getData() !=null && viewModel.selectItemsLive.getData().size() > 0) {
            for (int i = 0; i < viewModel.selectItemsLive.getData().size(); i++) {
                // Translates each confederation key to its display name and writes it back into
                // the SelectItem; the cnName comparisons below and in buildRangeOptions depend on
                // this.
                String name = viewModel.confederationNames.get(viewModel.selectItemsLive.getData().get(i).getConfederation());
                viewModel.selectItemsLive.getData().get(i).setCnName(name);
                options1Items.add(name);
            }
        }
        // 选项2
        if (rankType == RankType.clubRank) {
            if (viewModel.selectItemsLive.getData() != null) {
                List<SelectItem> selectList = viewModel.selectItemsLive.getData();
                for (int i = 0; i < selectList.size(); i++) {
                    // When nothing has been chosen yet, or "全部国家" is chosen, the first item's
                    // ranges are used.
                    if (selectList.get(i).getCnName().equals(this.countryName)|| this.countryName.equals("全部国家")|| this.countryName.equals("")) {
                        int limit = selectList.get(i).getSize();
                        int size = limit / 100 + (limit % 100 == 0 ? 0 : 1);
                        for (int j = 0; j < size; j++) {
                            options2Items.add((j) + "01~" + (j + 1) + "00");
                        }
                        break;
                    }
                }
            }
            // Fallback when no select items are loaded or none matched: five fixed ranges up to
            // 500.
            if (options2Items.size() == 0) {
                options2Items.add("001~100");
                options2Items.add("101~200");
                options2Items.add("201~300");
                options2Items.add("301~400");
                options2Items.add("401~500");
            }
        }
        if (rankType == RankType.fifaRank) {
            options2Items.add("男足");
            options2Items.add("女足");
        }
        if(rankType  == RankType.fibaRank){
            options2Items.add("男篮");
            options2Items.add("女篮");
            options2Items.add("青年男篮");
            options2Items.add("青年女篮");
        }

        // Passes the current choices along with both callbacks: onRankSelected gets the confirmed
        // country and range, and buildRangeOptions gets a country name and the picker to refill.
        RankSelectDialog dialog = new RankSelectDialog(options1Items,options2Items,this.countryName,rangeText, this::onRankSelected ,(country,obj) -> buildRangeOptions(country,obj));
        dialog.showNow(getSupportFragmentManager(), "FirstDialogFragment");
    }


    /**
     * 更新列表：
     * 更新标题头部信息
     */
    public void updateRankList() {
        List<FifaRankData> list = viewModel.rankLive.getData();
        List<SelectItem> items = viewModel.selectItemsLive.getData();
        // Row type 2 is the header row placed first, and each team becomes a type 3 row after it.
        List<MatchLibRankDataModel> nowDataModels = new LinkedList<>();
        adapter.setNewData(nowDataModels);
        MatchLibRankDataModel markLibRankDataModel = new MatchLibRankDataModel(); // 排名表
        markLibRankDataModel.setType(2);
        nowDataModels.add(markLibRankDataModel);
        // Null or empty data shows the placeholder and hides the list.
        if (list == null || list.size() == 0) {
            showPageEmpty("暂无数据");
            recyclerView.setVisibility(View.GONE);

        } else {
            placeholderView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                MatchLibRankDataModel dataModel = new MatchLibRankDataModel();
                dataModel.setIndex(list.get(i).rank.intValue());
                // Sport id is 1 for club and FIFA rankings and 2 for FIBA.
                dataModel.setSportId((this.rankType == RankType.clubRank || this.rankType == RankType.fifaRank)?1:2);
                dataModel.setName(list.get(i).teamName);
                dataModel.setLogo(list.get(i).teamLogo);
                // point, prePoint and rankChange are cut to int before becoming text, so 1523.7
                // shows as "1523".
                dataModel.setValue1(list.get(i).point.intValue() + "");
                dataModel.setValue2(list.get(i).prePoint.intValue() + "");
                dataModel.setValue3(list.get(i).rankChange.intValue() + "");
                // The color follows the sign of rankChange: red when it rose, blue when it fell,
                // dark grey when unchanged.
                if (list.get(i).rankChange> 0) {
                    dataModel.setValue3Color(Color.parseColor("#ff4343"));
                } else if(list.get(i).rankChange< 0){
                    dataModel.setValue3Color(Color.parseColor("#4185ff"));
                }else if(list.get(i).rankChange.doubleValue() == 0){
                    dataModel.setValue3Color(Color.parseColor("#222222"));
                }
                dataModel.setType(3);
                nowDataModels.add(dataModel);
            }
            adapter.setNewData(nowDataModels);
        }
    }


    /**
     * These values are the ones launch puts in the "type" extra and that getIntentData reads back.
     */
    public static class RankType {
        public static int clubRank = 1; // 俱乐部排名
        public static int fifaRank = 2; // fifa 排名
        public static int fibaRank = 3; // fiba 排名
    }


}
