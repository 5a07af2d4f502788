/*
 * Base fragment that builds a page from a shared layout: a status bar spacer, an app bar with a
 * back button, a title, a right-hand action shown as an image or as text, a share button, and a
 * content area. Unless isOverridePage returns true, initView finds the views and drives the title
 * bar from overridable hooks. It then inflates getContentResID into the content area, sizes or
 * hides the status spacer, and calls initContentView last. bindEvent shows the share button only
 * when getWebUrl is non-empty. The title is kept in a field, so getPageTitle returns whatever
 * setPageTitle last stored.
 */
package com.core.lib.common.web;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.statusbar.StatusBarUtils;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.cydetra.lib_common.R;

/**
 * 导航栏 + 内容区域 的基类Fragment
 */
public abstract class BaseNavJavaFragment extends BaseFragment {

    /**
     * 状态栏占位
     */
    private View statusBar;
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 返回按钮
     */
    private ImageView backIv;

    /**
     * 右侧关闭文本
     */
    private TextView rightTv;

    /**
     * 右侧 图标关闭布局，如果 图标和文本都设置为 显示图片则显示 图片。否则显示文本。
     */
    private RelativeLayout rlRightViewContainer;

    /**
     * 右侧 图标关闭
     */
    private ImageView ivRightImageView;

    /**
     * 分享网页按钮
     */
    private ImageView iv_shore_web;

    /**
     * 内容填充局部
     */
    private FrameLayout navLayout;

    /**
     * placeholderView
     */
    private PlaceholderView placeholderView;
    private AppBarLayout appBarLayout;

    // 需要控制的标题区域的为 titleBarLayout ,其他不需要控制
    private ConstraintLayout titleBarLayout;

    /**
     * Starts empty, so before any call to setPageTitle, initView writes an empty title.
     */
    private String title = "";

    private boolean showRightImage = false;

