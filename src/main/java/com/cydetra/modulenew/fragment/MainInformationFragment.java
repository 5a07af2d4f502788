/*
 * Loads a list of tab labels through InfoTabVM and turns them into a ViewPager of news-list pages
 * with a sliding tab bar, showing a loading, empty or error placeholder meanwhile. initView binds
 * the views, initVM fetches the view model, bindEvent observes tabLiveData, and initData starts
 * the request, so the observer needs all three in place first. On a non-empty label list,
 * setupTabs filters the labels on a worker thread into the shared fragments and titles fields,
 * then wires the adapter, page and tab listeners on the UI thread. A retry from the error
 * placeholder reruns initData, and the whole cycle repeats.
 */
package com.cydetra.modulenew.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.base.CommonFragmentStateAdapter;
import com.core.lib.common.base.LifecycleHandler;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.AppUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.TabEntity;
import com.cydetra.modulenew.vm.InfoTabVM;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/NEW/MainInformationFragment")
public class MainInformationFragment extends BaseRefreshFragment {


    /**
     * Set only in initVM; bindEvent and initData both dereference it, so they fail if initVM has
     * not run first.
     */
    public InfoTabVM viewModel;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Replaced with a new list on the worker thread at each setupTabs call, appended to by
     * addChannel, and read afterwards by the UI step.
     */
    public ArrayList<Fragment> fragments;
    public CommonFragmentStateAdapter adapter;
    /**
     * Parallel to fragments: every path that adds a page adds its title in the same step, so index
     * i labels page i.
     */
    public ArrayList<String> titles;
    /**
     * Kept so the next setupTabs can remove the old listener before adding a new one; otherwise
     * listeners would stack on each retry.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Null until bindViews runs; bindRetryListener, the observer and getPlaceholderView all depend
     * on it.
     */
    public PlaceholderView placeholderView;

