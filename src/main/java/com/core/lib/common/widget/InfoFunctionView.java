/*
 * A bar of comment, like and share buttons that shows counts from an InfoFunctionItemData and
 * forwards taps to one external listener. initView inflates the layout at construction and wires
 * all three areas to this view's onClick. setData stores the data and redraws it through bindData.
 * Counts of zero or less show a text label instead of a number, and the like icon and text follow
 * isLike through their selected state.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydetra.moduleres.R;

public class InfoFunctionView extends LinearLayout implements View.OnClickListener {
    private InfoFunctionItemData mInfoFunctionItemData;
    private ImageView ivComment;
    private TextView tvComment;
    private ImageView ivLike;
    private TextView tvLike;
    private View.OnClickListener listener;
    private TextView tvShare;
    private TextView tvTopTag;
    private RelativeLayout rlComment;
    private LinearLayout rlLike;
    private RelativeLayout rlShare;
    private ImageView ivShare;

    public InfoFunctionView(Context context) {
        super(context);
        initView();
    }

    public InfoFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InfoFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clears any existing children first, so the bar holds only the inflated layout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(com.cydetra.lib_common.R.layout.view_info_function, this);
        tvTopTag = findViewById(com.cydetra.lib_common.R.id.tvTopTag);
        ivComment = findViewById(com.cydetra.lib_common.R.id.ivComment);
        tvComment = findViewById(com.cydetra.lib_common.R.id.tvComment);
        rlComment = findViewById(com.cydetra.lib_common.R.id.rlComment);
        rlLike = findViewById(com.cydetra.lib_common.R.id.rlLike);
        ivLike = findViewById(com.cydetra.lib_common.R.id.ivLike);
        tvLike = findViewById(com.cydetra.lib_common.R.id.tvLike);

        // With this tag chain, a click handler that receives rlLike can reach the like icon
        // through getTag, and from the icon the like text.
        rlLike.setTag(ivLike);
        ivLike.setTag(tvLike);

        rlShare = findViewById(com.cydetra.lib_common.R.id.rlShare);
        ivShare = findViewById(com.cydetra.lib_common.R.id.ivShare);
        tvShare = findViewById(com.cydetra.lib_common.R.id.tvShare);
        rlComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        ivLike.setImageDrawable(getContext().getResources().getDrawable(com.cydetra.lib_common.R.drawable.btn_focus_selector));
    }

    private void bindData() {
        // Null data leaves every view as it was.
        if (mInfoFunctionItemData != null) {
            int comment = mInfoFunctionItemData.commentCount;
            // From 99 comments upward the hot icon and red text are used, so 120 shows "120" in
            // that style. A count of 0 shows the default icon and the label "评论".
            if (comment >= 99) {
                ivComment.setImageResource(R.drawable.icon_comment_info_hot);
                tvComment.setTextColor(getContext().getResources().getColor(com.cydetra.lib_common.R.color.color_ef4d4d));
            } else {
                ivComment.setImageResource(R.drawable.ic_comment_16_16);
                tvComment.setTextColor(0xff959db0);
            }
            tvComment.setText(comment > 0 ? String.valueOf(comment) : "评论");
            int like = mInfoFunctionItemData.likeCount;
            boolean isLike = mInfoFunctionItemData.isLike;
            ivLike.setSelected(isLike);
            tvLike.setSelected(isLike);
            tvLike.setText(like > 0 ? String.valueOf(like) : "点赞");

            int share = mInfoFunctionItemData.shareCount;
            tvShare.setText(share > 0 ? String.valueOf(share) : "分享");
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener, or after null was passed, taps are ignored. Otherwise the listener
        // receives the tapped area view: rlComment, rlLike or rlShare.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setData(InfoFunctionItemData dataBean) {
        mInfoFunctionItemData = dataBean;
        bindData();
    }

    public void setOnClickListeners(@Nullable View.OnClickListener onClickListener) {
        listener = onClickListener;

    }

    public void hideShare() {
        if (rlShare!=null){
            rlShare.setVisibility(GONE);
        }
    }
}
