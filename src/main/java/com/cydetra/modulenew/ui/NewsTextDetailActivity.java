/*
 * Shows one article in a detail page: an HTML body in a list header, then recommended articles,
 * then a comment block that can be paged. The view model loads the article first, and
 * bindArticleDetail then asks it for the first comment page. replaceCommentPage and
 * appendCommentPage keep the comment block inside the adapter data, using headerAdded, hasFooter,
 * loadedComments, addedReplyIds and commentStartPosition, and most list edits here depend on those
 * fields. Likes, follows, favorites and floating-window saves update the views before or after the
 * matching view-model call. A static counter shared by every open instance lets a close event
 * finish extra copies of the page.
 */
package com.cydetra.modulenew.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.InforCommentCountEvent;
import com.core.lib.common.data.live.AttentionResult;
import com.core.lib.common.dialog.CommonTipDialog;
import com.core.lib.common.dialog.CommonTipSingleDialog;
import com.core.lib.common.dialog.DialogInterface;
import com.core.lib.common.dialog.TipOffDialog;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.suspension.SuspensionData;
import com.core.lib.common.manager.suspension.SuspensionManager;
import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.common.sharesdk.ShareSdkUtils;
import com.core.lib.common.sharesdk.TopicDetailShareDialog;
import com.core.lib.common.web.HtmlParseData;
import com.core.lib.common.web.HtmlWebView;
import com.core.lib.common.web.OnElementClickListener;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.FollowLayout;
import com.core.lib.common.widget.Selector;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.ShareTextUitl;
import com.core.lib.utils.ToastUtils;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.entity.ArticleBean;
import com.cydetra.modulehome.entity.ArticleDetailBean;
import com.cydetra.modulehome.entity.CommentRootBean;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.entity.DeleteTopicDetial;
import com.cydetra.modulehome.entity.IndexLableDetailBean;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.vm.NewsCommentBlockProvider;
import com.cydetra.modulehome.widget.dialog.DeleteImgDialog;
import com.cydetra.modulehome.widget.dialog.TopicCommentDialog;
import com.cydetra.modulenew.adapter.NewsTextDetailQuickAdapter;
import com.cydetra.modulenew.entity.CollectBottomBean;
import com.cydetra.modulenew.entity.InfoDetailUserFollowBean;
import com.cydetra.modulenew.entity.PublishCommentResBean;
import com.cydetra.modulenew.entity.RootBean;
import com.cydetra.modulenew.util.Consts;
import com.cydetra.modulenew.util.LifecycleAutoManager;
import com.cydetra.modulenew.vm.NewsTextDetailVM;
import com.cydetra.modulenew.widget.FlowTagLayout;
import com.cydetra.modulenew.widget.InfoDetailUserFollowView;
import com.cydetra.modulenew.widget.MyLinearLayoutManager;
import com.cydetra.modulenew.widget.NewsDetailBottomLayout;
import com.cydetra.modulenew.widget.TagAdapter;
import com.rxhttp.wrapper.entity.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/NEW/NewsTextDetailActivity")
public class NewsTextDetailActivity extends BaseRefreshActivity implements OnElementClickListener, OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {
    public SmartRefreshLayout refreshLayout;
    public CommonTitleBar titleBar;
    public TextView commentCountView;
    public View praiseLayout;
    public TipOffDialog articleTipOffDialog;
    public TipOffDialog commentTipOffDialog;
    public FollowLayout titleFollowLayout;
    public TextView detailTitleView;
    public RecyclerView recyclerView;
    public LinearLayout titleUserInfoLayout;
    public TopicCommentDialog commentDialog;
    /**
     * Holds the recommended-article items (a root item plus the articles) from the last
     * bindArticleDetail. onActivityResult compares its size with the adapter's to tell whether a
     * comment block already follows them.
     */
    public List<MultiItemEntity> entities = new ArrayList<>();
    public String newsId = ""; // 要查看文章的 id
    public NewsDetailBottomLayout bottomLayout;
    public InfoDetailUserFollowView followView;
    public ImageView titleAvatarImage;
    public ImageView titleIcon;
    public FlowTagLayout tagLayout;
    public TagAdapter tagAdapter;
    public NewsTextDetailQuickAdapter adapter;
    public PlaceholderView placeholderView;
    public TextView titleNickName;
    public HtmlWebView htmlWebView;
    public TextView praiseCountView;
    public ArticleBean article;
    public ImageView praiseIcon;
    public InfoDetailUserFollowBean followBean;
    public NewsTextDetailVM viewModel;
    public SkeletonScreen skeletonScreen; // 骨骼屏
    public ProgressBar titleProgressBar;

    public Selector commentSwitch;
    public TextView commentTitleView;
    public LinearLayout titleCommentLayout;
    public ShareSdkParamBean shareParam = null; // 分享内容

    public boolean headerAdded;  // 是否已经添加 header
    public List<Integer> addedReplyIds = new ArrayList<>();  // 已经添加的评论的 ID, 刷新时需要清空

    /**
     * True whenever IS_REVIEW is anything other than "2". In that mode the bottom bar is disabled
     * and processClick and the title-bar menu do nothing.
     */
    public boolean reviewMode = false;
    public String reviewStatus = "2";
    public ArticleDetailBean articleDetail;
    /**
     * Time of the last accepted sort-switch tap, in milliseconds. Both switch handlers ignore a
     * tap that comes less than 500 ms after it.
     */
    public long lastClickTime;

    /**
     * Set after the first successful bindArticleDetail. Later detail loads then skip the web view
     * reload and the adapter reset, and only refresh the counts and comments.
     */
    public boolean htmlLoaded = false;

    /**
     * True while the last adapter item is a footer RootBean. Every method that edits the comment
     * block removes that last item first when this is set, then appends a new footer.
     */
    public boolean hasFooter = false;
    /**
     * Comments currently shown in the list, in the order they were added. removeAll uses it to
     * strip the whole comment block before the block is rebuilt.
     */
    public List<CommitBean> loadedComments = new ArrayList<>();
    /**
     * Adapter data index of the first comment, just after the comment header. onShowComments
     * scrolls to this index plus one, so the single list header view is counted.
     */
    public int commentStartPosition = 0;
    /**
     * Created in initData. onItemChildClick checks it for null before showing the block popup.
     */
    public NewsCommentBlockProvider blockProvider;
    /**
     * Comment last opened through the long-press menu. The comment report dialog reads its id when
     * a reason is picked.
     */
    public MultiItemEntity selectedEntity;
    public int selectedPosition;

    /**
     * Shared across all instances of this page. It is raised in onBeforeCreate and lowered once
     * per instance, when the close event finishes it or else at destroy.
     */
    public static int openActivityCount = 0;
    /**
     * Makes sure each instance lowers openActivityCount only once, whether the close event
     * finishes it or it reaches onDestroy first.
     */
    private boolean countLowered = false;

    @Override
    public void getIntentData() {
        LifecycleAutoManager.attach(this);
    }

