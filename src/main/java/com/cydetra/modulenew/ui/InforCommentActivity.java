/*
 * Shows one comment with its replies in a list and keeps the list, the title count and the bottom
 * write bar in step with the view model's results. initVM reads the launch Intent first and
 * decides whether a full CommitBean was passed or only ids. initData then seeds the list and
 * starts a refresh. Each result from commentLiveData goes to handleCommentList, which either
 * rebuilds the first page or appends a later one. hasFooter, loadedSubComments and addedReplyIds
 * are shared by that method, onActivityResult and the failure paths, so that the list holds a
 * single trailing footer entry and locally published replies are not shown twice.
 */
package com.cydetra.modulenew.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.event.InforCommentCountEvent;
import com.core.lib.common.dialog.DialogInterface;
import com.core.lib.common.dialog.TipOffDialog;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.web.OnElementClickListener;
import com.core.lib.common.web.WebActivity;
import com.core.lib.common.widget.Selector;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.ToastUtils;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.entity.CommitBeanList;
import com.cydetra.modulehome.entity.SonCommentList;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.vm.NewsCommentBlockProvider;
import com.cydetra.modulehome.widget.dialog.TopicCommentDialog;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.adapter.InforCommentQuickAdapter;
import com.cydetra.modulenew.entity.PublishCommentResBean;
import com.cydetra.modulenew.entity.RootBean;
import com.cydetra.modulenew.vm.InfoCommentVM;
import com.cydetra.modulenew.widget.MyLinearLayoutManager;
import com.cydetra.modulenew.widget.NewsDetailBottomLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reached through the router path or launchWithComment; every list, dialog and selector callback
 * is handled by this class itself.
 */
