/*
 * Renders one community post as a card: author header, expandable text, either a video preview or
 * an image grid, an optional vote, a circle tag, the latest reply, and like and reply counts. The
 * layout is inflated once in initView. bindData then fills each part and shows or hides it with a
 * top margin through setViewVisibliltyWithMargin, so each part is set or hidden on every bind. The
 * getters give outside code the player container, prepare view, title and vote view. A face click
 * listener set beforehand is passed to the image grid.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.core.lib.common.data.ImageInfo;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.data.entity.UserInfoData;
import com.core.lib.common.widget.textview.ExpandableTextView;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ShareTextUitl;
import com.core.lib.utils.TimeUtils;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityContentView extends LinearLayout {
    private UserInfoView userInfoView;
    private VoteLayout layoutVote;
    private ExpandableTextView tvTitle;
    private CardView cardVideo;
    private FrameLayout playerContainer;
    private NewsPrepareView newsPrepareView;
    private NineGridViewClickAdapter adapter;
    private NineGridView nineGridView;
    private CircleTag circleTag;
    private CommunityReplyView communityReply;
    private InfoFunctionView infoFunctionView;

    public CommunityContentView(Context context) {
        super(context);
        initView();
    }

    public CommunityContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommunityContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * Removes any existing children first, so the inflated layout is the only content. Inflating
     * with this as root returns this view itself, so lookups on view and on this resolve the same
     * way.
     */
    private void initView() {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_community_content, this);
        userInfoView = view.findViewById(R.id.userInfoView);
        layoutVote = view.findViewById(R.id.layout_vote);
        tvTitle = view.findViewById(R.id.tvTitle);
        cardVideo = view.findViewById(R.id.cardVideo);
        playerContainer = view.findViewById(R.id.player_container);
        newsPrepareView = view.findViewById(R.id.newsPrepareView);
        nineGridView = view.findViewById(R.id.nineGridView);
        circleTag = view.findViewById(R.id.circleTag);
        communityReply = view.findViewById(R.id.communityReply);
        infoFunctionView = findViewById(R.id.infoFunctionView);

    }

    /**
     * Sets visibility first, then the top margin. The cast assumes LinearLayout params; any
     * exception there, such as a different params type, is printed and only the margin is skipped.
     */
    private void setViewVisibliltyWithMargin(View view, int visibility, int margin) {
        view.setVisibility(visibility);
        try {
            LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.topMargin = margin;
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindData(CommunityPost data) {
        bindData(data, null);
    }

    /**
     * Gates the title's bind call in bindData; it starts as true.
     */
    private boolean bindExpandState = true;

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public ExpandableTextView getTvTitle() {
        return tvTitle;
    }

    public VoteLayout getVoteView() {
        return layoutVote;
    }

    public void hideShare() {
        if (infoFunctionView != null) {
            infoFunctionView.hideShare();
        }
    }

    /**
     * Read when images are bound, so it must be set before bindData for the image grid to receive
     * it.
     */
    private OnFaceClickListener onFaceClickListener;

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    /**
     * With no user info given, builds one from the post's user id, nickname and avatar, plus
     * postDate formatted as relative time.
     */
    public void bindData(CommunityPost communityPost, UserInfoData userInfoData) {
        if (userInfoData == null) {
            String time = TimeUtils.formatRelativeTime(communityPost.postDate);
            userInfoData = new UserInfoData(communityPost.userId, communityPost.nickname, communityPost.headImgUrl, time);
        }
        userInfoView.setData(userInfoData);
        if (bindExpandState) {
            tvTitle.bind(communityPost);
        }
        // Whitespace-only content counts as empty: content of three spaces trims to empty, so the
        // title is cleared and hidden.
        if (TextUtils.isEmpty(communityPost.getContent()) || TextUtils.isEmpty(communityPost.getContent().trim())) {
            tvTitle.setContent("");
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setContent(communityPost.getContent());
            tvTitle.setVisibility(VISIBLE);
        }

        // A video URL takes priority over images, so the grid is hidden even when the post has
        // image URLs. The thumbnail callback loads later thumbnails with the same horizontal
        // default image loader used for the direct load below.
        if (!TextUtils.isEmpty(communityPost.videoUrl)) {
            ImageView thumb = newsPrepareView.findViewById(cn.jzvd.R.id.thumb);
            //加载原始图片
            newsPrepareView.setThumbURL(communityPost.getVideoThumbUrl());
            newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView thumbView, String imageUrl) {
                    ImgLoadUtil.loadDefaultHorImage(getContext(), imageUrl, thumbView);
                }
            });
            ImgLoadUtil.loadDefaultHorImage(getContext(), communityPost.getVideoThumbUrl(), thumb);
            setViewVisibliltyWithMargin(cardVideo, VISIBLE, (int) getResources().getDimension(R.dimen.dp_5));
            setViewVisibliltyWithMargin(nineGridView, GONE, 0);

        } else if (communityPost.getImageUrls() != null && !communityPost.getImageUrls().isEmpty()) {
            // Each URL becomes an ImageInfo with only its thumbnail URL set, and a new adapter is
            // built on every bind.
            List<ImageInfo> list = new ArrayList<>();
            for (int i = 0; i < communityPost.getImageUrls().size(); i++) {
                ImageInfo info = new ImageInfo();
                String imageUrl = communityPost.getImageUrls().get(i);
                info.thumbnailUrl = imageUrl;
                list.add(info);
            }
            adapter = new NineGridViewClickAdapter(getContext(), list);
            adapter.setListener(onFaceClickListener);
            nineGridView.setAdapter(adapter);
            setViewVisibliltyWithMargin(cardVideo, GONE, 0);
            setViewVisibliltyWithMargin(nineGridView, VISIBLE, (int) getResources().getDimension(R.dimen.dp_5));
        } else {
            setViewVisibliltyWithMargin(nineGridView, GONE, 0);
            setViewVisibliltyWithMargin(cardVideo, GONE, 0);
        }
        // Vote, circle tag and latest reply get the dp_10 dimension as top margin when shown,
        // while the video card or grid gets dp_5.
        if (communityPost.vote != null) {
            setViewVisibliltyWithMargin(layoutVote, VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
            layoutVote.bindData(communityPost.vote);
        } else {
            setViewVisibliltyWithMargin(layoutVote, GONE, 0);
        }
        if (!TextUtils.isEmpty(communityPost.circleName)) {
            circleTag.setData(communityPost.circleName, communityPost.circleIcon);
            setViewVisibliltyWithMargin(circleTag, VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
        } else {
            circleTag.setVisibility(GONE);
            setViewVisibliltyWithMargin(circleTag, GONE, 0);
        }
        CommunityPost latestPost = communityPost.latestPost;
        int likeCount;
        // The latest reply is shown only when it exists and has more than zero likes, so a reply
        // with 0 likes hides the reply block. Visibility is applied to the reply view's parent, so
        // that whole container is shown or hidden. The reply data includes a truncated copy of the
        // content from ShareTextUitl.truncateName.
        if (latestPost != null && (likeCount = latestPost.likeCount) > 0) {
            communityReply.setData(new CommunityReplyView.ReplayData(latestPost.nickname, latestPost.headImgUrl,
                    String.valueOf(likeCount), communityPost.latestPost.content, communityPost.latestPost.getImageUrls(),
                    ShareTextUitl.truncateName(latestPost.content), latestPost.webShareUrl, latestPost.videoUrl, latestPost.getVideoThumbUrl(),
                    latestPost.id));
            setViewVisibliltyWithMargin((View) communityReply.getParent(), VISIBLE, (int) getResources().getDimension(R.dimen.dp_10));
        } else {
            setViewVisibliltyWithMargin((View) communityReply.getParent(), GONE, 0);
        }
        // Passes the reply count from sonNum, the like count and the like flag to the function
        // bar, with 0 in the third slot.
        InfoFunctionItemData infoFunctionItemData = new InfoFunctionItemData(communityPost.sonNum,
                communityPost.likeCount, 0, communityPost.isLike);
        infoFunctionView.setData(infoFunctionItemData);//设置点赞数
    }
}
