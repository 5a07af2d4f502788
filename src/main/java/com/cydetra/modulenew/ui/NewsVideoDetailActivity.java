/*
 * Loads an article by the NEWS_ID extra through NewsVideoDetailVM and starts its video once. It
 * then builds the list as related rows, a comment header and pages of comments ending in a footer
 * row. bindArticle fills the rows and the bottom bar and then asks for the first comment page;
 * onComments splices each page in at commentStart. Likes, favourites and comment actions go
 * through the view model, with a login check first. The player follows the activity's resume,
 * pause and destroy, and openCount rises and falls with each page's creation and destruction.
 */
package com.cydetra.modulenew.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.web.OnElementClickListener;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.entity.ArticleBean;
import com.cydetra.modulehome.entity.ArticleDetailBean;
import com.cydetra.modulehome.entity.CommentRootBean;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.adapter.NewsVideoDetailQuickAdapter;
import com.cydetra.modulenew.entity.CollectBottomBean;
import com.cydetra.modulenew.entity.RootBean;
import com.cydetra.modulenew.util.Consts;
import com.cydetra.modulenew.util.PlayPresenter;
import com.cydetra.modulenew.vm.NewsVideoDetailVM;
import com.cydetra.modulenew.widget.MyLinearLayoutManager;
import com.cydetra.modulenew.widget.NewsDetailBottomLayout;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.rxhttp.wrapper.entity.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频资讯详情：播放器在上，其下是标题、相关资讯与评论。返回时以结果码 Integer.MAX_VALUE 带回播放进度。
 */
