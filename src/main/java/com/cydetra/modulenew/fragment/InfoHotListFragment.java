/*
 * Shows a hot-list news feed in a refreshable list driven by an InfoHotListVM, whose four LiveData
 * streams (rule check, header, first page, further pages) are observed in bindSubclassEvents and
 * rendered by the private result handlers. Both refresh and load-more first build an InfoListParam
 * from the fragment's tab fields through loadInfoList, then ask the view model to reload or to
 * fetch the next page. Bus events from elsewhere in the app patch single rows in the adapter's
 * data (comment count, like state, grey state). They also rerun the load on login or logout, and
 * scroll to the top and refresh when a tab is tapped again. The firstLoad flag and defaultText are
 * state carried from one request to the next.
 */
package com.cydetra.modulenew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.vm.PersonalHttpApi;
import com.cydetra.modulenew.adapter.InfoNewsListAdapter;
import com.cydetra.modulenew.entity.ActRule;
import com.cydetra.modulenew.entity.InfoHotHeaderData;
import com.cydetra.modulenew.entity.InfoListParam;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.util.InfoHotHeaderHelper;
import com.cydetra.modulenew.vm.InfoHotListVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 热榜自定义Fragment
 */
public class InfoHotListFragment extends BaseInfoListFragment {
    public InfoHotListVM viewModel;
    public ImageView publishView;

    public boolean firstLoad = true;//是否为首次进入列表
    /**
     * Picks the branch of the publish button click: true calls onPublish, false calls
     * LoginManager.getUserInfo() when the fragment is attached to an activity.
     */
    public boolean isPublish = false;

    public InfoHotListFragment() {
        new PersonalHttpApi();
    }