    @Override
    public int getLayoutId() {
        return com.cydetra.modulenew.R.layout.activity_newstext_detail;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initData() {
        // 加载骨骼屏
        int isDetail = com.cydetra.modulenew.R.layout.layout_place_detail_loading;
        skeletonScreen = Skeleton.bind(findViewByResId(com.cydetra.modulenew.R.id.rootView)).load(isDetail).duration(1000).shimmer(true).color(R.color.white).angle(0).show();

        // A positive PRELOAD_ID makes the view model reload by that id. Any other value, including
        // the -1 default when the extra is missing, falls back to the id set in initVM.
        int articleId = getIntent().getIntExtra("PRELOAD_ID", -1);
        if (articleId > 0) {
            viewModel.reloadDetailPage(articleId);
        } else {
            // 重新加载
            viewModel.loadArticleDetail();
        }

        blockProvider = new NewsCommentBlockProvider(this, this, 3);
    }

    @Override
    public void initVM() {
        super.initVM();
        // The view model has to exist before initData and bindEvent, because both call it right
        // away.
        viewModel = getViewModel(NewsTextDetailVM.class);

        final Intent intent = getIntent();
        if (null != intent) {
            newsId = intent.getStringExtra("NEWS_ID");
            // A missing or empty IS_REVIEW is treated as "2". Example: "1" gives reviewMode true,
            // while null or "" gives "2" and reviewMode false.
            reviewStatus = intent.getStringExtra("IS_REVIEW");
            if (TextUtils.isEmpty(reviewStatus)) {
                reviewStatus = "2";
            }
            reviewMode = !"2".equals(reviewStatus);
            viewModel.setArticleId(newsId);
        }
        // Without an article id the page shows a toast and finishes, since no detail request could
        // be made.
        if (TextUtils.isEmpty(newsId)) {
            showToastMsgShort("该文章已被下架");
            finish();
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewByResId(com.cydetra.modulenew.R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewByResId(com.cydetra.modulenew.R.id.smartRefreshLayout);

        bottomLayout = (NewsDetailBottomLayout) findViewByResId(com.cydetra.modulenew.R.id.newsDetailBottomLayout);
        bottomLayout.setType(1);

        // 初始化标题
        titleBar = (CommonTitleBar) findViewByResId(com.cydetra.modulenew.R.id.infor_titlebar);
        titleAvatarImage = (ImageView) titleBar.getLeftCustomView().findViewById(com.cydetra.modulehome.R.id.iv_title_circle_image_view);
        titleIcon = (ImageView) titleBar.getLeftCustomView().findViewById(com.cydetra.modulehome.R.id.ivTitle);
        titleNickName = (TextView) titleBar.getLeftCustomView().findViewById(com.cydetra.modulehome.R.id.tv_title_nick_name);
        titleFollowLayout = (FollowLayout) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.tv_follow_info_detail);
        titleUserInfoLayout = (LinearLayout) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.llTitleUserInfo);
        titleCommentLayout = (LinearLayout) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.llTitleCommentRight);

        commentSwitch = findViewById(com.cydetra.modulenew.R.id.rgCommentSwitch1);
        commentTitleView = findViewById(com.cydetra.modulenew.R.id.inforDetail_title);
        // The top sort switch is wired to its own listener in bindEvent. The list holds a second
        // switch, handled in onItemChildClick case 5.
        commentSwitch.bindItemClickListener();

        titleProgressBar = (ProgressBar) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.progressBarTitle);
        ((ImageView) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.title_imgFunc)).setImageResource(R.drawable.ic_more_black);

        // 底部布局
        praiseLayout = bottomLayout.findViewById(com.cydetra.modulenew.R.id.rlInforPraiseCount);
        praiseIcon = (ImageView) bottomLayout.findViewById(com.cydetra.modulenew.R.id.iv_article_like);
        praiseCountView = (TextView) bottomLayout.findViewById(com.cydetra.modulenew.R.id.tv_article_like);
        commentCountView = (TextView) bottomLayout.findViewById(com.cydetra.modulenew.R.id.tv_article_comment);

        setupRefresh();
        enableRefresh(true);
        enableLoadMore(false);

        // 缺省页
        placeholderView = (PlaceholderView) findViewByResId(com.cydetra.modulenew.R.id.placeholderView);
        placeholderView.setEmptyImage(R.drawable.wushuju_01); // 显示缺省图

        // In review mode the bottom bar (likes, comments, favorites, sharing) is disabled.
        bottomLayout.setEnabled(!reviewMode);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing on the title bar depends on scroll position until an article is bound,
                // so scroll events before that are ignored.
                if (NewsTextDetailActivity.this.article == null) {
                    return;
                }
                updateTitleBarOnScroll();
                updateCommentCountVisibility();
            }
        });
    }

    @Override
    public void onAfterCreate(@Nullable Bundle bundle) {
        super.onAfterCreate(bundle);
        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(InforCommentCountEvent event) {
                // 同步评论详情页的回复数和点赞状态
                if (replyComment != null && replyComment.getId() == event.getCommentId()) {
                    // Handles events from the comment detail page for replyComment only, which is
                    // the comment last opened by tap, reply or long press. The reply count only
                    // goes up, and the like state is only ever set, never cleared.
                    // selectedPosition tells the adapter which row to redraw.
                    if (replyComment.getReplyCount() < event.getCount()) {
                        adapter.updateCommentCount(selectedPosition, event.getCount());
                    }
                    if (event.getLiked() != null && event.getLiked()) {
                        adapter.updateCommentLike(selectedPosition, event.getLiked());
                    }
                }
                // Resets the bottom comment count from the bound article's count, shown as empty
                // text when it is zero.
                if (article != null) {
                    commentCountView.setText(article.getCommentCount() > 0 ? CommondUtil.formatLikeCount(article.getCommentCount(), getContext()) : "");
                }
            }
        });
        LiveEventBus.get("key_close_news_text", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Every instance shares openActivityCount and reads it when the event arrives.
                // Example: with three pages open the count is 3, the first instance to handle the
                // event finishes and lowers it to 2, and any later handler sees 2 and stays open.
                if (openActivityCount > 2) {
                    finish();
                    openActivityCount--;
                    countLowered = true;
                }
            }
        });
    }

    @Override
    public boolean onBeforeCreate(@Nullable Bundle bundle) {
        super.onBeforeCreate(bundle);
        // Counts this instance as open. onDestroy or the close event lowers the count once,
        // guarded by countLowered.
        openActivityCount++;
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of startPublishComment, which starts the publish screen with request
        // code 1001. The new comment is accepted only when the result code is also 1001.
        if (data != null) {
            if (1001 == resultCode) {
                // 成功发表了评论
                if (requestCode == 1001) {
                    try {
                        PublishCommentResBean publishCommentResBean = data.getParcelableExtra("return_data");
                        if (publishCommentResBean != null) {
                            CommitBean commitBean = null;
                            try {
                                // The returned bean becomes a CommitBean through a JSON round
                                // trip. If that fails, commitBean stays null and nothing is
                                // inserted.
                                commitBean = JsonUtil.fromJson(JsonUtil.toJson(publishCommentResBean), CommitBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (commitBean != null) {
                                // A reply to the comment remembered in replyComment opens that
                                // comment's detail page instead of going into this list. replyToId
                                // must be positive and must match the returned reply id as text.
                                if (replyToId > 0 && String.valueOf(replyToId).equals(commitBean.getReplyId()) && replyComment != null) {
                                    launchCommentActivity(this, viewModel.getArticleId(), replyComment);
                                } else {
                                    UserInfo userInfo = LoginManager.getUserInfo();
                                    if (null != userInfo) {
                                        commitBean.setHeadImg(userInfo.getImg());  // 设置头像
                                    }

                                    // Removes the current footer so the new comment and a fresh
                                    // footer can be placed at the end.
                                    if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {  // 去掉 footer
                                        adapter.getData().remove(adapter.getData().size() - 1);
                                    }

                                    // Remembers the id so appendCommentPage can drop the same
                                    // comment if a later page returns it.
                                    addedReplyIds.add(commitBean.getId());
                                    // When there is no comment header yet, one is created with the
                                    // article's count plus one for the new comment.
                                    // commentStartPosition then points at the new comment.
                                    if (!headerAdded) {
                                        adapter.addData(new CommentRootBean(6, 0, article.getCommentCount() + 1));
                                        if (adapter.getData() != null) {
                                            commentStartPosition = adapter.getData().size();
                                        }
                                        adapter.addData(commitBean);
                                        headerAdded = true;
                                    } else if (adapter.getData() != null && adapter.getData().size() > entities.size()) {
                                        // With the footer gone, the loaded comments fill the tail
                                        // of the list, so this index is just before the first
                                        // loaded comment. Example: [root, a1, a2, header, c1, c2]
                                        // with two loaded comments gives 6 − 2 = 4, which puts the
                                        // new comment before c1.
                                        adapter.addData(adapter.getData().size() - loadedComments.size(), commitBean);
                                    }

                                    // The new comment is added to the end of loadedComments even
                                    // though it sits first on screen. removeAll still strips it
                                    // when the block is rebuilt.
                                    adapter.addData(new RootBean(5, 1)); // 添加尾布局
                                    hasFooter = true;
                                    bottomLayout.setWriteComment(true);
                                    loadedComments.add(commitBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void processClick(View view) {
        try {
            int itemId = view.getId();

            // Review mode ignores every click routed here: like, share and back.
            if (reviewMode) {
                return;
            }
            if (itemId == com.cydetra.modulenew.R.id.rlInforPraiseCount) {
                // 点赞
                if (LoginManager.getUserInfo() == null) {
                    navigateToLogin();
                    return;
                }

                // 点了就不可以再点
                praiseIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_praise_active);
                // The tag mirrors the article's liked flag and is set in bindArticleDetail. Only
                // an explicit false sends a like. Before any detail is bound the tag is null, so
                // no request is made, although the icon above has already switched to active.
                if (praiseLayout.getTag() != null && !(boolean) (praiseLayout.getTag())) {
                    praiseLayout.setTag(true);
                    viewModel.likeArticle();
                    // Updates the count and icon right away, without waiting for the like request
                    // to return.
                    updateLikeState(0, 0, 0, true);
                }
            } else if (itemId == com.cydetra.modulenew.R.id.inforDetail_shareLayout ||
                    itemId == com.cydetra.modulenew.R.id.infor_titlebar_share) {
                // 分享
                if (shareParam != null) {
                    // shareParam is only built in bindArticleDetail, so sharing is ignored until
                    // the article has loaded.
                    shareNews();
                }

            } else if (itemId == com.cydetra.modulenew.R.id.infor_titlebar_back) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreData() {

        super.onLoadMoreData();

        viewModel.loadMore();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        viewModel.loadArticleDetail();
    }

    /**
     * False while no article is bound. Otherwise it compares the author id with the uid from
     * LoginManager.
     */
    public final boolean isOwnArticle() {
        // uid 一致
        return ((article != null) && (article.getUserId() == LoginManager.getUid()));
    }

    /**
     * Ids below 1 and a uid of 0 never match, so neither counts as the current user's comment.
     */
    public final boolean isOwnComment(long commentUid) {
        if (commentUid < 1) {
            return false;
        }
        long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return (uid == commentUid);
    }


    /**
     * Passes the comment as a Serializable extra under COMMENT, together with the article id under
     * NEWS_ID.
     */
    public void launchCommentActivity(Context context, String newId, Serializable serializabledata) {
        Intent intent = new Intent(context, InforCommentActivity.class);
        intent.putExtra("NEWS_ID", newId);
        intent.putExtra("COMMENT", serializabledata);
        context.startActivity(intent);
    }

    /**
     * Comment last opened through tap, reply or long press. The comment-count event and
     * onActivityResult both compare against it.
     */
    public CommitBean replyComment = null;
    /**
     * Reply id sent to the publish screen by startPublishComment. onActivityResult compares it
     * with the returned reply id.
     */
    public int replyToId = 0;


    /**
     * The bean and icon change only after the server answers with code 200. Any other code shows
     * the server message, or a generic failure when that message is empty. The collect state is
     * captured as final for the callbacks.
     */
    public final void toggleCollect(String key, boolean isCollect, View view, CollectBottomBean collectBottomBean) {
        showDialogLoading();
        final boolean addLove = isCollect;
        viewModel.setFavorite(key, isCollect, new ApiCallback<Response>() {

            @Override
            public void onSuccess(Response response) {
                hideDialogLoading();
                // Example: code 200 with isCollect true marks the bean collected and shows the
                // success toast, and a later click on the same bean then sends an uncollect.
                if (200 == (response.getCode())) {
                    collectBottomBean.setIsCollect(addLove);
                    bottomLayout.updateCollectIcon(view, collectBottomBean);
                    if (!addLove) {
                        ToastUtils.showShortToast("取消成功");
                    } else {
                        ToastUtils.showShortToast("收藏成功");
                    }
                } else {
                    String msg = response.getMsg();
                    ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                hideDialogLoading();
                if (!addLove) {
                    ToastUtils.showShortToast("取消收藏失败");
                } else {
                    ToastUtils.showShortToast("收藏失败");
                }
            }
        });
    }

    /**
     * Unlike toggleCollect, any successful callback updates the follow state, with no check on a
     * response code. A failure only shows a toast and leaves the bean as it was.
     */
    public final void toggleFollow(int userId, boolean isAddFollow, View view, InfoDetailUserFollowBean bean) {
        showDialogLoading();
        final boolean addFollow = isAddFollow;
        viewModel.setAttention(userId, isAddFollow, new ApiCallback<AttentionResult>() {

            @Override
            public void onSuccess(AttentionResult data) {
                hideDialogLoading();
                // Changing the shared followBean also changes what updateTitleBarOnScroll shows on
                // the next scroll.
                bean.setHasFollow(addFollow);
                followView.showFollowFeedback(view, bean);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                hideDialogLoading();
                if (!addFollow) {
                    ToastUtils.showShortToast("取消关注失败");
                } else {
                    ToastUtils.showShortToast("关注失败");
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        bottomLayout.setOnShowCommentsClickListener(new NewsDetailBottomLayout.OnShowCommentsClickListener() {
            @Override
            public void onShowComments() {
                try {
                    // 滚动到评论区
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // scrollToPositionWithOffset counts the list header view, so the +1 lands
                        // on the first comment. It also hides the bottom comment-count button.
                        layoutManager.scrollToPositionWithOffset(commentStartPosition + 1, 0);
                    }
                    View rlInforCommentCount = bottomLayout.findViewById(com.cydetra.modulenew.R.id.rlInforCommentCount);
                    if (rlInforCommentCount != null) {
                        rlInforCommentCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 关注
        titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.tv_follow_info_detail).setOnClickListener(v -> onFollowButtonClick(v));


        //返回
        titleBar.getLeftCustomView().findViewById(com.cydetra.modulehome.R.id.imgBtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.title_imgFunc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reviewMode) {
                    return;
                }

                if (!(shareParam != null)) {
                    return;
                }
                shareNews();
            }
        });

        // The retry action on the error page shows the skeleton again and reloads the article.
        if (getPlaceholderView() != null) {
            // 加载错误
            getPlaceholderView().setPageErrorRetryListener(v -> retryLoadDetail(v));
        }

        // Only devices at API level 21 or below get the window hardware-acceleration flag, in the
        // else branch.
        if (Build.VERSION.SDK_INT > 21) {

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // The adapter has to exist before addHeaderView, which calls adapter.setHeaderView. The
        // header is set up after all four listeners are attached.
        adapter = new NewsTextDetailQuickAdapter(new ArrayList<>(), this);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // addHeaderView also sets this activity as the click listener of praiseLayout, so initView
        // must have found praiseLayout by now.
        addHeaderView(recyclerView);

        // The comment menu dialog sends position 0 for reply, 1 for copy and 2 for delete or
        // report, matching the order showCommentMenu builds.
        commentDialog = new TopicCommentDialog(mContext);
        commentDialog.setListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason item, int position) {
                try {
                    commentDialog.dismiss();

                    // Replying starts the publish screen with the comment id, and onActivityResult
                    // later uses that id to route the result.
                    if (position == 0) {
                        // 回复
                        startPublishComment(((CommitBean) item.getEntity()).getId());
                    } else if (position == 1) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                        ClipData mClipData = ClipData.newPlainText("Label", item.getContent());
                        cm.setPrimaryClip(mClipData);
                        showToastMsgShort(AppUtils.getString(R.string.info_had_copy_success));
                    } else if (position == 2) {
                        // 删除或举报
                        if (isOwnComment(Long.parseLong(((CommitBean) item.getEntity()).getUserId()))) {
                            // For other users' comments the report dialog opens only when reasons
                            // have loaded. Otherwise the page shows a no-network toast and asks
                            // for the reasons again.
                            showDeleteCommentDialog((CommitBean) item.getEntity());
                        } else {
                            // getUserId is parsed as a long. A non-numeric id throws, and the
                            // catch below swallows it.
                            List<ReportAuthorReason> reasons = commentTipOffDialog.getReasons();
                            if (reasons != null && reasons.size() > 0) {
                                commentTipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.info_refresh_no_net));
                                viewModel.loadAuthorReportReasons();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The article report dialog reports newsId with type 5. A user who is not logged in is
        // sent to login instead.
        articleTipOffDialog = new TipOffDialog(mContext);
        articleTipOffDialog.setListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason item, int position) {
                articleTipOffDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(NewsTextDetailActivity.this);
                } else {
                    viewModel.reportAuthor(item, newsId, 5);
                }
            }
        });
        // Requests the article report reasons in advance. applyArticleReasons fills the dialog
        // once they arrive.
        viewModel.loadReportReasons();

        commentTipOffDialog = new TipOffDialog(mContext);
        commentTipOffDialog.setListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason item, int position) {
                commentTipOffDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(NewsTextDetailActivity.this);
                } else {
                    // Reports the comment kept in selectedEntity with type 3. showCommentMenu sets
                    // selectedEntity before this dialog can open.
                    viewModel.reportAuthor(item, String.valueOf(((CommitBean) selectedEntity).getId()), 3);
                }
            }
        });
        // Requests the comment report reasons in advance. applyCommentReasons fills the dialog
        // once they arrive.
        viewModel.loadAuthorReportReasons();

        // The view model's commentEnabled flag carries the sort order: true is hot and selects item 1,
        // false selects item 0.
        commentSwitch.setSelectItemNoAction(viewModel.getCommentEnabled() ? 1 : 0);
        commentSwitch.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int postion) {
                // A tap within 500 ms of the last one, or while the adapter's progress is showing,
                // cancels the progress and does not reload. Example: taps at 1000 ms and 1300 ms,
                // so the second one only hides the progress.
                if (System.currentTimeMillis() - lastClickTime < 500 || adapter.isProgressVisible()) {

                    adapter.hideProgress();
                    titleProgressBar.setVisibility(View.GONE);
                    return;
                }
                // Only accepted taps update the timestamp. A stream of rejected taps therefore
                // can't push the 500 ms window forward.
                lastClickTime = System.currentTimeMillis();
                // The sort is set on the adapter first because setCommentEnabled reads it back from the
                // adapter.
                NewsTextDetailActivity.this.adapter.setCommentSwitchOn(postion == 1);
                titleProgressBar.setVisibility(View.VISIBLE);
                NewsTextDetailActivity.this.adapter.notifyDataSetChanged();
                viewModel.setCommentEnabled(NewsTextDetailActivity.this.adapter.getCommentSwitchOn());
                viewModel.refresh();
            }
        });

        // The detail observer handles only the article: a request error shows the error page, and
        // a response without news shows the missing-article state.
        viewModel.articleDetail.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onError(int code, String msg) {
                showArticleLoadError();
            }

            @Override
            public void onSuccess(ArticleDetailBean response) {

                articleDetail = response;

                // The response is saved before the null check, so onResume also sees a response
                // that has no news. updateFavoriteIcon handles that case.
                if (response == null || response.getNews() == null) {
                    showArticleMissing();
                    return;
                }

                // 显示页面和设置adapter的数据
                bindArticleDetail(response);

            }
        });

        // refreshLiveData carries the first comment page, which bindArticleDetail asks for through
        // viewModel.refresh() and the sort switches also request.
        viewModel.refreshLiveData.observe(this, response -> {
            onArticleDetailResult(response);
        });

        // loadMoreLiveData carries later comment pages, requested through onLoadMoreData.
        viewModel.loadMoreLiveData.observe(this, response -> {
            onCommentsResult(response);
        });

        // Errors from loading report reasons are ignored. The dialogs keep their earlier lists,
        // and the click handlers retry when a list is empty.
        viewModel.reportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> reasons) {
                applyArticleReasons(reasons);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        viewModel.authorReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> reasons) {
                applyCommentReasons(reasons);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

    }

    /**
     * Result of a first-page comment load. Load more and the adapter's bottom spacing are turned
     * on only when the load succeeds.
     */
    private void onArticleDetailResult(LiveDataResult response) {
        stopRefresh();
        adapter.hideProgress();
        titleProgressBar.setVisibility(View.GONE);
        boolean enable = false;
        if (response.isSuccessed()) {
            enable = true;
            replaceCommentPage(response);
        } else {
            // Integer.MIN_VALUE goes straight to the error state. Any other error becomes the
            // error state when the network is up, and the comment-error footer with a toast when
            // it is down.
            if (response.getErrorCode() == Integer.MIN_VALUE) {
                showLoadErrorState();
            } else {
                boolean network = NetWorkUtils.isNetworkConnected(AppContext.getContext());
                if (network) {
                    showLoadErrorState();
                } else {
                    onCommentLoadError();
                }
            }
        }
        // A failed first page leaves load more off, so later pages can't be fetched until a
        // refresh succeeds.
        enableLoadMore(enable);
        adapter.setBottomSpaced(enable);
    }

    /**
     * Result of a later comment page. Integer.MAX_VALUE turns load more off without a toast, and
     * other errors show the comment-error footer.
     */
    private void onCommentsResult(LiveDataResult response) {
        stopLoadMore();
        adapter.hideProgress();
        titleProgressBar.setVisibility(View.GONE);
        boolean enable = false;
        if (response.isSuccessed()) {
            enable = true;
            appendCommentPage(response);
        } else {
            if (response.getErrorCode() == Integer.MAX_VALUE) {
                //没有更多了
                enableLoadMore(false);
            } else {
                onCommentLoadError();
            }
        }
        adapter.setBottomSpaced(enable);
    }

    /**
     * Follow button in the title bar. If the author is already followed, a confirmation comes
     * before unfollowing. Otherwise the follow is sent at once. Both branches read followBean and
     * article, which bindArticleDetail sets.
     */
    private void onFollowButtonClick(View v) {
        if (!NavigateToDetailUtil.isLoggedIn()) {
            navigateToLogin();
            return;
        }
        // The confirmation can't be dismissed by touching outside, so the user must answer it.
        if (followBean.isHasFollow()) {
            try {
                CommonTipDialog commonTipDialog = new CommonTipDialog(this, "是否取消对ta的关注?", (dialog, isSure) -> {
                    dialog.dismiss();
                    if (isSure) {
                        toggleFollow(article.getUserId(), false, v, followBean);
                    }
                });
                commonTipDialog.setTitleText(ShareTextUitl.quote(article.getNickName()));
                commonTipDialog.show();
                commonTipDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toggleFollow(article.getUserId(), true, v, followBean);
        }
    }

    /**
     * Same skeleton setup as initData, followed by a plain detail reload without the preload id.
     */
    private void retryLoadDetail(View v) {
        // 加载骨骼屏
        skeletonScreen = Skeleton.bind(findViewByResId(com.cydetra.modulenew.R.id.rootView)).load(com.cydetra.modulenew.R.layout.layout_place_detail_loading).duration(1000).shimmer(true).color(R.color.white).angle(0).show();

        viewModel.loadArticleDetail();
    }

    /**
     * Hides the bottom comment-count button whenever the last visible row contains a comment
     * header, comment root or footer view, and shows it otherwise. Any exception, such as a
     * missing row when the list is empty, leaves the button as it was.
     */
    public final void updateCommentCountVisibility() {
        try {
            // 最后一个可见项是评论区时隐藏评论数按钮
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            View last_view = linearLayoutManager.findViewByPosition(last);

            View rlInforCommentCount = bottomLayout.findViewById(com.cydetra.modulenew.R.id.rlInforCommentCount);

            View content_header = last_view.findViewById(com.cydetra.modulehome.R.id.viewRootComment);
            View comment_header = last_view.findViewById(com.cydetra.modulenew.R.id.viewRootCommentHeader);
            View footer_header = last_view.findViewById(com.cydetra.modulenew.R.id.llFooterRoot);

            // Any one of the three views is enough to treat the comment area as on screen.
            boolean showSort = content_header != null || comment_header != null || footer_header != null;
            if (showSort) {
                rlInforCommentCount.setVisibility(View.GONE);
            } else {
                rlInforCommentCount.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fades the author avatar, name and follow button into the title bar as the article header
     * scrolls away. When the first visible row is the comment root, the comment top bar is shown
     * instead. An exception leaves the title bar unchanged.
     */
    public final void updateTitleBarOnScroll() {
        try {
            // 填充 title bar
            float offset = 0;
            int scrollY = recyclerView.computeVerticalScrollOffset();

            View headerView = recyclerView.getChildAt(0);

            View titleDetail = headerView.findViewById(com.cydetra.modulenew.R.id.tvDetailTitle);
            View articleHeader = headerView.findViewById(com.cydetra.modulenew.R.id.ViewRootArticleHeader);

            // Either view being present means the first visible row is still the article header.
            if (titleDetail != null || articleHeader != null) {
                if (followBean != null) {
                    titleNickName.setText(followBean.getUserName());
                } else {
                    titleNickName.setText("");
                }

                // followBean's follow state wins over the article's original flag once the author
                // info is bound, so a follow done on this page shows here too.
                boolean isFollow = article.isAttention();
                if (followBean != null) {
                    isFollow = followBean.isHasFollow();
                }
                titleFollowLayout.setSelected(isFollow);

                offset = (scrollY > 0 ? scrollY * 1.0f : 0);
                // Example: title height 100 px and 12 dp at 480 dpi (36 px) give 136 px, and with
                // a 150 px follow view, scrollY 211 gives (211 − 136) / 150 = 0.5.
                float factorY = offset - (titleDetail.getMeasuredHeight() + dpToPx(12, mContext));
                float factor = (factorY) / (headerView.findViewById(com.cydetra.modulenew.R.id.follow_view_info_news).getMeasuredHeight());

                titleAvatarImage.setAlpha(factor);
                titleNickName.setAlpha(factor);
                // A followed author, or the user's own article, gets no follow button. It is
                // disabled and hidden, whatever the fade factor.
                titleFollowLayout.setAlpha(isFollow ? 0 : factor);
                titleFollowLayout.setEnabled(!isFollow);
                titleFollowLayout.setVisibility(isOwnArticle() || isFollow ? View.GONE : View.VISIBLE);

                // Until scrolling passes the title and margin the factor is zero or negative, and
                // the avatar and name stay disabled.
                if (factor > 0) {
                    titleAvatarImage.setEnabled(true);
                    titleNickName.setEnabled(true);
                } else {
                    titleAvatarImage.setEnabled(false);
                    titleNickName.setEnabled(false);
                }

                titleAvatarImage.setVisibility(View.VISIBLE);
                titleIcon.setVisibility(View.GONE);
                titleCommentLayout.setVisibility(View.GONE);
                setCommentTopBarVisible(false);

            } else {
                // The first visible row is no longer the article header. A comment root row means
                // the comment area has reached the top.
                View view = headerView.findViewById(com.cydetra.modulehome.R.id.viewRootComment);
                if (view != null) {
                    // 到达评论区域是顶部栏
                    setCommentTopBarVisible(true);
                } else {
                    // 没有评论
                    titleAvatarImage.setAlpha(1f);
                    titleNickName.setAlpha(1f);

                    titleAvatarImage.setEnabled(true);
                    titleNickName.setEnabled(true);

                    setCommentTopBarVisible(false);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Multiplies dp by densityDpi / 160. Example: 12 dp at 480 dpi gives 36 px.
     */
    public float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    // 标题栏里的评论标签
    public final void setCommentTopBarVisible(boolean visible) {
        // The comment top bar is looked up on every call, since this runs on each scroll event.
        View commentTopBar = findViewById(com.cydetra.modulenew.R.id.comment_top_bar);
        commentTopBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Users who are not logged in, and authors sharing their own article, get the plain share
     * sheet. Other logged-in users get one with extra items, where item 7 reports the article. A
     * missing newsId only shows a no-network toast.
     */
    public final void shareNews() {
        if (NavigateToDetailUtil.isLoggedIn()) {
            if (isOwnArticle()) {
                ShareSdkUtils.share(this, shareParam);
            } else if (!TextUtils.isEmpty(newsId)) {
                //分享
                TopicDetailShareDialog.OnOtherItemClickLister otherItemClickLister = new TopicDetailShareDialog.OnOtherItemClickLister() {
                    @Override
                    public void onOtherItemClick(int position) {
                        // Position 7 opens the article report dialog when reasons are loaded.
                        // Otherwise the page shows a toast and requests the reasons again.
                        if (position == 6) {
                        } else if (position == 7) {
                            List<ReportAuthorReason> reasons = articleTipOffDialog.getReasons();
                            if (reasons != null && reasons.size() > 0) {
                                articleTipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.info_refresh_no_net));
                                viewModel.loadReportReasons();
                            }
                        }
                    }

                };
                ShareSdkUtils.shareWithFlags(this, shareParam, false, false, otherItemClickLister, false);
            } else {
                showToastMsgShort(getString(R.string.info_refresh_no_net));
            }

        } else {
            ShareSdkUtils.share(this, shareParam);
        }
    }

    /**
     * Opens the login screen through ARouter by its route path.
     */
    public final void navigateToLogin() {
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation();
    }

    /**
     * The inflated header holds the article web view, title, tag layout and author follow view.
     * These fields stay null until this runs.
     */
    public final void addHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(com.cydetra.modulenew.R.layout.item_detail_header2, recyclerView, false);
        htmlWebView = headerView.findViewById(com.cydetra.modulenew.R.id.htmlWebView);
        htmlWebView.setOnElementClick(this);
        adapter.setHeaderView(headerView);

        detailTitleView = (TextView) headerView.findViewById(com.cydetra.modulenew.R.id.tvDetailTitle);
        // 标签
        tagLayout = (FlowTagLayout) headerView.findViewById(com.cydetra.modulenew.R.id.inforDetail_flowTagLayout);
        // Tags stay hidden here. bindArticleDetail shows them only when labels or keywords exist.
        tagLayout.setTagCheckedMode(0);
        tagAdapter = new TagAdapter<>(this);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setVisibility(View.GONE);

        //点赞 - 更新
        praiseLayout.setOnClickListener(this);

        // 关注
        followView = (InfoDetailUserFollowView) headerView.findViewById(com.cydetra.modulenew.R.id.follow_view_info_news);
    }

    /**
     * Lowers the shared counter only if the close event has not already done it, then clears the
     * web view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!countLowered) {
            openActivityCount--;
            countLowered = true;
        }
        if (null != htmlWebView) {
            try {
                htmlWebView.clearWebView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes pause and resume on to the web view, so its content follows the activity
        // lifecycle.
        if (null != htmlWebView) {
            htmlWebView.onResume();
        }

        // The set of saved floating windows may change while this page is in the background, so
        // the icon is recomputed on each resume once a detail response exists.
        if (articleDetail != null) {
            ImageView favoriteIcon = (ImageView) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.iv_shouchang);
            updateFavoriteIcon(favoriteIcon, articleDetail);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != htmlWebView) {
            htmlWebView.onPause();
        }
    }


    /**
     * Handles clicks from the web view and the adapter. Type 2 previews images starting at
     * position, and type 1 passes content to WebActivity.start. An empty image list does nothing.
     */
    @Override
    public void onElementClick(String content, int type, int position, List<String> imgList) {
        if (type == 2) {
            if (!CommondUtil.isCollectionEmpty(imgList)) {
                if (shareParam != null) {
                    String title = shareParam.getTitle();
                    String link = shareParam.getLink();
                    String details = shareParam.getContent();
                    String img = shareParam.getImageUrl();
                    // Once shareParam exists the image preview also carries the share fields and
                    // article id. Before that it shows plain images.
                    NavigateToDetailUtil.previewImagesWithShare(this, imgList, position, title, link, details, shareParam.getUrl(), article.getArticleId(), "1");
                } else {
                    NavigateToDetailUtil.previewImages(this, imgList, position);
                }
            }
        } else if (type == 1) {
            WebActivity.start(this, content, "", true, true, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions at or beyond the adapter's item count. Comments open their detail
        // page, and recommended articles open their own detail page.
        if (adapter.getItemCount() > position) {
            MultiItemEntity item = ((NewsTextDetailQuickAdapter) adapter).getItem(position);
            if (item instanceof CommitBean) {
                replyComment = ((CommitBean) item);
                selectedPosition = position;

                launchCommentActivity(this, viewModel.getArticleId(), (Serializable) item);
            } else if (item instanceof ArticleBean) {
                // A media type of 1 is passed to openNewsDetail as true. Any other value is passed
                // as false.
                Consts.openNewsDetail(this, ((ArticleBean) adapter.getItem(position)).getArticleId(), ((ArticleBean) adapter.getItem(position)).getMediaType() == 1);

            }
        }
    }

    /**
     * Routes child clicks by the click type the adapter gives for the tapped view. Nothing happens
     * when the item at position is null.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewType = ((NewsTextDetailQuickAdapter) adapter).getClickType(view);
        MultiItemEntity entity = ((NewsTextDetailQuickAdapter) adapter).getItem(position);

        if (entity != null) {
            switch (viewType) {
                // The in-list sort switch uses the same 500 ms and in-progress guard as the top
                // switch. It syncs the top switch without firing its listener, then reloads with
                // the adapter's current switch state.
                case 5: //评论切换选择
                    if (System.currentTimeMillis() - lastClickTime < 500 || this.adapter.isProgressVisible()) {
                        this.adapter.hideProgress();
                        titleProgressBar.setVisibility(View.GONE);
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    commentSwitch.setSelectItemNoAction(this.adapter.getCommentSwitchOn() ? 1 : 0);
                    viewModel.setCommentEnabled(this.adapter.getCommentSwitchOn());
                    viewModel.refresh();
                    this.adapter.showProgress();
                    break;
                // Likes a comment only if the user is logged in and the comment is not yet liked.
                // The row updates before the request returns.
                case 3: // 评论点赞
                    if (LoginManager.getUserInfo() == null) {
                        navigateToLogin();
                    } else {
                        CommitBean item = (CommitBean) entity;
                        if (!item.isLiked()) {
                            viewModel.likeComment(item.getId());
                            updateLikeState(1, item.getId(), position, true);
                        }
                    }
                    break;
                case 7:  //评论回复
                    if (entity instanceof CommitBean) {
                        replyComment = ((CommitBean) entity);
                        selectedPosition = position;
                        launchCommentActivity(this, viewModel.getArticleId(), (Serializable) entity);
                    }
                    break;
                case 8:
                    // The lookup adds one to the data position, the same offset the single header
                    // adds to layout positions. The popup shows only when that row view exists.
                    View anchor = this.adapter.getViewByPosition(position + 1, com.cydetra.modulenew.R.id.ivBlock);
                    if (anchor != null && (entity instanceof CommitBean) && blockProvider != null) {
                        String content = String.valueOf(((CommitBean) entity).getId());
                        blockProvider.showPopup(null, null, anchor, content);
                    }
                    break;
            }
        }
    }

    /**
     * Asks for confirmation, then deletes through the view model. On success the comment leaves
     * the adapter data, and a delete event is posted with the comment id.
     */
    public final void showDeleteCommentDialog(CommitBean commitBean) {
        if (commitBean == null) {
            return;
        }

        DeleteImgDialog dialog = new DeleteImgDialog(this, "确认删除此条评论?");
        dialog.setListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void onSure() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewModel.deleteComment("" + commitBean.getId(), new LifecycleCallback<String>(NewsTextDetailActivity.this) {
                    @Override
                    public void onSuccess(String success) {
                        //刷新页面
                        try {
                            List<MultiItemEntity> lists = adapter.getData();
                            // If the comment is no longer in the data, indexOf returns -1, remove
                            // throws, and the catch keeps the list as it was.
                            int index = lists.indexOf(commitBean);
                            lists.remove(index);
                            // notifyItemRemoved takes a layout position, so the header count is
                            // added to the data index.
                            adapter.notifyItemRemoved(index + adapter.getHeaderLayoutCount());
                            showToastMsgShort(success);

                            // Other screens listening on this key learn of the deletion, with 2
                            // and the comment id.
                            LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class)
                                    .post(new DeleteTopicDetial(2, "" + commitBean.getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        showToastMsgShort(error);
                    }
                });
            }

            @Override
            public void cancel() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.show();
    }

    /**
     * Type 0 updates the article like in the bottom bar, and type 1 updates the comment with
     * entityId near data index pos. Whatever the type, liked == false also shows a failure toast.
     */
    public void updateLikeState(int type, int entityId, int pos, boolean liked) {
        if (type == 0) {
            // 文章点赞
            praiseIcon.setImageResource(liked ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);
            if (liked) {
                praiseIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_dianzan));
                // The next count comes from parsing the shown text, with empty text counted as 0.
                // Example: "12" becomes 13.
                String text = praiseCountView.getText().toString();
                int newCount = (TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text)) + 1;
                praiseCountView.setText(newCount > 0 ? CommondUtil.formatLikeNumber(newCount, this) : "");
                praiseCountView.setSelected(true);
                praiseLayout.setTag(true);
                // Other screens get the article id on this key after a like.
                LiveEventBus.get("KEY_NEWS_LIKE", String.class).post(viewModel.getArticleId());
            } else {
                praiseLayout.setTag(false);
                praiseCountView.setSelected(false);
            }
        } else if (type == 1) {
            // The comment path tries the item at pos first. If that item is a CommitBean with
            // another id, nothing changes.
            int pos_pre = pos;
            List<MultiItemEntity> datas = adapter.getData();
            if (!CommondUtil.isCollectionEmpty(datas) && pos_pre < datas.size()) {
                MultiItemEntity entity = adapter.getItem(pos_pre);
                if (entity != null && entity instanceof CommitBean) {
                    CommitBean commitBean = (CommitBean) entity;
                    if (commitBean.getId() == entityId) {
                        CommitBean targetCommentBean = commitBean;
                        // Finds the row's holder by layout position, which is the header count
                        // plus the data index. A row that is not on screen gets notifyItemChanged
                        // instead.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + pos_pre);
                        if (liked) {
                            targetCommentBean.setLiked(true);
                            targetCommentBean.setLikeCount(targetCommentBean.getLikeCount() + 1);
                        } else {
                            targetCommentBean.setLiked(false);
                            targetCommentBean.setLikeCount(targetCommentBean.getLikeCount());
                        }

                        if (holder != null) {
                            adapter.bindLikeState(targetCommentBean, (BaseViewHolder) holder);
                        } else {

                            adapter.notifyItemChanged(pos_pre);

                        }
                    }
                } else {
                    // This branch runs when the item at pos is not a CommitBean. It walks the
                    // whole list and updates every comment whose id matches entityId.
                    CommitBean targetCommentBean = null;
                    int pos_comment = 0;
                    for (MultiItemEntity data : datas) {
                        boolean found = false;
                        if (data instanceof CommitBean) {
                            targetCommentBean = (CommitBean) data;
                            if (targetCommentBean.getId() == entityId) {
                                found = true;
                            }
                        }
                        if (found) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + pos_comment);
                            if (liked) {
                                targetCommentBean.setLiked(true);
                                targetCommentBean.setLikeCount(targetCommentBean.getLikeCount() + 1);
                            } else {
                                targetCommentBean.setLiked(false);
                                targetCommentBean.setLikeCount(targetCommentBean.getLikeCount());
                            }

                            if (holder != null) {
                                adapter.bindLikeState(targetCommentBean, (BaseViewHolder) holder);
                            } else {
                                adapter.notifyItemChanged(pos_pre);
                            }
                        }
                        pos_comment++;
                    }
                }
            }
        }

        // Callers in this class always pass true, so the failure toast does not show from here.
        if (!liked) {
            ToastUtils.showShortToast("点赞失败");
        }

    }

    /**
     * Binds a loaded detail response: floating-window button, article header, counts, share data,
     * tags, recommended articles and author info. It then asks the view model for the first
     * comment page, and hides the skeleton and loading states.
     */
    public void bindArticleDetail(ArticleDetailBean articleContentResBean) {

        ImageView favoriteIcon = (ImageView) titleBar.getRightCustomView().findViewById(com.cydetra.modulenew.R.id.iv_shouchang);
        // The floating-window icon is set before its click listener, so the first state is correct
        // before any tap.
        updateFavoriteIcon(favoriteIcon, articleContentResBean);

        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without floating-window permission the click stops after the permission prompt.
                if (!SuspensionWindow.checkFloatPermissionTip(NewsTextDetailActivity.this)) {
                    return;
                }

                if (articleContentResBean == null) {
                    return;
                }

                // A saved article is removed from the floating windows. Otherwise it is added, as
                // long as fewer than five are saved. At five, a dialog leads to the
                // floating-window page for clearing.
                if (SuspensionManager.getInstance().containsKey(articleContentResBean.getNews().getArticleId())) {
                    // 移除浮窗
                    SuspensionManager.getInstance().remove(String.valueOf(articleContentResBean.getNews().getArticleId()));
                    favoriteIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_xuanfu_04);
                } else {
                    if (SuspensionManager.getInstance().getSuspensionCount() >= 5) {
                        //清理浮窗
                        CommonTipSingleDialog tips = new CommonTipSingleDialog(getContext(), "浮窗已满，清理后继续新增");
                        tips.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                SuspensionWindow.getInstance().goSuspensionWindowDetail();
                            }
                        });
                        tips.show();
                    } else {
                        // Saves the article id, cover, title, type 4 and the current time. The
                        // page then finishes and the article stays reachable from the floating
                        // window.
                        SuspensionData data = new SuspensionData(String.valueOf(articleContentResBean.getNews().getArticleId()), articleContentResBean.getNews().getCoverPicture(), articleContentResBean.getNews().getTitle(), 4, System.currentTimeMillis());
                        SuspensionManager.getInstance().save(data);

                        //把文章添加到浮窗全局管理类里面
                        favoriteIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_xuanfu_04);
                        // 退出详情页
                        finish();
                    }
                }
            }
        });

        // Raw list, since it mixes a RootBean header with ArticleBean items.
        List items = new ArrayList<>();
        article = articleContentResBean.getNews();
        HtmlParseData parseData = articleContentResBean.getHtmlParseData();
        if (null != article) {
            article.setHtmlParseData(parseData);
            article.setMultiItemType(2);

            // The web view and the adapter data are loaded only on the first bind. Refreshes after
            // that keep the list and the loaded HTML.
            if (!htmlLoaded) {
                htmlWebView.setDocHtml(parseData);
                htmlWebView.getSettings().setTextZoom(100);  // 文字大小不跟随系统的
            }
            detailTitleView.setText(parseData.getDetailTitle());

            praiseCountView.setText(article.getLikeCount() > 0 ? CommondUtil.formatLikeNumber(article.getLikeCount(), this) : "");

            // With zero comments, both the bottom count and the comment title keep their earlier
            // text.
            if (article.getCommentCount() > 0) {
                String commentString = CommondUtil.formatLikeCount(article.getCommentCount(), this);
                commentCountView.setText(commentString);
                String title = getString(R.string.info_all_notice) + commentString;
                commentTitleView.setText(title);
            }
            praiseCountView.setSelected(article.isLiked());
            praiseIcon.setImageResource(article.isLiked() ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);

            // A liked article makes the like area unclickable. The tag check in processClick also
            // blocks repeat likes.
            praiseLayout.setClickable(!article.isLiked());

            praiseLayout.setTag(article.isLiked());

            // Sharing uses the article's share URL as both link and url, and type "1".
            shareParam = new ShareSdkParamBean(article.getTitle(), article.getShareUrl(), article.getPreview(), article.getCoverImage(), article.getShareUrl(), article.getArticleId(), "1");
            // 绑定底部点赞更多等布局
            bottomLayout.setResourceInfo(article.getCommentStatus(), viewModel.getArticleId(), "", article.isFavorite(), "0");
            bottomLayout.setShareSdkParamBean(shareParam);
            bottomLayout.setOnShareClickListener(new NewsDetailBottomLayout.OnShareClickListener() {
                @Override
                public void onShare(View view) {
                    shareNews();
                }
            });

            // 标签
            List tags = CommondUtil.toList(CommondUtil.splitString(article.getKeywords(), ","));
            // Labels are preferred. Keywords split on commas are used only when there are no
            // labels, and the tag row is hidden when neither exists.
            List<IndexLableDetailBean> labels_bean = article.getLabels();
            if (null != labels_bean && labels_bean.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.replaceItems(labels_bean);
            } else if (null != tags && tags.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.replaceItems(tags);
            } else {
                tagLayout.setVisibility(View.GONE);
            }

            // Recommended articles come after a RootBean(3, 1) item. The adapter is told how many
            // there are.
            List<ArticleBean> recommendDocs = articleContentResBean.getCurrentNews();
            if (!CommondUtil.isCollectionEmpty(recommendDocs)) {
                items.add(new RootBean(3, 1));

                items.addAll(recommendDocs);
                adapter.setInfoLineCount(recommendDocs.size());
            }
            // entities is refreshed on every bind, even when the adapter data is not replaced.
            entities.clear();
            entities.addAll(items);

            if (!htmlLoaded) {
                adapter.replaceData(items);
                htmlLoaded = true;
            }
            // Asks for the first comment page on every bind, and refreshLiveData delivers it to
            // onArticleDetailResult.
            viewModel.refresh();

            setupCollectButton(article.isFavorite());

            titleFollowLayout.setSelected(article.isAttention());
            bindAuthorInfo(article.getUserId(), article.getNickName(), article.getCreatedDate(), article.getHeadImgUrl(), article.isAttention());

        }

        try {
            stopRefresh();
            // The skeleton hides only when the refresh layout is idle, so a pull-to-refresh in
            // progress keeps it in place.
            if (getSmartRefreshLayout().getState() == RefreshState.None) {
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            }

            hideDialogLoading();
            hidePageLoading();

            //标题栏
            titleUserInfoLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty results are ignored, so the comment report dialog keeps the last non-empty
     * list.
     */
    public void applyCommentReasons(List<ReportAuthorReason> result) {
        if (result == null) {
            return;
        }

        if (result.size() == 0) {
            return;
        }

        commentTipOffDialog.setReasons(result);
    }

    /**
     * Same rule for the article report dialog: null or empty results leave its reasons unchanged.
     */
    public void applyArticleReasons(List<ReportAuthorReason> result) {
        if (result == null) {
            return;
        }

        if (result.size() == 0) {
            return;
        }

        articleTipOffDialog.setReasons(result);
    }

    /**
     * Article request failed. The footer becomes RootBean(5, 0), comment writing is turned off,
     * progress, skeleton and the author title area are hidden, and an error page and toast are
     * shown.
     */
    public void showArticleLoadError() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {  // 去掉 footer
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0)); // 添加尾布局
        bottomLayout.setWriteComment(false);
        hasFooter = true;
        adapter.hideProgress();
        titleProgressBar.setVisibility(View.GONE);
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        titleFollowLayout.setVisibility(View.GONE);
        titleUserInfoLayout.setVisibility(View.GONE);
        showPageError("拉取文章失败");
        ToastUtils.showShortToast("拉取文章失败");
    }

    /**
     * Response had no article. The list and title bar are handled as in showArticleLoadError, but
     * an empty page with the removed-content text is shown instead of an error page.
     */
    public void showArticleMissing() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {  // 去掉 footer
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0)); // 添加尾布局
        bottomLayout.setWriteComment(false);
        hasFooter = true;
        adapter.hideProgress();
        titleProgressBar.setVisibility(View.GONE);
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        showPageEmpty(AppUtils.getString(R.string.info_the_content_dismiss));
        titleFollowLayout.setVisibility(View.GONE);
        titleUserInfoLayout.setVisibility(View.GONE);

    }

    /**
     * Three icon states: this article already saved, five or more floating windows saved, or
     * neither. The limit of five matches the check in the click handler.
     */
    public final void updateFavoriteIcon(ImageView favoriteIcon, ArticleDetailBean articleContentResBean) {
        if (articleContentResBean != null && articleContentResBean.getNews() != null && SuspensionManager.getInstance().containsKey(String.valueOf(articleContentResBean.getNews().getArticleId()))) {
            favoriteIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_xuanfu_05);
        } else {
            int phoneCount = SuspensionManager.getInstance().getSuspensionCount();
            if (phoneCount >= 5) {
                favoriteIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_xuanfu_06);
            } else {
                favoriteIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_xuanfu_04);
            }
        }
    }

    /**
     * Builds a new followBean from the article's author and passes the review status to it. The
     * header follow view and the title bar avatar and name all show this bean.
     */
    public final void bindAuthorInfo(int userId, String userName, String creationDate, String headImgUrl, boolean isFollow) {
        //绑定作者信息
        followBean = new InfoDetailUserFollowBean();
        followBean.setTime(creationDate);
        followBean.setUserName(userName);
        followBean.setUserHeadImg(headImgUrl);
        followBean.setHasFollow(isFollow);
        followBean.setUserId(String.valueOf(userId));
        followBean.setStatus(reviewStatus);
        followView.setUserInfo(followBean);
        // Header follow clicks use the author id and name captured here, not the article field.
        followView.setOnFollowClickListener(v -> onFollowClickWithId(userId, userName, v));

        ImgLoadUtil.loadUserDefaultImage(mContext, followBean.getUserHeadImg(), titleAvatarImage);
        titleNickName.setText(followBean.getUserName());
    }

    /**
     * Works like onFollowButtonClick but with the captured id and name. A followed author needs
     * confirmation before unfollowing.
     */
    private void onFollowClickWithId(int userId, String userName, View v) {
        if (!NavigateToDetailUtil.isLoggedIn()) {
            navigateToLogin();
            return;
        }
        if (followBean.isHasFollow()) {

            try {
                CommonTipDialog commonTipDialog = new CommonTipDialog(this, "是否取消对ta的关注?", (dialog, isSure) -> {
                    dialog.dismiss();
                    if (isSure) {
                        toggleFollow(userId, false, v, followBean);
                    }
                });
                commonTipDialog.setTitleText(ShareTextUitl.quote(userName));
                commonTipDialog.show();
                commonTipDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toggleFollow(userId, true, v, followBean);
        }
    }

    /**
     * The listener captures collectBean. toggleCollect flips its state on success, so the next
     * click sends the opposite request.
     */
    public final void setupCollectButton(boolean finalIsCollect) {
        CollectBottomBean collectBean = new CollectBottomBean();
        collectBean.setIsCollect(finalIsCollect);
        bottomLayout.setCollectInfo(collectBean);


        bottomLayout.setOnCollectClickListener(new NewsDetailBottomLayout.OnCollectClickListener() {
            @Override
            public void onCollect(View v) {
                if (!NavigateToDetailUtil.isLoggedIn()) {
                    navigateToLogin();
                    return;
                }
                // The request uses newsId from the intent, not the article id of the response.
                if (collectBean.isCollect()) {
                    toggleCollect(newsId, false, v, collectBean);
                } else {
                    toggleCollect(newsId, true, v, collectBean);
                }
            }
        });
    }

    /**
     * A long press when not logged in opens login and returns false. Only items of type 1 open the
     * comment menu, and returning true then consumes the press.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity multiItemEntity = ((NewsTextDetailQuickAdapter) adapter).getItem(position);
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return false;
        } else if (multiItemEntity != null) {
            if (multiItemEntity.getItemType() == 1) {
                //一级评论
                replyComment = (CommitBean) multiItemEntity;
                selectedPosition = position;
                showCommentMenu(position, multiItemEntity);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores replyId for onActivityResult and starts the publish screen with request code 1001.
     */
    public final void startPublishComment(int replyId) {
        // 启动评论
        Intent intent = new Intent(this, PublishCommentActivity.class);
        intent.putExtra("news_id", viewModel.getArticleId());
        replyToId = replyId;
        intent.putExtra("reply_id", String.valueOf(replyId));
        intent.putExtra("RESOURCE_TYPE", "0");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1001);
    }

    public final void showCommentMenu(int position, MultiItemEntity multiItemEntity) {
        try {
            // Nothing happens for a null item or an item of type 0. Every other item is cast to
            // CommitBean below.
            if (multiItemEntity == null || multiItemEntity.getItemType() == 0) {
                return;
            }
            selectedEntity = multiItemEntity;
            selectedPosition = position;

            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }

            // Every entry carries the same comment and its text. The copy entry's text is what
            // goes to the clipboard.
            List<ReportAuthorReason> reportReasons = new ArrayList<>();

            ReportAuthorReason reply = new ReportAuthorReason();
            ReportAuthorReason copy = new ReportAuthorReason();
            ReportAuthorReason tipOff = new ReportAuthorReason();

            reply.setEntity(((CommitBean) multiItemEntity));
            reply.setContent(((CommitBean) multiItemEntity).getContent());
            copy.setEntity(((CommitBean) multiItemEntity));
            copy.setContent(((CommitBean) multiItemEntity).getContent());
            tipOff.setEntity(((CommitBean) multiItemEntity));
            tipOff.setContent(((CommitBean) multiItemEntity).getContent());
            reply.setReason(getString(R.string.info_reply));
            copy.setReason(getString(R.string.info_copy));

            reportReasons.add(reply);
            reportReasons.add(copy);

            //评论
            if (isOwnComment(Long.parseLong(((CommitBean) multiItemEntity).getUserId()))) {
                // For the current user's own comment the third entry is named for deleting and not
                // added, so that menu has two entries. Other users' comments get a third, report
                // entry.
                tipOff.setReason(getString(R.string.info_delete));
            } else {
                tipOff.setReason(getString(R.string.info_report));
                reportReasons.add(tipOff);
            }

            // Any exception while building the menu, such as a non-numeric user id, stops the
            // dialog from showing.
            commentDialog.setComments(reportReasons);

            commentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Comment first page failed. Load more is turned off and every loaded comment is removed. A
     * header with count 0 is added if none exists, and the list ends with one RootBean(5, 0)
     * footer.
     */
    public final void showLoadErrorState() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {  // 去掉 footer
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0)); // 添加尾布局
        bottomLayout.setWriteComment(false);
        hasFooter = true;

        enableLoadMore(false);

        // hasFooter is already true from the lines above, so the footer just added is removed
        // again before the comments go.
        List<MultiItemEntity> datas = adapter.getData();
        if (datas.size() > 0 && hasFooter) {  // 去掉 footer
            datas.remove(datas.size() - 1);
        }
        if (!loadedComments.isEmpty()) {
            datas.removeAll(loadedComments);  // 删除评论
        }
        CommentRootBean header = null;
        if (!headerAdded) {
            header = new CommentRootBean(6, 0, 0, false);
            datas.add(header);
            headerAdded = true;
        }
        datas.add(new RootBean(5, 0)); // 添加尾布局
        adapter.notifyDataSetChanged();
    }

    /**
     * Comment load failed without a full reset. The footer becomes RootBean(5, 0), writing is
     * turned off, and pull-to-refresh stays available for a retry.
     */
    public final void onCommentLoadError() {

        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {  // 去掉 footer
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0)); // 添加尾布局
        bottomLayout.setWriteComment(false);
        hasFooter = true;

        enableRefresh(true);

        ToastUtils.showShortToast("拉取评论失败");
    }

    public final void appendCommentPage(LiveDataResult<List<CommitBean>> response) {
        List<CommitBean> data = response.getData();

        // 移除已经添加过的评论
        for (int i = data.size() - 1; i >= 0; i--) {
            // Walking backward keeps the indices valid while items are removed. Example: page ids
            // [9, 7, 5] with 7 already posted here leaves [9, 5].
            if (addedReplyIds.contains(data.get(i).getId())) {
                data.remove(i);
            }
        }

        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {  // 去掉 footer
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        // Appended comments join loadedComments, so a later replaceCommentPage or
        // showLoadErrorState removes them too.
        loadedComments.addAll(data);
        adapter.addData(data);
        // Each appended page ends with a RootBean(5, 1) footer, replacing the one removed above.
        adapter.addData(new RootBean(5, 1)); // 添加尾布局
        bottomLayout.setWriteComment(true);
        hasFooter = true;
    }

    /**
     * Rebuilds the comment block from the first page. The footer and every previously loaded
     * comment are removed, and the header stays. The new page and a fresh footer are then
     * appended. Example: data [recommend root, a1, a2, header] and 10 comments gives
     * commentStartPosition 4, and the whole list is then notified.
     */
    public final void replaceCommentPage(LiveDataResult<List<CommitBean>> response) {

        // Comments posted on this page and added from onActivityResult are in loadedComments, so
        // removeAll strips them along with the earlier pages.
        List<CommitBean> data = response.getData();
        List<MultiItemEntity> datas = adapter.getData();
        if (datas.size() > 0 && hasFooter) {  // 去掉 footer
            datas.remove(datas.size() - 1);
        }
        if (!loadedComments.isEmpty()) {
            datas.removeAll(loadedComments);  // 删除评论
        }

        CommentRootBean header = null;
        if (!headerAdded) {
            header = new CommentRootBean(6, 0, article.getCommentCount());
            datas.add(header);
            headerAdded = true;
        }
        // Set after any header insert, so it always holds the index of the first comment of the
        // new page.
        commentStartPosition = datas.size();
        datas.addAll(data);

        if (data.isEmpty()) {
            datas.add(new RootBean(5, 0)); // 添加尾布局,没有数据
        } else {
            datas.add(new RootBean(5, 1)); // 添加尾布局
        }
        bottomLayout.setWriteComment(true);
        hasFooter = true;

        adapter.notifyDataSetChanged();
        // loadedComments is now the same list object as the response data, and later appends add
        // to that list.
        loadedComments = data;
        // Clearing this means later pages are no longer filtered against comments posted before
        // this refresh.
        addedReplyIds.clear();
    }

    /**
     * Gives the base class the refresh layout found in initView, and bindArticleDetail reads its
     * state before hiding the skeleton.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

}
