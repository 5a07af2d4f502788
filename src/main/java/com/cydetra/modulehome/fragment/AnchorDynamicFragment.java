/*
 * Shows an anchor's community posts in a refreshable list and keeps the rows in step with events
 * broadcast on LiveEventBus. initVM reads the "params" argument and creates the
 * AnchorDynamicPresenter and a video AutoPlayPresenter. initView builds the RecyclerView and
 * adapter, and bindEvent wires clicks, bus observers and the presenter's refresh, load-more and
 * delete LiveData, so bindEvent relies on the objects the other two create. Refresh results
 * replace the list and turn load-more on only when posts arrived, load-more results append, and
 * bus events patch single rows in place. onRefreshFinished and onLoadMoreFinished are empty hooks
 * for subclasses.
 */
package com.cydetra.modulehome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.entity.EventData;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.LogoutEvent;
import com.core.lib.common.data.live.AnchorZoneParams;
import com.core.lib.common.dialog.ChoiceDialog;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.common.sharesdk.ShareSdkUtils;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.common.widget.recycler.CustomClassicsFooter;
import com.core.lib.utils.ShareTextUitl;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.adapter.AnchorDynamicPostAdapter;
import com.cydetra.modulehome.entity.CommunityPlayInfo;
import com.cydetra.modulehome.ui.TopicDetailActivity;
import com.cydetra.modulehome.util.AutoPlayPresenter;
import com.cydetra.modulehome.util.CommunityLikeUtil;
import com.cydetra.modulehome.vm.AnchorDynamicPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorDynamicFragment extends BaseRefreshFragment {

    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;
    public SmartRefreshLayout smartRefreshLayout;

    public AnchorDynamicPresenter presenter;
    /**
     * Set in initVM from the "params" argument, or to a fresh AnchorZoneParams when that argument
     * is missing or of another type; it is left null only when the fragment has no arguments
     * bundle.
     */
    public AnchorZoneParams zoneParams;
    /**
     * Read from the "isHomePageJump" argument and false by default.
     */
    public boolean homePageJump;

    public AnchorDynamicPostAdapter postAdapter;
    public LinearLayoutManager layoutManager;
    public AutoPlayPresenter autoPlayPresenter;

    @Override
    public void processClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return com.cydetra.modulehome.R.layout.fragment_anchor_dynamic;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public void initData() {
        // The loading state is cleared by the refreshLiveData observer, which runs for both
        // success and failure.
        showPageLoading();
        presenter.refresh();
    }

    @Override
    public void initVM() {
        super.initVM();

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            homePageJump = bundle.getBoolean("isHomePageJump", false);
            // Any non-AnchorZoneParams value, including null, falls back to an empty instance so
            // the presenter always gets an object.
            if (serializable == null || !(serializable instanceof AnchorZoneParams)) {
                zoneParams = new AnchorZoneParams();
            } else {
                zoneParams = (AnchorZoneParams) serializable;
            }
        }

        presenter = getViewModel(AnchorDynamicPresenter.class);
        presenter.setZoneParams(zoneParams);
        // Auto-play is switched off, so video only starts through playVideo after a tap on a
        // player container.
        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
        autoPlayPresenter.setAutoPlayEnabled(false);
    }

    @Override
    public void initView() {
        smartRefreshLayout = findView(com.cydetra.modulehome.R.id.smartRefreshLayout);
        recyclerView = findView(com.cydetra.modulehome.R.id.recyclerView);
        placeholderView = findView(com.cydetra.modulehome.R.id.placeholder);

        smartRefreshLayout.setRefreshHeader(getRefreshHeader());
        smartRefreshLayout.setRefreshFooter(getRefreshFooter());

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new AnchorDynamicPostAdapter(getActivity(), new ArrayList<CommunityPost>());
        recyclerView.setAdapter(postAdapter);
        autoPlayPresenter.bind(getActivity(), recyclerView);

        initRefreshView();

        // This cast requires the footer set just above to be a CustomClassicsFooter, or it throws
        // ClassCastException.
        CustomClassicsFooter customClassicsFooter = (CustomClassicsFooter) smartRefreshLayout.getRefreshFooter();
        customClassicsFooter.setTextNothing("我是有底线的人");
        customClassicsFooter.setTextNothingColor(0xffd9d9d9);
        try {
            // Wrapped in try because the placeholder layout may lack that id, and findViewById
            // would then return null.
            placeholderView.findViewById(R.id.placeholderLayout).setBackgroundColor(0xfff8faff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Load-more stays off until a refresh returns at least one post (see the refreshLiveData
        // observer).
        enableLoadMore(false);
    }

    @Override
    public void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });

        // 通知 ，主播回复评论了
        observeAuthorReply();
        postAdapter.setOnItemChildClickListener((adapter, view, i) -> onItemChildClick(adapter, view, i));
        postAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    // Out-of-range positions throw here and are caught, so a stale click does
                    // nothing.
                    CommunityPost post = postAdapter.getData().get(i);
                    TopicDetailActivity.launch(mContext, "" + post.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 监听主播发帖
        LiveEventBus
                .get("KEY_LIVE_ANCHOR_PUBLISH", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {
                        // 主播发布动态，插入到列表顶部
                        communityPost.setPostType(2);
                        // Inserting at index 0 puts the newly published post at the top; postType
                        // is set to 2 before insertion so the adapter sees it as an anchor post.
                        postAdapter.addData(0, communityPost);
                        postAdapter.notifyDataSetChanged();
                        placeholderView.hideLoading();
                    }
                });

        // 监听帖子评论
        LiveEventBus
                .get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost post) {
                        // Picks the id of the post that received the comment: with commentType 1
                        // the event carries the comment, so its topicId is used, otherwise the
                        // event's own id. Example: commentType 1 and topicId 42 make the row whose
                        // id is "42" go from 5 to 6 comments.
                        String topicId = post.getCommentType() == 1 ? String.valueOf(post.getTopicId()) : String.valueOf(post.getId());
                        List<CommunityPost> data = postAdapter.getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            CommunityPost justDescribeObj = data.get(i);
                            int comments = justDescribeObj.getCommentCount();
                            if (topicId.equals(justDescribeObj.getId())) {
                                justDescribeObj.setCommentCount(comments + 1);
                                try {
                                    postAdapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only the first matching row is updated.
                                break;
                            }
                        }
                    }
                });

        // 监听帖子点赞
        LiveEventBus
                .get("KEY_TOPIC_LIKE", String.class)
                .observe(this, data -> {
                    onTopicLiked(data);
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (homePageJump) {
                    // 首页跳转到动态

                }
            }
        });

        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", Object.class)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        // Any delete-topic event reloads the whole list rather than removing one
                        // row.
                        presenter.refresh();
                    }
                });

        presenter.refreshLiveData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> result) {
                // Every response ends the loading page and both spinners before the null check, so
                // the UI never stays stuck even on a null result.
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();
                // Clears a previous "no more data" state so paging works again after a refresh.
                getSmartRefreshLayout().resetNoMoreData();

                onRefreshFinished();

                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (postAdapter.getData() != null) {
                        // The old rows are cleared and redrawn before the new list is set.
                        postAdapter.getData().clear();
                        postAdapter.notifyDataSetChanged();
                    }
                    postAdapter.setNewData(result.getData());
                    // Example: a successful refresh with 0 posts leaves load-more off and shows
                    // the empty message; 3 posts turn load-more on.
                    boolean enableLoadMore = postAdapter.getData() != null && postAdapter.getData().size() > 0;
                    getSmartRefreshLayout().setEnableLoadMore(enableLoadMore);
                    if (!enableLoadMore) {
                        showPageEmpty(getEmptyMessage());
                    }
                } else {
                    // A failed refresh empties the list and shows the same empty message as a
                    // successful empty result.
                    postAdapter.setNewData(new ArrayList<>());
                    getSmartRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(getEmptyMessage());
                }
            }
        });

        presenter.loadMoreLiveData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> result) {
                hidePageLoading();
                getSmartRefreshLayout().finishLoadMore();
                getSmartRefreshLayout().finishRefresh();

                onLoadMoreFinished();

                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    if (postAdapter.getData() == null) {
                        postAdapter.setNewData(result.getData());
                    } else {
                        // Successful pages are appended to the existing list, so 10 shown plus a
                        // page of 10 gives 20 rows.
                        postAdapter.getData().addAll(result.getData());
                        postAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An error code of Integer.MAX_VALUE marks the end of paging; other load-more
                    // errors leave the list and footer as they are.
                    if (result.getErrorCode() == Integer.MAX_VALUE) {
                        getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        LiveEventBus
                .get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent logoutEvent) {
                        if (postAdapter != null) {
                            // Redraws every row when the user logs out so login-dependent row
                            // state is re-bound.
                            postAdapter.notifyDataSetChanged();
                        }
                    }
                });
        LiveEventBus
                .get("KEY_UserLoginSuccess", LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent logoutEvent) {
                        if (postAdapter != null) {
                            postAdapter.notifyDataSetChanged();
                        }
                    }
                });

        LiveEventBus
                .get("KEY_DELETE_ANCHOR_DYNAMIC_", EventData.class)
                .observe(this, new Observer<EventData>() {
                    @Override
                    public void onChanged(EventData eventData) {
                        if (eventData != null) {
                            // Events whose code equals this instance's hashCode are skipped, so
                            // only deletions tagged by another fragment remove a row here.
                            if (AnchorDynamicFragment.this.hashCode() != eventData.getCode()) {
                                String msg = eventData.getMsg();
                                // The event message holds the post id; indexOfPost returns -1 when
                                // no row matches, and nothing is removed then.
                                int index = presenter.indexOfPost(msg, postAdapter.getData());
                                if (index != -1) {
                                    postAdapter.removeAt(index);
                                }
                            }
                        }
                    }
                });

        presenter.result.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // Delivers the outcome of deletePost: on success the data is the deleted post's
                // id, and the matching row is removed; on failure the error text is toasted.
                if (result.isSuccessed()) {
                    int index = presenter.indexOfPost(result.getData(), postAdapter.getData());
                    if (index != -1) postAdapter.removeAt(index);
                } else {
                    showToast(result.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onRefreshData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMoreData() {
        presenter.loadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {
                // Request code 1001 reloads the list only when the returning screen passed back an
                // Intent.
                presenter.refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            // Stops the player when the fragment is destroyed; autoPlayPresenter is null only if
            // initVM never ran.
            autoPlayPresenter.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always releases the player through toggleAutoPlay(false).
        toggleAutoPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            toggleAutoPlay(true);
        }
    }

    /**
     * Chooses the empty-list text by comparing the logged-in user's uid, as a string, with the
     * zone's userId. Example: uid 123 and userId "123" give the prompt to publish a post; no
     * login, a null uid or a different id give the prompt to browse popular content.
     */
    public final String getEmptyMessage() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            String string = uid == null ? "" : "" + uid;
            if (!TextUtils.isEmpty(string)) {
                if (string.equals(zoneParams.getUserId())) {
                    return "暂未发布动态，赶紧去发布动态吧～";
                }
            }
        }
        return "主播暂未发过动态，看看其他“热门”吧～";
    }

    /**
     * Dispatches a tap on a row's child view by its id: like, share, play, comment or delete.
     * Exceptions, including a bad position, are caught.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<CommunityPost> posts = postAdapter.getData();
            if (posts != null || !posts.isEmpty()) {
                CommunityPost justDescribeObj = posts.get(position);
                if (justDescribeObj == null) {
                    return;
                }
                if (view.getId() == R.id.rlLike) {
                    if (LoginManager.getUserInfo() == null) {
                        // Without a logged-in user the tap opens the login screen instead of
                        // liking.
                        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getContext());
                    } else {
                        CommunityLikeUtil.toggleLike(justDescribeObj.getId(), view, justDescribeObj, this);
                    }
                } else if (view.getId() == R.id.rlShare) {
                    try {
                        // Title is the truncated content, and the image URL is passed both as the
                        // image and as the last image argument.
                        ShareSdkParamBean paramBean = new ShareSdkParamBean(
                                ShareTextUitl.truncateName(justDescribeObj.getContent()),
                                justDescribeObj.getImageUrl(),
                                justDescribeObj.getContent(),
                                justDescribeObj.getShareUrl(),
                                justDescribeObj.getImageUrl(),
                                justDescribeObj.getId(),
                                "3");
                        ShareSdkUtils.share(getActivity(), paramBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.iv_user_head_info || view.getId() == R.id.tv_name_info || view.getId() == R.id.tv_date_info) {
                    TextUtils.isEmpty(justDescribeObj.getUserId());
                } else if (view.getId() == R.id.player_container) {
                    // 播放视频
                    playVideo(adapter, view, position);
                } else if (view.getId() == R.id.rlComment) {
                    // Opens the post detail with request code 10086, which differs from the 1001
                    // checked in onActivityResult.
                    TopicDetailActivity.start(mContext, "" + justDescribeObj.getId(), 10086);
                } else if (view.getId() == R.id.layout_delete) {
                    // Deletion waits for confirmation; onSure calls deletePost, whose result comes
                    // back through presenter.result.
                    ChoiceDialog dialog = new ChoiceDialog(getActivity(), "确认删除");
                    dialog.show();
                    dialog.setListener(new ChoiceDialog.SureOrCancelListener() {
                        @Override
                        public void onSure() {
                            dialog.dismiss();
                            presenter.deletePost(justDescribeObj.getId());
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the first row whose id equals the broadcast id as liked and adds one to its count, for
     * example 7 to 8, then redraws that row only.
     */
    private void onTopicLiked(String data) {
        // 动态点赞
        List<CommunityPost> items = postAdapter.getData();
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CommunityPost justDescribeObj = items.get(i);
            int likeCount = justDescribeObj.getLikeCount();
            if (data.equals(justDescribeObj.getId())) {
                justDescribeObj.setLiked(true);
                justDescribeObj.setLikeCount(likeCount + 1);
                postAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public final void observeAuthorReply() {
        LiveEventBus
                .get("key_author_replay_tie", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost post) {
                    }
                });
    }

    /**
     * 视频播放点击
     */
    public void playVideo(BaseQuickAdapter adapter, View view, int position) {
        // Plays the video at the tapped adapter position.
        if (autoPlayPresenter != null) {
            autoPlayPresenter.playPosition(position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change goes through toggleAutoPlay, so hiding the fragment releases the
        // player.
        toggleAutoPlay(isVisibleToUser);
    }

    /**
     * Only the hidden case acts: false releases the player, true leaves it untouched.
     */
    public final void toggleAutoPlay(boolean isVisibleToUser) {
        // 不可见时释放播放器
        if (autoPlayPresenter != null && !isVisibleToUser) {
            autoPlayPresenter.releasePlayer();
        }
    }

    public void onRefreshFinished() {

    }

    public void onLoadMoreFinished() {

    }
}
