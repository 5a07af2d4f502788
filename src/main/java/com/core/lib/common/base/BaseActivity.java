/*
 * Base activity that drives a fixed creation sequence. onCreate runs onBeforeCreate, registers the
 * activity and a connectivity receiver, reads intent data, then calls onAfterCreate. onAfterCreate
 * starts screen-status listening, runs the view-model hook, and sets the layout, either at once or
 * after asynchronous inflation, before initViewData runs initView, bindEvent, observeEvent and
 * initData in that order. Subclasses fill in the abstract and empty hooks. The class also pins the
 * font scale to 1, relaunches the app when its uiMode changes, and offers null-tolerant helpers
 * for views, toasts, loading dialogs and placeholder pages, while onDestroy undoes the
 * registrations.
 */
package com.core.lib.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.core.lib.common.dialog.LoadingDialog;
import com.core.lib.common.receiver.NetWorkStateReceiver;
import com.core.lib.common.receiver.ScreenStatusController;
import com.core.lib.common.receiver.ScreenStatusListener;
import com.core.lib.common.score.ScoreManager;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.ActivityHelper;
import com.core.lib.utils.DebugUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.Logan;
import com.core.lib.utils.SoftInputUtils;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, NetWorkStateReceiver.NetworkLisener, ScreenStatusListener {
    /**
     * Static, so it is shared by every activity; -1 means the application's uiMode has not been
     * read yet by isChangingConfigurations.
     */
    public static int uiMode = -1;
    /**
     * Set to true when a uiMode change triggers a relaunch; nothing in this class resets it.
     */
    public static boolean isReStart = false;
    /**
     * Set by onConfigurationChanged and cleared again in onAfterCreate.
     */
    public boolean isConfigChange = false;
    public Context mContext;
    private ScreenStatusController mScreenStatusController = null;
    private LoadingDialog loadingDialog;
    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Read through initScore(); onResume asks the score helper to open the market only while this
     * is true.
     */
    private boolean initScore = true;
    public float oldAlpha = 0;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) { // 防止设置字体大小
            Configuration configuration = resources.getConfiguration();
            // Each call writes fontScale back to 1 on the returned configuration, so a system font
            // size of, for example, 1.3 does not enlarge text; updateConfiguration runs only when
            // the scale differs from 1.
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1;  // 默认的字体缩放大小尺寸
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /*
     * @Description: 初始化主题
     * @param:
     * @return:
     */
    public void initTheme() {

    }

    public void doBeforeSetcontentView() {
        initTheme();
        // If construction or registration throws, the exception is printed and creation goes on;
        // onDestroy unregisters only a non-null controller.
        try {
            mScreenStatusController = new ScreenStatusController(this);
            mScreenStatusController.setScreenStatusListener(this);
            mScreenStatusController.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isChangingConfigurations() {
        // The first call only records the application's uiMode. A later call that sees a different
        // value, such as after a night-mode switch, stores the new mode, marks isReStart, starts
        // the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and returns false instead of
        // the framework's answer.
        if (uiMode == -1) {
            uiMode = this.getApplicationContext().getResources().getConfiguration().uiMode;
        } else {
            if (uiMode != this.getApplicationContext().getResources().getConfiguration().uiMode) {
                isReStart = true;
                uiMode = this.getApplicationContext().getResources().getConfiguration().uiMode;
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return false;
            }
        }
        return super.isChangingConfigurations();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isConfigChange = true;
    }

    public boolean isFullScreen() {
        // Anything other than portrait, including an undefined orientation, counts as full screen.
        return !isPortScreen();
    }

    /**
     * 是否为竖屏
     *
     * @return
     */
    public boolean isPortScreen() {
        return isPort();
    }

    public boolean isTouchHideSoftInput() {
        return true;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // The provider is scoped to this activity, so asking twice for the same class returns the
        // same instance for as long as the activity's ViewModelStore lives.
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(modelClass);
    }

    public void setFullScreen(boolean isFullScreen) {
        // true locks the activity to landscape and false locks it to portrait; neither choice
        // follows the sensor afterwards.
        if (isFullScreen) {
            @SuppressLint("SourceLockedOrientationActivity") int requestOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            this.setRequestedOrientation(requestOrientation);
        } else {
            @SuppressLint("SourceLockedOrientationActivity") int requestOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            this.setRequestedOrientation(requestOrientation);
        }
    }

    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        // mContext and isConfigChange are reset here, before any hook runs, so subclasses see
        // fresh values in every later step.
        mContext = this;
        isConfigChange = false;
        DisplayUtil.resetFontScale(this);
        doBeforeSetcontentView();
        initVM();
        // With async loading, doBeforeAsyncLoad runs and the layout is inflated with no parent.
        // setContentView and the init hooks run later in asyncInflateFinished, so views are not
        // yet available when this method returns.
        if (openAsyncLoadLayout()) { // 异步加载布局视图。
            doBeforeAsyncLoad();
            new AsyncLayoutInflatePlus(this).inflate(getLayoutId(), null, new AsyncLayoutInflatePlus.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                    asyncInflateFinished(view, resid, parent);
                }
            });
        } else {
            // The synchronous path runs the same steps as asyncInflateFinished, in the same order,
            // before onCreate returns.
            setContentView(getLayoutId());
            doAfterSetcontentView();
            initViewData();
        }
    }

    /*
     * @Description: 异步加载完成
     * @param:
     * @return:
     */
    private void asyncInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        // The inflated view becomes the content view first, so the init hooks that follow can find
        // their child views.
        setContentView(view);
        doAfterSetcontentView();
        initViewData();
    }

    public boolean openAsyncLoadLayout() { // 重写调用，设置开启布局加载
        return false;
    }

    public void doBeforeAsyncLoad() {

    }

    public void doAfterSetcontentView() {

    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void userPresent() {

    }

    /**
     * 获取当前的状态栏高度
     *
     * @return
     */
    public int getStatusHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * 获取当前的是否有刘海屏
     *
     * @return
     */
    public boolean hasNotchHeight() {
        return ImmersionBar.hasNotchScreen(this);
    }

    /**
     * 获取刘海屏高度
     *
     * @return
     */
    public int getNotchHeight() {
        return ImmersionBar.getNotchHeight(this);
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
    }

    public void openActivityByIntent(Intent intent) {
        startActivity(intent);
    }

    public void initViewData() {
        // initView runs first so views exist before bindEvent attaches listeners; initData runs
        // last, after observeEvent has set up its listeners.
        initView();
        bindEvent();
        observeEvent();
        initData();
    }

    public void processClick(View v) {

    }

    /**
     * 事件绑定
     */
    public abstract void bindEvent();

    /**
     * 数据初始化
     */
    public abstract void initData();

    /**
     * 初始化view
     */
    public abstract void initView();

    public abstract int getLayoutId();

    public void onClick(View v) {
        // Every view bound through bindClickListener lands here and is passed on to processClick,
        // which does nothing unless overridden.
        processClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            boolean disableState = false;
            try {
                // onBeforeCreate runs before super.onCreate so it can still change the layout
                // inflater; if it throws, the exception is printed and the result is treated as
                // false.
                disableState = onBeforeCreate(savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onCreate(savedInstanceState);
            // If onBeforeCreate returns true, setup stops after super.onCreate: there is no
            // receiver, no ActivityHelper entry, no intent parsing and no layout.
            if (disableState) {
                return;
            }
            try {
                // Failures in registration are printed, and creation continues with getIntentData
                // and onAfterCreate.
                ActivityHelper.addActivity(this);
                if (netWorkStateReceiver == null) {
                    netWorkStateReceiver = new NetWorkStateReceiver();
                }
                netWorkStateReceiver.addNetworkListener(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(netWorkStateReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getIntentData();
            onAfterCreate(savedInstanceState);
        } catch (Exception e) {
            // The exception is logged, and it propagates only when DebugUtils.isDebuggable() returns
            // false.
            Logan.debug(e.toString());
            if (!DebugUtils.isDebuggable()) {
                throw e;
            }
        }
    }

    public boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        if (openMonitor()) {
            setFactory2();
        }
        // The default returns false, so onCreate carries out its full setup.
        return false;
    }

    private boolean openMonitor() {
        return false;
    }

    private void setFactory2() {
        LayoutInflaterCompat.setFactory2(getLayouInflater(), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                long startTime = System.currentTimeMillis(); // 开始时间
                View v = getDelegate().createView(parent, name, context, attrs);
                long endTime = System.currentTimeMillis(); // 结束时间
                return v;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return null;
            }
        });
    }

    public Context getContext() {
        return this;
    }

    public void getIntentData() {

    }

    public LayoutInflater getLayouInflater() {
        return LayoutInflater.from(this);
    }

    public void initVM() {

    }

    /*
     * @Description: 监听事件处理
     * @param:
     * @return:
     */
    public void observeEvent() {

    }

    public void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(TextView textView, @StringRes int stringId) {
        if (textView != null) {
            textView.setText(stringId);
        }
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(View view, boolean visibility) {
        if (view != null) {
            // false maps to GONE, not INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 跑马灯效果
     *
     * @param content
     */
    public void openMarquee(TextView contentView, String content) {
        if (contentView == null || TextUtils.isEmpty(content)) {
            return;
        }
        // The marquee is set only when the measured text width reaches dp2px(90); for example, on
        // a screen where 90dp is 270px, text that measures 200px is left as is.
        float contentWidth = contentView.getPaint().measureText(content);
        if (DisplayUtil.dp2px(45 * 2) > contentWidth) {
            return;
        }
        setTextMarquee(contentView);
    }

    public void setTextMarquee(TextView textView) {
        if (textView == null) {
            return;
        }
        // -1 makes the marquee repeat without end.
        textView.setMarqueeRepeatLimit(-1); // 重复次数
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * 设置当前页面的窗口透明度
     * 透明度值的范围在0-1之间
     * 1表示完全不透明
     * 0表示完全透明
     */

    public void setWindowAlpha(float alpha) {
        // The alpha applies to the whole window, from 1 (opaque) to 0 (fully transparent), and
        // takes effect once the changed attributes are set back.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        // Cleanup sits in a single try block, so a failure in one step skips the steps after it.
        // The listener is removed before the receiver is unregistered.
        super.onDestroy();
        try {
            if (mScreenStatusController != null) {
                mScreenStatusController.unregister();
            }
            if (netWorkStateReceiver != null) {
                netWorkStateReceiver.removeNetworkListener(this);
                unregisterReceiver(netWorkStateReceiver);
            }
            ActivityHelper.removeActivity(this);
            hidePageLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkChanger(boolean status) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the score market check repeats each
        // time the activity returns to the front.
        initScoreManager();
    }

    public void initScoreManager(){
        if (ScoreManager.getScoreHelper() != null && initScore()) {
            ScoreManager.getScoreHelper().openScoreMarket(this);
        }
    }

    public boolean isLand() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPort() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void showToastMsgShort(String msg) {
        ToastUtils.showShortToast(msg);
    }

    public void showToastMsgLong(String msg) {
        ToastUtils.showLongToast(msg);
    }

    // *******************占位页处理（开始）********************************************
    public void showDialogLoading(String tips, @DrawableRes int iconDrawId) {
        // A single dialog is created lazily, without a dimmed background, and reused. Each call
        // sets its message and icon again, and the overloads pass empty tips and icon 0.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setDimBackground(false);
        }
        loadingDialog.setMessage(tips).setIconRes(iconDrawId).showDialog(getSupportFragmentManager());
    }

    public void showDialogLoading(String tips) {
        showDialogLoading(tips, 0);
    }

    public void showDialogLoading() {
        showDialogLoading("", 0);
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) {
            // Dismissing with state loss allowed avoids an exception when the activity has already
            // saved its state.
            loadingDialog.dismissAllowingStateLoss();
        }
    }


    public PlaceholderView getPlaceholderView() {
        // Returns null by default, which makes every placeholder method below do nothing until a
        // subclass returns a view.
        return null;
    }

    public void showPageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
    }

    public void setPageErrorRetryListener(View.OnClickListener onClickListener) {
        if (getPlaceholderView() == null) {
            return;
        }
        getPlaceholderView().setPageErrorRetryListener(onClickListener);
    }

    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hideLoading();
        }
    }

    public void showPageError(String errorTip) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(errorTip);
        }
    }

    public void showErrorTip(String errorTip) {
        // Unlike showPageError, this shows a short toast and leaves the placeholder alone.
        showToastMsgShort(errorTip);
    }

    public boolean initScore() {
        return initScore;
    }

    public void showPageEmpty(String emptyTip) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty(emptyTip);
        }
    }

    public void showPageEmpty() {
        showPageEmpty("暂无数据");
    }
    // *******************占位页处理********（结束）************************************


    public <E extends View> E findViewByResId(@IdRes int viewRes) {
        // The view type is inferred at the call site, so assigning the result to the wrong type
        // throws ClassCastException there.
        return super.findViewById(viewRes);
    }

    public <E extends View> E findViewIn(@NonNull View view, @IdRes int viewRes) {
        return view.findViewById(viewRes);
    }

    public <E extends View> E findView(@IdRes int viewRes) {
        return findViewById(viewRes);
    }

    public <E extends View> void bindClickListener(@NonNull E view) {
        // The listener is this activity, so clicks go through onClick to processClick.
        view.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the area SoftInputUtils checks, the keyboard is hidden before the
        // event is dispatched; subclasses turn this off by returning false from
        // isTouchHideSoftInput.
        if (isTouchHideSoftInput() && ev.getAction() == MotionEvent.ACTION_DOWN
                && SoftInputUtils.isTouchOutside(ev)) {
            SoftInputUtils.hideSoftInputAndNotify(this);
        }
        // An exception thrown during dispatch is printed, and the event is reported as not
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
