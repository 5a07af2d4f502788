/*
 * Shows one community post with its comments in a single list and a bottom bar for commenting,
 * collecting and sharing. initVM stores the post id in TopicDetailVM, and initData and
 * pull-to-refresh call refresh. Each result comes back through detailWrap to onDetailLoaded. That
 * method rebuilds the whole list for page 1 and appends rows for later pages. Row clicks reach the
 * like, block and follow helpers, and the activity passes pause, resume and destroy on to the
 * adapter's video playback.
 */
package com.cydetra.modulehome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.TopicDetailAdapter;
import com.cydetra.modulehome.entity.CommentRootBean;
import com.cydetra.modulehome.entity.TopicComment;
import com.cydetra.modulehome.entity.TopicCommentGroup;
import com.cydetra.modulehome.util.CommunityLikeUtil;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.vm.NewsCommentBlockProvider;
import com.cydetra.modulehome.vm.TopicDetailVM;
import com.cydetra.modulehome.vm.VotePresenter;
import com.cydetra.modulehome.widget.TopicDetailBottomLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情: the post (row type 0), the comment header with its sort switch (type 4) and the
 * comments (type 1) page by page; the bottom bar writes comments, collects and shares.
 */
public class TopicDetailActivity extends BaseRefreshActivity {
    /**
     * Intent extra keys; the comment type extra is read only by initView for the bottom bar, and
     * reads as 0 when absent.
     */
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_COMMENT_TYPE = "comment_type";

    public TopicDetailVM viewModel;
    /**
     * Created empty, with false as its second argument; setNewInstance replaces its items on every
     * first-page result.
     */
    public TopicDetailAdapter adapter = new TopicDetailAdapter(new ArrayList<>(), false);
    public VotePresenter<CommunityPost> votePresenter;
    public TopicDetailBottomLayout bottomLayout;
    public SmartRefreshLayout refreshLayout;
    public PlaceholderView placeholderView;
    public CommunityPost post;

