/*
 * Shows a team's schedule as pages of match lists, one page per season id, with a row of tab views
 * above a ViewPager. initData takes the season code from the host activity. setupTabs then builds,
 * for each comma-separated id, a tab and a MatchListFragment set up with the team id and that
 * season. Tab clicks move the pager, and page changes restyle the tabs through onTabSelected, so
 * the highlight follows the visible page either way. A single season id gets one page and no tab
 * row.
 */
package com.cydetra.moduledata.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.BaseRefreshIntervalFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.utils.DisplayUtil;
import com.cydetra.match.entity.MatchTabEntity;
import com.cydetra.match.fragment.MatchListFragment;
import com.cydetra.moduledata.R;
import com.cydetra.moduledata.ui.MatchLibTeamDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchScheduleBalllFragment extends BaseRefreshIntervalFragment {


    /**
     * Comma-separated season ids. The value from the arguments is replaced in initData by the
     * activity's season code.
     */
    public String seasonId;
    /**
     * Parsed with Integer.valueOf when pages are built, so it must hold a number.
     */
    public String teamId;
    /**
     * Comma-separated titles, matched by position to the ids in seasonId.
     */
    public String seasonName;
    public ViewPager viewPager;
    public LinearLayout tabContainer;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_ball_schedule;
    }

    public static MatchScheduleBalllFragment newInstance(int tabIndex, String tournamentId, String currentSeasonId, String currentSeasonName) {
        Bundle args = new Bundle();
        args.putInt("MATCH_LIB_SPORT_TYPE", tabIndex);
        args.putString("seasonId", currentSeasonId);
        // The tournament id is stored under the teamId key.
        args.putString("teamId", tournamentId);
        args.putString("seasonName", currentSeasonName);
        MatchScheduleBalllFragment fragment = new MatchScheduleBalllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            getArguments().getInt("MATCH_LIB_SPORT_TYPE");
            seasonId = getArguments().getString("seasonId");
            teamId = getArguments().getString("teamId");
            seasonName = getArguments().getString("seasonName");
        }
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findView(R.id.viewPager);
        tabContainer = (LinearLayout) findView(R.id.ll_tab_container);

    }

    @Override
    public void bindEvent() {


    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void initVM() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initData() {


        // The host must be a MatchLibTeamDetailActivity. Its season code overrides the argument
        // value, while seasonName still comes from the arguments.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonCode();
        setupTabs();
    }


    public final void setupTabs() {
        // Clearing the old tabs keeps a repeated call from stacking a second set.
        tabContainer.removeAllViews();
        List<Fragment> fragments = new ArrayList<>();
        String[] tabTitles = null;
        if (!TextUtils.isEmpty(seasonId)) {
            // For example, ids 11,12 with titles A,B give two tabs and two pages, with tab 0 and
            // page 0 for season 11.
            if (seasonId.contains(",")) {
                String[] seasonIds = seasonId.split(",");
                // seasonName needs at least as many comma parts as seasonId, since titles are read
                // by the same index.
                tabTitles = seasonName.split(",");
                // 创建TabView并添加到容器中
                for (int i = 0; i < seasonIds.length; i++) {


                    TextView tabView = new TextView(mContext);
                    tabView.setText(tabTitles[i]);
                    tabView.setGravity(Gravity.CENTER);
                    tabView.setMaxLines(1);
                    tabView.setPadding(DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10), 0);
                    tabView.setEllipsize(TextUtils.TruncateAt.END);
                    // 默认所有Tab为未选中状态
                    tabView.setBackgroundResource(R.drawable.common_corner_white_stroke_f6f7f9);
                    // 设置第一个Tab为选中状态
                    if (i == 0) {
                        // The first tab starts highlighted to match the pager's initial page 0.
                        tabView.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);
                        tabView.setTextColor(getResources().getColor(com.cydetra.lib_common.R.color.white));
                    }
                    // 添加到Tab容器中
                    tabContainer.addView(tabView);
                    // 设置宽度和高度
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(32));
                    params.setMargins(DisplayUtil.dip2px(5), DisplayUtil.dip2px(5), DisplayUtil.dip2px(5), DisplayUtil.dip2px(5));
                    params.gravity = Gravity.CENTER;
                    tabView.setLayoutParams(params);
                    // 设置Tab的点击事件
                    final int tabIndex = i; // 因为匿名内部类的局限性，需要将i声明为final
                    tabView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // setCurrentItem fires onPageSelected only when the page changes, so
                            // the direct call still applies the styling when the current tab is
                            // clicked again.
                            viewPager.setCurrentItem(tabIndex);
                            onTabSelected(tabIndex);
                        }
                    });


                    //创建fragment
                    MatchTabEntity matchTabEntity = new MatchTabEntity();
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric
                    // teamId.
                    matchTabEntity.setTournamentId(Integer.valueOf(teamId));
                    matchTabEntity.setCurrentSeasonId(seasonIds[i]);
                    fragments.add(MatchListFragment.newInstance(matchTabEntity));

                }
                tabContainer.setVisibility(View.VISIBLE);
            } else {
                // A single id gives one page titled with the whole seasonName, and the tab row is
                // hidden.
                tabTitles = new String[]{seasonName};

                //创建fragment
                MatchTabEntity matchTabEntity = new MatchTabEntity();
                matchTabEntity.setTournamentId(Integer.valueOf(teamId));
                matchTabEntity.setCurrentSeasonId(seasonId);
                fragments.add(MatchListFragment.newInstance(matchTabEntity));
                tabContainer.setVisibility(View.GONE);
            }
        }

        // 设置ViewPager适配器
        CommonFragmentStateAdapter stateAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, tabTitles);
        // With an empty seasonId the adapter gets no fragments and null titles.
        viewPager.setAdapter(stateAdapter);
        // 设置ViewPager的滑动事件监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This method is intentionally left empty
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach the tabs through here, keeping the highlight on the visible page.
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This method is intentionally left empty
            }
        });
    }

    /**
     * Tabs are added in the same order as pages, so child index equals page index. Every child
     * must be a TextView.
     */
    public final void onTabSelected(int index) {
        // 处理Tab选中时的逻辑，更新选中状态等
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView textView = (TextView) tabContainer.getChildAt(i);
                if (i == index) {
                    textView.setSelected(true);
                    // 设置选中状态的背景和字体颜色
                    textView.setTextColor(getResources().getColor(com.cydetra.lib_common.R.color.white));
                    textView.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_gradient_4e58df_3dbdfc_cor_22);
                } else {
                    textView.setSelected(false);
                    // 恢复未选中状态的背景和字体颜色
                    textView.setTextColor(getResources().getColor(com.cydetra.lib_common.R.color.color_959db0));
                    textView.setBackgroundResource(R.drawable.common_corner_white_stroke_f6f7f9);
                }
            }
        }

    }
}
