/*
 * Base fragment that inflates a subclass layout, runs a fixed sequence of setup hooks, and offers
 * helpers for placeholders, a loading dialog, toasts, navigation and view models. The setup hooks
 * run either as soon as the view exists or, in lazy mode, once the fragment has been resumed.
 * Lifecycle callbacks and setUserVisibleHint update a set of flags that lazyLoad reads, so
 * initViewData runs at most once per view in lazy mode. A connectivity receiver lives from
 * onCreate to onDestroy, while a screen-status controller lives from initViewData to
 * onDestroyView. Subclasses supply the layout plus initView, bindEvent and initData, and may
 * override the empty hooks.
 */
package com.core.lib.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.dialog.LoadingDialog;
import com.core.lib.common.receiver.NetWorkStateReceiver;
import com.core.lib.common.receiver.ScreenStatusController;
import com.core.lib.common.receiver.ScreenStatusListener;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.Logan;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The fragment is its own click, network and screen listener. Views passed to setOnClickListener
 * therefore reach processClick, and receiver events land on the empty onNetworkChanger,
 * onScreenOn, onScreenOff and userPresent hooks.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, NetWorkStateReceiver.NetworkLisener, ScreenStatusListener {
    public boolean active = false;//当前页面是否活跃，主要判断是否onCreate，onDestroyView
    private boolean isViewCreated = false;//当前view是否加载完毕
    private boolean isCreatedView = false;//当前view是否加载完毕
    private boolean isLazyLoadFinish = false;//懒加载是否已经触发
    private boolean mIsVisibleToUser = false;//获取用户是否可见
    /**
     * Set by onResume and cleared in onDestroyView. lazyLoad will not run until it is true, so
     * lazy data never loads before the first resume of the current view.
     */
    private boolean isCallResume = false;
    /**
     * Once setUserVisibleHint has been called for this view, onResume stops deriving visibility
     * from isHidden and keeps the hint's value.
     */
    private boolean isCallUserVisibleHint = false;
    /**
     * Created on the first showDialogLoading and reused for every later show and hide.
     */
    private LoadingDialog loadingDialog;
    private NetWorkStateReceiver netWorkStateReceiver;
    private ScreenStatusController mScreenStatusController;
    /**
     * Root view returned by onCreateView. The id-only findView and findViewById return null while
     * it is still null.
     */
    public View mConvertView;
    public Context mContext;
    public Resources mResources;
    public LayoutInflater mInflater;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Context, resources and inflater are cached from attach onward so subclasses can use them
        // before the view exists.
        this.mContext = context;
        this.mResources = context.getResources();
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisibleToUser = !hidden;
        // lazyLoad is retried on every hide or show, and it does nothing unless its own conditions
        // hold.
        lazyLoad();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        isCallResume = true;
        // Visibility falls back to the hidden state only when no user-visible hint has arrived for
        // this view.
        if (!isCallUserVisibleHint) {
            mIsVisibleToUser = !isHidden();
        }
        // On the first resume in lazy mode this flag is still false, so lazyLoad below runs
        // initViewData and sets it; only later resumes reach loadOnResume. In non-lazy mode the
        // flag is never set, so loadOnResume never runs.
        if (isLazyLoadFinish) {
            loadOnResume();
        }
        lazyLoad();
    }

    @Override
    public void onClick(View view) {
        processClick(view);
    }

    /**
     * 绘制视图分发点击事件
     *
     * @param view
     */
    public void processClick(View view) {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reapplies the click-absorbing root after state restore, using the same
        // disableDispatchEvent rule as onCreateView.
        if (null != mConvertView && disableDispatchEvent()) {
            mConvertView.setClickable(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view ready for lazyLoad. In lazy mode only onLazyLoadBefore runs here, and
        // initViewData waits until onResume has been called.
        isViewCreated = true;
        if (!enableLazyData()) {
            initViewData();
        } else {
            onLazyLoadBefore();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mConvertView = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches that no child handles, so they do not fall through to
        // views beneath this fragment.
        if (disableDispatchEvent()) {
            mConvertView.setClickable(true);
        }
        isCreatedView = true;
        active = true;
        return mConvertView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The receiver is created once per instance and unregistered in onDestroy. A
            // registration failure is printed and ignored, leaving the fragment without network
            // callbacks.
            if (null == netWorkStateReceiver) {
                netWorkStateReceiver = new NetWorkStateReceiver();
            }
            netWorkStateReceiver.addNetworkListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(netWorkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Resetting these flags makes a view created later start from scratch, so lazyLoad can
            // run initViewData again for it.
            active = false;
            isViewCreated = false;
            isCreatedView = false;
            isLazyLoadFinish = false;
            mIsVisibleToUser = false;
            isCallUserVisibleHint = false;
            isCallResume = false;
            // Pairs with addScreenStatusReceiver, which initViewData calls for each view.
            removeScreenStatusReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Released here because onCreate registered it and does not run again for a new view.
            if (null != netWorkStateReceiver) {
                netWorkStateReceiver.removeNetworkListener(this);
                getContext().unregisterReceiver(netWorkStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkChanger(boolean isConnected) {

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
     * 加载界面时，onResume时触发
     */
    public void loadOnResume() {

    }

    /**
     * 懒加载之前触发
     */
    public void onLazyLoadBefore() {

    }

    /**
     * 懒加载完成后触发
     */
    public void onLazyLoadAfter() {

    }

    /**
     * 是否开启懒加载
     */
    public boolean enableLazyData() {
        // When true, onViewCreated skips initViewData and leaves it to lazyLoad.
        return false;
    }

    /**
     * 是否屏蔽点击事件分流，默认屏蔽
     *
     * @return
     */
    public boolean disableDispatchEvent() {
        // The default true makes the root view clickable in both onCreateView and
        // onViewStateRestored.
        return true;
    }

    //========================findViewById=============================================

    public <E extends View> E findView(@NonNull View view, @IdRes int viewId) {
        // Searches under the given view rather than mConvertView. The result type is inferred from
        // the assignment target.
        return view.findViewById(viewId);
    }

    public <E extends View> E findViewById(@NonNull View view, @IdRes int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * 懒加载判断
     */
    private void lazyLoad() {
        // All three conditions must hold: the view exists, it has not loaded yet, and onResume has
        // already run. For example, setUserVisibleHint(true) before the first resume does nothing,
        // and the onResume that follows runs initViewData. The finish flag is set even if
        // initViewData caught an exception, so later calls skip it until onDestroyView clears the
        // flag.
        if (enableLazyData() && isViewCreated && !isLazyLoadFinish && isCallResume) {
            initViewData();
            isLazyLoadFinish = true;
        }
    }

    /**
     * 设置view创建完成
     */
    public void setViewCreated(boolean isViewCreated) {
        // Lets a subclass set the view-created flag that lazyLoad checks.
        this.isViewCreated = isViewCreated;
    }

    public <E extends View> E findView(@IdRes int viewId) {
        if (mConvertView == null) return null;
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (E) mConvertView.findViewById(viewId);
    }

    public <E extends View> E findViewById(@IdRes int viewId) {
        if (mConvertView == null) return null;
        return (E) mConvertView.findViewById(viewId);
    }

    //========================findViewById=============================================


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the hint, stops onResume from replacing it, then retries lazy loading.
        mIsVisibleToUser = isVisibleToUser;
        isCallUserVisibleHint = true;
        lazyLoad();
    }

    //=====================================初始化相关方法=======================================

    public void initVM() {

    }

    /**
     * 初始化页面数据
     */
    public void initViewData() {
        try {
            // Steps run in this fixed order. An exception in any step is logged, and every
            // remaining step is skipped, including screen receiver registration. onLazyLoadAfter
            // runs here in both lazy and non-lazy mode.
            active = true;
            getIntentData();
            initVM();
            initView();
            bindEvent();
            observeEvent();
            onLazyLoadAfter();
            initData();
            addScreenStatusReceiver();
        } catch (Exception e) {
            Logan.debug(e.toString());
        }
    }

    /**
     * view被创建的时候获得Intent中的数据，默认空实现 子类覆盖
     */
    public void getIntentData() {

    }

    /**
     * 初始化左右控件、点击事件
     */
    public abstract void initView();

    /**
     * 绑定点击事件等
     */
    public abstract void bindEvent();

    /**
     * view被创建,view、绑定事件、观察者都初始化后针对业务逻辑的初始化工作
     */
    public abstract void initData();

    public void initDataExt() {
        // Reruns only view model setup and data loading, without touching views, events or
        // receivers.
        initVM();
        initData();
    }

    /**
     * 返回当前页面的布局资源id
     */
    public abstract int getLayoutId();

    /**
     * 弹出提示
     *
     * @param message
     */
    public void showToast(String message) {
        showToastMsgShort(message);
    }

    /**
     * 显示错误页面
     *
     * @param error
     */
    public void showPageError(String error) {
        // getPlaceholderView returns null by default, so the page-state helpers do nothing unless
        // a subclass supplies a placeholder.
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(error);
        }
    }

    /**
     * 显示loading页面
     */
    public void showPageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
    }

    /**
     * 隐藏page页面
     */
    public void hidePage() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().setVisibility(View.GONE);
        }
    }

    /**
     * 设置隐藏
     */
    public void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示
     */
    public void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }


    //=====================================操作相关方法=======================================

    /**
     * 隐藏loading页面
     */
    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().hideLoading();
        }
    }

    public void showPageEmpty() {
        // Default text shown on the empty page.
        showPageEmpty("暂无数据");
    }

    /**
     * 显示数据为空des
     *
     * @param des
     */
    public void showPageEmpty(String des) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty(des);
        }
    }

    public PlaceholderView getPlaceholderView() {
        return null;
    }

    public void showDialogLoading() {
        // Both shorter overloads delegate to the three-argument form with fixed message and icon
        // values.
        showDialogLoading("", 0);
    }

    public void showDialogLoading(String message) {
        showDialogLoading(message, 0);
    }

    /**
     * 隐藏dialog
     */
    public void hideDialogLoading() {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss avoids the state-loss exception when hiding after the host
            // has saved its state. Nothing happens if the dialog was never created.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 跳转activity
     *
     * @param activity
     */
    public void startActivity(Class<?> activity) {
        startActivity(activity, null);
    }

    /**
     * 跳转activity
     *
     * @param activity
     */
    public void startActivityForResult(Class<?> activity, int requestCode) {
        startActivityForResult(activity, null, requestCode);
    }


    /**
     * 跳转activity
     *
     * @param activity
     */
    public void startActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        // The target class is resolved against the hosting activity, so this needs an attached
        // fragment. Extras are added only when a bundle is given.
        intent.setClass(getActivity(), activity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转activity
     *
     * @param activity
     */
    public void startActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // Uses the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    private void removeScreenStatusReceiver() {
        if (null != mScreenStatusController) {
            mScreenStatusController.unregister();
        }
    }

    public <E extends View> void setOnClickListener(@NonNull E view) {
        // Routes the view's clicks to onClick and from there to processClick.
        view.setOnClickListener(this);
    }

    /**
     * 显示 loadingDialog
     */
    public void showDialogLoading(String message, @DrawableRes int iconRes) {
        // One dialog per fragment, created lazily with background dimming off. It is shown through
        // the child fragment manager, which ties it to this fragment.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setDimBackground(false);
        }
        loadingDialog.setMessage(message).setIconRes(iconRes).showDialog(getChildFragmentManager());
    }

    /**
     * Toast提示
     *
     * @param message 提示的message
     */
    public void showToastMsgShort(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Toast提示
     *
     * @param message 提示的message
     */
    public void showToastMsgLong(String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * 获取该项目的实例化vm
     *
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // Scoped to this fragment, so repeated calls with the same class return the same instance
        // while the fragment lives. It needs an attached activity to get its application.
        return new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(clazz);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * 获取Context
     */
    public Context getApplication() {
        return AppContext.getContext();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLazyLoadFinish() {
        return isLazyLoadFinish;
    }

    /**
     * 监听事件
     */
    public void observeEvent() {
    }

    /**
     * 添加监听广播
     */
    public void addScreenStatusReceiver() {

        try {
            // Each call creates and stores a new controller, and onDestroyView unregisters the one
            // stored last. A failure is printed and leaves screen callbacks off.
            mScreenStatusController = new ScreenStatusController(getContext());
            mScreenStatusController.setScreenStatusListener(this);
            mScreenStatusController.register();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
