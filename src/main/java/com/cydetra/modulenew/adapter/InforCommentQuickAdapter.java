/*
 * Binds a comment list with three row kinds: a header with the reply count and a two-option
 * selector, reply rows built from CommitBean, and a footer. convert dispatches each row by item
 * type to convertHeader, convertCommit or convertFooter. The header binding records the selector
 * state in switchOn and captures the progress bar, so showProgress and hideProgress do nothing
 * until a header has been bound. Taps on images in a reply's grid and on a quoted parent's
 * attachment link go to elementClickListener, and other registered child views go to the base
 * adapter's child-click listener.
 */
package com.cydetra.modulenew.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.core.lib.common.widget.bubbleview.BubbleLinearLayout;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.widget.TimerTextView;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.RootBean;
import com.cydetra.modulenew.ui.TestActivity;
import com.cydetra.modulenew.widget.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the comment list: a header, the comment items and a footer.
 */
public class InforCommentQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // ========== Item Types ==========
    private static final int TYPE_REPLIES = 1;
    /**
     * Item type codes; the constructor maps each one to a layout, and convert uses them to choose
     * a binder, so TYPE_COMMENT rows use the header layout.
     */
    private static final int TYPE_FOOTER = 5;
    private static final int TYPE_COMMENT = 6;

    // ========== Core Fields ==========
    public Context context;
    /**
     * Selector state shared across header rebinds: true maps to root args 0 and selected index 1,
     * false maps to args 1 and index 0.
     */
    public boolean switchOn = true;

    /**
     * Compared with a parent comment's id in convertCommit; a parent whose id equals this value
     * gets no quoted box.
     */
    public int currentUserId = -1;

    // ========== UI Components ==========
    public ProgressBar progressBar;

    /**
     * Receives image taps (TYPE_IMG with the grid position and list) and parent attachment taps;
     * while it is null, those taps are ignored.
     */
    public OnElementClickListener elementClickListener;

    /**
     * 设置元素点击监听器
     */
    public void setOnElementClickListener(OnElementClickListener listener) {
        this.elementClickListener = listener;
    }

    /**
     * Clicks on the registered ids reach the base adapter's child-click listener, which can
     * classify them with getClickViewType; the selector is not registered here and forwards its
     * own clicks in convertHeader.
     */
    public InforCommentQuickAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;

        addItemType(TYPE_COMMENT, R.layout.item_comment_header);
        addItemType(TYPE_REPLIES, R.layout.item_replies_layout);
        addItemType(TYPE_FOOTER, R.layout.item_comment_footer);

        // add listener to children
        addChildClickViewIds(
                R.id.singleCommit_like,
                R.id.singleCommit_countLayout,
                R.id.singleCommit_photo,
                R.id.singleCommit_commiter,
                R.id.ivBlock);
    }

    /**
     * Used by the video cover click handler to start the player activity from the context passed
     * to the constructor.
     */
    public static Context getAdapterContext(InforCommentQuickAdapter adapter) {
        return adapter.context;
    }

    public void showProgress() {
        if(progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the bar keeps its space in the header.
     */
    public void hideProgress() {
        if(progressBar!=null)
            progressBar.setVisibility(View.INVISIBLE);
    }

    public boolean isProgressShowing() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Attached to each image grid adapter in bindImageList, so the adapter it receives is that
     * inner grid adapter, not this one.
     */
    public OnItemClickListener imageClickListener = (adapter, view, position) -> {
        onImageItemClick(adapter, view, position);
    };

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (elementClickListener != null) {
            // The grid's items are image URL strings, so the item at the tapped position is its
            // URL.
            String imgUrl = (String) adapter.getItem(position);
            elementClickListener.onElementClick(imgUrl, HtmlParseData.TYPE_IMG, position,adapter.getData());
        }
    }

    /**
     * Images send the first URL with code 2 and the full list; any other type sends the video URL
     * with code 3 and no list. It is only wired for non-text parents, which for IMAGES guarantees
     * at least one URL for get(0).
     */
    private void onLinkClick(int linkType, CommitBean commit, View view) {
        if (elementClickListener == null) {
            return;
        }

        if (linkType == ContentType.IMAGES) {
            List<String> imageUrls = getImageUrls(commit);
            elementClickListener.onElementClick(imageUrls.get(0), 2, 0, imageUrls);
        } else {
            elementClickListener.onElementClick(commit.getVideoUrl(), 3, 0, null);
        }
    }
    /**
     * Binds the like icon and like count.
     */
    public void bindLikeState(CommitBean commit, BaseViewHolder helper) {
        ImageView likeIcon = helper.getView(R.id.singleCommit_like);
        if(likeIcon!=null){
            likeIcon.setImageResource(commit.isLiked() ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);
            if(commit.isLiked()){
                Animation animation = AnimationUtils.loadAnimation(getContext(), com.cydetra.lib_common.R.anim.anim_dianzan);
                likeIcon.startAnimation(animation);
            }
        }

        TextView likeCount = helper.getView(R.id.singleCommit_likeCount);
        if (likeCount != null){
            likeCount.setText(commit.getLikeCount()> 0 ? CommondUtil.formatLikeNumber(commit.getLikeCount(),context) : "");
            likeCount.setSelected(commit.isLiked());
        }
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean enabled) {
        this.switchOn = enabled;
    }

    public void setSwitchOnSilently(boolean enabled){
        // No-op.
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = item.getItemType();
        if(itemViewType==TYPE_REPLIES){
            convertCommit(helper, (CommitBean) item,getItemPosition(item));
        }else if(itemViewType==TYPE_COMMENT){
            convertHeader(helper, (RootBean) item,getItemPosition(item));
        }else if(itemViewType==TYPE_FOOTER){
            convertFooter(helper, (RootBean) item,getItemPosition(item));
        }
    }

    public void setCurrentUserId(int userId) {
        this.currentUserId = userId;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Turns a tapped view into an ItemViewType code for the child-click handler; avatar and
     * nickname share PARENT_CONTENT, and any other id gives UNKNOWN.
     */
    public int getClickViewType(View view) {
        int viewId = view.getId();

        // ========== 控件 ==========
        // 主评论区
        if (viewId == R.id.singleCommit_photo ||      // 头像
                viewId == R.id.singleCommit_commiter) {     // 昵称
            return ItemViewType.PARENT_CONTENT;


        }else if(viewId == R.id.singleCommit_countLayout){
            return ItemViewType.PARENT_COMMENT;

        }else if(viewId == R.id.singleCommit_like){
            return ItemViewType.PARENT_LIKE;

        } else if (viewId == R.id.rgCommentSwitch1) {
            return ItemViewType.HEADER_SWITCH;

        }else if(view.getId() == R.id.ivBlock){
            return ItemViewType.PARENT_BLOCK;

        }

        return ItemViewType.UNKNOWN;
    }

    /**
     * 点击控件类型
     */
    private static final class ItemViewType {

        /**
         * Callers outside this private class see only these raw numbers, so renumbering them
         * changes what those callers receive.
         */
        static final int UNKNOWN = 0;
        static final int PARENT_LIKE = 3;
        static final int HEADER_SWITCH = 5;
        static final int PARENT_CONTENT = 6;
        static final int PARENT_COMMENT = 7;
        static final int PARENT_BLOCK = 8;
    }


    /**
     * 内容类型
     */
    private final class ContentType {

        static final int TEXT_ONLY = 0;
        static final int IMAGES = 1;
        static final int VIDEO_COVER = 2;
    }



    /**
     * 检查评论是否有附件
     */
    public final boolean hasAttachments(CommitBean commit) {
        // Checks only the three image slots; a video URL does not count here.
        return !TextUtils.isEmpty(commit.getImageUrl1()) ||
                !TextUtils.isEmpty(commit.getImageUrl2()) ||
                !TextUtils.isEmpty(commit.getImageUrl3());
    }

    /**
     * 检查评论内容类型
     * @return 0=文字, 2=视频, 1=图片
     */
    public int getContentType(CommitBean commit) {
        // Video takes precedence, so a comment with both a video and images is treated as a video
        // and its images are not shown.
        if (!TextUtils.isEmpty(commit.getVideoUrl())) {
            return ContentType.VIDEO_COVER;
        }
        return hasAttachments(commit) ? ContentType.IMAGES : ContentType.TEXT_ONLY;
    }

    /**
     * 构建图片 URL 列表
     */
    public List<String> getImageUrls(CommitBean commit) {
        // Collects slots 1 to 3 in order, skipping empty ones: if slot 1 is empty and slots 2 and
        // 3 are set, the result is [url2, url3] with size 2. A new list is built on each call.
        List<String> imageUrlList = new ArrayList<>();

        String imgUrl = commit.getImageUrl1();
        if(!TextUtils.isEmpty(imgUrl))
            imageUrlList.add(imgUrl);

        imgUrl = commit.getImageUrl2();
        if(!TextUtils.isEmpty(imgUrl))
            imageUrlList.add(imgUrl);

        imgUrl = commit.getImageUrl3();
        if(!TextUtils.isEmpty(imgUrl))
            imageUrlList.add(imgUrl);

        return imageUrlList;
    }

    /**
     * 获取链接文本
     */
    public final String getLinkText(CommitBean commit, int contentType) {
        // Text-only content yields an empty string. Three images give the count string formatted
        // with 3, and a single image gives the plain image string.
        String linkText = "";

        if (contentType == ContentType.VIDEO_COVER) {
            linkText = context.getString(com.cydetra.moduleres.R.string.func_commentVideo);

        } else {
            if(contentType == ContentType.IMAGES) {
                int pic_num = getImageUrls(commit).size();
                if (pic_num > 1) {
                    linkText = context.getString(com.cydetra.moduleres.R.string.func_commentImgCount,pic_num);
                } else {
                    linkText = context.getString(com.cydetra.moduleres.R.string.func_commentImg);
                }
            }
        }

        return linkText;
    }

    public final void convertCommit(BaseViewHolder helper, CommitBean commit,int position) {
        // photo
        ImgLoadUtil.loadUserDefaultImage(getContext(), commit.getAvatar(), helper.getView(R.id.singleCommit_photo));

        // commenter
        helper.setText(R.id.singleCommit_commiter, commit.getNickName());

        // time
        TimerTextView time = helper.getView(R.id.singleCommit_time);
        time.setDefiniteTime(commit.getCreateTime());

        // like
        helper.setImageResource(R.id.singleCommit_like, commit.isLiked() ? com.cydetra.moduleres.R.drawable.icon_praise_active : com.cydetra.moduleres.R.drawable.icon_praise_inactive);
        TextView likeCount = helper.getView(R.id.singleCommit_likeCount);
        likeCount.setText(commit.getLikeCount()> 0 ? CommondUtil.formatLikeNumber(commit.getLikeCount(),context) : "");
        likeCount.setSelected(commit.isLiked());

        // 文本内容
        String content = CommondUtil.nullToEmpty(commit.getContent());
        boolean hasContent = content.length() > 0;
        if (hasContent) {
            helper.setText(R.id.singleCommit_text, content);
        }
        helper.setGone(R.id.singleCommit_text, !hasContent);

        //block
        helper.setGone(R.id.ivBlock, position!=0);
        if(position>0){
            helper.getView(R.id.ivBlock).setVisibility(NavigateToDetailUtil.isCurrentUser(commit.getUserId()) ? View.GONE : View.VISIBLE);
        }

        //parent tag
        helper.setGone(R.id.tvParentTag, position!=0);

        // 内容类型处理
        int contentType = getContentType(commit);

        // 处理视频封面
        if (contentType == ContentType.VIDEO_COVER) {
            bindVideo(helper, commit);
        }
        // 图片显示
        else if (contentType == ContentType.IMAGES) {
            bindImageList(helper, commit);
        }
        // 无附件
        else {
            // Hides the attachment frame so a recycled row does not keep another comment's images
            // or video.
            View frameLayout = helper.getView(R.id.singleCommit_frameLayout);
            frameLayout.setVisibility(View.GONE);
        }

        // 父评论
        CommitBean parentComment = commit.getParent();
        // The quoted parent box needs all of: a parent, a parent id different from currentUserId,
        // and a position above 0.
        boolean hasParent = parentComment != null && parentComment.getId()!= getCurrentUserId() && position>0;

        helper.setGone(R.id.singleCommit_countLayout, !hasParent);

        if (hasParent) {
            BubbleLinearLayout countLayout = helper.getView(R.id.singleCommit_countLayout);
            countLayout.setVisibility(View.VISIBLE);

            ExpandTextView tvContent = helper.getView(R.id.singleCommit_Content);

            // 处理内容
            boolean isParentContent = !TextUtils.isEmpty(parentComment.getContent());
            helper.setGone(R.id.singleCommit_Content,!isParentContent);

            if (isParentContent) {
                final String finalCommentNickName = CommondUtil.nullToEmpty( parentComment.getNickName());
                // Always empty, so the parent string resource is formatted with an empty first
                // argument and the nickname, and then the parent's text is appended.
                final String truncatedcontent = "";

                final String commentContent = context.getString(com.cydetra.moduleres.R.string.func_commentParent,truncatedcontent,finalCommentNickName);
                // Sets the wrap width in pixels from 259dp and caps the collapsed text at three
                // lines.
                tvContent.setAvailableWidth(DisplayUtil.dip2px(259f));
                tvContent.setMaxLines(3);
                tvContent.setCloseText(commentContent+parentComment.getContent());

            }


            // 处理父评论内容类型
            int parentContentType = getContentType(parentComment);
            boolean hasParentContent = parentContentType != ContentType.TEXT_ONLY;

            helper.setGone(R.id.singleCommit_Link, !hasParentContent);

            // The link listener is set again on every bind, so a recycled row calls back with its
            // current parent rather than a previous one.
            if (hasParentContent) {
                String linkText = getLinkText(parentComment, parentContentType);

                helper.setText(R.id.singleCommit_Link, linkText);
                // 设置点击监听器
                helper.getView(R.id.singleCommit_Link).setOnClickListener(view -> {
                    onLinkClick(parentContentType, parentComment, view);
                });
            }
        }

        // 处理分割线显示/隐藏
        View bottomLine = helper.getView(R.id.singleCommit_bottomLine);
        View bottomLine2 = helper.getView(R.id.singleCommit_bottomLine2);
        // Position 0 and the last comment show bottomLine2, and others show bottomLine. With five
        // data rows (header, three comments, footer) and no extra header or footer layouts, the
        // last index is 5 - 2 = 3.
        if (position == 0) {
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 2 - getHeaderLayoutCount() - getFooterLayoutCount()) {
            // 最后一个item隐藏分割线
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else {
            bottomLine2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 绑定单张或多张图片
     *
     */
    public final void bindImageList(BaseViewHolder helper, CommitBean commit) {
        // The frame is reused across recycled rows. It keeps only the image RecyclerView, inflates
        // it once if missing, and gives it a new grid adapter on each bind.
        ViewGroup frameLayout = helper.getView(R.id.singleCommit_frameLayout);
        frameLayout.setVisibility(View.VISIBLE);

        // 清理 frameLayout 中除 recycleImgs 的其他子元素
        if (frameLayout.getChildCount() > 0) {
            // Iterating backwards keeps removals from shifting children that have not been checked
            // yet.
            for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
                View child = frameLayout.getChildAt(i);
                if (child.getId() != R.id.recycle_imgs) {
                    frameLayout.removeView(child);
                }
            }
        }

        if(frameLayout.findViewById(R.id.recycle_imgs)==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_comment_imglist, (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);
        }

        RecyclerView recyclerView = frameLayout.findViewById(R.id.recycle_imgs);

        CommentImgQuickAdapter adapter = new CommentImgQuickAdapter(null);

        recyclerView.setAdapter(adapter);

        adapter.setImagesWithGrid(recyclerView,getImageUrls(commit));
        // Routes grid taps through imageClickListener to elementClickListener.
        adapter.setOnItemClickListener(imageClickListener);
    }

    /**
     * Mirrors bindImageList but keeps only the video view. The cover is loaded from the video URL
     * itself, and tapping it starts TestActivity with that URL and an empty imgUrl extra.
     */
    public final void bindVideo(final BaseViewHolder helper, final CommitBean commit) {
        ViewGroup frameLayout = helper.getView(R.id.singleCommit_frameLayout);
        frameLayout.setVisibility(View.VISIBLE);

        // 清理 frameLayout 中除 view_video 的其他子元素
        if (frameLayout.getChildCount() > 0) {
            for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
                View child = frameLayout.getChildAt(i);
                if (child.getId() != R.id.view_video) {
                    frameLayout.removeView(child);
                }
            }
        }

        if(frameLayout.findViewById(R.id.view_video)==null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_comment_video, (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);

        }

        ImageView videoCover = frameLayout.findViewById(R.id.iv_video_thumb);

        // 设置封面图片
        if (!TextUtils.isEmpty(commit.getVideoUrl())) {
            ImgLoadUtil.loadDefaultImage(context,  commit.getVideoUrl(), videoCover);
        }


        // findViewById returns null if the inflated layout has no thumbnail view, so the listener
        // is skipped in that case.
        if(videoCover!=null){
            videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(commit!=null && !TextUtils.isEmpty(commit.getVideoUrl())) {
                        Intent intent = new Intent(getAdapterContext(InforCommentQuickAdapter.this), TestActivity.class);
                        intent.putExtra("url", commit.getVideoUrl());
                        intent.putExtra("imgUrl", "");
                        InforCommentQuickAdapter.getAdapterContext(InforCommentQuickAdapter.this).startActivity(intent);
                    }
                }
            });
        }
    }

    // ===== Header Methods =====

    /**
     * count and switch
     */
    public final void convertHeader(BaseViewHolder helper, RootBean root,int pos) {
        TextView tvTitle = helper.getView(R.id.inforDetail_title);
        // Shows the comment count followed by a fixed suffix.
        tvTitle.setText(root.getCommentSize()+"条回复");

        // Each rebind resets the root's args from switchOn, so args always match the stored switch
        // state before any tap.
        root.setArgs(switchOn ? 0 :1);

        // Captured on every header bind; showProgress and hideProgress act on this view.
        progressBar = helper.getView(R.id.progress_bar);

        Selector selector = helper.getView(R.id.rgCommentSwitch1);

        selector.bindItemClickListener();

        // 恢复选中状态
        int preSelectedIndex = switchOn ? 1 : 0;
        // Restores the saved index without firing the listener, so a rebind does not count as a
        // toggle.
        selector.setSelectItemNoAction(preSelectedIndex);

        selector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int selectedIndex) {
                // Flips args no matter which index was picked, then derives switchOn from it:
                // starting with switchOn true (args 0), a tap gives args 1 and switchOn false. The
                // selector is then passed to the child-click listener, and its id maps to
                // HEADER_SWITCH.
                root.setArgs(root.getArgs()==0? 1 :0);

                setSwitchOn(root.getArgs() == 0);
                // 通知外部分切换事件
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(InforCommentQuickAdapter.this, selector,pos);
                }
            }
        });

        // 有评论时显示 Selector
        boolean hasComment = getItemCount()> 2;
        selector.setVisibility(hasComment ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * footer view for no comment
     */
    public final void convertFooter(BaseViewHolder helper, RootBean footer,int pos) {
        View llFooterRoot = helper.getView(R.id.llFooterRoot);
        TextView tvFinish = helper.getView(R.id.tvFinish);
        TextView tvNoComment = helper.getView(R.id.tvNoComment);

        // Args 0 shows the no-comment text, 1 shows the finish text, and any other value hides
        // both.
        int args = footer.getArgs();

        if (args == 0) {
            tvFinish.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }else if(args == 1){
            tvFinish.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
        } else {
            tvFinish.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.GONE);
        }

        // Whatever args chose, the root is then set GONE and its height set to 0 in place, so the
        // footer row takes no visible space.
        llFooterRoot.setVisibility(View.GONE);

        ViewGroup.LayoutParams lp = llFooterRoot.getLayoutParams();
        lp.height = 0;   // 压到 0

    }
}
