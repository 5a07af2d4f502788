/*
 * Shows a basketball league's standings table for one group in a pull-to-refresh list, with a
 * footer that explains the promotion colours and the league's ranking rules. The group and league
 * ids travel through the fragment arguments set by newInstance and are read back in initVM, which
 * also obtains the MatchLibIntegralVM that every load call goes through. Standings arrive through
 * basketballUseDataLive and replace the adapter's rows, while rule text arrives separately through
 * basketballExtendLive and is bound only inside the footer. Picking a tab on the floating tab bar
 * changes tabIndex and reloads, and refresh and error retry reload with whatever tabIndex
 * currently holds.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.adapter.IntegralBasketAdapter;
import com.cydetra.moduledata.entity.BasketBallExendBean;
import com.cydetra.moduledata.entity.IntegralBasketballUseData;
import com.cydetra.moduledata.entity.IntegralUseData;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.ui.MatchLibDetailActivity;
import com.cydetra.moduledata.util.MatchEnum;
import com.cydetra.moduledata.vm.MatchLibIntegralVM;
import com.cydetra.moduledata.widget.MatchFloatTab;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibBasketIntegralFragment extends BaseRefreshFragment {
    public MatchLibIntegralVM viewModel;

    public SmartRefreshLayout refreshLayout;

    public PlaceholderView placeholderView;

    public MatchFloatTab floatTab;

    public BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> adapter;


    public int pageType;
    public String groupId;
    public String leagueId;
    /**
     * Table view requested from the view model; it starts at 1, which is also what the ALL tab
     * codes map to, and the footer is added only while it is 1.
     */
    public int tabIndex = 1;

    /**
     * Stores both ids under the same key strings that initVM reads back, so the keys must match in
     * both places or initVM reads null.
     */
    public static MatchLibBasketIntegralFragment newInstance(String groupId, String leagueId){
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_GROUP_ID", groupId);
        args.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        MatchLibBasketIntegralFragment fragment = new MatchLibBasketIntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_basket_integral;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.smart_match_integral_layout);
        initRefreshView();
        // The standings are loaded in one request with no paging, so only pull-to-refresh is kept
        // and load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        placeholderView = findViewById(R.id.placeholder);

        RecyclerView rvIntegral = findViewById(R.id.rv_integral);
        adapter = createAdapter();
        rvIntegral.setAdapter(adapter);

        floatTab = findViewById(R.id.matchFloatTab);
        floatTab.setSportType(2);
    }

    @Override
    public void initData() {
        showPageLoading();
        // Standings and rule text are two separate requests; the rule text only appears once a
        // footer exists and observes basketballExtendLive.
        viewModel.loadBasketballUseData(groupId, leagueId, tabIndex);
        viewModel.loadBasketballExtend(leagueId);
    }

    @Override
    public void bindEvent() {
        floatTab.setOnMatchTabSelectedListener(new MatchFloatTab.OnMatchTabSelectedListener() {
            @Override
            public void onTabSelected(String tabName, int code) {
                // Maps the tab code to the tabIndex sent to the view model: the ALL, HOST and AWAY
                // codes of both sports give 1, 2 and 3, the football half codes give 4 and 5, and
                // an unknown code keeps the current tabIndex; every selection then reloads.
                if (code == MatchEnum.MATCH_FOOTBALL_ALL.code){
                    tabIndex = 1;
                }else if (code == MatchEnum.MATCH_FOOTBALL_HOST.code){
                    tabIndex = 2;
                }else if (code == MatchEnum.MATCH_FOOTBALL_AWAY.code){
                    tabIndex = 3;
                }else if (code == MatchEnum.MATCH_FOOTBALL_HALF_UP.code){
                    tabIndex = 4;
                }else if (code == MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code){
                    tabIndex = 5;
                }else if (code == MatchEnum.MATCH_BASKETBALL_ALL.code){
                    tabIndex = 1;
                }else if (code == MatchEnum.MATCH_BASKETBALL_HOST.code){
                    tabIndex = 2;
                }else if (code == MatchEnum.MATCH_BASKETBALL_AWAY.code){
                    tabIndex = 3;
                }
                showPageLoading();
                viewModel.loadBasketballUseData(groupId, leagueId, tabIndex);
            }
        });

        // Retry reloads only the standings for the current tab, not the rule text.
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                viewModel.loadBasketballUseData(groupId, leagueId, tabIndex);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    IntegralUseData.IntegralBean bean = (IntegralUseData.IntegralBean) adapter.getData().get(position);
                    if (bean != null) {
                        TextUtils.isEmpty(bean.getTeamId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewModel.basketballUseDataLive.observe(this, new Observer<LiveDataResult<IntegralBasketballUseData>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralBasketballUseData> integralUseDataLiveDataResult) {
                // Every result first ends all loading indicators and the refresh animation, so
                // neither a failed nor an empty load leaves a spinner running.
                hideDialogLoading();
                hidePageLoading();

                refreshLayout.finishRefresh();
                if (integralUseDataLiveDataResult.isSuccessed()){
                    if (integralUseDataLiveDataResult.getData() != null){
                        // setNewData replaces all rows; old footers are dropped right after, so
                        // switching tabs or refreshing does not stack a second legend.
                        adapter.setNewData(integralUseDataLiveDataResult.getData().getIntegralBeans());
                        adapter.removeAllFooterView();
                        // tabIndex is read when the result is delivered, so only the tab-1 view
                        // gets the legend and rules footer; other tabs show the bare table.
                        if (tabIndex == 1) {
                            addDescFooterView(integralUseDataLiveDataResult.getData().getPromotions());
                        }
                    }else {
                        // A successful result without a payload shows the empty page with a fixed
                        // message instead of clearing the list.
                        showPageEmpty("暂无数据~");
                    }
                }else {
                    showPageError(integralUseDataLiveDataResult.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
        new LifecycleHandler(this);
        // Requires the arguments that newInstance sets; a fragment created without them has no
        // Bundle to read the ids from.
        groupId = getArguments().getString("MATCH_LIB_GROUP_ID");
        leagueId = getArguments().getString("MATCH_LIB_LEAGUE_ID");
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onRefreshData() {
        // Reloads standings for the current tab only; the observer ends the refresh animation when
        // the result arrives.
        viewModel.loadBasketballUseData(groupId, leagueId, tabIndex);
    }

    public final void addDescFooterView(List<Promotion> promotions) {
        // A null or empty promotion list adds no footer, so neither the colour legend nor the rule
        // text is shown.
        if (promotions == null || promotions.size() == 0) {
            return;
        }
        // A fresh footer view is inflated on each call, and its rows are bound by an inline
        // adapter over the given promotions.
        View inflate = View.inflate(mContext, R.layout.integral_desc_layout, null);
        RecyclerView rvDescLayout = inflate.findViewById(R.id.rv_desc_layout);
        rvDescLayout.setAdapter(new BaseQuickAdapter<Promotion, BaseViewHolder>(R.layout.integral_desc_item, promotions) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, Promotion item) {
                ImageView ivRankColor = helper.getView(R.id.iv_rank_color);
                try {
                    // Color.parseColor throws on a missing or malformed colour string; catching it
                    // keeps the row with its name and an untinted marker.
                    int parseColor = Color.parseColor(item.getPromotionColour());
                    ivRankColor.setColorFilter(parseColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView tvRankDesc = helper.getView(R.id.tv_rank_desc);
                tvRankDesc.setText(item.getPromotionCnName());
            }
        });

        TextView ramekView = inflate.findViewById(R.id.tv_ramek);
        TextView ramekTitel = inflate.findViewById(R.id.tv_ramekTitel);
        FragmentActivity activity = getActivity();
        // The title is set only when the host is MatchLibDetailActivity, from its Chinese league
        // name plus a fixed rules suffix; other hosts keep the layout's default title.
        if (activity instanceof MatchLibDetailActivity) {
            MatchLibDetailActivity mActivity = (MatchLibDetailActivity) activity;
            ramekTitel.setText(mActivity.getCnName() + "赛制规则");
        }

        //绑定赛事规则
        viewModel.basketballExtendLive.removeObservers(this);
        viewModel.basketballExtendLive.observe(this, new Observer<BasketBallExendBean>() {
            @Override
            public void onChanged(BasketBallExendBean exend) {
                if (exend == null) {
                    return;
                }
                String ramek = exend.getCnRankingRule();
                // Chinese rule text is preferred and an empty one falls back to English; if both
                // are missing, the empty string clears the view instead of handing null to
                // Html.fromHtml.
                if (TextUtils.isEmpty(ramek)) {
                    ramek = exend.getEnRankingRule();
                }
                CharSequence desc = Html.fromHtml(ramek == null ? "" : ramek);
                ramekView.setText(desc);
            }
        });

        adapter.addFooterView(inflate);
    }

    /**
     * Starts with an empty list; rows arrive later through setNewData in the standings observer.
     */
    public final BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> createAdapter() {
        List<IntegralBasketballUseData.IntegralBean> list = new ArrayList<>();
        return new IntegralBasketAdapter(list, getContext());
    }
}
