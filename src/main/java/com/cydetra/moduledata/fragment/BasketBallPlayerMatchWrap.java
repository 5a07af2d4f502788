/*
 * Shows two tabs, titled regular season and playoffs in the titles array, over a ViewPager, and
 * keeps the tab text styled to match the visible page. initView binds the views and gives the
 * pager an adapter built from the fragments list and titles. It then registers a page listener
 * whose onPageSelected restyles both tabs. The first tab is styled as selected before any swipe
 * happens.
 */
package com.cydetra.moduledata.fragment;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.cydetra.moduledata.R;

import java.util.ArrayList;

/**
 * 描述：篮球比赛（常规赛和季后赛）
 */

public class BasketBallPlayerMatchWrap extends BaseFragment {
    public ViewPager viewPager;
    public TextView normalMatchTab;
    public TextView seasonMatchTab;
    /**
     * The order matches the page positions: index 0 is the page that onPageSelected treats as the
     * regular-season tab.
     */
    public String[] titles = new String[]{"常规赛", "季后赛"};
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_player_match_wrap;
    }


    @Override
    public void initVM() {
        super.initVM();
    }

    @Override
    public void initView() {
        viewPager = findView(R.id.viewPager);
        normalMatchTab = findView(R.id.tv_nomal_match_tab);
        seasonMatchTab = findView(R.id.tv_season_match_tab);

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 selects the first tab's style, and every other position selects the
                // second tab's style.
                updateTabStyle(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the page it shows first, so the starting
        // style is set here.
        updateTabStyle(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

    /**
     * The selected tab gets the outlined white background, and the other gets the grey filled one.
     * Selected text is #2780ff on the first tab and #e3ac72 on the second, and unselected text is
     * #666666.
     */
    public final void updateTabStyle(boolean isNormal) {
        normalMatchTab.setBackgroundResource(isNormal ? R.drawable.drawable_stroke_4e58df_fill_ffffff_cor_13 : R.drawable.drawable_fill_f6f6f6_cor_13);
        seasonMatchTab.setBackgroundResource(!isNormal ? R.drawable.drawable_stroke_4e58df_fill_ffffff_cor_13 : R.drawable.drawable_fill_f6f6f6_cor_13);
        normalMatchTab.setTextColor(Color.parseColor(isNormal ? "#2780ff" : "#666666"));
        seasonMatchTab.setTextColor(Color.parseColor(!isNormal ? "#e3ac72" : "#666666"));
    }
}
