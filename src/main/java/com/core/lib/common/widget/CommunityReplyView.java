/*
 * Shows one reply to a community post: avatar, nickname, like count, expandable text, and either a
 * video thumbnail card or an image grid. initView inflates the layout and caches the child views
 * once, at construction. setData can then fill them from a ReplayData as often as needed, so the
 * same view can be rebound. The media area shows at most one child: a non-empty video URL wins
 * over the image list, and with neither both are hidden.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.core.lib.common.data.ImageInfo;
import com.core.lib.common.widget.textview.ExpandableStatusFix;
import com.core.lib.common.widget.textview.ExpandableTextView;
import com.core.lib.common.widget.textview.StatusType;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommunityReplyView extends LinearLayout {
    private CardView cardVideoReply;
    private ImageView ivReplyVideoThumb;
    private NineGridView nineGridViewReply;

    private ImageView avatar_comment;
    private TextView tv_name_comment;
    private TextView tvCommentLikeCount;
    private ExpandableTextView tv_content_comment;
    /**
     * While true, setData hands the ReplayData to the text view's bind before it sets the content;
     * nothing shown here sets it to false.
     */
    private boolean bindExpandState = true;

    public CommunityReplyView(Context context) {
        this(context, null);
    }

    public CommunityReplyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the views are found before any
     * setter can run.
     */
    public CommunityReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_community_reply, this);
        cardVideoReply = findViewById(R.id.cardVideoReply);
        ivReplyVideoThumb = findViewById(R.id.ivReplyVideoThumb);
        nineGridViewReply = findViewById(R.id.nineGridViewReply);
        avatar_comment = findViewById(R.id.avatar_comment);
        tv_name_comment = findViewById(R.id.tv_name_comment);
        tvCommentLikeCount = findViewById(R.id.tvCommentLikeCount);
        tv_content_comment = findViewById(R.id.tv_content_comment);
    }

    /**
     * Shortens a count string above 9999 to tens of thousands with one decimal and the 万 suffix.
     * "12345" becomes 1.2345, rounds half-up to 1.2 and returns "1.2万", while "9999" comes back
     * unchanged. Null or empty input gives "". Unparsable text leaves value at 0, so the original
     * string is returned as it is.
     */
    public String getWanStr(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) return "";
        long value = 0;
        try {
            value = Long.parseLong(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The float is concatenated directly, so a whole result keeps its ".0": "20000" yields
        // "2.0万".
        return value > 9999 ? (BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万") : dataStr;
    }

    /**
     * data must be non-null, because its fields are read with no check.
     */
    public void setData(ReplayData data) {
        ImgLoadUtil.loadUserDefaultImage(getContext(), data.headImgUrl, avatar_comment);
        tv_name_comment.setText(data.nickname);
        tvCommentLikeCount.setText(getWanStr(data.likeCount) + "赞");
        // bindExpandState starts true, so bind runs before setContent. ReplayData can hold a StatusType for
        // the text view through ExpandableStatusFix.
        if (bindExpandState) {
            tv_content_comment.bind(data);
        }
        tv_content_comment.setContent(data.content);
        tv_content_comment.setVisibility(TextUtils.isEmpty(data.content) ? GONE : VISIBLE);
        final List<String> imgList = data.imgList;
        final String videoUrl = data.videoUrl;
        // In this branch data.imgUrl serves as the thumbnail, and imgList is ignored even if it is
        // non-empty.
        if (!TextUtils.isEmpty(videoUrl)) {
            nineGridViewReply.setVisibility(GONE);
            cardVideoReply.setVisibility(VISIBLE);
            ImgLoadUtil.loadDefaultHorImage(getContext(), data.imgUrl, ivReplyVideoThumb);
        } else if (imgList != null && !imgList.isEmpty()) {
            cardVideoReply.setVisibility(GONE);
            nineGridViewReply.setVisibility(VISIBLE);
            // Each URL becomes an ImageInfo with only thumbnailUrl set, in the same order, so grid
            // index i matches imgList index i in the click callback.
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.thumbnailUrl = imgList.get(i);
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            adapter.setListener(new OnFaceClickListener() {
                @Override
                public void onFaceClick(int index) {
                    // The listener captures this call's imgList and data, so the tapped index is
                    // resolved against the list that built this adapter.
                    navigateToGalleryActivity(getContext(), imgList, index, data.shareTitle, data.webShareUrl, data.content, data.webShareUrl, data.id, "2");
                }
            });
            nineGridViewReply.setAdapter(adapter);
        } else {
            nineGridViewReply.setVisibility(GONE);
            cardVideoReply.setVisibility(GONE);
        }
    }

    private void navigateToGalleryActivity(Context context, List<String> mPathList, int index, String share_title, String share_info, String share_img, String share_url, String info_id, String info_type) {
    }


    /**
     * A plain holder of one reply's fields, which setData reads directly. Through the
     * ExpandableStatusFix accessors it also stores a StatusType alongside the data.
     */
    public static class ReplayData implements ExpandableStatusFix {
        private StatusType status;

        @Override
        public void setStatus(StatusType status) {
            this.status = status;
        }

        @Override
        public StatusType getStatus() {
            return status;
        }

        public String nickname;
        public String headImgUrl;
        /**
         * Kept as a string and passed through getWanStr for display.
         */
        public String likeCount;
        public String content;
        public List<String> imgList;
        public String shareTitle;
        public String webShareUrl;
        public String videoUrl;
        public String imgUrl;
        public String id;
        public ReplayData(String nickname, String headImgUrl, String likeCount, String content, List<String> imgList, String shareTitle, String webShareUrl, String videoUrl, String imgUrl, String id) {
            this.nickname = nickname;
            this.headImgUrl = headImgUrl;
            this.likeCount = likeCount;
            this.content = content;
            this.imgList = imgList;
            this.shareTitle = shareTitle;
            this.webShareUrl = webShareUrl;
            this.videoUrl = videoUrl;
            this.imgUrl = imgUrl;
            this.id = id;
        }
    }

}
