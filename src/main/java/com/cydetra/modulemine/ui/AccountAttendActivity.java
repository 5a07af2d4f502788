/*
 * Shows the list of users the logged-in account follows and lets each row be followed or
 * unfollowed. initData and the error-retry button set the view model's query to type 1 with the
 * current uid, then call refresh; pull-to-refresh calls refresh alone and reuses that query.
 * Results arrive on two LiveData streams: refreshLiveData replaces the adapter list and picks the
 * content, empty or error page, while loadMoreLiveData appends to it. A tap on a row's tv_op
 * button passes login and self checks before toggleAttention calls the view model and patches that
 * row in place. The adapter's list is the state shared by the observers and the toggle callback.
 */
package com.cydetra.modulemine.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.mine.R;
import com.cydetra.modulemine.adapter.AttentionListAdapter;
import com.cydetra.modulemine.entity.AttentionItemData;
import com.cydetra.modulemine.vm.AttentionVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 【我的】-关注列表
 */
public class AccountAttendActivity extends BaseRefreshActivity {

    public CommonTitleBar titleBar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SmartRefreshLayout refreshLayout;
    /**
     * Built with an empty list at construction so initView can attach it to the RecyclerView
     * before any data arrives.
     */
    public AttentionListAdapter attentionAdapter = new AttentionListAdapter(new ArrayList<AttentionItemData>());
    /**
     * Assigned in initVM. initData, bindEvent and onRefreshData all dereference it, so initVM must
     * run first.
     */
    public AttentionVM attentionVM;

