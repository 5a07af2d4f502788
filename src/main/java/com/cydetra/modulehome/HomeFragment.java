/*
 * Home page fragment with a search entry, a banner carousel and four match tabs paged by a
 * ViewPager. initVM obtains the HomeVM and initView looks up the tab bar, pager and banner. Both
 * must have run before initData builds the tab pages and asks the view model for banners, and
 * before bindEvent wires the search click, the banner observer and the banner click. Banner
 * results arrive through bannerLiveData and are pushed into the banner view, and tapping a banner
 * that has a link opens a live room through LiveLauncher.
 */
package com.cydetra.modulehome;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.widget.banner.CommonBannerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydetra.modulehome.fragment.MatchFragment;
import com.cydetra.modulehome.ui.SearchActivity;
import com.cydetra.modulehome.vm.HomeVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/HomeFragment")
public class HomeFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;


    public ViewPager viewPager;

    public CommonBannerView banner;
    public HomeVM viewModel;

    public List<Fragment> fragments = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    public HomeFragment() {
        new ArrayList<>();
    }

    @Override
    public void bindEvent() {
        findView(R.id.fl_top_search).setOnClickListener(this::onSearchClick);
        // Only a successful result with a non-null list replaces the banner data; failures and
        // null lists leave the banners already shown.
        viewModel.bannerLiveData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> listLiveDataResult) {
                if (listLiveDataResult.isSuccessed()) {
                    List<CommonBannerInfo> data = listLiveDataResult.getData();
                    if (data != null) {
                        banner.setData(data);
                    }
                }
            }
        });
        banner.setListener(new CommonBannerView.OnItemClickListener<CommonBannerInfo>() {
            @Override
            public void onItemClick(CommonBannerInfo item, int position) {
                // Banners without a link do nothing on tap.
                if (!TextUtils.isEmpty(item.getLink())) {
                    LiveLauncher.launchLive(getActivity(),new LiveParams(item.getLink()));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        initFragments();
        viewModel.loadBanners();
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(HomeVM.class);
    }

    @Override
    public void initView() {
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
        banner = findView(R.id.convenientBanner);
    }

    /**
     * Appends to the lists without clearing them, so it relies on running once per fragment
     * instance; titles and fragments must stay in the same order because the adapter pairs them by
     * index. The first argument of each page is not in tab order: the second tab passes 2 and the
     * third passes 1.
     */
    public final void initFragments() {
        titles.add("全部");
        titles.add("篮球");
        titles.add("足球");
        titles.add("其他");

        fragments.add(MatchFragment.newInstance(0, "全部"));
        fragments.add(MatchFragment.newInstance(2, "篮球"));
        fragments.add(MatchFragment.newInstance(1, "足球"));
        fragments.add(MatchFragment.newInstance(3, "其他"));

        setupViewPager();
    }

    public final void setupViewPager() {
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With four pages the limit is 3, so every page stays created once loaded instead of being
        // destroyed when it goes off screen.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager);

        // This listener and the page listener below keep the tab bar and pager in step both ways:
        // a tab tap moves the pager, and a swipe moves the tab highlight.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onSearchClick(View view){
        SearchActivity.start(getActivity());
    }
}