    /**
     * Starts without a comment type, so the bottom bar gets the default 0.
     */
    public static void launch(Context context, String postId) {
        context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra(KEY_POST_ID, postId));
    }

    /**
     * Opens for a result when started from an activity; requestCode is also the bottom bar's
     * comment type.
     */
    public static void start(Context context, String postId, int requestCode) {
        Intent intent = new Intent(context, TopicDetailActivity.class).putExtra(KEY_POST_ID, postId)
                .putExtra(KEY_COMMENT_TYPE, requestCode);
        // Only an Activity can receive a result, so from any other context the screen starts
        // normally and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initVM() {
        // postId must be set here, before initData calls refresh, because load sends it in the
        // request path.
        viewModel = getViewModel(TopicDetailVM.class);
        viewModel.postId = getIntent().getStringExtra(KEY_POST_ID);
    }

    @Override
    public void initView() {
        refreshLayout = findView(R.id.smartRefreshLayout);
        placeholderView = findView(R.id.placeholder);
        bottomLayout = findView(R.id.view_bottom_layout);
        bottomLayout.setCommentType(getIntent().getIntExtra(KEY_COMMENT_TYPE, 0));
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setupRefresh();
        // Loading more stays off until a result reports more pages than the current one.
        enableLoadMore(false);
    }

    @Override
    public void bindEvent() {
        ((CommonTitleBar) findView(R.id.inforDetail_titlebar)).setListener((v, action, extra) -> finish());
        // Retrying from the error page shows the loading state again and reloads from page 1.
        setPageErrorRetryListener(v -> {
            showPageLoading();
            viewModel.refresh();
        });
        // The presenter keeps the adapter to update vote rows, and it also gets activity results
        // in onActivityResult.
        votePresenter = new VotePresenter<>(this, adapter);
        votePresenter.registerObservers();
        adapter.setOnVoteItemClickListener((layout, container, item) -> votePresenter.vote(layout, container, item));
        adapter.setOnElementClickListener((data, url, clickType, index, urls) -> NavigateToDetailUtil.previewImages(this, urls, index));
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        viewModel.detailWrap.observe(this, this::onDetailLoaded);
    }

    @Override
    public void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    public void onRefreshData() {
        viewModel.refresh();
    }

    @Override
    public void onLoadMoreData() {
        viewModel.loadMore();
    }

    private void onDetailLoaded(LiveDataResult<TopicCommentGroup> result) {
        stopRefresh();
        stopLoadMore();
        // The view model tags each result with its page number, so a tag of 1 means a full reload
        // and 2 or more means rows to append.
        boolean firstPage = Integer.valueOf(1).equals(result.getTag());
        if (!result.isSuccessed() || result.getData() == null) {
            // The full-page error appears only when a first load fails and no post is shown yet;
            // otherwise a toast keeps the list on screen.
            if (firstPage && post == null) showPageError(result.getErrorMsg());
            else ToastUtils.showShortToast(result.getErrorMsg());
            return;
        }
        hidePageLoading();
        TopicCommentGroup group = result.getData();
        TopicComment page = group.getSonTopicComment();
        // A missing comment page counts as no comments, so page 1 still shows the post and the
        // header.
        List<CommunityPost> comments = page == null ? new ArrayList<>() : page.getCommunityPosts();
        for (CommunityPost comment : comments) comment.itemType = 1;
        if (firstPage) {
            post = group.getParentPost();
            List<MultiItemEntity> items = new ArrayList<>();
            if (post != null) {
                post.itemType = 0;
                items.add(post);
                bindBottom(post);
            }
            // The header's sort value follows the adapter: descending maps to 0 and ascending to
            // 1. The count is 0 when the post is missing.
            items.add(new CommentRootBean(4, adapter.isSortDesc() ? 0 : 1, post == null ? 0 : post.getCommentCount()));
            items.addAll(comments);
            adapter.setNewInstance(items);
        } else {
            adapter.addData(new ArrayList<>(comments));
        }
        // Example: after page 1 with totalPage 3, 1 < 3 enables loading more; after page 3, 3 < 3
        // is false and turns it off.
        enableLoadMore(page != null && viewModel.pageNum < page.getTotalPage());
    }

    private void bindBottom(CommunityPost post) {
        // The post id goes in twice, and the bar's own collected flag is passed back so a reload
        // keeps its current collect state.
        bottomLayout.bindData(StringParser.parseInt(post.status), post.getId(), post.getId(), bottomLayout.collected, true);
        ShareSdkParamBean share = new ShareSdkParamBean();
        share.title = post.getContent();
        share.link = post.getShareUrl();
        share.imageUrl = post.getImageUrl();
        bottomLayout.setShareSdkParamBean(share);
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> a, View view, int position) {
        int id = view.getId();
        if (id == R.id.rbSort) {
            // The sort button reads the adapter's new order and reloads from page 1, so rows in
            // the old order are replaced rather than mixed.
            viewModel.sortDesc = adapter.isSortDesc();
            viewModel.refresh();
            return;
        }
        Object item = adapter.getItem(position);
        // The post is also a CommunityPost, but the header row is not, so clicks on the header's
        // other children stop here.
        if (!(item instanceof CommunityPost)) return;
        CommunityPost data = (CommunityPost) item;
        if (id == R.id.singleCommit_like) {
            if (!NavigateToDetailUtil.isLoggedIn()) {
                NavigateToDetailUtil.toLogin(this);
                return;
            }
            // toggleLike finds the like icon in the tag of the view it is given.
            View row = (View) view.getParent();
            row.setTag(view);
            CommunityLikeUtil.toggleLike(data.getId(), row, data, this);
        } else if (id == R.id.ivBlock) {
            // Opens the block popup with 3 as its type, anchored to the clicked view, for this
            // item's id.
            new NewsCommentBlockProvider(this, this, 3).showPopup(null, null, view, data.getId());
        } else if (id == R.id.layout_follow) {
            toggleFollow(data);
        }
    }

    private void toggleFollow(CommunityPost data) {
        if (!NavigateToDetailUtil.isLoggedIn()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // The wanted state is the opposite of the item's isAttention. On success only the
        // adapter's head-post flag and row 0 are updated; data.isAttention is not changed here.
        boolean follow = !data.isAttention;
        ApiCallback<AttentionResult> callback = new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult result) {
                adapter.setHeadPostFlag(follow);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShortToast(msg);
            }
        };
        // The user id is parsed from text before it goes into the follow or unfollow request path.
        int userId = StringParser.parseInt(data.getUserId());
        if (follow) viewModel.infoApi.addAttention(userId, callback);
        else viewModel.infoApi.cancelAttention(userId, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to the vote presenter, whatever the request code.
        votePresenter.onActivityResult(requestCode, resultCode, data);
        // 1001 comes back from the comment editor the bottom bar opens.
        if (requestCode == 1001 && data != null) {
            // A result with data from the comment editor reloads from page 1 so the new comment
            // shows up.
            viewModel.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video in the list pauses and resumes with the screen.
        adapter.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resumeVideo();
    }

    @Override
    public void onDestroy() {
        // Video is released before the base teardown runs.
        adapter.releaseVideo();
        super.onDestroy();
    }
}
