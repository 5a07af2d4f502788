/*
 * Shows a tabbed list of tournaments for one sport, chosen by the sportType argument. initData
 * first takes tabs cached in MatchTabManager. When there are none, it shows a loading placeholder
 * and asks MatchHomeVM for tabs, and the observer on viewModel.tabs feeds the reply back into
 * populateTabs. Every tab set gets an extra "其他" tab appended, which becomes the others list page.
 */
package com.cydetra.match.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.utils.manager.MatchTabManager;
import com.cydetra.match.vm.MatchHomeVM;

import java.util.ArrayList;
import java.util.List;

public class MatchIndexFragment extends BaseRefreshFragment {

    public PlaceholderView placeholderView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    public MatchHomeVM viewModel;

    /**
     * Read from the "sportType" argument. A value of 2 selects the basketball tabs, and any other
     * value, including the default 0, selects the football tabs.
     */
    public int sportType = 0;
    public List<MatchTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_index;
    }

    @Override
    public boolean enableLazyData() {
        // Returning true opts this fragment into the base class's lazy data loading.
        return true;
    }

    @Override
    public void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportType = bundle.getInt("sportType");
        }
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(MatchHomeVM.class);
    }

    @Override
    public void initView() {
        placeholderView = findView(R.id.placeholder);
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs initData again, so it checks the cached tabs before it falls back to
                // a network request.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        if (sportType == 2) {
            List<MatchTabEntity> basketballTabs = MatchTabManager.getInstance().getBasketballTabs();
            populateTabs(basketballTabs, true);
        } else {
            List<MatchTabEntity> footballTabs = MatchTabManager.getInstance().getFootballTabs();
            populateTabs(footballTabs, true);
        }
    }

    @Override
    public void bindEvent() {
        viewModel.tabs.observe(this, new LiveDataObserver<List<MatchTabEntity>>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showPageError("网络开了小差,连接失败~");
            }

            @Override
            public void onSuccess(List<MatchTabEntity> tabs) {
                hidePage();
                // autoRequest is false here, so an empty server reply shows the empty page instead
                // of requesting again and looping.
                populateTabs(tabs, false);
            }
        });

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Gives the base class the placeholder that showPageLoading, showPageError, showPageEmpty
        // and hidePage act on.
        return placeholderView;
    }

    //追加的“其他”标签
    public final MatchTabEntity createOthersTab() {
        MatchTabEntity tabEntity = new MatchTabEntity();
        tabEntity.setSportId(sportType);
        tabEntity.setCnAlias("其他");
        // The -1 tournament id marks this as the extra tab, and populateTabs maps it to the others
        // list page.
        tabEntity.setTournamentId(-1);
        return tabEntity;
    }

    /**
     * For the tabs [A, B], tabEntities becomes [A, B, 其他], and the pages become two
     * MatchListFragment instances followed by one MatchListOthersFragment, with titles taken from
     * each cnAlias. Only tabEntities is cleared on entry.
     */
    public final void populateTabs(List<MatchTabEntity> tabs, boolean autoRequest) {
        tabEntities.clear();
        if (tabs != null && tabs.size() > 0) {
            tabEntities.addAll(tabs);
            tabEntities.add(createOthersTab());
            for (MatchTabEntity tab : tabEntities) {
                tabTitles.add(tab.getCnAlias());
                if (tab.getTournamentId() == -1) {
                    fragments.add(MatchListOthersFragment.newInstance());
                } else {
                    fragments.add(MatchListFragment.newInstance(tab));
                }
            }

            CommonFragmentStateAdapter viewPagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(),
                    fragments, tabTitles);
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setViewPager(viewPager);
        } else if (autoRequest){
            // With no tabs, it shows loading and requests tabs for the current sportType. The
            // reply comes back through bindEvent's observer.
            showPageLoading();
            MatchTabManager.getInstance().getFootballTabs();
            viewModel.loadTabsByType(sportType);
        }else {
            // This is reached only when a reply with autoRequest false is null or empty.
            showPageEmpty();
        }
    }
}
