/*
 * Shows one news entry as a thumbnail, title, optional play icon and pinned tag, and a comment
 * counter, and opens the article when tapped. The constructor saves the context and calls
 * initViews, which inflates the layout, caches its views and routes thumbnail taps to the face
 * listener. setDetailData then fills everything from an InfoNews. It can be called again for new
 * data, since every view state, including the root click target, is rewritten each time. Media
 * type 1 is treated as video throughout: it shows the play icon, keeps the news image address and
 * opens the detail with the video flag set.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.entity.InfoNewsImags;
import com.cydetra.modulenew.util.Consts;

import java.util.List;

public class InfoNoSpecialView extends RelativeLayout {
    //播放图标
    public View playerIcon;
    //标题
    public TextView titleView;
    //置顶标签
    public TextView tagView;
    //图片
    public ImageView topImageView;
    public OnFaceClickListener faceClickListener;
    //根View
    public View rootImageView;
    //评论图标
    public ImageView commentIcon;
    //评论数量
    public TextView commentCountView;

    public InfoNoSpecialView(Context context) {
        this(context, null);
    }

    public InfoNoSpecialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoNoSpecialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setDetailData and the detail-page click read this saved context.
        this.context = context;
        initViews();
    }

    public final void initViews() {
        removeAllViews();
        // The layout is inflated without attaching, so the XML root's layout parameters are
        // resolved against this layout, and then it is added by hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_info_type_img, this, false);
        addView(view);

        playerIcon = view.findViewById(R.id.iv_info_player_icon);
        titleView = view.findViewById(R.id.tv_title_top);
        tagView = view.findViewById(R.id.tv_top_tag);
        topImageView = view.findViewById(R.id.iv_img_top);
        rootImageView = view.findViewById(R.id.rl_root_view_img);
        commentIcon = view.findViewById(R.id.iv_comment_icon);
        commentCountView = view.findViewById(R.id.tv_comment_count_top);


        topImageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The field is read at tap time, so the listener may be set before or after
                // binding.
                if (faceClickListener != null) {
                    faceClickListener.onFaceClick();
                }
            }
        });
    }

    public final String emptyIfNull(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }


    public void setDetailData(final InfoNews news) {
        if (news == null) {
            return;
        }

        int mediaType = news.getMediaType();

        if (mediaType == 1) {
            playerIcon.setVisibility(VISIBLE);
        } else {
            playerIcon.setVisibility(GONE);
        }

        if (news.isTop()) {
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
        }

        // This is the fallback address. It is used for video items, and whenever the image list is
        // null or empty, or its first entry has an empty address.
        String url = news.getImgUrl();
        //显示多图时，使用列表第一项
        if (mediaType == 1) {//视频资讯直接显示网址
            url = news.getImgUrl();
        } else {
            List<InfoNewsImags> list = news.getImageList();
            if (list != null && list.size() > 0) {
                String temp = list.get(0).getImgUrl();
                if (!TextUtils.isEmpty(temp)) {
                    url = temp;
                }
            }
        }
        String title = news.getTitle();

        titleView.setText(emptyIfNull(title));
        titleView.setTextColor(news.isGray() ? 0xFFAAAAAA : 0xFF3A3A3C);
        //按需加载图片
        int imgWidth = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_116);
        int imgHeight = (int) AppUtils.getDimension(com.cydetra.lib_common.R.dimen.dp_65);
        // The dp_116 by dp_65 dimensions are passed as the target size, together with the
        // placeholder drawable.
        ImgLoadUtil.loadResizedImage(context, url, topImageView, com.cydetra.moduleres.R.drawable.icon_default_placeholder, imgWidth, imgHeight);

        //跳转新闻详情
        rootImageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String id = news.getId();
                int kind = news.getMediaType();
                Consts.openNewsDetail(context, id, kind == 1);
            }
        });
        final int commentCount = news.getCommentCount();
        int color;
        // Counts of 999 or more switch to the hot icon and a resource colour. For example, 1200 is
        // drawn in that colour, while 998 uses the fixed colour and the normal icon.
        if (commentCount >= 999) {
            color = context.getResources().getColor(com.cydetra.lib_common.R.color.color_ef4d4d);
            commentIcon.setImageResource(com.cydetra.moduleres.R.drawable.icon_comment_info_hot);
        } else {
            color = 0xFF959DB0;
            commentIcon.setImageResource(com.cydetra.moduleres.R.drawable.ic_comment_16_16);
        }
        commentCountView.setTextColor(color);
        String resultStr;
        // A count of zero or below shows the text label instead of a number, so "0" is never
        // displayed.
        if (commentCount > 0) {
            resultStr = commentCount + "";
        } else {
            resultStr = "评论";
        }
        commentCountView.setText(resultStr);
    }


    public void setOnFaceClickListener(OnFaceClickListener listener) {
        this.faceClickListener = listener;
    }

    public Context context;

    public interface OnFaceClickListener {
        void onFaceClick();
    }
}
