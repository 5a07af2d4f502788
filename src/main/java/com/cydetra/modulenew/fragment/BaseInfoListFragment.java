/*
 * Abstract base for a news list fragment with pull-to-refresh, load-more and inline video
 * playback. Subclasses supply the requests and the adapter through loadNews, loadMoreNews and
 * createAdapter. initView reads the arguments and builds the views, bindEvent attaches listeners
 * and event-bus observers, and initData shows the loading page and starts the first load. A
 * HomeAutoPlayPresenter plays videos in the list; its observer, item taps and tab-reselect
 * handling keep playingPosition in step, so pausing, resuming and returning from the detail screen
 * act on the right item. Event-bus messages change comment counts, likes and grey state of listed
 * items in place, matching them by news id.
 */
package com.cydetra.modulenew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.NineGridView;
import com.core.lib.common.widget.NineGrideViewImageLoader;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulenew.adapter.InfoNewsListAdapter;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.entity.InfoPlayInfoCache;
import com.cydetra.modulenew.listener.PraiseResultListener;
import com.cydetra.modulenew.util.Consts;
import com.cydetra.modulenew.util.HomeAutoPlayPresenter;
import com.cydetra.modulenew.vm.InfoPraisePresenter;
import com.cydetra.modulenew.widget.GoodView;
import com.cydetra.modulenew.widget.MyLinearLayoutManager;
import com.cydetra.moduleres.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Nothing in this class hides the loading page shown by initData or stops the refresh indicators;
 * onLoadComplete and the finish methods do that, and subclasses call them when a request ends.
 */
public abstract class BaseInfoListFragment extends BaseRefreshFragment {

    /**
     * Found in initViews, so it is null until initView has run, and getPlaceholderView returns
     * null before that.
     */
    public PlaceholderView placeholderView;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    /**
     * Built by createAdapter; its data list is what every id lookup and playingPosition index
     * refers to.
     */
    public InfoNewsListAdapter adapter;

    public LinearLayoutManager layoutManager;

    public InfoPraisePresenter praisePresenter;

    public GoodView goodView;

    /**
     * Created in initViews with a fresh InfoPlayInfoCache and stopped in onDestroy; every use is
     * null-checked because lifecycle callbacks can come before it exists.
     */
    public HomeAutoPlayPresenter autoPlayPresenter;
    // 当前正在播放视频的位置
    public int playingPosition = 0;

    //标签类型
    public int labelType;

    //tab id,
    public String tabId;

    //分类id
    public String categoryId;

    public String mediaType;

    public String sportType;

    /**
     * True between onResume and onPause; the tab-reselect observers ignore events while it is
     * false, so a fragment that is not in front does not scroll or refresh.
     */
    public boolean isResumed;

    public String defaultText = "";

    /**
     * Called for the first load, pull-to-refresh, page retry, and after login or logout.
     */
    public abstract void loadNews();

    public abstract void loadMoreNews();

    /**
     * Called once from initViews; the result is used right away for setFragment, so it must not be
     * null.
     */
    public abstract InfoNewsListAdapter createAdapter();

    /**
     * Runs first in bindEvent, before the base retry listener, scroll listener and bus observers
     * are attached.
     */
    public abstract void bindSubclassEvents();

    @Override
    public int getLayoutId() {
        return com.cydetra.modulenew.R.layout.fragment_info;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void processClick(View v) {
    }

    /**
     * Missing keys fall back to getInt's 0 and getString's null; with no bundle at all, the fields
     * keep their current values.
     */
    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        labelType = bundle.getInt("LABELTYPE");
        tabId = bundle.getString("TAB_ID");
        categoryId = bundle.getString("CATEGORYID");
        mediaType = bundle.getString("MEDIATYPE");
        sportType = bundle.getString("SPORTTYPE");
    }

    @Override
    public void initData() {
        // The image loader is set through a static setter, so it applies to NineGridView as a
        // whole, not just to this list.
        showPageLoading();
        loadNews();
        NineGridView.setImageLoader(new NineGrideViewImageLoader());
    }

    @Override
    public void initView() {
        // Arguments are read before initViews so that createAdapter, which initViews calls, can
        // already see labelType, tabId and the other values.
        readArguments();
        initViews();
    }

