/*
 * Binds a post-detail list in which type 0 is the post body, types 1 to 3 are comments sharing one
 * layout, and type 4 is the comment-section header. convert picks a binder by item type; the body
 * and comment binders both fill the same media frame through bindImageGrid or bindMediaContent,
 * choosing between them by TopicDetailVM.getMediaType. The body's video player is kept in
 * videoView, so pauseVideo, resumeVideo and releaseVideo can act on it from outside. The sortDesc
 * flag is shared between the header binding and toggleSort, which reports each toggle through the
 * item-child click listener. Vote and image clicks are passed on to listeners set on the adapter.
 */
package com.cydetra.modulehome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.ImageInfo;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.entity.Vote;
import com.core.lib.common.data.entity.VoteItem;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.common.web.HtmlParseData;
import com.core.lib.common.widget.CircleTag;
import com.core.lib.common.widget.FollowLayout;
import com.core.lib.common.widget.NineGridView;
import com.core.lib.common.widget.NineGridViewClickAdapter;
import com.core.lib.common.widget.OnFaceClickListener;
import com.core.lib.common.widget.OnVoteItemClickListener;
import com.core.lib.common.widget.VoteLayout;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NetWorkUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsGestureView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videocontroller.component.news.TopicDetailVideoTitleView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.CommentRootBean;
import com.cydetra.modulehome.interfaces.OnItemElementClickListener;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.vm.TopicDetailVM;
import com.cydetra.modulehome.widget.TimerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情列表适配器
 */
