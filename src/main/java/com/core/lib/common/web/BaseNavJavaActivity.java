/*
 * Base screen built on a shared layout with a status bar placeholder, an app bar holding a toolbar
 * and title, and a content area. initView finds those views and applies ImmersionBar styling.
 * Unless isOverride returns true, it then configures the toolbar from the subclass hooks
 * (isShowToolBar, getPageTitle, isMainPage, isShowBackIcon, getMenuResID). It fills the content
 * area either with an inflated layout or with the fragment from getContentFragment.
 * initContentView runs last in every case, so subclasses can use the views found here.
 */
package com.core.lib.common.web;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.lib_common.R;

/**
 * 导航栏 + 内容区域 的基类Activity
 */
public class BaseNavJavaActivity extends BaseActivity {

    /**
     * 状态栏占位
     */
    private View statusView;
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 内容填充局部
     */
    private FrameLayout navLayout;
    /**
     * Toolbar
     */
    private Toolbar toolbar;
    /**
     * placeholderView
     */
    private PlaceholderView placeholderView;
    private AppBarLayout appBarLayout;


    @Override
    public int getLayoutId() {
        return R.layout.base_nav_page;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    /**
     * Declared final so subclasses customise the page through the hook methods instead of
     * replacing the view lookup; the view fields stay null until this has run.
     */
    @Override
    public final void initView() {
        statusView = findView(R.id.statusView);
        titleTv = (TextView) findView(R.id.tvTitle);
        navLayout = (FrameLayout) findView(R.id.navLayout);
        toolbar = (Toolbar) findView(R.id.toolbar);
        appBarLayout = (AppBarLayout) findView(R.id.appBarLayout);
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();

        // With isOverride true, every step up to initContentView is skipped, and the toolbar and
        // content area stay exactly as the layout inflates them.
        if (!isOverride()) {
            setShowToolBar(isShowToolBar());
            if (isShowToolBar()) {
                setPageTitle(getPageTitle());
                // Main pages get ToolbarMainTextAppearance and never show the back arrow, because
                // the back-icon branch below also requires !isMainPage().
                int style = isMainPage()
                        ? R.style.ToolbarMainTextAppearance
                        : R.style.ToolbarTextAppearance;
                toolbar.setTitleTextAppearance(toolbar.getContext(), style);
                if (isShowBackIcon() && !isMainPage() && toolbar != null) {
                    // The back drawable is tinted with the theme's toolbarForeground attribute so
                    // the arrow matches the toolbar colour; tapping it calls onBackClick, which
                    // does nothing by default.
                    Drawable drawable = getResources().getDrawable(R.drawable.comm_titlebar_back_normal);
                    DrawableCompat.setTint(drawable, AppUtils.getThemeColor(getContext(), R.attr.toolbarForeground));
                    toolbar.setNavigationIcon(drawable);
                    toolbar.setNavigationOnClickListener(v -> onBackClick());
                }
                if (getMenuResID() != 0) {
                    toolbar.inflateMenu(getMenuResID());
                    // The listener returns false for every item, so menu taps are reported as not
                    // handled here.
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            return false;
                        }
                    });
                }

            }

            // Clearing the content area first keeps a new layout or fragment from being stacked
            // over views that are already there.
            if (navLayout.getChildCount() > 0) {
                navLayout.removeAllViews();
            }

            // A content resource of 0 selects fragment mode; if getContentFragment also returns
            // null, which is the default, the content area stays empty.
            if (getContentResID() == 0) {
                fragment = getContentFragment();
                if (fragment != null) {
                    // Intent extras become the fragment's arguments when it has none; otherwise
                    // they are merged in with putAll, so an extra overwrites an argument that has
                    // the same key.
                    if (fragment.getArguments() == null && getIntent().getExtras() != null) {
                        fragment.setArguments(getIntent().getExtras());
                    } else if (fragment.getArguments() != null && getIntent().getExtras() != null) {
                        fragment.getArguments().putAll(getIntent().getExtras());
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // commit is asynchronous, so the fragment's views are not yet created when
                    // initContentView runs just after it.
                    ft.replace(R.id.navLayout, fragment);
                    ft.commit();
                }
            } else {
                getLayoutInflater().inflate(getContentResID(), navLayout);
            }
        }
        initContentView();
    }

    public Fragment getContentFragment() {
        return null;
    }


    /**
     * Assigned only in fragment mode inside initView, so it is null in layout mode or before
     * initView runs.
     */
    public Fragment fragment;

    /**
     * default true
     */
    public boolean isShowToolBar() {
        return true;
    }

    /**
     * 设置是否显示Toolbar
     *
     * @param showToolBar
     */
    public void setShowToolBar(boolean showToolBar) {
        // GONE, unlike INVISIBLE, removes both the app bar and the status placeholder from the
        // layout, so they take up no room.
        if (showToolBar) {
            appBarLayout.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * default empty
     */
    public String getPageTitle() {
        return "";
    }

    /**
     * 设置页面标题
     *
     * @param pageTitle
     */
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    /**
     * 是否需要重写Toolbar部分
     * true 代表需要自己重写定制导航栏区域
     * false 不需要重写导航栏区域
     *
     * @return
     */
    public boolean isOverride() {
        return false;
    }

    public boolean isMainPage() {
        return false;
    }

    public boolean isShowBackIcon() {
        return true;
    }

    public void onBackClick() {
    }


    @Override
    @CallSuper
    public void bindEvent() {
    }


    @Override
    public void processClick(View view) {
    }


    /**
     * 导航栏menu文件
     *
     * @return
     */
    public int getMenuResID() {
        return 0;
    }

    /**
     * 内容布局LayoutResID 0:代表使用Java Fragment 页面
     *
     * @return
     */
    public int getContentResID() {
        return 0;
    }


    /**
     * 子类需要重载该方法
     */
    public void initContentView() {
    }

    public boolean isSetStatusBarHeight() {
        return true;
    }
}