    public final void initViews() {
        // goodView is created only when a context exists; otherwise it stays null.
        if (getContext() != null) {
            goodView = new GoodView(getContext());
            goodView.setText("+1");
            goodView.setBackgroundImage(getResources().getDrawable(R.drawable.icon_priase_info_v1));
        }
        praisePresenter = new InfoPraisePresenter();
        placeholderView = (PlaceholderView) findView(com.cydetra.modulenew.R.id.placeholder);
        recyclerView = (RecyclerView) findView(com.cydetra.modulenew.R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findView(com.cydetra.modulenew.R.id.smartRefreshLayout);
        initRefreshView();
        layoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the fragment, is attached, and only then receives its listeners,
        // because setAdapterListeners calls methods on this field.
        adapter = createAdapter();
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
        setAdapterListeners();
        autoPlayPresenter = new HomeAutoPlayPresenter(new InfoPlayInfoCache());
        autoPlayPresenter.bind(getActivity(), recyclerView);
        // The observer mirrors the presenter's current item into playingPosition, which onPause,
        // onResume and onActivityResult then rely on.
        autoPlayPresenter.setObserver(new HomeAutoPlayPresenter.CurrentPlayingObserver() {
            @Override
            public void onPlayingChanged(int position) {
                playingPosition = position;
            }
        });
    }

    @Override
    public void bindEvent() {
        // Order matters only in that subclass events are bound before the base ones;
        // placeholderView and recyclerView must already exist, so initView has to run first.
        bindSubclassEvents();
        bindRetryListener();
        addScrollListener();
        observeEvents();
    }


    /**
     * Each observer is registered with this fragment as lifecycle owner, so LiveEventBus ties its
     * delivery to the fragment's lifecycle.
     */
    public void observeEvents() {
        //收藏（评论）新闻事件
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, s -> {
            incrementNewsCount(s);
        });
        //点赞事件
        LiveEventBus.get("KEY_NEWS_LIKE", String.class).observe(this, s -> {
            markNewsLiked(s);
        });
        //登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo s) {
                // A null payload is ignored; otherwise the list reloads without showing the
                // loading page.
                if (s == null) {
                    return;
                }
                //登录成功重新请求数据
                loadNews();
            }
        });
        //注销
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent s) {
                if (s == null) {
                    return;
                }
                //退出成功重新请求数据
                loadNews();
            }
        });

        // The payload is a news id; the matching item is marked grey.
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class).observe(this, s -> {

            //标记灰化
            markNewsGrey(s);

        });

        // tab 重复点击回到首页
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                //不在当前页面不处理
                if (!isResumed) {
                    return;
                }

                if (recyclerView != null) {
                    try {
                        // canScrollVertically(-1) is true only when there is content above, so the
                        // jump to the top and the restart of playback at item 0 happen only if the
                        // list is scrolled down; the refresh below runs either way.
                        if (recyclerView.canScrollVertically(-1)) {
                            recyclerView.scrollToPosition(0);
                            if (autoPlayPresenter != null) {
                                autoPlayPresenter.playPosition(0);
                            }
                            playingPosition = 0;
                        }
                        // Any exception here is printed and dropped, so a failed scroll or refresh
                        // never reaches the event bus.
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // tab 重复点击回到首页
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                //不在当前页面不处理
                if (!isResumed) {
                    return;
                }

                if (recyclerView != null) {
                    try {
                        if (recyclerView.canScrollVertically(-1)) {
                            recyclerView.scrollToPosition(0);
                            if (autoPlayPresenter != null) {
                                autoPlayPresenter.playPosition(0);
                            }
                            playingPosition = 0;
                        }
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    public final void bindRetryListener() {
        // A retry from the error page shows the loading page again and repeats the first-page
        // request.
        placeholderView.setPageErrorRetryListener(v -> {
            onPageRetry(v);
        });
    }

    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void onPageRetry(View v) {
        showPageLoading();
        loadNews();
    }

    @Override
    public void onDestroy() {
        // release 播放器
        if (autoPlayPresenter != null) {
            autoPlayPresenter.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMoreData() {
        loadMoreNews();
    }

    @Override
    public void onRefreshData() {
        loadNews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code Integer.MAX_VALUE and extras are handled; CurrentPosition
        // defaults to -1 when absent, and a missing url or id ends the handling.
        if (resultCode == Integer.MAX_VALUE && data != null) {
            try {
                long currentPosition = data.getLongExtra("CurrentPosition", -1);
                String url = data.getStringExtra("KEY_PLAYER_URL_");
                String id = data.getStringExtra("KEY_PLAYER_NEWS_ID");
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(id)) {
                    return;
                }
                if (adapter != null && playingPosition != -1 && playingPosition < adapter.getData().size()) {
                    InfoNews news = adapter.getData().get(playingPosition);
                    if (news == null) {
                        return;
                    }
                    String newsId = news.getId();
                    if (TextUtils.isEmpty(newsId)) {
                        return;
                    }
                    // Progress is applied only if the item still at playingPosition has the
                    // returned id, so a list that changed meanwhile does not get progress on the
                    // wrong item. Example: tapping item 3 sets playingPosition to 3; if the result
                    // returns that item's id with CurrentPosition 12000, onPlayPosition(3, 12000)
                    // is called.
                    if (id.equals(newsId)) {
                        if (null != autoPlayPresenter) {
                            autoPlayPresenter.onPlayPosition(playingPosition, currentPosition);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playAt(int position) {
        if (autoPlayPresenter != null) {
            autoPlayPresenter.playPosition(position);
        }
    }

    /**
     * Records the tapped position before launching, so onActivityResult can later check the
     * returned id against it. A type of 1 is passed on as true, and the current playback progress
     * goes along through getAutoPlayPosition.
     */
    public void openNewsDetail(String newsId, int type, int position) {
        playingPosition = position;
        Consts.openNewsDetailForResult(this, newsId, type == 1, getAutoPlayPosition(), 0);
    }

    /**
     * Clears the loading page and ends both load-more and refresh, whichever of them is running.
     */
    public void onLoadComplete() {
        hidePageLoading();
        finishLoadMore();
        finishRefresh();
    }

    /**
     * false releases the player; true plays playingPosition again, which is 0 until a video or a
     * tap changes it.
     */
    public final void controlAutoPlay(boolean isStartPlay) {
        if (autoPlayPresenter != null) {
            if (!isStartPlay) {
                autoPlayPresenter.releasePlayer();
            } else {
                autoPlayPresenter.playPosition(playingPosition);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is released before isResumed turns false; in onResume it restarts before
        // isResumed turns true.
        controlAutoPlay(false);
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        controlAutoPlay(true);
        isResumed = true;
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    public void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Only the load-more switch of refreshLayout changes here; pull-to-refresh is left as it is.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    public final long getAutoPlayPosition() {
        // Returns 0 when there is no presenter.
        return autoPlayPresenter != null ? autoPlayPresenter.getCurrentPosition() : 0;
    }

    /**
     * Walks the list once and sets each item's shadow type from whether its user's isEditor value
     * matches the previous non-null item's. The list is changed in place and the same list is
     * returned. Null entries are skipped and do not reset previous. Example with isEditor values
     * 0, 0, 1: item 0 gets 1; item 1 matches and gets 2; item 2 differs, gets 1 and turns item 1
     * into 3, then as the last item it gets 0, because previous is now 3, and its editor flag
     * forces 0 anyway. Result: 1, 3, 0.
     */
    public List<InfoNews> assignShadowTypes(List<InfoNews> data) {
        InfoNews previous = null;
        for (int i = 0; i < data.size(); i++) {
            InfoNews current = data.get(i);
            if (current == null) {
                continue;
            }
            if (previous == null) {
                current.setShadowType(1);
            } else {
                // When the group changes, the previous item is closed: 2 becomes 3 and 1 becomes
                // 0, so a one-item group ends with 0.
                if (current.getUser().getIsEditor() == previous.getUser().getIsEditor()) {
                    //inner
                    current.setShadowType(2);
                } else {
                    //outer
                    current.setShadowType(1);

                    if (previous.getShadowType() == 2) {
                        previous.setShadowType(3);
                    } else if (previous.getShadowType() == 1) {
                        previous.setShadowType(0);
                    }
                }
            }
            //最后一个置为阴影
            if (i == data.size() - 1) {
                // The last item gets 3 only if previous is still 1 or 2 at this point; a
                // single-item list gets 0.
                if (previous != null && (previous.getShadowType() == 1 || previous.getShadowType() == 2)) {
                    current.setShadowType(3);
                } else {
                    current.setShadowType(0);
                }
            }

            // This override runs after all the rules above, so an item whose isEditor is 1 always
            // ends at 0.
            if (current.getUser().getIsEditor() == 1) {
                //类型为 1 时不显示阴影
                current.setShadowType(0);
            }

            previous = current;

        }
        return data;
    }

    public final void setAdapterListeners() {

        // Only taps on rlLike do anything. Without a logged-in user the login screen opens. An
        // item that is already liked is left alone.
        adapter.setOnInfoNewsListItemChildClickListener(new InfoNewsListAdapter.OnInfoNewsListChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    int viewId = view.getId();
                    // Uses the field, not the callback argument, so it always reads this
                    // fragment's adapter.
                    InfoNewsListAdapter listAdapter = BaseInfoListFragment.this.adapter;
                    if (listAdapter != null) {
                        InfoNews item = listAdapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        if (com.cydetra.lib_common.R.id.rlLike == viewId) {
                            //判断是否登录
                            if (LoginManager.getUserInfo() == null) {
                                ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(view.getContext());
                                return;
                            }
                            //开始点赞之后不能再取消点赞
                            if (!item.isLike()) {
                                //点赞
                                if (!NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                                    ToastUtils.showShortToastById(com.cydetra.lib_common.R.string.app_recycler_error);
                                    return;
                                }
                                // The count and liked state change locally and the animation plays
                                // before the request is sent; both result callbacks are empty, so
                                // the outcome of the request does not change the item.
                                int likeCount = item.getLikeCount();
                                String newsId = item.getId();
                                item.setLikeCount(likeCount + 1);
                                item.setIsLike(true);
                                BaseInfoListFragment.this.adapter.updateLikeState(view, item);
                                // goodView is used here without a null check, while initViews
                                // creates it only when a context exists.
                                goodView.onPrepareShow(view);
                                Animation anima = AnimationUtils.loadAnimation(AppUtils.getApplication(), com.cydetra.lib_common.R.anim.anim_dianzan);
                                view.findViewById(com.cydetra.lib_common.R.id.ivLike).startAnimation(anima);
                                //点赞接口调用
                                praisePresenter.praise(newsId, new PraiseResultListener() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // A tap on an item's play control starts playback at that item through the presenter.
        adapter.setOnPlayItemChildClickListener(position -> {
            playAt(position);
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // An out-of-range position or a null item throws here; the catch prints it,
                    // and nothing opens.
                    List<InfoNews> data = adapter.getData();
                    InfoNews infoNews = data.get(position);
                    //打开文章详情
                    String articleId = infoNews.getId();
                    int type = infoNews.getMediaType();
                    openNewsDetail(articleId, type, position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the first item whose id matches has its comment count raised by one and redrawn; ids
     * that match nothing change nothing. Example: an item with id "a" and 4 comments gets 5, and
     * only its row is notified.
     */
    private void incrementNewsCount(String id) {
        try {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                List<InfoNews> data = adapter.getData();
                int count = data.size();
                for (int i = 0; i < count; i++) {
                    InfoNews item = data.get(i);
                    String itemId = item.getId();
                    int itemCount = item.getCommentCount();
                    // id comes from the event payload; a null id throws here and is caught below.
                    if (id.equals(itemId)) {
                        itemCount += 1;
                        item.setCommentCount(itemCount);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets liked and adds one to the like count of the first matching item, whatever its current
     * state, then redraws that row only.
     */
    private void markNewsLiked(String id) {
        try {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                List<InfoNews> data = adapter.getData();
                int count = data.size();
                for (int i = 0; i < count; i++) {
                    InfoNews item = data.get(i);
                    String itemId = item.getId();
                    int itemCount = item.getLikeCount();
                    if (id.equals(itemId)) {
                        item.setIsLike(true);
                        item.setLikeCount(itemCount + 1);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the count handlers, this one does not check adapter or data for null first; any
     * exception is caught below.
     */
    private void markNewsGrey(String id) {
        try {

            List<InfoNews> data = adapter.getData();
            int count = data.size();
            int index = -1;
            for (int i = 0; i < count; i++) {
                InfoNews item = data.get(i);
                String itemId = item.getId();
                if (id.equals(itemId)) {
                    index = i;
                    break;
                }
            }

            // After a match the whole list is redrawn with notifyDataSetChanged, not just the one
            // row.
            if (index != -1 && index < data.size()) {
                data.get(index).setGray(true);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