    /**
     * The keys must match the ones the base class reads back: posi is stored as LABELTYPE,
     * hotListType as MEDIATYPE and hotListPeriod as SPORTTYPE.
     */
    public static InfoHotListFragment newInstance(String tabId, int posi, String categoryId, String hotListType, String hotListPeriod) {
        final InfoHotListFragment fragment = new InfoHotListFragment();
        final Bundle args = new Bundle();
        args.putInt("LABELTYPE", posi);
        args.putString("TAB_ID", tabId);
        args.putString("CATEGORYID", categoryId);
        args.putString("MEDIATYPE", hotListType);
        args.putString("SPORTTYPE", hotListPeriod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public InfoNewsListAdapter createAdapter() {
        return new InfoNewsListAdapter(new ArrayList<>(), labelType);
    }

    /**
     * Each stream is observed with this fragment as lifecycle owner, so LiveData removes the
     * observers when the fragment is destroyed.
     */
    @Override
    public void bindSubclassEvents() {
        //热榜 的检测
        viewModel.ruleLiveData.observe(this, this::onActRuleResult);
        //渲染头部
        viewModel.headerLiveData.observe(this, this::onHeaderResult);
        //渲染列表
        viewModel.listLiveData.observe(this, this::onNewsListResult);
        //加载更多
        viewModel.loadMoreLiveData.observe(this, this::onNewsMoreResult);
    }

    @Override
    public void observeEvents() {
        //点击发布
        publishView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isPublish) {
                    onPublish(publishView);
                } else {
                    if (getActivity() != null) {
                        LoginManager.getUserInfo();
                    }
                }
            }
        });
        //收藏 标识 已收藏
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class)
                .observe(this, this::incrementCommentCount);
        //点赞 标识 已点赞
        LiveEventBus.get("KEY_NEWS_LIKE", String.class)
                .observe(this, this::updateLikeState);

        // 注册监听 登入事件
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                loadNews();//刷新赛事热榜
                updatePublishState();
            }
        });
        // 注册监听 登出事件
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (logoutEvent == null) {
                    return;
                }
                loadNews();//刷新赛事热榜
                updatePublishState();
            }
        });

        //标记已读
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                .observe(this, this::markNewsGrey);
        //首页底部导航点击再次点击 刷新
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (isResumed && recyclerView != null) {
                    try {
                        if (recyclerView.canScrollVertically(-1)) {//还能再向上滚动,那就说明滚过了
                            recyclerView.scrollToPosition(0);
                        }
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //添加好友事件
        LiveEventBus.get("add_friend", Boolean.class).observe(this, this::onAddFriendEvent);
        //资讯顶部tab 再次点击 刷新
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (isResumed && recyclerView != null) {
                    try {
                        if (recyclerView.canScrollVertically(-1)) {//还能再向上滚动,那就说明滚过了
                            recyclerView.scrollToPosition(0);
                        }
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void addScrollListener() {
        // Shows the publish button when scrolling comes to rest (IDLE) and hides it while the user
        // drags; the SETTLING state leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView system, int newState) {
                super.onScrollStateChanged(system, newState);
                system.canScrollVertically(-1);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        setPublishVisible(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        setPublishVisible(false);
                        break;
                }
            }
        });
    }


    /**
     * The parameters are rebuilt before every page, so the view model sees the current defaultText
     * and tab fields.
     */
    @Override
    public void loadMoreNews() {
        loadInfoList();
        viewModel.loadMore();
    }

    @Override
    public void loadNews() {
        loadInfoList();
        viewModel.reloadAll();
    }

    @Override
    public void initVM() {
        super.initVM();
        // viewModel stays null until this runs, and the observers and both loaders dereference it.
        viewModel = getViewModel(InfoHotListVM.class);
    }

    @Override
    public void initView() {
        super.initView();
        // publishView must be found here before observeEvents attaches its click listener.
        publishView = (ImageView) findView(com.cydetra.modulenew.R.id.iv_publish);
        updatePublishState();
    }

    /**
     * Only the first call passes true to setHotOnly; every later call, whether refresh or
     * load-more, passes false. defaultText holds the id of the first item of the last non-empty
     * first page, or its earlier value if there was none.
     */
    public final void loadInfoList() {
        InfoListParam param = new InfoListParam(tabId, categoryId,
                sportType, defaultText, mediaType);
        viewModel.setListParam(param);
        viewModel.setHotOnly(firstLoad);
        firstLoad = false;
    }

    public final void setPublishVisible(boolean visible) {

    }

    public final void updatePublishState() {

    }

    public final void onPublish(View view) {

    }

    /**
     * On success the data is cast to ActRule. On failure a toast shows the server message, or the
     * generic error string when that message is empty.
     */
    private void onActRuleResult(LiveDataResult result) {
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            final ActRule actRule = (ActRule) result.getData();
            LoginManager.getUserInfo();
        } else {
            ToastUtils.showShortToast(TextUtils.isEmpty(result.getErrorMsg()) ? getString(R.string.app_recycler_error) : result.getErrorMsg());
        }
    }

    /**
     * 热榜头部
     */
    private void onHeaderResult(LiveDataResult result) {
        // A non-null result is cast to InfoHotHeaderData, and its banner list, bullet blocks and
        // special blocks are handed to InfoHotHeaderHelper together with the adapter.
        if (result != null) {
            InfoHotHeaderData data = (InfoHotHeaderData) result.getData();
            InfoHotHeaderHelper.setupHeader(adapter, getActivity(), data.getBannerList(), data.getBulletBlocks(), data.getSpecialBlocks());
        }
    }

    /**
     * onLoadComplete runs first, even for a null result, so the loading indicator always ends. A
     * non-empty page saves the first item's id into defaultText, replaces the adapter data after
     * assignShadowTypes and enables refresh. An empty success disables refresh and shows the empty
     * page unless the tag is Boolean true; a Boolean false tag or a String tag still shows it.
     */
    private void onNewsListResult(LiveDataResult result) {
        onLoadComplete();
        if (result == null) {
            return;
        }
        final boolean success = result.isSuccessed();
        if (success) {
            List newsList = (List) result.getData();
            boolean hasData = false;
            if (newsList != null && newsList.size() > 0) {
                hasData = true;
                defaultText = ((InfoNews) newsList.get(0)).getId();
                adapter.setNewData(assignShadowTypes(newsList));
            }
            setRefreshEnabled(hasData);

            final boolean liveReserve = result.getTag() != null && (result.getTag() instanceof Boolean) && (boolean) result.getTag();
            if (!hasData && !liveReserve) {
                showPageEmpty(getString(R.string.info_place_holder_no_data));
            }
        } else {
            // An error code of Integer.MIN_VALUE, or any other error while the network is
            // connected, clears the list and shows the empty page. Only a failure with no network
            // shows the error page with the server message.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setRefreshEnabled(false);
                showPageEmpty(getString(R.string.info_place_holder_no_data));
            } else {
                if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setRefreshEnabled(false);
                    showPageEmpty(getString(R.string.info_place_holder_no_data));
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        }
    }

    /**
     * New items are shadow-typed and appended, or set as the data when the adapter has none;
     * notifyDataSetChanged redraws the whole list. A failure with code Integer.MAX_VALUE marks
     * paging finished, and other failures only end loading through onLoadComplete.
     */
    private void onNewsMoreResult(LiveDataResult result) {
        onLoadComplete();
        if (result == null) {
            return;
        }
        final boolean success = result.isSuccessed();
        if (success) {
            List newsList = (List) result.getData();
            if (newsList != null && newsList.size() > 0) {
                final List<InfoNews> convertList = assignShadowTypes(newsList);
                if (adapter.getData() == null) {
                    adapter.setNewData(convertList);
                } else {
                    adapter.getData().addAll(convertList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Finds the first row whose id equals the event id, adds one to its comment count and stops.
     * The notified position is the data index plus one, so data index 0 redraws adapter position
     * 1. A null id throws inside the try and is only printed.
     */
    private void incrementCommentCount(String id) {
        try {
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                List<InfoNews> list = adapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    InfoNews bean = list.get(i);
                    String idStr = bean.getId();
                    int commentCount = bean.getCommentCount();
                    if (id.equals(idStr)) {
                        bean.setCommentCount(commentCount + 1);
                        adapter.notifyItemChanged(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as incrementCommentCount, but it marks the row liked and adds one to its like
     * count, again notifying at data index plus one.
     */
    private void updateLikeState(String id) {
        try {
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                List<InfoNews> list = adapter.getData();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    InfoNews bean = list.get(i);
                    String idStr = bean.getId();
                    int commentCount = bean.getLikeCount();
                    if (id.equals(idStr)) {
                        bean.setIsLike(true);
                        bean.setLikeCount(commentCount + 1);
                        adapter.notifyItemChanged(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the first row with a matching id as grey. It then redraws the whole list rather than
     * one item, so the adapter position offset does not matter here.
     */
    private void markNewsGrey(String newsId) {
        try {
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                List<InfoNews> list = adapter.getData();
                int position = -1;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    InfoNews bean = list.get(i);
                    String id = bean.getId();
                    if (newsId.equals(id)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    InfoNews bean = list.get(position);
                    bean.setGray(true);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a non-null payload and when labelType is 2. A logged-in user with user info
     * triggers loadActRule, whose result arrives in onActRuleResult; anyone else is routed to the
     * login screen.
     */
    private void onAddFriendEvent(Boolean aBoolean) {
        try {
            if (aBoolean != null) {
                if (labelType == 2) {
                    final UserInfo userInfo = LoginManager.getUserInfo();
                    if (LoginManager.isLogin() && userInfo != null) {
                        viewModel.loadActRule();
                    } else {
                        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