    public MainInformationFragment() {
        new LifecycleHandler(this);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * bindRetryListener dereferences placeholderView, so bindViews must have run before this.
     */
    @Override
    public void bindEvent() {
        bindRetryListener();
        bindExtraEvents();
        viewModel.tabLiveData.observe(this, new LiveDataObserver<TabEntity>() {
            @Override
            public void onSuccess(TabEntity data) {
                // Tabs are built only for non-null data with a non-empty label list; a null entity
                // and an empty or null list both end in the same empty page.
                if (data != null) {
                    List<TabEntity.CustomLablesBean> customLables = data.getCustomLables();
                    if (customLables != null && customLables.size() != 0) {
                        placeholderView.hideLoading();
                        setupTabs(customLables);
                    } else {
                        showPageEmpty(AppUtils.getString(com.cydetra.lib_common.R.string.info_place_holder_no_data));
                    }
                } else {
                    showPageEmpty(AppUtils.getString(com.cydetra.lib_common.R.string.info_place_holder_no_data));
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Every error code and message is ignored; the page shows one fixed error text
                // whose retry action leads to onRetry.
                showPageError("网络出了小差，连接失败");
            }
        });
    }

    public final void bindExtraEvents() {

    }

    public final void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(this::onRetry);
    }

    /**
     * Restarts the load: initData shows the loading state and requests again, and the result
     * returns through the observer in bindEvent.
     */
    private void onRetry(View view) {
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_info;
    }

    @Override
    public void initView() {
        bindViews();
    }

    /**
     * Must run before bindEvent and before any placeholder call, since those use the fields set
     * here.
     */
    public final void bindViews() {
        tabLayout = findView(R.id.xtablayout_info);
        viewPager = findView(R.id.viewPager_info);
        placeholderView = ((PlaceholderView) findView(R.id.placeholder_new));
    }

    @Override
    public void initData() {
        // The loading state is shown before the request so that the observer's later hideLoading
        // or empty or error call replaces it.
        showPageLoading();
        viewModel.requestTabData();
    }

    @Override
    public void initVM() {
        super.initVM();
        viewModel = getViewModel(InfoTabVM.class);
    }


    /**
     * Splits the work into two steps: doInThread builds the page and title lists off the main
     * thread, and doInUIThread then attaches them to the ViewPager and tab bar. Called only from
     * the observer, after hideLoading.
     */
    public final void setupTabs(List<TabEntity.CustomLablesBean> customLables) {
        try {
            RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<TabEntity.CustomLablesBean>, String>(customLables) {
                @Override
                public String doInThread(List<TabEntity.CustomLablesBean> customLablesBeans) {

                    // New lists on each call, so a retry rebuilds the pages instead of appending
                    // to the previous ones.
                    fragments = new ArrayList<>();
                    titles = new ArrayList<>();

                    // A null list leaves both lists empty, and the UI step then builds a pager
                    // with no pages.
                    if (customLablesBeans == null) {
                        return "";
                    }

                    for (TabEntity.CustomLablesBean bean : customLablesBeans) {
                        String title = bean.getName();
                        String validId = bean.getValidId();
                        int lableType = bean.getLableType();
                        String categoryId = bean.getCategoryId();
                        String mediaType = bean.getMediaType();
                        String sportType = bean.getSportType();
                        bean.getJumpUrl();
                        // Labels with this validId, compared case-insensitively, get no page or
                        // tab.
                        if ("29".equalsIgnoreCase(bean.getValidId())) {
                            continue;
                        }

                        // Type 0 goes through addChannel unless mediaType is "1". Type 1 is
                        // dropped. Any other type becomes an InfoHotListFragment.
                        if (lableType == 0) {
                            if ("1".equals(mediaType)) {
                                continue;
                            }

                            addChannel(titles, title, validId, lableType, categoryId, mediaType, sportType);
                        } else if (lableType == 1) {
                        } else {
                            titles.add(emptyIfNull(title));
                            fragments.add(InfoHotListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
                        }
                    }
                    return "";
                }

                @Override
                public void doInUIThread(String s) {
                    // Captures this call's list, so the listeners below keep indexing the pages
                    // the adapter holds even if a later setupTabs replaces the field.
                    final ArrayList<Fragment> pageFragments = fragments;
                    adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), pageFragments);
                    viewPager.setAdapter(adapter);
                    // Removes only the listener from the previous setupTabs run, so exactly one
                    // page listener stays attached.
                    if (pageChangeListener != null) {
                        viewPager.removeOnPageChangeListener(pageChangeListener);
                    }
                    pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Calls onResume directly on a news page when it becomes selected;
                            // other page types get no call.
                            if (pageFragments.get(position) instanceof InfoNewsListFragment) {
                                ((InfoNewsListFragment) pageFragments.get(position)).onResume();
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    // Keeps a third of the tab count off screen, with a floor case: 7 titles give
                    // 7/3 = 2, while 2 titles give 0, which falls back to 3.
                    int number = titles.size() / 3;
                    int pageCount = number > 0 ? number : 3;
                    viewPager.setOffscreenPageLimit(pageCount);
                    // The titles array is in page order, so each tab label lines up with its
                    // adapter page.
                    tabLayout.setViewPager(viewPager, titles.toArray(new String[]{}));

                    // onTabSelect calls onResume on an InfoNewsListFragment at the given position, as
                    // onPageSelected does. onTabReselect does nothing.
                    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            if (pageFragments.get(position) instanceof InfoNewsListFragment) {
                                ((InfoNewsListFragment) pageFragments.get(position)).onResume();
                            }
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });

                    // Always starts on the first tab after a rebuild, including after a retry.
                    tabLayout.setCurrentTab(0);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown by the executeAsyncTask call are printed and not rethrown; no
            // placeholder is shown for them.
            e.printStackTrace();
        }
    }

    /**
     * Appends to the titles argument but to the fragments field, so it must run after doInThread
     * has replaced that field. Every branch, the fallback included, adds the title and an
     * InfoNewsListFragment with the same arguments, so the result does not vary with the title.
     */
    public final void addChannel(ArrayList<String> titles, String title, String validId, int lableType, String categoryId, String mediaType, String sportType) {
        if ("英超".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("意甲".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("德甲".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("法甲".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("国内".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("西甲".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("国际".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("篮球".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("有料".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else if ("精选".equals(title)) {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        } else {
            titles.add(emptyIfNull(title));
            fragments.add(InfoNewsListFragment.newInstance(validId, lableType, emptyIfNull(categoryId), emptyIfNull(mediaType), emptyIfNull(sportType)));
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so null becomes "" and any other string
     * is returned as is, for example "abc" stays "abc".
     */
    public final String emptyIfNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Returns null if bindViews has not run yet.
        return placeholderView;
    }


}
