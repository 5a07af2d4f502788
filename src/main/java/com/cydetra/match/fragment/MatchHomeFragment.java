/*
 * Builds the match home screen: a pager whose first page is a fixed live list, followed by one
 * match list page per tab loaded through MatchHomeVM. The tab strip and the pager are linked both
 * ways, and a separate live tab view is restyled whenever position 0 gains or loses focus.
 * initData and every channel-update event trigger the same tab load. Each successful result
 * rebuilds the shared page, title and tab lists before the adapter is recreated.
 */
package com.cydetra.match.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.livedata.LiveDataObserver;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.vm.MatchHomeVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事集合首页
 */
@Route(path = "/match/MatchHomeFragment")
public class MatchHomeFragment extends BaseFragment {

    public MatchHomeVM viewModel;

    public ViewPager viewPager;

    public SlidingTabLayout tabLayout;

    public TextView liveMatchTab;

    /**
     * Pager pages. After onSuccess, index 0 is the live page and each server tab follows in the
     * order received.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds only the server tabs, so it is one behind the page index: page 2 maps to
     * tabEntities.get(1).
     */
    public List<MatchTabEntity> tabEntities = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_home;
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(MatchHomeVM.class);
    }

    @Override
    public void initView() {
        viewPager = findView(R.id.viewPager);
        tabLayout = findView(R.id.tabLayout);
        liveMatchTab = findView(R.id.tv_live_match_tab);
        // Highlights the live tab before any data arrives, because page 0 is the live page and is
        // the pager's starting page.
        applyLiveTabStyle(true);
    }

    public final void setupViewPager() {
        CommonFragmentStateAdapter viewPagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps every page alive. With the live page plus three tabs the limit is 3. onSuccess
        // only gets here with at least one tab, so the limit is never below 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);
        // A tab click moves the pager, and a swipe moves the tab strip. Both paths restyle the
        // live tab, which counts as selected only at position 0.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                applyLiveTabStyle(position == 0);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                applyLiveTabStyle(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Switches the live tab view between its selected look (text #00a9ff, the _r background and
     * its icon) and its normal look (white text, the _n background and the other icon). In both
     * cases the icon is set as the left drawable only.
     */
    public final void applyLiveTabStyle(boolean selected) {
        liveMatchTab.setTextColor(Color.parseColor(selected?"#00a9ff":"#ffffff"));
        liveMatchTab.setBackgroundResource(selected
                ?com.cydetra.moduleres.R.drawable.btn_yijidaohang_live_r
                :com.cydetra.moduleres.R.drawable.btn_yijidaohang_live_n);
        liveMatchTab.setCompoundDrawablesWithIntrinsicBounds(selected
                ?com.cydetra.moduleres.R.drawable.icon_bifen_zhibozhong_lanqiu
                :com.cydetra.moduleres.R.drawable.icon_bifen_zhibozhong,0,0,0);
    }

    @Override
    public void initData() {
        viewModel.loadDefaultTabs();
    }

    @Override
    public void bindEvent() {
        viewModel.tabsResult.observe(this, new LiveDataObserver<List<MatchTabEntity>>() {

            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                super.onError(code, msg);
                showPageError("网络开了小差,连接失败~");
            }

            @Override
            public void onSuccess(List<MatchTabEntity> tabs) {
                hideDialogLoading();
                // A null or empty result keeps whatever pages were built before.
                if(tabs == null || tabs.size() == 0)return;
                // All three lists are cleared first, so a reload after a channel update replaces
                // the pages instead of appending duplicates.
                tabTitles.clear();
                fragments.clear();
                tabEntities.clear();

                // The live page goes in before the server tabs and has no matching entry in
                // tabEntities.
                tabTitles.add("直播");
                fragments.add(MatchListOthersFragment.newInstance());

                for (MatchTabEntity tab : tabs){
                    tabTitles.add(tab.getCnAlias());
                    fragments.add(MatchListFragment.newInstance(tab));
                    tabEntities.add(tab);
                }
                setupViewPager();
            }
        });
        // A channel-update event reloads the tabs the same way initData does. Its Boolean value is
        // ignored.
        LiveEventBus.get("key_update_channel", Boolean.class).observe(this, this::onChannelUpdated);
        liveMatchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumping to page 0 also fires onPageSelected. The explicit restyle covers the
                // case where page 0 is already current.
                viewPager.setCurrentItem(0);
                applyLiveTabStyle(true);
            }
        });
        findViewById(R.id.iv_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the channel screen by route. Changes made there come back through the
                // key_update_channel event.
                ARouter.getInstance().build("/home/ChannelActivity").navigation();
            }
        });
    }

    private void onChannelUpdated(Boolean hasUpdate ){
        viewModel.loadDefaultTabs();
    }
}
