/*
 * Hosts two DataTopTabFragment pages in a ViewPager, created with arguments 1 and 2, and switches
 * between them with two plain text tabs. Tab clicks in bindEvent set the pager's current item, and
 * the pager's page-selected callback restyles the tabs, so both swiping and tapping end in
 * updateTabStyle. initView must run before bindEvent because the click listeners use the views it
 * finds.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.cydetra.moduledata.R;

import java.util.ArrayList;

/**
 * ARouter registers the fragment under this path for route-based lookup.
 */
@Route(path = "/data/DataHomeFragmentTest")
public class DataHomeFragment extends BaseFragment {
    private ViewPager viewPager;
    private TextView leftTab;
    private TextView rightTab;
    private String[] tabNames = new String[]{"篮球", "足球"};
    /**
     * Pages in pager order: index 0 pairs with leftTab and index 1 with rightTab, matching the
     * indexes used in bindEvent and updateTabStyle.
     */
    private ArrayList<Fragment> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    public void initVM() {
        super.initVM();
    }

    @Override
    public void initView() {
        viewPager = findView(R.id.viewPager);
        leftTab = findView(R.id.tv_left);
        rightTab = findView(R.id.tv_right);

        list.add(DataTopTabFragment.newInstance(1));
        list.add(DataTopTabFragment.newInstance(2));

        // The child fragment manager is used because the pages are nested inside this fragment;
        // tabNames supplies page titles in the same order as list.
        CommonFragmentStateAdapter commonFragmentStateAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), list, tabNames);
        viewPager.setAdapter(commonFragmentStateAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the initial page, so the starting tab is styled
        // explicitly here.
        updateTabStyle(0);
    }

    @Override
    public void bindEvent() {
        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Marks one tab as selected: index 0 highlights the left tab and 1 the right. Passing 0 as a
     * resource clears the other tab's background, and any other index leaves both tabs unselected.
     */
    private void updateTabStyle(int index) {
        leftTab.setBackgroundResource(index == 0 ? com.cydetra.moduleres.R.drawable.drawable_fill_ffffff_cor_12 : 0);
        rightTab.setBackgroundResource(index == 1 ? com.cydetra.moduleres.R.drawable.drawable_fill_ffffff_cor_12 : 0);

        leftTab.setTextColor(Color.parseColor(index == 0 ? "#00a9ff" : "#ffffff"));
        rightTab.setTextColor(Color.parseColor(index == 1 ? "#00a9ff" : "#ffffff"));
    }
}