    @Override
    public int getLayoutId() {
        return R.layout.base_login_page_new;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    public void initView() {


        backIv = (ImageView) findView(R.id.titlebar_back);
        rlRightViewContainer = findViewById(R.id.rl_right_view_container);
        ivRightImageView = findViewById(R.id.iv_close_web);
        iv_shore_web = findViewById(R.id.iv_shore_web);
        rightTv = (TextView) findView(R.id.tv_title_bar_sure);
        appBarLayout = (AppBarLayout) findView(R.id.appBarLayout_new);
        titleBarLayout = (ConstraintLayout) findView(R.id.titlebar_new);
        navLayout = (FrameLayout) findView(R.id.navLayout_new);
        statusBar = findView(R.id.statusbar_new);
        titleTv = (TextView) findView(R.id.titlebar_title);
        placeholderView = (PlaceholderView) findView(R.id.placeholder_new);

        // When isOverridePage is true, the app bar and title bar are hidden rather than
        // configured, but the content and status steps below still run.
        if (!isOverridePage()) {
            setShowToolBar(isShowToolBar());
            if (isShowToolBar()) {
                // Because getPageTitle returns the stored title, this reapplies a title set
                // earlier, or an empty one by default.
                setPageTitle(getPageTitle());
            }

            // The back icon hook and the back text hook each attach the same onBackClick listener,
            // so the back view responds if either one is true; the icon image is only replaced
            // when isShowBackIcon is true.
            if (isShowBackIcon()) {
                backIv.setImageResource(getLeftIcon());
                backIv.setOnClickListener(v -> onBackClick());
            }
            if (isShowBackTxt()) {
                backIv.setOnClickListener(v -> onBackClick());
            }
            if (isShowRight()) {
                // The right side shows an image when the arguments hold KEY_WEB_Show_Right_Image
                // as true and shows text otherwise, and a missing key reads as false. Without
                // arguments, only the text is set and both views keep the visibility the layout
                // gives them.
                if (getArguments() != null) {
                    showRightImage = getArguments().getBoolean("KEY_WEB_Show_Right_Image");
                    ivRightImageView.setVisibility(showRightImage ? View.VISIBLE: View.GONE);
                    rightTv.setVisibility(showRightImage ? View.GONE: View.VISIBLE);
                    if(showRightImage) {
                        ivRightImageView.setImageResource(getRightImageResource());
                    }else {
                        rightTv.setText(getRightText());
                    }
                }else {
                    rightTv.setText(getRightText());
                    }

                // The listener sits on the container, so it fires for both the image form and the
                // text form.
                rlRightViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick();
                    }
                });
            }
        }else {
            appBarLayout.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.GONE);
        }

        if (navLayout.getChildCount() > 0) {
            navLayout.removeAllViews();
        }

        // A value of 0 inflates nothing, and the subclass fills the content area itself.
        if (getContentResID() != 0 && navLayout != null) {
            LayoutInflater.from(navLayout.getContext()).inflate(getContentResID(), navLayout);
        }
        if (statusBar != null){
            // When shown, StatusBarUtils sizes the spacer to the status bar height; when hidden,
            // the spacer is GONE and takes no room.
            if (isShowStatus()){
                statusBar.setVisibility(View.VISIBLE);
                StatusBarUtils.setStatusBarHeight(statusBar);
            }else {
                statusBar.setVisibility(View.GONE);
            }
        }


        initContentView();
    }

    public boolean isShowStatus() {
        return true;
    }

    public Activity getPageActivity() {
        return getActivity();
    }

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
        if (showToolBar) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * default empty
     */
    public String getPageTitle() {
        return title;
    }

    /**
     * 设置页面标题
     *
     * @param pageTitle
     */
    public void setPageTitle(String pageTitle) {
        // Stores the title as well as displaying it, so getPageTitle reflects changes made at
        // runtime.
        this.title = pageTitle;
        titleTv.setText(pageTitle);
    }

    /**
     * 是否需要重写Toolbar部分
     * true 代表需要自己重写定制导航栏区域
     * false 不需要重写导航栏区域
     *
     * @return
     */
    public boolean isOverridePage() {
        return false;
    }


    public boolean isShowBackIcon() {
        return true;
    }

    public boolean isShowBackTxt() {
        return true;
    }

    public boolean isShowRight() {
        return true;
    }

    public int getLeftIcon() {
        return R.drawable.comm_titlebar_back_normal;
    }

    /**
     * Applies the status bar height to the given view only when isShowStatus is true; otherwise
     * the view is left unchanged.
     */
    public void setStatusBarHeight(View statusBar, boolean isShowStatus) {
        if (isShowStatus) {
            StatusBarUtils.setStatusBarHeight(statusBar);
        }
    }


    @Override
    public void bindEvent() {
        // Relies on iv_shore_web having been found in initView, and with the default empty URL the
        // share button stays hidden. For example, a subclass that returns a page URL shows the
        // button, and a tap passes that URL, read again at tap time, to AppUtils.shareText.
        if (TextUtils.isEmpty(getWebUrl())){
            iv_shore_web.setVisibility(View.GONE);
        }else {
            iv_shore_web.setVisibility(View.VISIBLE);
            iv_shore_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.shareText(getWebUrl());
                }
            });
        }

    }

    public String getWebUrl(){
        return "";
    }

    /**
     * The default back action closes the host activity; the null check covers a fragment that is
     * no longer attached.
     */
    public void onBackClick() {
        if (getActivity() != null)
            getActivity().finish();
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


    public boolean onMenuItemSelected(int menuItemId) {
        return true;
    }


    public boolean isShowRightButton() {
        return false;
    }

    public int getRightImageResource() {
        return  R.drawable.icon_close_web;
    }

    public String getRightText() {
        return  "";
    }

    public void rightClick() {

    }

    /**
     * 内容布局LayoutResID 0:代表没有填充，需要自己控制填充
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