@Route(path = "/NEW/NewsVideoDetailActivity")
public class NewsVideoDetailActivity extends BaseRefreshActivity implements OnElementClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Number of open video detail pages; Consts closes text pages once it passes 2.
     */
    public static int openCount = 0;

    public NewsVideoDetailVM viewModel;
    public NewsVideoDetailQuickAdapter adapter;
    public PlayPresenter playPresenter = new PlayPresenter();
    public DKVideoView videoView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PlaceholderView placeholderView;
    public NewsDetailBottomLayout bottomLayout;
    public TextView titleView;
    public TextView timeView;
    /**
     * Null until the first detail arrives; processClick and finish check it before reading from
     * it.
     */
    public ArticleBean article;
    /**
     * Taken from the NEWS_ID extra; the same id also goes to the favourite call, the bottom bar's
     * resource info and the comment page.
     */
    public String newsId;
    /**
     * Recommend rows plus the comment header; comments and the footer follow them.
     */
    public int commentStart;

    @Override
    public boolean onBeforeCreate(@Nullable Bundle bundle) {
        // Counted before the base class creates the page; onDestroy undoes it, so the count covers
        // pages between those two points.
        openCount++;
        return super.onBeforeCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_video_detail;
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
        super.initVM();
        viewModel = getViewModel(NewsVideoDetailVM.class);
        // loadArticleDetail and the comment requests work on the id handed to the view model here.
        newsId = getIntent().getStringExtra("NEWS_ID");
        viewModel.setArticleId(newsId);
    }

    @Override
    public void initView() {
        videoView = findViewByResId(R.id.dkVideoView);
        refreshLayout = findViewByResId(R.id.smartRefreshLayout);
        recyclerView = findViewByResId(R.id.recyclerView);
        placeholderView = findViewByResId(R.id.placeholderView);
        bottomLayout = findViewByResId(R.id.newsDetailBottomLayout);
        bottomLayout.setType(1);
        bindClickListener(findViewByResId(R.id.imgBtnBack));
        bindClickListener(bottomLayout.findViewById(R.id.rlInforPraiseCount));
        // The player is bound to its view here; bindArticle supplies the URL later.
        playPresenter.initPlayer(this, videoView, false);

        adapter = new NewsVideoDetailQuickAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Inflated against the list for its layout params but not attached. As the adapter's
        // header it shifts every data index by getHeaderLayoutCount() in adapter positions.
        View header = LayoutInflater.from(this).inflate(R.layout.item_news_video_detail_header, recyclerView, false);
        titleView = header.findViewById(R.id.tvDetailTitle);
        timeView = header.findViewById(R.id.tv_time_detail_info);
        adapter.setHeaderView(header);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnElementClickListener(this);
        setupRefresh();
        // Load-more stays off until onComments learns from viewModel.hasMore that another page
        // exists.
        enableLoadMore(false);
    }

    @Override
    public void initData() {
        // The loader stays up until bindArticle hides it or an empty or error page replaces it.
        showPageLoading();
        viewModel.loadArticleDetail();
    }

    @Override
    public void bindEvent() {
        viewModel.articleDetail.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onSuccess(ArticleDetailBean result) {
                // A response without a news object is shown as a withdrawn article.
                if (result == null || result.getNews() == null) {
                    showPageEmpty(getString(R.string.info_the_content_dismiss));
                } else {
                    bindArticle(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Ends a pull-to-refresh that reloaded the article, so the spinner does not stay
                // up on failure.
                stopRefresh();
                showPageError("拉取文章失败");
            }
        });
        // Both comment streams share onComments; the flag chooses between replacing the comments
        // and appending to them.
        viewModel.refreshLiveData.observe(this, result -> onComments(result, true));
        viewModel.loadMoreLiveData.observe(this, result -> onComments(result, false));
        // Data index commentStart maps to adapter position commentStart plus the header count.
        // With 3 related rows, commentStart is 4, and one header view puts the first comment, or
        // the footer, at position 5.
        bottomLayout.setOnShowCommentsClickListener(() -> recyclerView.scrollToPosition(commentStart + adapter.getHeaderLayoutCount()));
    }

    public final void bindArticle(ArticleDetailBean detail) {
        hidePageLoading();
        article = detail.getNews();
        titleView.setText(article.getTitle());
        timeView.setText(article.getCreatedDate());
        // Played once; a pull-to-refresh only reloads the texts and comments.
        if (TextUtils.isEmpty(videoView.getmUrl())) {
            playPresenter.playVideo(article.getPlayUrl(), article.getCoverImage(), article.getTitle());
        }
        // Rows are rebuilt from scratch on each load, so a refresh drops the loaded comments until
        // the first page returns.
        List<MultiItemEntity> items = new ArrayList<>();
        List<ArticleBean> related = detail.getCurrentNews();
        if (related != null && !related.isEmpty()) {
            items.addAll(related);
            // Set only when related rows exist; otherwise the adapter keeps the count it already
            // had.
            adapter.setInfoLineCount(related.size());
        }
        // Comment header row, type 6, carrying the article's comment count.
        items.add(new CommentRootBean(6, 0, article.getCommentCount()));
        // Index where comments begin: the related rows plus this header. With no related rows it
        // is 1.
        commentStart = items.size();
        adapter.setNewInstance(items);
        ((TextView) bottomLayout.findViewById(R.id.tv_article_like)).setText(article.getLikeCount() > 0 ? String.valueOf(article.getLikeCount()) : "");
        // The praise button's tag holds the liked state; processClick ignores taps while it is
        // TRUE.
        bottomLayout.findViewById(R.id.rlInforPraiseCount).setTag(article.isLiked());
        ((ImageView) bottomLayout.findViewById(R.id.iv_article_like)).setImageResource(article.isLiked()
                ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);
        ((TextView) bottomLayout.findViewById(R.id.tv_article_comment)).setText(article.getCommentCount() > 0 ? String.valueOf(article.getCommentCount()) : "");
        bottomLayout.setResourceInfo(article.getCommentStatus(), newsId, "", article.isFavorite(), "0");
        // The bottom bar and the click closure share one bean, so toggleCollect reads and updates
        // the same state the icon shows.
        CollectBottomBean collect = new CollectBottomBean();
        collect.setIsCollect(article.isFavorite());
        bottomLayout.setCollectInfo(collect);
        bottomLayout.setOnCollectClickListener(v -> toggleCollect(v, collect));
        // The first comment page is requested only after the rows are set, so onComments places it
        // after the comment header.
        viewModel.refresh();
    }

    public final void toggleCollect(View view, CollectBottomBean collect) {
        // Favourites need a login; without one the user is sent to the login page and nothing is
        // requested.
        if (!NavigateToDetailUtil.isLoggedIn()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }
        // The target state is the inverse of the current one. The bean changes only on success, so
        // a failed request leaves the icon as it was.
        boolean add = !collect.isCollect();
        viewModel.setFavorite(newsId, add, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                collect.setIsCollect(add);
                bottomLayout.updateCollectIcon(view, collect);
                ToastUtils.showShortToast(add ? "收藏成功" : "取消成功");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.showShortToast(add ? "收藏失败" : "取消收藏失败");
            }
        });
    }

    /**
     * A first page replaces the comments below the header, a later page is added before the
     * footer; an empty first page leaves the "no comments" footer.
     */
    private void onComments(LiveDataResult<List<CommitBean>> result, boolean firstPage) {
        stopRefresh();
        stopLoadMore();
        adapter.hideProgress();
        List<MultiItemEntity> data = adapter.getData();
        // When the list holds fewer rows than the article part, the page is dropped, so no comment
        // lands among the related rows.
        if (data.size() < commentStart) {
            return;
        }
        if (firstPage) {
            // First page: removes the old comments and the footer, keeping the related rows and
            // the comment header.
            data.subList(commentStart, data.size()).clear();
        } else if (data.size() > commentStart) {
            // Later page: the last row here is the footer added by the previous call, and removing
            // it lets the new comments go before the footer that is added again below.
            data.remove(data.size() - 1);
        }
        if (result.isSuccessed() && result.getData() != null) {
            data.addAll(result.getData());
        }
        boolean hasComments = data.size() > commentStart;
        // Footer row type 5 carries 1 when comments exist and 0 for the empty state. With
        // commentStart 4, a first page of 10 takes the list from 4 rows to 14, then 15 with the
        // footer. A second page of 10 gives 14 after the footer is removed, then 24, then 25.
        data.add(new RootBean(5, hasComments ? 1 : 0));
        adapter.notifyDataSetChanged();
        // The bottom bar's write-comment state follows whether any comment is listed.
        bottomLayout.setWriteComment(hasComments);
        enableLoadMore(viewModel.hasMore);
    }

    @Override
    public void onRefreshData() {
        // A pull-to-refresh reloads the article. bindArticle then reloads the comments but does
        // not restart the video, whose URL is already set.
        viewModel.loadArticleDetail();
    }

    @Override
    public void onLoadMoreData() {
        viewModel.loadMore();
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.imgBtnBack) {
            finish();
        } else if (v.getId() == R.id.rlInforPraiseCount && article != null && !Boolean.TRUE.equals(v.getTag())) {
            if (LoginManager.getUserInfo() == null) {
                NavigateToDetailUtil.toLogin(this);
                return;
            }
            // The tag is set before the request so repeat taps are ignored. The icon and count
            // change at once, without waiting for the result, and the count shows the loaded like
            // count plus one.
            v.setTag(true);
            viewModel.likeArticle();
            ((ImageView) bottomLayout.findViewById(R.id.iv_article_like)).setImageResource(com.cydetra.moduleres.R.drawable.icon_praise_active);
            ((TextView) bottomLayout.findViewById(R.id.tv_article_like)).setText(String.valueOf(article.getLikeCount() + 1));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = this.adapter.getItem(position);
        // Related rows open another detail page, passing whether their mediaType is 1. Comment
        // rows open the comment page for this article.
        if (item instanceof ArticleBean) {
            Consts.openNewsDetail(this, ((ArticleBean) item).getArticleId(), ((ArticleBean) item).getMediaType() == 1);
        } else if (item instanceof CommitBean) {
            InforCommentActivity.launchWithComment(this, newsId, (Serializable) item);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = this.adapter.getItem(position);
        // The adapter maps the tapped view to a type: 3 likes a comment, 5 toggles the comment
        // switch and 7 opens the comment page. Other types do nothing.
        switch (this.adapter.getClickType(view)) {
            case 3:
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(this);
                } else if (item instanceof CommitBean && !((CommitBean) item).isLiked()) {
                    viewModel.likeComment(((CommitBean) item).getId());
                    // The row shows the like at once; the isLiked check above stops a second like
                    // request for the same comment.
                    this.adapter.updateCommentLike(position, true);
                }
                break;
            case 5:
                // The progress indicator stays until onComments hides it when the refreshed first
                // page arrives.
                this.adapter.showProgress();
                viewModel.setCommentEnabled(this.adapter.getCommentSwitchOn());
                viewModel.refresh();
                break;
            case 7:
                InforCommentActivity.launchWithComment(this, newsId, (Serializable) item);
                break;
        }
    }

    @Override
    public void onElementClick(String content, int type, int position, List<String> imgList) {
        // Only element taps that carry images open the previewer, starting at the tapped index.
        if (imgList != null && !imgList.isEmpty()) {
            NavigateToDetailUtil.previewImages(this, imgList, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A comment published from the bottom bar: reload the first page of comments.
        if (requestCode == 1001 && resultCode == 1001) {
            viewModel.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player resumes and pauses with the activity.
        playPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playPresenter.pause();
    }

    /**
     * Hands the playback position back, so the list row can continue from it.
     */
    @Override
    public void finish() {
        // When the article never loaded, no result is set, so the caller gets the default cancel
        // result.
        if (article != null) {
            setResult(Integer.MAX_VALUE, new Intent().putExtra("CurrentPosition", videoView.getCurrentPosition())
                    .putExtra("KEY_PLAYER_URL_", article.getPlayUrl()).putExtra("KEY_PLAYER_NEWS_ID", newsId));
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Balances the increment in onBeforeCreate; the player is released before the base
        // teardown.
        openCount--;
        playPresenter.release();
        super.onDestroy();
    }
}
