/*
 * Binds the rows of a news or video detail list: related articles, comments, a comment section
 * header with a sort switch, and a footer hint, each picked by item type in convert. Comment rows
 * share one frame that holds either an image grid or a video thumbnail, swapped on each bind so a
 * recycled holder can change content type. The sort switch's state lives in commentSwitchOn and is
 * written back into the section item on every bind, and clicks on it and on comment parts go out
 * through the item child click listener. Callers later patch like and reply counts in place by
 * data position, and show or hide the progress bar that the section header row last bound.
 */
package com.cydetra.modulenew.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.web.HtmlParseData;
import com.core.lib.common.web.OnElementClickListener;
import com.core.lib.common.widget.Selector;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.entity.ArticleBean;
import com.cydetra.modulehome.entity.CommentRootBean;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.widget.TimerTextView;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.RootBean;
import com.cydetra.modulenew.listener.OnShareOrLikeClickListener;
import com.cydetra.modulenew.ui.TestActivity;
import com.cydetra.modulenew.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情. 相关资讯. 评论基础列表
 */
public class NewsVideoDetailQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used for view inflation, count formatting and starting the video player activity, so it must
     * be an Activity-capable context.
     */
    public Context context;
    public boolean bottomSpaced = false;
    /**
     * Taken from the comment section header row in bindCommentRoot; stays null until that row has
     * been bound, which makes the progress methods no-ops.
     */
    public ProgressBar progressBar;

    public FlowTagLayout.OnTagClickListener tagClickListener;
    public OnShareOrLikeClickListener shareOrLikeClickListener;
    public OnElementClickListener elementClickListener;


    //评论列表切换选中项
    public boolean commentSwitchOn = true;
    /**
     * Number of related-article rows; the article at data position infoLineCount - 1 hides its
     * divider, and 0 keeps every divider shown.
     */
    public int infoLineCount = 0;

    /**
     * Maps each item type to its layout and registers the child views whose clicks reach the item
     * child click listener, where getClickType turns the clicked view into a code.
     */
    public NewsVideoDetailQuickAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_relative_news);
        addItemType(1, com.cydetra.modulehome.R.layout.item_commit_layout);
        addItemType(2, R.layout.item_detail_header);
        addItemType(6, R.layout.item_detail_root2);
        addItemType(5, R.layout.item_comment_footer);
        addChildClickViewIds(R.id.singleCommit_like, R.id.singleCommit_countLayout,
                R.id.singleCommit_photo, R.id.singleCommit_commiter, R.id.ivBlock);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Types 0 and 2 both carry an ArticleBean, so the cast that follows depends on the type
        // value and not on the class alone.
        int itemType = item.getItemType();
        int position = getItemPosition(item); //去掉HeaderView后真实的position

        if (itemType == 0) {
            bindArticle(helper, (ArticleBean) item, position);

        } else if (itemType == 1) { //评论
            bindCommentItem(helper, (CommitBean) item, position);

        } else if (itemType == 2) {
            bindHeader(helper, (ArticleBean) item, position);

        } else if (itemType == 6) {
            bindCommentRoot(helper, (CommentRootBean) item, position);

        } else if (itemType == 5) {
            bindFooter(helper, (RootBean) item, position);
        }

        //底部边距通过LayoutParams设置
        if (getBottomSpaced()) {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = 0;
        } else {
            ((RecyclerView.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = 0;
        }
    }

    //底部提示
    public final void bindFooter(BaseViewHolder helper, RootBean item, int position) {

        TextView tvFinish = helper.getView(R.id.tvFinish); //评论到底提示框和暂无评论文本提示框
        TextView tvNoComment = helper.getView(R.id.tvNoComment);

        fillInfo(item, tvFinish, tvNoComment);

    }

    /**
     * args 0 shows the no-comment text, 1 shows the end-of-comments text, and any other value
     * hides both, so a single footer item can stand for all three states.
     */
    private void fillInfo(RootBean item, TextView tvFinish, TextView tvNoComment) {
        switch (item.getArgs()) {
            case 0: //暂无评论
                tvFinish.setVisibility(View.GONE);
                tvNoComment.setVisibility(View.VISIBLE);
                break;
            case 1://评论到底
                tvFinish.setVisibility(View.VISIBLE);
                tvNoComment.setVisibility(View.GONE);
                break;

            default: //其他状态两个提示都隐藏
                tvFinish.setVisibility(View.GONE);
                tvNoComment.setVisibility(View.GONE);
                break;
        }
    }

    public final void bindHeader(BaseViewHolder helper, ArticleBean item, int position) {
    }

    public final void bindCommentRoot(BaseViewHolder helper, CommentRootBean item, int position) {

        Selector helperView = helper.getView(R.id.rgCommentSwitch1); //精彩留言和全部评论切换
        helperView.setVisibility(item.isShowSwitch() ? View.VISIBLE : View.GONE);
        // With the switch hidden nothing else is bound, so the title, progress bar and listener
        // keep whatever a recycled holder had.
        if (!item.isShowSwitch()) return;
        if (item.getCommentCount() > 0) {
            ((TextView) helper.getView(R.id.inforDetail_title)).setText(AppUtils.getString(com.cydetra.lib_common.R.string.info_all_notice) + CommondUtil.formatLikeCount(item.getCommentCount(), context));
        }
        // Replaces the shared reference on each bind, so showProgress and hideProgress act on the
        // most recently bound header row.
        progressBar = helper.getView(R.id.progress_bar);
        // Re-derives the sort from the adapter flag on every bind: on gives sortType 0 and
        // selector index 1, off gives sortType 1 and index 0.
        item.setSortType(commentSwitchOn ? 0 : 1);
        helperView.bindItemClickListener();
        helperView.setSelectItemNoAction(commentSwitchOn ? 1 : 0);
        helperView.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int index) {
                // The tapped index is ignored and each click just flips the sort, e.g. sortType 0
                // becomes 1 and commentSwitchOn becomes false; the owner then sees a child click
                // on the selector, which getClickType reports as 5.
                item.setSortType(item.getSortType() == 0 ? 1 : 0);
                setCommentSwitchOn(item.getSortType() == 0);
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(NewsVideoDetailQuickAdapter.this, helperView, position);
                }
            }
        });
    }

    public final void bindArticle(BaseViewHolder helper, ArticleBean item, int position) {
        helper.setText(R.id.relativeNews_title, item.getTitle());
        //图标
        ImgLoadUtil.loadDefaultImage(getContext(), item.getCoverImage(), (ImageView) helper.getView(R.id.relativeNews_img));
        //播放标识
        helper.getView(R.id.relativeNews_play).setVisibility(item.getMediaType() > 0 ? View.VISIBLE : View.GONE);

        View viewLine = helper.getView(R.id.view_line_info);
        // With infoLineCount 3 the article at position 2 hides its line and positions 0 and 1 show
        // it; the else branch resets recycled rows.
        if(infoLineCount > 0 && position == infoLineCount - 1) {
            viewLine.setVisibility(View.GONE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 评论基本配置~复用
     *
     */
    public final void bindCommentItem(BaseViewHolder helper, CommitBean item, int position) {
        //发布者：头像，昵称，时间   右边点赞
        // 左：1.头像
        ImgLoadUtil.loadAvatarImage(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.singleCommit_photo));

        // 左：2.昵称
        helper.setText(R.id.singleCommit_commiter, item.getNickName());
        // 左：3.时间
        ((TimerTextView) helper.getView(R.id.singleCommit_time))
                .setDefiniteTime(item.getCreateTime());

        //右：1.点赞状态
        helper.setImageResource(R.id.singleCommit_like, item.isLiked() ?
                com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);

        // 右：2.点赞数
        TextView likeCountView = helper.getView(R.id.singleCommit_likeCount);
        // A zero count shows an empty label instead of "0"; the label's selected state follows the
        // liked flag.
        int likeCount = item.getLikeCount();
        likeCountView.setText(likeCount > 0 ? CommondUtil.formatLikeNumber(likeCount, context) : "");
        likeCountView.setSelected(item.isLiked());

        //文本
        String text = CommondUtil.nullToEmpty(item.getContent());
        // The text view is filled only when there is content and is otherwise set gone, so a
        // recycled holder never shows stale text.
        boolean hasText = text.length() > 0;
        if (hasText) {
            helper.setText(R.id.singleCommit_text, text);
        }
        helper.setGone(R.id.singleCommit_text, !hasText);

        // The reply label and its layout exist only when there is at least one reply; the layout
        // is also a registered click target.
        boolean hasParent = item.getReplyCount() > 0; //回复个数

        //评论回复-个数
        if (hasParent) {
            helper.setText(com.cydetra.modulehome.R.id.singleCommit_count, AppUtils.getString(com.cydetra.lib_common.R.string.info_all) +
                    CommondUtil.formatCommentCount(item.getReplyCount(), context) + AppUtils.getString(com.cydetra.lib_common.R.string.info_reply));
        }
        helper.setGone(R.id.singleCommit_countLayout, !hasParent);

        //黑名单按钮
        helper.getView(R.id.ivBlock).setVisibility(NavigateToDetailUtil
                .isCurrentUser(item.getUserId()) ? View.GONE : View.VISIBLE);

        // Video wins over images: a comment with a video URL and an image URL binds as video.
        int contentType = getCommentContentType(item); //评论类型 视频2 图片1 纯文字0
        if (contentType == 2) { //加载视频
            bindVideo(helper, item);
        } else if (contentType == 1) { //加载多图
            bindImageList(helper, item);
        } else {
            helper.getView(R.id.singleCommit_frameLayout).setVisibility(View.GONE);
        }

        //分割线最后一条有无
        View lineView = helper.getView(R.id.singleCommit_bottomLine);
        View lineView2 = helper.getView(R.id.singleCommit_bottomLine2);
        // getItemCount minus header and footer views leaves the data-list size, so with 10 such
        // items the comment at position 8, the second to last, gets the alternate line; position
        // comes from getItemPosition and so also excludes headers.
        if (position == getItemCount()-2-getHeaderLayoutCount()-getFooterLayoutCount()) {
            lineView.setVisibility(View.GONE);
            lineView2.setVisibility(View.VISIBLE);
        }else {
            lineView2.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 获取图片的url
     *
     */
    public List<String> getImageUrls(CommitBean item) {
        // Keeps the fixed order 1, 2, 3 and skips empty slots, giving between zero and three URLs.
        List<String> imgs = new ArrayList<>();
        String url1= item.getImageUrl1();
        if (!TextUtils.isEmpty(url1)) { imgs.add(url1); }
        String url2= item.getImageUrl2();
        if (!TextUtils.isEmpty(url2)) { imgs.add(url2); }
        String url3= item.getImageUrl3();
        if (!TextUtils.isEmpty(url3)) { imgs.add(url3); }
        return imgs;
    }


    /**
     * Turns a clicked child view into an action code for the owner: avatar or nickname give 6, the
     * reply count 7, like 3, the sort selector 5, the block button 8, and any other view 0.
     */
    public int getClickType(View view) {
        int type = 0;
        int id = view.getId();
        if (id == R.id.singleCommit_photo || id == R.id.singleCommit_commiter) {
            type = 6;
        } else if (id == R.id.singleCommit_countLayout) {
            type = 7;
        } else if (id == R.id.singleCommit_like) {
            type = 3;
        } else if (id == R.id.rgCommentSwitch1) {
            type = 5;
        } else if (id == R.id.ivBlock) {
            type = 8;
        }
        return type;
    }

    public int getCommentContentType(CommitBean item) {
        if (!TextUtils.isEmpty(item.getVideoUrl())) return 2; //视频
        if (hasMedia(item)) return 1;  //图片
        return 0; //纯文字类型
    }
    /**
     * True when at least one of the three image URLs is non-empty.
     */
    public final boolean hasMedia(CommitBean item) {
        return !TextUtils.isEmpty(item.getImageUrl1()) || !TextUtils.isEmpty(item.getImageUrl2())
                || !TextUtils.isEmpty(item.getImageUrl3());
    }

    public final void bindImageList(BaseViewHolder helper, CommitBean item) {
        ViewGroup parent = helper.getView(R.id.singleCommit_frameLayout);
        parent.setVisibility(View.VISIBLE);
        // 多类型转换，而item本身只写一种item的VIewHolder，需要每次转换前remove之前的views
        if (parent.getChildCount() > 0) {
            // Walks the children from last to first so removing one does not shift the indices not
            // yet visited; only the image grid survives, dropping a video view left by an earlier
            // bind.
            for (int index = parent.getChildCount() - 1; index >= 0; index--) {
                View view = parent.getChildAt(index);
                if (view.getId() != R.id.recycle_imgs) {
                    parent.removeView(view);
                }
            }
        }
        // 开始add新的view
        if (null == parent.findViewById(R.id.recycle_imgs)) {
            LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_imglist, (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);
        }
        RecyclerView recycleView = parent.findViewById(R.id.recycle_imgs);
        // A fresh image adapter is built on every bind and filled with this comment's URLs; taps
        // on its images go through childClickListener to onChildClick.
        CommentImgQuickAdapter adapter_custom = new CommentImgQuickAdapter(null);
        recycleView.setAdapter(adapter_custom);
        adapter_custom.setImagesWithGrid(recycleView, getImageUrls(item));
        adapter_custom.setOnItemClickListener(childClickListener);
    }
    public OnItemClickListener childClickListener =
            (adapter1, view, position) -> onChildClick(adapter1, view, position);


    public final void bindVideo(BaseViewHolder helper, CommitBean item) {
        ViewGroup parent = helper.getView(R.id.singleCommit_frameLayout);
        parent.setVisibility(View.VISIBLE);
        // 多类型转换，而item本身只写一种item的VIewHolder，需要每次转换前remove之前的views
        if (parent.getChildCount() > 0) {
            // Same reverse removal as bindImageList, but here the video view is the one kept, so
            // the frame never holds a grid and a video together.
            for (int index = parent.getChildCount() - 1; index >= 0; index--) {
                View view = parent.getChildAt(index);
                if (view.getId() != R.id.view_video) {
                    parent.removeView(view);
                }
            }
        }
        if (null == parent.findViewById(R.id.view_video)) {
            LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_video, (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);
        }
        ImageView iv_video_thumb = parent.findViewById(R.id.iv_video_thumb);
        // With no thumbnail URL the image view keeps whatever a recycled holder last loaded.
        if(!TextUtils.isEmpty(item.getVideoThumb()))ImgLoadUtil.loadDefaultHorImage(context, item.getVideoThumb(), iv_video_thumb);

        if(iv_video_thumb != null) {
            iv_video_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click re-checks the video URL and passes it as the "url" extra with an
                    // empty "imgUrl"; nothing starts when the URL is empty.
                    if (null != item && !TextUtils.isEmpty(item.getVideoUrl())) {
                        Intent intent = new Intent(getAdapterContext(NewsVideoDetailQuickAdapter.this), TestActivity.class);
                        intent.putExtra("url", item.getVideoUrl());
                        intent.putExtra("imgUrl", "");
                        getAdapterContext(NewsVideoDetailQuickAdapter.this).startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Gives the click listener the Context passed to the constructor.
     */
    public static Context getAdapterContext(NewsVideoDetailQuickAdapter adapter) {

        return adapter.context;
    }

    //图片点击查看大图
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped image URL, its index and the whole URL list of that comment as an
        // image element, so the listener can open a viewer at that image.
        if (elementClickListener != null) {
            elementClickListener.onElementClick((String) adapter.getItem(position), HtmlParseData.TYPE_IMG,
                    position, adapter.getData());
        }
    }

    /**
     * position is the data position; header views are added back for getViewByPosition, which
     * finds only rows that are laid out.
     */
    public void updateCommentLike(int position, boolean selected) {
        // Any exception raised while updating is caught and its stack trace printed, so the caller
        // never sees a failure.
        try {
            MultiItemEntity entity = getItem(position);
            if (entity instanceof CommitBean) {
                CommitBean item = (CommitBean) entity;
                // Only a new like is applied: a count of 4 becomes 5 and the icon turns active; an
                // unlike, or liking an already liked comment, changes nothing.
                if (selected && !item.isLiked()) {  //选择赞时才加1
                    item.setLiked(selected);
                    int count = item.getLikeCount();
                    item.setLikeCount(count + 1);
                    ImageView likeView = (ImageView) getViewByPosition(position + getHeaderLayoutCount(),
                            R.id.singleCommit_like);
                    TextView likeCountView = (TextView) getViewByPosition(position + getHeaderLayoutCount(),
                            R.id.singleCommit_likeCount);
                    likeView.setImageResource(selected ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);
                    if (likeCountView != null) {
                        int likeCount = item.getLikeCount();
                        likeCountView.setText(likeCount > 0 ? CommondUtil.formatLikeNumber(likeCount, context) : "");
                        likeCountView.setSelected(selected);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds like state through a known holder; unlike updateCommentLike it also plays the like
     * animation, but only when the comment is liked.
     */
    public void bindLikeState(CommitBean item, BaseViewHolder helper) {
        ImageView likeView = (ImageView) helper.getView(R.id.singleCommit_like);
        if (likeView != null) {
            likeView.setImageResource(item.isLiked() ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);

            if (item.isLiked()) {
                likeView.startAnimation(AnimationUtils.loadAnimation(getContext(), com.cydetra.lib_common.R.anim.anim_dianzan));
            }
        }
        // As in bindCommentItem, a zero count shows an empty label.
        TextView likeCountView = (TextView) helper.getView(R.id.singleCommit_likeCount);
        if (likeCountView != null) {
            int likeCount = item.getLikeCount();
            likeCountView.setText(likeCount > 0 ? CommondUtil.formatLikeNumber(likeCount, context) : "");
            likeCountView.setSelected(item.isLiked());
        }

    }

    public boolean getCommentSwitchOn() {
        return commentSwitchOn;
    }

    /**
     * Also changed by taps on the sort selector; the next bindCommentRoot copies it into the
     * section item's sort type.
     */
    public void setCommentSwitchOn(boolean commentSwitchOn) {
        this.commentSwitchOn = commentSwitchOn;
    }

    public boolean getBottomSpaced() {
        return bottomSpaced;
    }

    public void setBottomSpaced(boolean bottomSpaced) {
        this.bottomSpaced = bottomSpaced;
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            // Uses INVISIBLE, not GONE, so the bar keeps its space in the header layout.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * False while no comment section header row has been bound.
     */
    public boolean isProgressVisible() {
        return (progressBar != null && progressBar.getVisibility() == View.VISIBLE);
    }

    /**
     * Stores the new reply count on the data item even when its row is not on screen; the label is
     * updated only when getViewByPosition finds the row.
     */
    public void updateCommentCount(int position, int count) {
        MultiItemEntity item = getItem(position);
        if (item != null && item instanceof CommitBean) {
            ((CommitBean) item).setReplyCount(count);
        }
        View countLayout = getViewByPosition(position + getHeaderLayoutCount(), R.id.singleCommit_countLayout);
        if (countLayout != null) {
            boolean hasParent = count > 0;
            if (hasParent) {
                ((TextView) countLayout.findViewById(com.cydetra.modulehome.R.id.singleCommit_count)).setText("共" + CommondUtil.formatCommentCount(count, context) + AppUtils.getString(com.cydetra.lib_common.R.string.info_reply));
            }
            // A count of 0 hides the reply layout, matching how bindCommentItem shows it only for
            // one or more replies.
            countLayout.setVisibility(hasParent ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set this before the article rows bind; rows already bound keep their divider until they are
     * bound again.
     */
    public void setInfoLineCount(int infoLineCount) {
        this.infoLineCount = infoLineCount;
    }

    public void setOnElementClickListener(OnElementClickListener elementClickListener) {
        this.elementClickListener = elementClickListener;
    }
    public void setOnShareOrLikeClickListener(OnShareOrLikeClickListener likeClickListener) {
        this.shareOrLikeClickListener = likeClickListener;
    }

    public void setOnTagClickListener(FlowTagLayout.OnTagClickListener tagCheckedListener){
        this.tagClickListener = tagCheckedListener;
    }
}
