/*
 * Draws a basketball league's promotion bracket as one or more stacked chart views, with the
 * league's ranking rule text beneath, inside a pull-to-refresh page. initVM reads the group and
 * league ids from the arguments set by newInstance and gets MatchLibIntegralVM; initData and
 * onRefreshData start the loads, and observeEvent sends the chart list to renderCharts and the
 * rule text to descTextView. renderCharts sizes each chart from its own round data, reuses the
 * layout's chart view for the first chart and adds new views for the rest, then hands data to each
 * view after a 500 ms delay. Added views are tracked in extraChartViews so that the next render
 * can remove them.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.entity.BasketBallExendBean;
import com.cydetra.moduledata.entity.BasketballPromotionChart;
import com.cydetra.moduledata.entity.BasketballPromotionEntity;
import com.cydetra.moduledata.entity.Promotion;
import com.cydetra.moduledata.vm.MatchLibIntegralVM;
import com.cydetra.moduledata.widget.PromotionChartBasketballView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibBasketPromotionFragment extends BaseRefreshFragment {

    public SmartRefreshLayout refreshLayout;

    public PlaceholderView placeholderView;

    public PromotionChartBasketballView chartView;
    public RelativeLayout contentLayout;

    /**
     * Chart views that renderCharts adds after the first; removed and cleared at the start of
     * every render so a refresh leaves no stale charts in the panel.
     */
    private final List<View> extraChartViews = new ArrayList<>();

    public String groupId;
    public String leagueId;
    public MatchLibIntegralVM viewModel;
    public TextView descTextView;

    public static MatchLibBasketPromotionFragment newInstance(String groupId, String leagueId){
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_GROUP_ID", groupId);
        args.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        MatchLibBasketPromotionFragment fragment = new MatchLibBasketPromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_fragment_match_lib_basket_promotion;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        contentLayout = findViewById(R.id.layoutContent);
        chartView = findViewById(R.id.promotionChartBasketballView);
        descTextView = findViewById(R.id.tv_ramek);

        RecyclerView bottomRecyclerView = findViewById(R.id.bottomRecyclerView);

        placeholderView = findViewById(R.id.placeholder);
        // Retry reloads only the chart data; the rule text keeps whatever was last shown.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
                viewModel.loadBasketballPromotion(groupId, leagueId);
            }
        });

        enableRefresh(true);
        enableLoadMore(false);
    }

    @Override
    public void initData() {
        showPageLoading();
        viewModel.loadBasketballPromotion(groupId, leagueId);
        viewModel.loadBasketballExtend(leagueId);
        viewModel.loadPromotions(groupId, leagueId, 1);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(MatchLibIntegralVM.class);
        groupId = getArguments().getString("MATCH_LIB_GROUP_ID");
        leagueId = getArguments().getString("MATCH_LIB_LEAGUE_ID");
        // renderCharts schedules data for its chart views only while this handler is non-null, so
        // charts rendered without it would be sized but left empty.
        lifecycleHandler = new LifecycleHandler(this);
    }


    public LifecycleHandler lifecycleHandler = null;

    @Override
    public void observeEvent() {
        super.observeEvent();
        viewModel.basketballPromotionCharts.observe(this, new LiveDataObserver<List<BasketballPromotionChart>>() {
            @Override
            public void onSuccess(List<BasketballPromotionChart> basketballPromotionCharts) {
                hidePageLoading();
                refreshLayout.finishRefresh();
                // A null or empty chart list shows the empty page, so renderCharts is reached only
                // with at least one chart.
                if (basketballPromotionCharts == null || basketballPromotionCharts.size() == 0) {
                    showPageEmpty();
                    return;
                }
                renderCharts(basketballPromotionCharts);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                hidePageLoading();
                refreshLayout.finishRefresh();
                showPageError(msg);
            }
        });
        viewModel.basketballExtendLive.observe(this, new Observer<BasketBallExendBean>() {
            @Override
            public void onChanged(BasketBallExendBean exend) {
                if (exend == null) {
                    return;
                }
                // Chinese rule text is preferred with an English fallback, and the empty string
                // when both are missing keeps null away from Html.fromHtml.
                String ramek = exend.getCnRankingRule();
                if (TextUtils.isEmpty(ramek)) {
                    ramek = exend.getEnRankingRule();
                }
                CharSequence desc = Html.fromHtml(ramek == null ? "" : ramek);
                descTextView.setText(desc);
            }
        });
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
        // Reloads the charts and the rule text; the chart observer ends the loading page and the
        // refresh animation.
        showPageLoading();
        viewModel.loadBasketballPromotion(groupId, leagueId);
        viewModel.loadBasketballExtend(leagueId);
    }

    /**
     * Returns the highest roundOrder, which sets the chart width in renderCharts. Because max
     * starts at 0, a null list, an empty list or only non-positive orders give 0; orders 1, 2, 2,
     * 3 give 3.
     */
    public final int findMaxValue(List<BasketballPromotionEntity> entities) {
        if (entities == null) {
            return 0;
        }
        List<Integer> map = new ArrayList<>();

        int max = 0;

        for (BasketballPromotionEntity entity : entities) {
            int roundOrder = entity.getRoundOrder();
            if (roundOrder > max) {
                max = roundOrder;
            }
        }

        return max;
    }

    /**
     * Counts the entries whose round order equals value. Unlike findMaxValue, entities must not be null
     * here.
     */
    public final int countValue(List<BasketballPromotionEntity> entities, int value) {
        // With orders 1, 2, 2, 3, value 3 counts 1 and value 2 counts 2.
        int count = 0;
        for (BasketballPromotionEntity entity : entities) {
            if (entity.getRoundOrder().intValue() == value) {
                count++;
            }
        }

        return count;
    }


    public final void renderCharts(List<BasketballPromotionChart> charts) {
        // An empty list returns before any removal, so the charts already drawn stay in place.
        if (charts.size() == 0) {
            return;
        }
        // Every chart, reused or added, lives in the parent of the layout's chart view, which is
        // where stale extra charts are removed from.
        RelativeLayout panel = (RelativeLayout) this.chartView.getParent();
        for (View old : extraChartViews) {
            panel.removeView(old);
        }
        extraChartViews.clear();
        // vertical offset of the next chart: sum of the heights of the charts placed before it
        int current = 0;
        for (int i = 0; i < charts.size(); i++) {
            BasketballPromotionChart chart = charts.get(i);
            int maxValue = findMaxValue(chart.getPromotionList());
            int currentMax = countValue(chart.getPromotionList(), maxValue);
            // Width grows by 149 dp per round plus 26 dp; height uses the entry count of the last
            // round, halved by integer division. With maxValue 3 and 4 entries in round 3 the size
            // is 149*3+26 = 473 dp by 156*2+26 = 338 dp, and a single entry gives a height of only
            // 26 dp.
            int wd = DisplayUtil.dip2px(149 * maxValue + 26);
            int hh = DisplayUtil.dip2px(156 * (currentMax / 2) + 26);
            // contentLayout is resized on every pass, so after the loop it keeps the last chart's
            // width and the total height of all charts.
            ViewGroup.LayoutParams param = contentLayout.getLayoutParams();
            param.width = wd;
            param.height = current + hh;

            PromotionChartBasketballView chartView = new PromotionChartBasketballView(mContext);
            // The first chart reuses the view from the layout. Later charts are new views in the
            // same parent, moved down by the heights already placed above them (the view draws
            // without regard to padding).
            if (i == 0) {
                chartView = this.chartView;
            } else {
                chartView.setId(View.generateViewId());
                chartView.setTranslationY(current);
                RelativeLayout contentPanel = (RelativeLayout) this.chartView.getParent();

                contentPanel.addView(chartView);
                extraChartViews.add(chartView);
            }
            // Both sets of layout params are changed in place, and requestLayout on contentLayout
            // makes the new outer size and this chart's size take effect.
            ViewGroup.LayoutParams layoutParams = chartView.getLayoutParams();
            contentLayout.requestLayout();
            layoutParams.width = wd;
            layoutParams.height = hh;
            // current becomes the top offset of the next chart: charts of 338 dp and 182 dp put
            // the second one 338 dp down and leave contentLayout 520 dp tall, summed in pixels
            // after dip2px.
            current += hh;
            chartView.setViewSize(wd, hh);

            if (lifecycleHandler != null) {
                // chart and maxValue belong to this loop pass and are captured by the Runnable, so
                // each delayed call draws its own chart's list even though all calls are posted in
                // the same loop.
                PromotionChartBasketballView finalChartView = chartView;
                // Data is set 500 ms later, after the size changes have been requested, and the
                // chart asks for layout once more right before setData.
                lifecycleHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalChartView.requestLayout();
                        finalChartView.setData(chart.getPromotionList(), maxValue);
                    }
                }, 500L);
            }
        }
    }

    /**
     * Binds one promotion legend row: the marker is tinted with the promotion colour and the
     * Chinese name is shown, and a bad colour string is caught so the name still appears.
     */
    public class BottomDataAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder> {
        @Override
        public void convert(@NonNull BaseViewHolder helper, Promotion item) {
            ImageView ivRankColor = helper.getView(R.id.iv_rank_color);
            try {
                int parseColor = Color.parseColor(item.getPromotionColour());
                ivRankColor.setColorFilter(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView tvRankDesc = helper.getView(R.id.tv_rank_desc);
            tvRankDesc.setText(item.getPromotionCnName());
        }

        protected BottomDataAdapter() {
            super(0);
        }
    }
}