    @Override
    public void initVM() {
        attentionVM = getViewModel(AttentionVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attend_list;
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(com.cydetra.lib_common.R.color.white)
                .navigationBarColor(com.cydetra.lib_common.R.color.white)
                .init();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        refreshLayout = findViewById(R.id.smart_attention_layout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(attentionAdapter);
        setupRefresh();
        // Load-more starts off. Only a successful refresh with at least one item turns it on.
        enableRefresh(true);
        enableLoadMore(false);
    }

    @Override
    public void initData() {
        showPageLoading();
        // onRefreshData does not set the query again; it relies on the value set here or by the
        // retry listener.
        attentionVM.setFocusUserId(1, String.valueOf(LoginManager.getUid()));
        attentionVM.refresh();

    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.placeholder);
    }

    @Override
    public void bindEvent() {
        titleBar.setListener((view, action, content) -> onTitleBarAction(view, action, content));

        //设置刷新监听
        attentionVM.refreshLiveData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> listResult) {
                //刷新完成
                hidePageLoading();
                // Both indicators are stopped because this observer cannot tell which gesture
                // triggered the request.
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                // A null result only stops the indicators and leaves the list and placeholders
                // unchanged.
                if (listResult == null) {
                    return;
                }
                if (listResult.isSuccessed()) {
                    if (attentionAdapter.getData() != null) {
                        // The old rows are cleared and redrawn before setNewData, so a refresh
                        // never keeps rows from an earlier page.
                        attentionAdapter.getData().clear();
                        attentionAdapter.notifyDataSetChanged();
                    }
                    attentionAdapter.setNewData(listResult.getData());
                    boolean enabled = false;
                    // Load-more is enabled only for a non-empty result. For example, 0 items
                    // disables it and shows the empty page, while 3 items enable it.
                    if (attentionAdapter.getData() != null && attentionAdapter.getData().size() > 0) {
                        enabled = true;
                    }
                    getSmartRefreshLayout().setEnableLoadMore(enabled);
                    //空数据
                    if (!enabled) {
                        showPageEmpty(AppUtils.getString(R.string.user_no_data));
                    }
                } else {
                    // On failure the list is emptied and load-more disabled whatever the message
                    // says.
                    attentionAdapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    //无数据的情况
                    if (listResult.getErrorMsg().equals(AppUtils.getString(R.string.user_no_data))) {
                        showPageEmpty(listResult.getErrorMsg());
                    }
                    //失败
                    else {
                        showPageError(listResult.getErrorMsg());

                    }
                }
            }
        });

        //设置加载监听
        attentionVM.loadMoreLiveData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> listResult) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                if (listResult == null) {
                    return;
                }

                //设置数据
                if (listResult.isSuccessed()) {
                    // New items are appended to the existing list. setNewData is used only when
                    // the adapter has no list at all.
                    if (attentionAdapter.getData() == null) {
                        attentionAdapter.setNewData(listResult.getData());
                    } else {
                        attentionAdapter.getData().addAll(listResult.getData());
                        attentionAdapter.notifyDataSetChanged();

                    }
                } else {
                    //没有更多数据
                    if (listResult.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
        //item点击事件
        attentionAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        //页面错误点击监听
        getPlaceholderView().setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                attentionVM.setFocusUserId(1, String.valueOf(LoginManager.getUid()));
                attentionVM.refresh();

            }
        });

    }


    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    //标题栏监听
    private void onTitleBarAction(View titleBar, int action, String content) {
        if (action == 2 ||
                action == 1) {
            finish();
        }
    }

    /**
     * item点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A bad position or an item of another type throws inside the try, leaves itemData null,
        // and the click is dropped below.
        AttentionItemData itemData = null;
        try {
            itemData = (AttentionItemData) adapter.getData().get(position);
        } catch (Exception e) {

        }

        if (itemData == null) {
            return;
        }
        // A logged-out user is sent to LoginActivity and nothing is toggled.
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        int viewId = view.getId();
        // Only the tv_op child view triggers a follow change; clicks on other child views are
        // ignored.
        if (viewId == R.id.tv_op) {
            handleAttentionClick(itemData,position);
        }
    }

    @Override
    public void onRefreshData() {
        //刷新数据
        attentionVM.refresh();
        // setEnableLoadMore(true) is called on every pull refresh. The refresh observer then resets it from
        // the result.
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 设置关注和取消关注数据
     *
     * @param isAttention 是否关注
     * @param itemData 用户数据
     * @param position 用户位置
     */
    public final void toggleAttention(final boolean isAttention, AttentionItemData itemData, final int position) {
        // The dialog is hidden in both onSuccess and onFailed, so every outcome closes it.
        showDialogLoading();
        // Passes the row's current state. On success the row is flipped to the opposite state, so
        // true here means an unfollow request.
        attentionVM.setLiveAttention(Integer.valueOf(itemData.getUserId()), isAttention, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object result) {
                hideDialogLoading();
                List<AttentionItemData> list = attentionAdapter.getData();
                // The list may have been replaced or shortened since the click. An empty list or
                // an out-of-range position skips the local update.
                if(list.isEmpty() || position >= list.size()){
                    return;
                }
                AttentionItemData data = list.get(position);
                data.setAttention(!isAttention);
                // Fan count is adjusted locally and clamped at zero on unfollow: "5" becomes "4",
                // and "0" decrements to -1, which is stored as "0".
                int curFansCount = StringParser.parseInt(data.getFansCount());
                if(isAttention){
                    data.setFansCount("" + (--curFansCount < 0 ? 0 : curFansCount));
                    ToastUtils.showShortToast(AppUtils.getString(R.string.user_cancel_attention_success));
                }else {
                    // On follow the count goes up by one; for example, "5" becomes "6".
                    data.setFansCount(String.valueOf(++curFansCount));
                    ToastUtils.showShortToast(AppUtils.getString(R.string.user_attention_success));
                }
                // Only this row is rebound, not the whole list.
                attentionAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
               // The failure message depends on the requested action: unfollow when isAttention is
               // true, follow otherwise.
               if (isAttention){
                   ToastUtils.showShortToast(AppUtils.getString(R.string.user_cancel_attention_fail));
               }else {
                   ToastUtils.showShortToast(AppUtils.getString(R.string.user_attention_fail));
               }
            }
        });

    }

    /**
     * Blocks only following oneself: when the row is not yet followed and its userId equals the
     * current uid. An already-followed own row can still be unfollowed.
     */
    public final void handleAttentionClick(AttentionItemData itemData,int position){
        boolean isAttention = itemData.isAttention();
        if ( !isAttention && itemData.getUserId().equals(String.valueOf(LoginManager.getUid()))){
            ToastUtils.showShortToast(AppUtils.getString(R.string.user_can_not_attention_yourself));
            return;
        }
        toggleAttention(isAttention, itemData, position);

    }

}