@Route(path = "/NEW/InforCommentActivity")
public class InforCommentActivity extends BaseRefreshActivity implements OnElementClickListener,
        OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {
    public ViewGroup layoutRoot;
    public View viewTransparent;
    public RelativeLayout rlHeader;
    public ProgressBar titleProgressBar;
    public Selector rgCommentSwitch;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public ViewGroup emptyCommentLayout; // 无评论时使用的布局 ll_empty_comment
    public PlaceholderView placeholderView;
    public TextView titleView;
    public NewsDetailBottomLayout bottomLayout;
    public View replaceView; // 替换加载中
    public SkeletonScreen skeletonScreen;
    public NewsCommentBlockProvider blockProvider;
    /**
     * Time of the last accepted sort switch, in milliseconds. A click within 500 ms of it is
     * rejected: a click at 1300 after one at 1000 differs by 300 and is ignored.
     */
    public long lastClickTime;
    public TopicCommentDialog topicCommentDialog;
    public TipOffDialog tipOffDialog;
    public InfoCommentVM viewModel;
    /**
     * Non-null only when the caller passed a comment object; initView and initData both branch on
     * it.
     */
    public CommitBean commentBean;
    /**
     * Set by showCommentMenu and read by the report dialog's listener, so the report targets the
     * comment whose menu was opened last.
     */
    public MultiItemEntity selectedEntity;
    public InforCommentQuickAdapter commentAdapter;
    public List<MultiItemEntity> entities = new ArrayList<>();
    public String newsId = null;
    /**
     * Stays -1 unless the id-only launch path supplies COMMENT_ID.
     */
    public int commentId = -1;
    public int mainCommentId = -1;
    public int commentType = -1;
    /**
     * Set in initVM. initView dereferences commentBean when this is false, so initVM must run
     * before initView.
     */
    public boolean commentByIdOnly = false; // 没有传入评论对象时，通过id获取评论数据
    public String newsType;
    /**
     * Set on long press and compared with the published reply's replyId in onActivityResult to
     * attach the quoted comment.
     */
    public CommitBean replyTarget = null; // 选中的需要回复的评论对象
    /**
     * Ids of replies inserted locally after publishing. Later pages drop items with these ids, and
     * a first-page rebuild clears the set.
     */
    public List<Integer> addedReplyIds = new ArrayList<>();  // 回复评论ID集合，用于去重

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .statusBarColor(com.cydetra.lib_common.R.color.transparent)
                .navigationBarColor(com.cydetra.lib_common.R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infor_comment;
    }

    @Override
    public void initVM() {
        super.initVM();
        // The view model must exist before the Intent is read, because both branches below push
        // ids into it.
        viewModel = getViewModel(InfoCommentVM.class);

        Intent intent = getIntent();
        if (intent != null) {
            //判断来源是否是新闻详情页的评论列表，是的话显示主评论
            commentBean = (CommitBean) intent.getSerializableExtra("COMMENT");
            // With a passed comment, its news id and own id feed the view model. The id-only path
            // below reads the same values from separate extras.
            if (commentBean != null) {
                viewModel.setCommentId(commentBean.getNewsId());
                viewModel.setInfoId(commentBean.getId());
                commentByIdOnly = false;
            } else {
                // 根据id请求主评论数据
                commentByIdOnly = true;

                commentId = intent.getIntExtra("COMMENT_ID", -1);
                commentType = intent.getIntExtra("COMMENT_TYPE", -1);
                mainCommentId = intent.getIntExtra("MAIN_COMMENT_ID", -1); // commentType大于0时使用
                newsId = intent.getStringExtra("NEWS_ID");
                newsType = intent.getStringExtra("COMMENT_NEWS_TYPE");

                viewModel.setCommentId(newsId);
                viewModel.setInfoId(commentId);
                // A parent id is sent only when the caller gave a positive COMMENT_TYPE. The
                // default of -1 skips it.
                if (commentType > 0) {
                    viewModel.setParentId(mainCommentId);
                }
            }
        }
    }

    /**
     * The entity must be a CommitBean, because initVM casts the COMMENT extra to that type.
     * NEWS_ID is read back only on the id-only path.
     */
    public static void launchWithComment(Context context, String newsId, Serializable commentEntity) {
        Intent intent = new Intent(context, InforCommentActivity.class);
        intent.putExtra("NEWS_ID", newsId);
        intent.putExtra("COMMENT", commentEntity);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        viewTransparent = findViewByResId(R.id.viewTransparent);
        layoutRoot = (ViewGroup) findViewByResId(R.id.layoutRoot);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewByResId(R.id.layoutContent).getLayoutParams();
        // The content is pushed below the status bar plus the dp_44 dimension, so it starts under
        // the translucent top area.
        layoutParams.topMargin = getStatusHeight() + (int) getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_44);

        rlHeader = (RelativeLayout) findViewByResId(R.id.rlHeader); // 顶部header
        titleProgressBar = (ProgressBar) findViewByResId(R.id.progressBarTitle);
        rgCommentSwitch = (Selector) findViewByResId(R.id.rgCommentSwitch);
        rgCommentSwitch.bindItemClickListener();

        smartRefreshLayout = (SmartRefreshLayout) findViewByResId(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshFooter(createRefreshFooter());
        smartRefreshLayout.setRefreshHeader(createRefreshHeader());
        smartRefreshLayout.setEnableAutoLoadMore(true);

        // Refresh and load-more start disabled. handleCommentList later turns load-more on from
        // viewModel.hasNextPage().
        setupRefresh();
        enableRefresh(false);
        enableLoadMore(false);

        placeholderView = (PlaceholderView) findViewByResId(R.id.placeholderView);
        emptyCommentLayout = (ViewGroup) findViewByResId(R.id.ll_empty_comment);
        titleView = (TextView) findViewByResId(R.id.tvTitle);

        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = (RecyclerView) findViewByResId(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new InforCommentQuickAdapter(null, this);
        recyclerView.setAdapter(commentAdapter);
        // 底部布局
        bottomLayout = (NewsDetailBottomLayout) findViewByResId(R.id.nbl_view_header2);
        bottomLayout.setType(1);
        bottomLayout.setLayoutType(1);
        // Only a passed comment can fill the bottom bar now. In the id-only case this happens in
        // handleCommentList once the parent comment arrives.
        if (!commentByIdOnly) {
            bottomLayout.setCommentInfo(1, commentBean.getNewsId(), String.valueOf(commentBean.getId()), 1);
            viewModel.setInfoId(commentBean.getId());
        }

        // hasMore set to true marks a refresh as pending. handleCommentList and the failure paths
        // hide loading indicators only while it is true.
        viewModel.setHasMore(true);
    }

    @Override
    public void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Errors from locking the orientation are logged and ignored, so the screen still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        replaceView = findViewByResId(R.id.replaceView);
        int count = 0;
        // With a passed comment, the parent and its count row are shown at once and the page
        // loader is hidden. Without one, a shimmer skeleton stands in until the first result.
        if (commentBean != null) {
            // 构建列表
            count = commentBean.getReplyCount();
            List<MultiItemEntity> list = new ArrayList<>();
            list.add(commentBean);
            list.add(new RootBean(6, 0, count)); // 留言计数
            // Seeding only into an empty adapter keeps a retry from onPageErrorRetry from adding
            // the parent twice.
            if (commentAdapter.getData().isEmpty()) {
                entities.addAll(list);
                commentAdapter.addData(list);
            }
            commentAdapter.notifyDataSetChanged();
            hidePageLoading();
        } else {
            skeletonScreen = Skeleton.bind(replaceView)
                    .load(R.layout.infor_comment_loading)
                    .duration(1000) //shimmer_duration
                    .shimmer(true)
                    .color(com.cydetra.lib_common.R.color.white)
                    .angle(0)
                    .show();
        }

        // count is 0 on the id-only path, so the title reads "0条回复" until handleCommentList sets
        // the real reply count.
        String commentCountStr = count + "条回复";
        titleView.setText(commentCountStr);

        showDialogLoading();

        // The first page is always requested, even when a comment was passed in, so replies and
        // sorting come from the view model.
        onRefreshData();

        blockProvider = new NewsCommentBlockProvider(this, this, 3);
    }

    @Override
    public void processClick(View view) {
        int viewId = view.getId();
        // Both share buttons only show a "coming soon" toast.
        if (viewId == R.id.infor_titlebar_share || viewId == R.id.inforDetail_shareLayout) {
            ToastUtils.showShortToast("敬请期待！");
        } else if (viewId == R.id.infor_titlebar_back) {
            finish();
        }
    }

    @Override
    public void bindEvent() {
        // A tap on the root layout closes the screen.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(view -> onPageErrorRetry(view));
        }

        // 列表item点击弹出评论菜单
        commentAdapter.setOnItemClickListener(this);
        // 图片、链接等元素点击
        commentAdapter.setOnElementClickListener(this);
        // 子控件点击：点赞、切换排序、屏蔽、更多
        commentAdapter.setOnItemChildClickListener(this);
        // 长按弹出菜单
        commentAdapter.setOnItemLongClickListener(this);

        // 评论长按菜单
        topicCommentDialog = new TopicCommentDialog(mContext);
        // Menu positions follow the order built in showCommentMenu: 0 is reply, 1 is copy and 2 is
        // report. The report entry exists only for other users' comments.
        topicCommentDialog.setListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason reportAuthorReason, int position) {
                try {
                    topicCommentDialog.dismiss();
                    if (position == 0) {
                        // 回复
                        CommitBean clickComment = (CommitBean) reportAuthorReason.getEntity();
                        openPublishReply(clickComment.getId());
                    } else if (position == 1) {
                        // 复制评论
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(
                                ClipData.newPlainText("Label", reportAuthorReason.getContent()));
                        showToastMsgShort(AppUtils.getString(com.cydetra.lib_common.R.string.info_had_copy_success));
                    } else if (position == 2) {
                        // 非当前用户的评论才可举报
                        CommitBean clickComment = (CommitBean) reportAuthorReason.getEntity();
                        // getUserId is parsed as a long. A non-numeric id throws, and the
                        // surrounding catch only logs it.
                        boolean mine = checkOwnComment(Long.parseLong(clickComment.getUserId()));
                        if (!mine) {
                            List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                            // Reasons come from loadReportReasons through showReportReasons. If
                            // none have arrived yet, the user sees a toast and a new fetch is
                            // started instead of an empty dialog.
                            if (reasons != null && reasons.size() > 0) {
                                tipOffDialog.show();
                            } else {
                                showToastMsgShort(AppUtils.getString(com.cydetra.lib_common.R.string.info_refresh_no_net));
                                // 重新请求一次
                                viewModel.loadReportReasons();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 选择举报原因
        tipOffDialog = new TipOffDialog(mContext);
        tipOffDialog.setListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onSelect(ReportAuthorReason reportAuthorReason, int position) {
                tipOffDialog.dismiss();
                // A logged-out user is sent to login and no report is sent.
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(InforCommentActivity.this);
                    return;
                }

                // selectedEntity was set by showCommentMenu and is cast to CommitBean, so its id
                // is the reported reply id.
                String replyId = String.valueOf(((CommitBean) selectedEntity).getId());
                viewModel.reportAuthor(reportAuthorReason, replyId);
            }
        });

        // Fetched up front so the report dialog usually has reasons by the time the menu is used.
        viewModel.loadReportReasons();

        // The header selector starts on the adapter's sort state: index 1 when the switch is on,
        // otherwise 0.
        rgCommentSwitch.setSelectItemNoAction(commentAdapter.isSwitchOn() ? 1 : 0);
        rgCommentSwitch.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                // A second tap within 500 ms, or one made while the adapter's progress row is
                // showing, cancels the progress display and starts no new request.
                if (System.currentTimeMillis() - lastClickTime < 500 || commentAdapter.isProgressShowing()) {
                    commentAdapter.hideProgress();
                    titleProgressBar.setVisibility(View.GONE);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                titleProgressBar.setVisibility(View.VISIBLE);
                // Position 1 turns the switch on, which the view model receives as sort-by-hot.
                // Setting hasMore to true marks the next result as a fresh first page.
                commentAdapter.setSwitchOn(position == 1);
                commentAdapter.notifyDataSetChanged();
                viewModel.setSortByHot(commentAdapter.isSwitchOn());
                viewModel.setHasMore(true);
                viewModel.refreshComments();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-evaluated on every scroll so the fixed header follows the position of the
                // parent comment row.
                updateHeaderVisibility();
            }
        });

        viewModel.commentLiveData.observe(this, new LiveDataObserver<SonCommentList>() {
            @Override
            public void onError(int code, String msg) {
                // Any load error replaces the page with the empty placeholder.
                showEmptyState(1);
            }

            @Override
            public void onSuccess(SonCommentList sonCommentListBean) {
                // A result without a parent comment is treated as a failed load, because the page
                // cannot be built without it.
                if (sonCommentListBean == null || sonCommentListBean.getParentComment() == null) {
                    //没有主评论是空白UI
                    onCommentLoadFailed(1);
                } else {
                    // The observer's tag is used as the add flag. When true, handleCommentList
                    // rebuilds the first page; when false, it appends a later page.
                    boolean added = (Boolean) getTag();
                    handleCommentList(sonCommentListBean, added);
                }
            }
        });

        // 监听举报理由
        viewModel.reportReasonsLiveData.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> reportAuthorReasons) {
                // 列表转化为对话框选择数据，并赋值
                showReportReasons(reportAuthorReasons);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Null or empty lists are ignored, so earlier reasons stay in the dialog.
     */
    public void showReportReasons(List<ReportAuthorReason> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        tipOffDialog.setReasons(list);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        InforCommentQuickAdapter quickAdapter = (InforCommentQuickAdapter) adapter;
        MultiItemEntity entity = quickAdapter.getItem(position);
        // Logged-out users are sent to login and the click is reported as unhandled.
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return false;
        }

        boolean needShow = false;
        // Only item type 1 entries after position 0 open the menu, so the parent comment at the
        // top never does.
        if (entity != null && entity.getItemType() == 1 && position > 0) {
            replyTarget = (CommitBean) entity;
            // 弹出对话框评论，回复，复制
            showCommentMenu(position, entity);
            needShow = true;
        }

        return needShow;
    }

    public final void showCommentMenu(int position, MultiItemEntity entity) {
        try {
            // Entries of item type 0 never open a menu. Every other entity is cast to CommitBean
            // below.
            if (entity == null || entity.getItemType() == 0) {
                return;
            }
            // 弹出底部菜单：回复、复制、举报
            selectedEntity = entity;
            // A dialog still open from an earlier item is closed before it is refilled.
            if (topicCommentDialog.isShowing()) {
                topicCommentDialog.dismiss();
            }
            List<ReportAuthorReason> reasons = new ArrayList<>();
            ReportAuthorReason reason = new ReportAuthorReason();
            ReportAuthorReason copy = new ReportAuthorReason();
            ReportAuthorReason fourth = new ReportAuthorReason();

            CommitBean commitBean = (CommitBean) entity;
            reason.setEntity(commitBean);
            reason.setContent(commitBean.getContent());
            copy.setEntity(commitBean);
            copy.setContent(commitBean.getContent());
            fourth.setEntity(commitBean);
            fourth.setContent(commitBean.getContent());

            reason.setReason(AppUtils.getString(com.cydetra.lib_common.R.string.info_reply));
            copy.setReason(AppUtils.getString(com.cydetra.lib_common.R.string.info_copy));

            reasons.add(reason);
            reasons.add(copy);

            // The third entry gets the delete label for one's own comment, but it is added to the
            // list only in the else branch. So the menu has two entries for one's own comment and
            // three for anyone else's.
            long uid = Long.parseLong(commitBean.getUserId());
            boolean mine = checkOwnComment(uid);
            if (mine) {
                fourth.setReason(AppUtils.getString(com.cydetra.lib_common.R.string.info_delete)); // 自己评论删除
            } else {
                fourth.setReason(AppUtils.getString(com.cydetra.lib_common.R.string.info_report));
                reasons.add(fourth);
            }

            topicCommentDialog.setComments(reasons);
            topicCommentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for ids below 1 or when the current uid is 0. Otherwise it is true only on an
     * exact match: uid 42 with current uid 42 gives true.
     */
    public final boolean checkOwnComment(long uid) {
        if (uid < 1)
            return false;

        long currentId = LoginManager.getUid();
        if (currentId == 0) {
            return false;
        } else {
            if (currentId == uid) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The request code 1001 is what onActivityResult checks before inserting the new reply.
     */
    public final void openPublishReply(int commentId) {
        Intent intent = new Intent(this, PublishCommentActivity.class);
        // The view model's commentId holds the news id set in initVM, so the reply is published
        // against that news item.
        intent.putExtra("news_id", viewModel.getCommentId());
        intent.putExtra("reply_id", String.valueOf(commentId)); // 回复那条评论id
        intent.putExtra("RESOURCE_TYPE", newsType);
        intent.putExtra("type", 1); // 回复评论
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InforCommentQuickAdapter infoCommentAdapter = (InforCommentQuickAdapter) adapter;

        // Guards against a stale position; a valid click on a comment opens the same menu as a
        // long press.
        if (adapter.getItemCount() > position) {
            MultiItemEntity entity = infoCommentAdapter.getItem(position);
            if (position > 0 && entity instanceof CommitBean) { // 与长按相同，弹出评论菜单
                onItemLongClick(adapter, view, position);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        InforCommentQuickAdapter infoCommentAdapter = (InforCommentQuickAdapter) adapter;
        // The adapter maps the clicked child view to a numeric type, and each branch below handles
        // one of them.
        int clickViewType = infoCommentAdapter.getClickViewType(view);

        MultiItemEntity entity = infoCommentAdapter.getItem(position);
        if (entity == null) {
            return;
        }

        if (clickViewType == 5) {
            // 切换模式触发刷新
            if (System.currentTimeMillis() - lastClickTime < 500 || commentAdapter.isProgressShowing()) {
                commentAdapter.hideProgress();
                titleProgressBar.setVisibility(View.GONE);
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Copies the adapter's switch state onto the header selector, then shows the adapter's
            // own progress row while the list reloads.
            rgCommentSwitch.setSelectItemNoAction(commentAdapter.isSwitchOn() ? 1 : 0);
            commentAdapter.showProgress();
            viewModel.setSortByHot(commentAdapter.isSwitchOn());
            viewModel.setHasMore(true);
            viewModel.refreshComments();
        } else if (clickViewType == 3) {
            // 点赞
            if (LoginManager.getUserInfo() == null) {
                NavigateToDetailUtil.toLogin(this);
            } else {
                CommitBean clickComment = (CommitBean) entity;
                // Only not-yet-liked comments are liked. The list is updated straight away without
                // waiting for the response, and there is no unlike path here.
                if (!clickComment.isLiked()) {
                    // 调用点赞接口
                    viewModel.likeComment(clickComment.getId());
                    // 同时更新界面
                    updateLikeState(1, clickComment.getId(), position, true);
                }
            }
        } else if (clickViewType == 8) {
            // 屏蔽一下
            View block = infoCommentAdapter.getViewByPosition(position, R.id.ivBlock);
            // Needs the row's block icon as an anchor, and the comment's id is passed to the
            // popup. Nothing happens if the row is off-screen and has no view.
            if (block != null && entity instanceof CommitBean && blockProvider != null) {
                String uid = String.valueOf(((CommitBean) entity).getId());
                blockProvider.showPopup(layoutRoot, viewTransparent, block, uid);
            }
        } else if (clickViewType == 7) {
            // This child view opens the same menu as a long press.
            onItemLongClick(adapter, view, position);
        }
    }

    @Override
    public void onElementClick(@NotNull String s, int type, int position, List<String> list) {
        //此处需要对单个元素如图片等点击做自定义的处理
        if (type == 2) {
            if (!CommondUtil.isCollectionEmpty(list)) {
                NavigateToDetailUtil.previewImages(this, list, position);
            }
        } else if (type == 1) {
            WebActivity.start(this, s, "", true, true, 0);
        }
    }

    public void handleCommentList(SonCommentList sonCommentList, boolean add) {
        // The first result of any kind ends the skeleton.
        if (skeletonScreen != null) {
            // 隐藏骨架屏
            skeletonScreen.hide();
            if (replaceView != null) {
                replaceView.setVisibility(View.GONE);
            }
        }

        // The loading dialog and progress indicators are hidden only while a refresh is pending,
        // so an appended page leaves them alone.
        if (viewModel.isHasMore()) {
            hideDialogLoading();
            // 下拉切换时隐藏
            commentAdapter.hideProgress();
            titleProgressBar.setVisibility(View.GONE);
        }

        commentAdapter.setSwitchOnSilently(commentAdapter.isSwitchOn());
        // Load-more follows the view model's next-page state, so the last page turns it off.
        enableLoadMore(viewModel.hasNextPage());

        stopLoadMore();
        stopRefresh();

        if (sonCommentList != null) {
            // 构建列表
            CommitBean infoComment = sonCommentList.getParentComment();
            int count = 0;

            // The parent comment's reply count drives the title. The parent also feeds the
            // adapter, the bottom bar and the view model's info id.
            if (infoComment != null) {
                count = infoComment.getReplyCount();
                commentAdapter.setCurrentUserId(infoComment.getId());
                bottomLayout.setCommentInfo(1, infoComment.getNewsId(), String.valueOf(infoComment.getId()), 1);
                viewModel.setInfoId(infoComment.getId());
            }
            String commentCountStr = count + "条回复";
            titleView.setText(commentCountStr);

            if (add) {
                // 去重处理
                List<MultiItemEntity> oldList = commentAdapter.getData();
                // An empty adapter is filled with parent, count row and replies with no footer.
                // This is the path that builds the screen for the id-only launch.
                if (oldList != null && oldList.isEmpty()) { // 评论信息为空，直接更新
                    oldList.add(sonCommentList.getParentComment());
                    oldList.add(new RootBean(6, 0, count)); // 留言计数
                    if (hasSonComments(sonCommentList)) {
                        oldList.addAll(sonCommentList.getSonComments().getList());
                        loadedSubComments = sonCommentList.getSonComments().getList();
                    }
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // For a refresh on a filled list, the old footer and the previously loaded
                    // replies are removed first. The parent and count row stay, and the new first
                    // page plus a fresh footer go after them.
                    if (hasSonComments(sonCommentList)) {
                        if (oldList.size() > 0) {
                            if (hasFooter) {
                                oldList.remove(oldList.size() - 1);
                            }
                        }
                        if (!loadedSubComments.isEmpty()) {
                            oldList.removeAll(loadedSubComments);
                        }
                        int startIndex = oldList.size();
                        oldList.addAll(sonCommentList.getSonComments().getList());
                        oldList.add(new RootBean(5, 1));//点击框
                        bottomLayout.setWriteComment(true);
                        hasFooter = true;
                        commentAdapter.notifyDataSetChanged();
                        loadedSubComments = sonCommentList.getSonComments().getList();
                    } else {
                        // 没有子评论，移除旧数据后只加底部
                        if (oldList.size() > 0) {
                            if (hasFooter) {
                                oldList.remove(oldList.size() - 1);
                            }
                        }
                        if (!loadedSubComments.isEmpty()) {
                            oldList.removeAll(loadedSubComments);
                        }

                        oldList.add(new RootBean(5, 0));//点击框
                        commentAdapter.notifyDataSetChanged();
                        bottomLayout.setWriteComment(false);
                        hasFooter = true;
                    }
                }

                // hasMore turns false so later appended pages skip the loader hiding above.
                // addedReplyIds is cleared because a fresh first page already includes any replies
                // published earlier.
                viewModel.setHasMore(false);
                addedReplyIds.clear();
                CommitBeanList sonComments = sonCommentList.getSonComments();
                boolean itemsEmpty = sonComments == null || sonComments.getList() == null || sonComments.getList().isEmpty();
                // With replies, the refresh layout takes the remaining height through weight 1.
                // Without them it wraps its content and the empty-comment layout is shown below
                // it.
                if (!itemsEmpty) {
                    emptyCommentLayout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                    params.height = 0;
                    params.weight = 1;
                    smartRefreshLayout.setLayoutParams(params);
                } else {
                    // 无数据显示评论信息为空布局
                    emptyCommentLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smartRefreshLayout.setLayoutParams(params);
                }
            } else {
                // 加载后续页面，去除原来的底部，拼接新数据和新的底部
                if (hasSonComments(sonCommentList)) {
                    // 排除本地已添加的回复评论
                    List<CommitBean> items = sonCommentList.getSonComments().getList();
                    // Walks backwards so that removing an item does not shift the indices still to
                    // be visited. With ids [7, 9, 12] and added {9}, the result is [7, 12].
                    for (int k = items.size() - 1; k >= 0; k--) {
                        if (addedReplyIds.contains(items.get(k).getId())) {
                            items.remove(k);
                        }
                    }

                    // Loaded replies accumulate across pages, so a later refresh or a locally
                    // published reply can find the whole block.
                    loadedSubComments.addAll(sonCommentList.getSonComments().getList());

                    // The old footer is dropped before appending, so the list keeps one footer at
                    // its end.
                    if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
                        if (hasFooter) {
                            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
                        }
                    }
                    commentAdapter.addData(sonCommentList.getSonComments().getList());
                    commentAdapter.addData(new RootBean(5, 1));//点击框
                    bottomLayout.setWriteComment(true);
                    hasFooter = true;
                } else {
                    // 加载结束，状态转化
                    List<MultiItemEntity> data = commentAdapter.getData();
                    if (data != null && data.size() > 0) {
                        if (hasFooter) {
                            data.remove(data.size() - 1);
                        }
                    }

                    commentAdapter.addData(new RootBean(5, 0));//点击框
                    bottomLayout.setWriteComment(false);
                    hasFooter = true;
                }
            }
        }
    }

    /**
     * True only when the result, its reply block and that block's list are all present and the
     * list is non-empty.
     */
    public final boolean hasSonComments(SonCommentList commentList) {
        return commentList != null && commentList.getSonComments() != null && !CommondUtil.isCollectionEmpty(commentList.getSonComments().getList());
    }

    public List<CommitBean> loadedSubComments = new ArrayList<>();

    /**
     * Only load type 1 is handled; any other value does nothing.
     */
    public void onCommentLoadFailed(int loadType) {
        if (loadType == 1) {
            if (skeletonScreen != null) {
                // 隐藏骨架屏
                skeletonScreen.hide();
                if (replaceView != null) {
                    replaceView.setVisibility(View.GONE);
                }
            }

            // While a refresh is pending, the footer is swapped for the end variant, matching an
            // empty last page in handleCommentList.
            if (viewModel.isHasMore()) {
                hideDialogLoading();
                // 下拉切换时隐藏
                commentAdapter.hideProgress();
                titleProgressBar.setVisibility(View.GONE);

                // 加载结束，状态转化
                List<MultiItemEntity> data = commentAdapter.getData();
                if (data != null && data.size() > 0) {
                    if (hasFooter) {
                        data.remove(data.size() - 1);
                    }
                }

                commentAdapter.addData(new RootBean(5, 0));//点击框
                bottomLayout.setWriteComment(false);
                hasFooter = true;
            }

            stopLoadMore();
            stopRefresh();

            // After a failed load, no further pages are requested.
            enableLoadMore(false);
        }
    }

    /**
     * Clears every loading indicator regardless of load type. Only type 1 also switches to the
     * empty placeholder and ends the list.
     */
    public void showEmptyState(int loadType) {
        if (skeletonScreen != null) {
            // 隐藏骨架屏
            skeletonScreen.hide();
            if (replaceView != null) {
                replaceView.setVisibility(View.GONE);
            }
        }

        hideDialogLoading();
        hidePageLoading();
        commentAdapter.hideProgress();
        titleProgressBar.setVisibility(View.GONE);

        if (loadType == 1) {
            stopLoadMore();
            stopRefresh();
            // 切换至无数据页面
            placeholderView.setEmptyImage(com.cydetra.lib_common.R.drawable.wushuju_01);
            showPageEmpty(AppUtils.getString(com.cydetra.lib_common.R.string.info_the_content_dismiss));

            if (viewModel.isHasMore()) {
                // 加载结束，状态转化
                List<MultiItemEntity> data = commentAdapter.getData();
                if (data != null && data.size() > 0) {
                    if (hasFooter) {
                        data.remove(data.size() - 1);
                    }
                }

                commentAdapter.addData(new RootBean(5, 0));//点击框
                bottomLayout.setWriteComment(false);
                hasFooter = true;
            }
        }
    }

    /**
     * True once a footer entry has been appended. Every footer removal drops the last list item
     * only when this is set.
     */
    public boolean hasFooter = false;

    /**
     * Retrying reruns initData, which restarts the skeleton or reseeds the passed comment and
     * refreshes again.
     */
    private void onPageErrorRetry(View view) {
        // 刷新数据
        initData();
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The view model's result comes back through commentLiveData and is appended by
        // handleCommentList.
        viewModel.loadMoreComments();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Marks the coming result as a fresh first page before the request is made.
        viewModel.setHasMore(true);
        viewModel.refreshComments();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // Stays null when the list is empty. Otherwise it holds the like state of the first entry,
        // which is the parent comment.
        Boolean liked = null;

        try {
            List<MultiItemEntity> list = commentAdapter.getData();
            if (list != null && !list.isEmpty()) {
                // If the first entry is not a CommitBean the cast throws. The catch logs it, and
                // the event below is still posted.
                CommitBean target = (CommitBean) list.get(0);
                if (target != null) {
                    liked = target.isLiked();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (viewModel != null) {
                // Reports the view model's total count, the info id and the parent's like state to
                // other screens before closing.
                LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class)
                        .post(new InforCommentCountEvent(viewModel.getTotalCount(), viewModel.getInfoId(), liked));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The exit animation replaces the default transition. Both calls are guarded so that a
            // failure does not stop the screen from closing.
            super.finish();
            overridePendingTransition(0, com.cydetra.lib_common.R.anim.info_dialog_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateHeaderVisibility() {
        try {
            // Works only from the first two attached rows. If either is missing, the resulting
            // exception is caught and only logged.
            int scrollOffset = recyclerView.computeVerticalScrollOffset();
            View child = recyclerView.getChildAt(0);
            View child2 = recyclerView.getChildAt(1);

            // 判断第一个是否是header
            int pId = R.id.viewRootCommentHeader;
            if (child.findViewById(pId) != null) {
                int scrollDistance = 0;
                float scrollRate = 0f;
                // A negative offset counts as 0. Only the sign of the rate matters: offset 0 gives
                // 0 and hides the header, offset 10 gives a positive rate and shows it.
                if (scrollOffset > 0) {
                    scrollDistance = scrollOffset;
                }
                // 根据滚动距离显示或隐藏顶部header
                scrollRate = scrollDistance * 1.0f / child.findViewById(pId).getMeasuredHeight();
                if (scrollRate > 0) {
                    rlHeader.setVisibility(View.VISIBLE);
                } else {
                    rlHeader.setVisibility(View.GONE);
                }
            } else if (child2.findViewById(pId) != null) {
                rlHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001: the request code comes from openPublishReply, and the result
        // code must match as well.
        if (data != null && 1001 == resultCode && requestCode == 1001) {
            PublishCommentResBean res = (PublishCommentResBean) data.getParcelableExtra("return_data");
            if (res != null) {
                // 保存评论
                CommitBean son = null;
                try {
                    // The publish result is serialized to JSON and read back as a CommitBean. If
                    // that fails, son stays null and the result is dropped.
                    son = JsonUtil.fromJson(JsonUtil.toJson(res), CommitBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (son != null) {
                    // 列表增加一条数据，显示新的底部状态，带上用户信息
                    if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
                        // The footer is removed first so the insert index below counts only
                        // comment rows.
                        if (hasFooter) {
                            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    // 对被回复的信息赋值
                    if (replyTarget != null && String.valueOf(replyTarget.getId()).equals(son.getReplyId())) {
                        son.setReplyComment(replyTarget);
                    }

                    // Remembered so the same reply is filtered out if a later page returns it.
                    addedReplyIds.add(son.getId()); // 加入reply_id集合

                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        son.setNickName(userInfo.getNickName());
                    }

                    // Inserts just before the loaded replies. With [parent, count, r1, r2] and two
                    // loaded replies, the index is 4 - 2 = 2, so the new reply appears above r1.
                    commentAdapter.addData(commentAdapter.getData().size() - loadedSubComments.size(), son);
                    // The total that finish reports goes up by one for each local reply.
                    viewModel.setTotalCount(viewModel.getTotalCount() + 1);
                    commentAdapter.addData(new RootBean(5, 1));//点击框
                    commentAdapter.notifyDataSetChanged();
                    hasFooter = true;
                    bottomLayout.setWriteComment(true);

                    // Added to loadedSubComments so the next refresh removes it together with the
                    // rest of the loaded replies.
                    loadedSubComments.add(son);
                }
            }
        }
    }

    /**
     * Type 0 updates the news like counter and announces the news id. Type 1 updates the matching
     * list row. Any call with liked false shows a failure toast.
     */
    public void updateLikeState(int typeLike, int id, int position, boolean liked) {
        if (typeLike == 0) {
            if (liked) {
                // 更新点赞按钮数字并通知帖子被点赞
                String num = ((TextView) findViewByResId(R.id.inforDetail_likeCount)).getText().toString();
                // An empty counter text counts as 0, so "" becomes 1 and "5" becomes 6.
                int like = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
                like = like + 1;
                ((TextView) findViewByResId(R.id.inforDetail_likeCount)).setText(String.valueOf(like));
                LiveEventBus.get("KEY_NEWS_LIKE", String.class).post(viewModel.getCommentId()); // 传递帖子id
            }
        } else if (typeLike == 1) {
            // 点赞，列表对应item状态改变
            List<MultiItemEntity> data = commentAdapter.getData();
            if (!CommondUtil.isCollectionEmpty(data)) {
                // The given position is tried first. If the entry there is not a CommitBean, the
                // whole list is searched by id instead.
                if (position < data.size()) {
                    // 使用此传递的position
                    MultiItemEntity entity = commentAdapter.getItem(position);
                    if (entity != null && entity instanceof CommitBean) {
                        CommitBean commitBean = (CommitBean) entity;
                        if (commitBean.getId() == id) {
                            // 更新喜欢状态
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                            commitBean.setLiked(liked); // 按钮颜色在adapter注意清理
                            // The like count only grows when liked is true; with false it stays
                            // the same.
                            commitBean.setLikeCount(commitBean.getLikeCount() + (liked ? 1 : 0));

                            // 调用adapter更新
                            if (holder != null) {
                                commentAdapter.bindLikeState(commitBean, (BaseViewHolder) holder);
                            } else {
                                commentAdapter.notifyItemChanged(position);
                            }
                        }
                    } else {
                        // 通过评论id查找对应item
                        int pos = 0;
                        // pos counts entries of data and is used as the adapter position of each
                        // match.
                        for (MultiItemEntity multiItemEntity : data) {
                            if (multiItemEntity instanceof CommitBean && ((CommitBean) multiItemEntity).getId() == id) {
                                CommitBean commitBean = (CommitBean) multiItemEntity;
                                // 更新喜欢状态
                                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos);
                                commitBean.setLiked(liked); // 按钮颜色在adapter注意清理
                                int count = commitBean.getLikeCount();
                                commitBean.setLikeCount(count + (liked ? 1 : 0));
                                // 调用adapter更新
                                if (holder != null) {
                                    commentAdapter.bindLikeState(commitBean, (BaseViewHolder) holder);
                                } else {
                                    commentAdapter.notifyItemChanged(pos);
                                }
                            }

                            pos++;
                        }
                    }
                }
            }
        }

        if (!liked) {
            ToastUtils.showShortToast("点赞失败");
        }
    }
}
