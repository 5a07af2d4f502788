/*
 * Shared shell for a match live-score screen. It reads the match id and screen width from the
 * fragment arguments and asks the subclass to request match detail. On success it rebuilds a
 * tabbed ViewPager from the titles and fragments lists that the subclass fills in buildTabs.
 * initView must run before refreshTabs, because it binds the tab layout, pager and placeholder,
 * and the retry button on the error page shows loading and calls requestData again. Failures go
 * through handleError, which hides loading and shows the error page.
 */
package com.cydetra.modulehome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.DisplayUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.cydetra.match.entity.MatchDetailEntity;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.vm.LiveScoreBaseVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class LiveScoreBaseFragment extends BaseFragment {
    public String matchId;
    public int screenWidth;
    public MatchDetailEntity matchDetail = null;
    public LiveScoreBaseVM viewModel;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public PlaceholderView placeholderView;
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public int randomId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_score;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Returns matchId as an int, or 0 when it is null or not numeric, since parseInt throws
     * NumberFormatException in both cases.
     */
    public int getMatchIdInt() {
        int anchorId = 0;
        try {
            anchorId = Integer.parseInt(matchId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return anchorId;
    }

    @Override
    public void initData() {
        Bundle extras = getArguments();
        if (extras != null) {
            matchId = extras.getString("matchId");
            extras.getString("anchorId");
            screenWidth = extras.getInt("screenWidth");
        }
        requestData();
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(LiveScoreBaseVM.class);
    }

    @Override
    public void initView() {
        placeholderView = findView(R.id.placeholder);
        tabLayout = findViewById(R.id.slidingTabLayout);
        tabLayout.setSnapOnTabClick(true);
        viewPager = findView(R.id.viewPager);
        viewPager.setOffscreenPageLimit(2);

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                requestData();
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Picks a random id on first call and returns the same one for the life of this fragment
     * instance; nextInt(899999) yields 0..899998, so the id lies in 100000..999998.
     */
    public int getRandomId() {
        if (randomId == 0) {
            int min = 100000;
            int max = 999999 - min;
            Random random = new Random();
            randomId = min + random.nextInt(max);
        }
        return randomId;
    }

    /**
     * Only codes 200 and 100200 put the server message on the error page; any other code shows the
     * error page with an empty message.
     */
    public void handleError(int code, String errorMsg) {
        hidePageLoading();
        if (code == 200 || code == 100200) {
            showPageError(errorMsg);
        } else {
            showPageError("");
        }
    }

    public abstract void requestData();

    public abstract void buildTabs();

    /**
     * buildTabs must run first so the adapter receives the freshly filled fragments list. With
     * three tabs the offscreen limit becomes 2, which keeps every page alive, and ViewPager raises
     * a limit below 1 to 1.
     */
    public void refreshTabs() {
        buildTabs();
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        // 未传入屏幕宽度时取设备宽度
        if (screenWidth <= 0) {
            screenWidth = DisplayUtil.getScreenWidth(getContext());
        }

        try {
            if (titles.size() >= 4) {
                tabLayout.setViewPager(viewPager,
                        titles.toArray(new String[titles.size()]));
            } else {
                tabLayout.setViewPager(viewPager,
                        titles.toArray(new String[titles.size()]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // matchId is replaced by the id from the loaded detail only after buildTabs, so the tabs
        // built in this pass still used the argument value.
        if (matchDetail != null)
            matchId = matchDetail.getMatchId() + "";
        hidePageLoading();
    }
}