public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // 帖子视频组件
    public DKVideoView videoView;
    // 图片点击事件监听器
    public OnItemElementClickListener elementClickListener;
    // 为 true 时隐藏关注按钮，仅对自己的帖子显示审核通过标识
    public boolean reviewMode = false;
    // 投票项点击监听器
    public OnVoteItemClickListener<CommunityPost> voteItemClickListener;

    // 记录排序状态
    public boolean sortDesc = true;

    /**
     * 构造函数
     *
     * @param data 数据列表
     */
    public TopicDetailAdapter(List<MultiItemEntity> data, boolean reviewMode) {
        // The list passed in becomes the adapter's data, and item types are resolved from each
        // entity's getItemType.
        super(data);

        this.reviewMode = reviewMode;
        // 注册不同类型的item布局
        addItemType(0, R.layout.item_topic_detail_head);            // 正文
        // Types 1, 2 and 3 all inflate the same comment layout, and convert binds them the same
        // way.
        addItemType(1, R.layout.item_commit_layout);  // 评论
        addItemType(2, R.layout.item_commit_layout);  // 评论
        addItemType(3, R.layout.item_commit_layout);  // 评论
        // Type 4 items must be CommentRootBean instances, because convert casts them before
        // binding.
        addItemType(4, R.layout.item_detail_root_topic);   // 评论头布局

        // 设置评论项子View点击事件
        addChildClickViewIds(R.id.singleCommit_like, R.id.singleCommit_countLayout, R.id.singleCommit_photo, R.id.singleCommit_commiter, R.id.ivBlock);
        // 设置评论视频封面点击事件
        addChildClickViewIds(R.id.item_comment_video);
        // These are the body row's avatar, nickname, follow and circle-tag views; bindHeadItem
        // registers the same ids again on each bind.
        addChildClickViewIds(R.id.iv_head_image, R.id.tv_nick_name, R.id.layout_follow, R.id.circleTag);

    }


    /**
     * 按类型绑定item布局
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        //回复列表下标
        int replyPosition = getItemPosition(item);

        // A null item binds nothing and leaves the recycled view as it was.
        if (item == null) return;

        int type = item.getItemType();
        // An item type outside 0 to 4 matches no case, so nothing is bound for it.
        switch (type) {
            case 1:
            case 3:
            case 2: {
                // 绑定评论数据
                bindPostItem(helper, item, replyPosition);
                break;
            }
            case 0: {
                // 绑定正文
                bindHeadItem(helper, item);
                break;
            }
            case 4: {
                // The header gets its own adapter position, which is passed on when the sort
                // toggle is clicked.
                bindCommentHeader(helper, (CommentRootBean) item, replyPosition);
                break;
            }
        }
    }

    /**
     * 绑定评论头布局
     *
     * @param helper
     * @param data
     * @param replyPosition
     */
    public final void bindCommentHeader(BaseViewHolder helper, CommentRootBean data, int replyPosition) {
        // With a zero or negative total, the title shows the label without a count.
        if (data.getCommentCount() > 0) {
            //获得评论总数
            ((TextView) helper.getView(R.id.inforDetail_title)).setText("全部评论 " + CommondUtil.formatLikeCount(data.getCommentCount(), getContext()));
        } else {
            ((TextView) helper.getView(R.id.inforDetail_title)).setText("全部评论");
        }

        // 同步当前排序方式
        data.setSortType(sortDesc ? 0 : 1);
        // The click listener is set again on every bind, so it always holds the position from the
        // latest bind.
        TextView textView = helper.getView(com.cydetra.modulehome.R.id.rbSort);
        textView.setSelected(sortDesc);
        textView.setOnClickListener(view -> {
            toggleSort(textView, replyPosition, view);
        });

    }

    /**
     * 切换排序
     *
     * @param sortTv
     * @param replyPosition
     * @param view
     */
    private void toggleSort(TextView sortTv, int replyPosition, View view) {
        // Flipping the shared flag changes what every later header bind writes into setSortType
        // (true gives 0, false gives 1). The listener receives the sort view and the header
        // position so it can reload the comments.
        sortDesc = !sortDesc;
        sortTv.setSelected(sortDesc);
        if (getOnItemChildClickListener() != null)
            getOnItemChildClickListener().onItemChildClick(this, view, replyPosition);
    }



    /**
     * Returns the order last set by toggleSort or setSortDesc; true is the default.
     */
    public boolean isSortDesc() {
        return sortDesc;
    }

    /**
     * Only the flag changes; the sort view's selected state follows on the header's next bind.
     */
    public void setSortDesc(boolean sortDesc) {
        this.sortDesc = sortDesc;
    }

    /**
     * 绑定评论数据
     *
     * @param helper
     * @param item
     * @param position
     */
    public final void bindPostItem(BaseViewHolder helper, MultiItemEntity item, int position) {

        // Only CommunityPost items are bound here; anything else leaves the recycled row
        // untouched.
        if (!(item instanceof CommunityPost)) {
            return;
        }
        CommunityPost data = (CommunityPost) item;
        ImgLoadUtil.loadUserDefaultImage(getContext(), data.headImgUrl, (ImageView) helper.getView(R.id.singleCommit_photo));
        helper.setText(R.id.singleCommit_commiter, data.nickname);
        TimerTextView mTimerTextView = helper.getView(R.id.singleCommit_time);
        mTimerTextView.setText(data.postDate);
        ImageView imageView = helper.getView(R.id.singleCommit_like);
        imageView.setImageResource(com.cydetra.lib_common.R.drawable.btn_focus_selector);
        // The like icon and the count text both take their selected state from isLiked, so they
        // always look the same.
        imageView.setSelected(data.isLiked());
        // A like count of zero or less shows empty text instead of "0".
        String likeCount = data.getLikeCount() > 0 ? CommondUtil.formatLikeNumber(data.getLikeCount(), getContext()) : "";
        TextView tv = helper.getView(R.id.singleCommit_likeCount);
        tv.setText(likeCount);
        tv.setSelected(data.isLiked());
        // The count view is stored as the like icon's tag, so code that receives only the icon can
        // reach the matching count.
        imageView.setTag(tv);

        // A null body becomes an empty string, so hasContent is false for both null and empty
        // text.
        String content = CommondUtil.nullToEmpty(data.getContent());
        boolean hasContent = content.length() > 0;
        if (hasContent) {
            helper.setText(R.id.singleCommit_text, content);
        }
        helper.setGone(R.id.singleCommit_text, !hasContent);

        // With a positive count the label is info_all, then the formatted count, then info_reply;
        // with zero only the info_reply label is shown.
        boolean hasComment = data.getCommentCount() > 0;
        if (hasComment) {
            String replyCount = CommondUtil.formatCommentCount(data.getCommentCount(), getContext());
            helper.setText(R.id.singleCommit_count,
                    AppUtils.getString(com.cydetra.lib_common.R.string.info_all) + replyCount + AppUtils.getString(com.cydetra.lib_common.R.string.info_reply));
        } else {
            helper.setText(R.id.singleCommit_count, AppUtils.getString(com.cydetra.lib_common.R.string.info_reply));
        }

        // The block button is hidden whenever NavigateToDetailUtil.isCurrentUser returns true for this author
        // id.
        helper.getView(R.id.ivBlock).setVisibility(NavigateToDetailUtil.isCurrentUser(data.getUserId()) ? View.GONE : View.VISIBLE);

        // A value of 2 takes the video branch, 1 the image grid, and any other value hides the
        // media frame.
        int mediaType = TopicDetailVM.getMediaType(data);

        if (mediaType == 2) {
            // Comment rows are not of type 0, so bindMediaContent shows only a cover image for
            // them, never a player.
            bindMediaContent(helper, data, com.cydetra.modulehome.R.layout.item_comment_video_image);//视频播放
        } else if (mediaType == 1) {
            bindImageGrid(helper, data, com.cydetra.modulehome.R.layout.topic_comment_item);
        } else {
            helper.getView(com.cydetra.modulehome.R.id.singleCommit_frameLayout).setVisibility(View.GONE);
        }
        View bottomLine = helper.getView(com.cydetra.modulehome.R.id.singleCommit_bottomLine);
        View bottomLine2 = helper.getView(com.cydetra.modulehome.R.id.singleCommit_bottomLine2);
        // Only the last row swaps to the second bottom line; with 10 rows, position 9 shows
        // bottomLine2 and positions 0 to 8 show bottomLine.
        if ((getItemCount() - 1) == position) {
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine2.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定正文
     *
     * @param helper
     * @param item
     */
    public final void bindHeadItem(BaseViewHolder helper, MultiItemEntity item) {
        // Like bindPostItem, this binds only CommunityPost items.
        if (!(item instanceof CommunityPost)) {
            return;
        }
        CommunityPost data = (CommunityPost) item;
        ImageView ivHeadPhoto = helper.getView(R.id.iv_head_image);
        TextView tvNickName = helper.getView(R.id.tv_nick_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        FollowLayout followLayout = helper.getView(R.id.layout_follow);
        ImageView ivStatus = helper.getView(R.id.ivStatus);
        TextView tvContent = helper.getView(R.id.tv_comment_text);
        TextView tvBrowseCount = helper.getView(R.id.tv_browse_count);
        CircleTag circleTag = helper.getView(R.id.circleTag);
        // These ids repeat those registered in the constructor.
        addChildClickViewIds(ivHeadPhoto.getId(), tvNickName.getId(), followLayout.getId(), R.id.circleTag);

        // 更新头像
        ImgLoadUtil.loadUserDefaultImage(getContext(), data.headImgUrl, ivHeadPhoto);

        // The circle tag is shown only when the post has a non-empty circle name.
        if (!TextUtils.isEmpty(data.circleName)) {
            circleTag.setData(data.circleName, data.circleIcon);
            circleTag.setVisibility(View.VISIBLE);
        } else {
            circleTag.setVisibility(View.GONE);
        }

        // 更新昵称
        tvNickName.setText(data.nickname);

        // 更新时间
        tvTime.setText(data.postDate);

        // 更新内容
        tvContent.setText(data.getContent());

        // 更新浏览量
        tvBrowseCount.setText(data.browseCount + "");

        // Body text that is null or empty hides the content view.
        if (TextUtils.isEmpty(data.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
        // 更新跟随状态
        followLayout.setSelected(data.isAttention);

        // The same media choice as for comments, except that the body's video layout hosts a real
        // player.
        int mediaType = TopicDetailVM.getMediaType(data);
        if (mediaType == 2) {
            bindMediaContent(helper, data, R.layout.item_topic_video);
        } else if (mediaType == 1) {
            bindImageGrid(helper, data, R.layout.topic_comment_item);
        } else {
            helper.getView(R.id.singleCommit_frameLayout).setVisibility(View.GONE);
        }

        // In review mode the follow button is made INVISIBLE, so it still takes up its space. The
        // author's own post always shows the approved badge, whatever its status.
        if (reviewMode) {
            followLayout.setVisibility(View.INVISIBLE);
            //当前的审核状态
            if (isCurrentUser(data.getUserId())) {
                ivStatus.setImageResource(com.cydetra.moduleres.R.drawable.shtg);
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.GONE);
            }

        } else {
            // The follow button is set visible first and hidden again below only for the current
            // user's own post.
            followLayout.setVisibility(View.VISIBLE);
            //当前的审核状态
            if (isCurrentUser(data.getUserId())) {
                followLayout.setVisibility(View.GONE);
                String status = data.status;
                // The status values "0", "1" and "2" each select a badge. Any other status leaves
                // the badge's image and visibility as they were on the recycled view.
                if ("0".equals(status)) {
                    ivStatus.setImageResource(com.cydetra.moduleres.R.drawable.shz);
                    ivStatus.setVisibility(View.VISIBLE);
                } else if ("1".equals(status)) {
                    ivStatus.setImageResource(com.cydetra.moduleres.R.drawable.shtg);
                    ivStatus.setVisibility(View.VISIBLE);
                } else if ("2".equals(status)) {
                    ivStatus.setImageResource(com.cydetra.moduleres.R.drawable.shsb);
                    ivStatus.setVisibility(View.VISIBLE);
                }
            } else {
                followLayout.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
            }
        }

        VoteLayout voteLayout = helper.getView(R.id.layout_vote);

        Vote vote = data.getVote();
        // A post without a vote hides the vote layout.
        if (vote != null) {
            voteLayout.setVisibility(View.VISIBLE);
            voteLayout.bindData(vote);
            // The inner listener ignores clickedVote and passes on the whole post (data) with the
            // clicked item, to match the adapter's CommunityPost listener type.
            voteLayout.setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override
                public void onItemClick(VoteLayout layout, Vote clickedVote, VoteItem voteItem) {
                    if (voteItemClickListener != null) {
                        voteItemClickListener.onItemClick(voteLayout, data, voteItem);
                    }
                }
            });

        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 判断当前的帖子是不是当前用户的
     *
     * @param userId
     * @return
     */
    public final boolean isCurrentUser(String userId) {
        // An empty id or a uid of 0 never counts as the current user. Otherwise the uid's decimal
        // text must equal the id exactly; for example, 42 matches "42" but not "042".
        if (TextUtils.isEmpty(userId)) return false;
        long uid = LoginManager.getUid();
        if (uid == 0) return false;
        return String.valueOf(uid).equals(userId);
    }


    /**
     * 设置投票项点击事件监听器
     *
     * @param listener 事件监听器
     */
    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listener) {
        // Only one vote listener is held; setting another replaces it, and null turns the
        // forwarding off.
        this.voteItemClickListener = listener;
    }

    /**
     * 设置元素点击事件监听器
     *
     * @param listener 事件监听器
     */
    public void setOnElementClickListener(OnItemElementClickListener<CommunityPost> listener) {
        // Only one element listener is held; bindImageGrid reads it when an image is clicked, not
        // when the row is bound.
        this.elementClickListener = listener;
    }

    /**
     * 更新点赞状态
     */
    public void refreshLikeState() {
        // Nothing happens until the adapter is attached to a RecyclerView.
        if (getRecyclerView() == null) return;
        View headerView = getRecyclerView().getChildAt(0);
        // Only the first attached child is checked, and only if it is a type-0 row; otherwise no
        // view changes.
        if (headerView == null || getRecyclerView().getChildViewHolder(headerView).getItemViewType() != 0) return;
        if (headerView.findViewById(R.id.singleCommit_like) != null) {
            // The state is only ever set to selected here; this method never clears a like.
            headerView.findViewById(R.id.singleCommit_like).setSelected(true);
        }
        if (headerView.findViewById(R.id.singleCommit_likeCount) != null)
            headerView.findViewById(R.id.singleCommit_likeCount).setSelected(true);
    }


    /**
     * 设置首条帖子的状态标记
     */
    public void setHeadPostFlag(boolean isFollow) {
        // This assumes item 0 is the CommunityPost body. An empty list or another type throws
        // inside the try, and the error is printed and ignored.
        try {
            CommunityPost data = (CommunityPost) getData().get(0);
            // Only the data changes; the follow view reflects it after row 0 is bound again.
            data.isAttention = isFollow;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 绑定帖子图片 9宫格
    public final void bindImageGrid(BaseViewHolder helper, CommunityPost item, int layoutId) {
        // The frame is shared by video, comment cover and image-grid layouts, so it is made
        // visible before it is filled.
        View frameLayout = helper.getView(R.id.singleCommit_frameLayout);
        frameLayout.setVisibility(View.VISIBLE);
        NineGridView imageGridView = frameLayout.findViewById(R.id.nivTopicContent);
        // An existing grid is reused. Otherwise the frame may still hold another media layout from
        // a recycled row, so it is cleared before layoutId is inflated into it.
        if (imageGridView == null) {
            ((ViewGroup) frameLayout).removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId,
                    (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);
            imageGridView = frameLayout.findViewById(R.id.nivTopicContent);
        }

        List<String> thumbList = item.getImageUrls();
        ArrayList<ImageInfo> imgInfoList = new ArrayList<>();

        // A null or empty URL list gives an adapter with no images.
        if (thumbList != null && thumbList.size() > 0) {
            for (int i = 0; i < thumbList.size(); i++) {
                ImageInfo info = new ImageInfo();
                // Each URL is used both as the thumbnail and as the full-size image.
                info.setThumbnailUrl(thumbList.get(i));
                info.setBigImageUrl(thumbList.get(i));
                imgInfoList.add(info);
            }
        }

        // The cap of 9 is set only for the body post; comment grids keep whatever the grid is
        // already set to.
        if (item.getItemType() == 0) {
            imageGridView.setMaxSize(9);
        }
        NineGridViewClickAdapter mAdapter = new NineGridViewClickAdapter(
                getContext(), imgInfoList);

        mAdapter.setListener(new OnFaceClickListener() {

            @Override
            public void onFaceClick(int index) {
                if (elementClickListener != null) {
                    // The clicked index selects the image's URL and is passed on with the original
                    // URL list; if no listener is set, the click does nothing.
                    elementClickListener.onElementClick(item, imgInfoList.get(index).bigImageUrl, HtmlParseData.TYPE_IMG, index, thumbList);
                }
            }
        });
        imageGridView.setAdapter(mAdapter);
    }

    /**
     * Each of these three acts on the player from the latest body video bind, and does nothing
     * before one exists.
     */
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }

    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void releaseVideo() {
        if (videoView != null) {
            videoView.release();
        }

    }

    public final void bindVideoPlayer(CommunityPost item, DKVideoView player) {
        // The player is shown before any checks, even when the early return below skips setting
        // the source.
        player.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getVideoThumbUrl())) {
            // With a thumbnail present but no controller, the method returns before setting the
            // URL, so nothing is set up to play.
            if (player.getVideoController() == null) {
                return;
            }
            try {
                // The thumbnail view is looked up by id inside the controller. Any error while
                // loading it or the blurred background is printed and does not stop the source
                // being set.
                ImageView thumb = player.getVideoController().findViewById(cn.jzvd.R.id.thumb);
                ImgLoadUtil.loadDefaultImage(getContext(), item.getVideoThumbUrl(), thumb);

                // 设置背景图
                ImageView bgImageView = player.getVideoBgView();
                if (bgImageView != null) {
                    // 加载视频封面图作为背景
                    ImgLoadUtil.loadBlurredImage(getContext(), item.getVideoThumbUrl(), bgImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置视频源地址
        if (!TextUtils.isEmpty(item.videoUrl)) {
            // The source is set on every bind, but playback starts on its own only on Wi-Fi;
            // otherwise the user starts it from the prepare view.
            player.setUrl(item.videoUrl);
            // 满足网络条件时直接开始播放
            boolean isWifi = NetWorkUtils.isWifiConnected();
            if (isWifi) {
                player.start();
            }
        }
    }

    // 绑定帖子视频内容
    public final void bindMediaContent(BaseViewHolder helper, CommunityPost item, int layoutId) {
        View frameLayout = helper.getView(R.id.singleCommit_frameLayout);
        frameLayout.setVisibility(View.VISIBLE);
        // Only the body post gets a live player; comment rows show a cover image and report taps
        // through the child-click listener.
        if (item.getItemType() == 0) {// 正文使用播放器
            // A player already in the row is reused, so the controller and its parts are built
            // only once per inflated player.
            videoView = helper.getViewOrNull(R.id.dkVideoView);
            if (videoView == null) {
                LayoutInflater.from(getContext()).inflate(layoutId,
                        (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);
                videoView = helper.getView(R.id.dkVideoView);

                NewsVideoController controller = new NewsVideoController(getContext());
                CompleteView completeView = new CompleteView(getContext());
                NewsErrorView errorView = new NewsErrorView(getContext());
                NewsPrepareView prepareView = new NewsPrepareView(getContext());
                // Lets a tap on the prepare view start playback when it did not start on its own.
                prepareView.bindClickToStart();
                NewsVodControlView vodControlView = new NewsVodControlView(getContext());
                vodControlView.setmMuteButtonVisible(true);
                NewsTitleView newsTitleView = new TopicDetailVideoTitleView(getContext());
                // The title view is added with empty text.
                newsTitleView.setTitle("");
                controller.addControlComponent(completeView);
                controller.addControlComponent(errorView);
                controller.addControlComponent(prepareView);
                controller.addControlComponent(newsTitleView);
                controller.addControlComponent(vodControlView);
                controller.addControlComponent(new NewsGestureView(getContext()));

                controller.setAdaptCutout(true);
                controller.setCanChangePosition(true);
                videoView.setVideoController(controller);
                //绑定监听
                videoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        if (getContext() != null) {
                            // 播放器状态为 11 时隐藏悬浮窗，否则显示
                            if (11 == playerState) {
                                SuspensionWindow.getInstance().hide(getContext());
                            } else {
                                SuspensionWindow.getInstance().show(getContext());
                            }

                        }
                    }


                    @Override
                    public void onPlayStateChanged(int playState) {

                    }
                });
            }
            // 更新视频内容
            bindVideoPlayer(item, videoView);
        } else {
            ImageView imageView = frameLayout.findViewById(R.id.item_comment_video);
            // As in bindImageGrid, a frame without the cover view is cleared and refilled with
            // layoutId.
            if (imageView == null) {
                ((ViewGroup) frameLayout).removeAllViews();
                LayoutInflater.from(getContext()).inflate(layoutId,
                        (ViewGroup) helper.getView(R.id.singleCommit_frameLayout), true);
                imageView = frameLayout.findViewById(R.id.item_comment_video);
            }
            // 评论中显示视频封面图
            ImgLoadUtil.loadDefaultHorImage(getContext(), item.getVideoThumbUrl(), imageView);
            // Same id as the one registered in the constructor.
            addChildClickViewIds(imageView.getId());
        }
    }

}
