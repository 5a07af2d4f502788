/*
 * Header row for a detail page that shows an author's avatar, name and time, a follow button, and
 * a status icon when the bean's user id matches the logged-in user's id. Construction inflates the
 * layout and wires the follow button to a listener that is supplied later through
 * setOnFollowClickListener. setUserInfo fills the views from an InfoDetailUserFollowBean.
 * showFollowFeedback updates the button's selected state and, when the user is followed, shows a
 * GoodView "+1" popup above the button.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.FollowLayout;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.InfoDetailUserFollowBean;

public class InfoDetailUserFollowView extends RelativeLayout {
    public Context context;

    public TextView nameView;
    public TextView timeView;
    public ImageView avatarView;
    public ImageView statusIcon;
    public FollowLayout followButton;

    /**
     * May be null, in which case follow clicks are ignored.
     */
    public OnFollowClickListener followClickListener;

    public InfoDetailUserFollowView(Context context) {
        this(context, null);
    }

    public InfoDetailUserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Clears earlier children so that re-running initViews does not stack two inflated rows.
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View inflate = inflater.inflate(R.layout.cell_detail_user_info_follow, this, false);
        this.addView(inflate);

        avatarView = inflate.findViewById(R.id.iv_user_head_info_detial);
        nameView = inflate.findViewById(R.id.tv_name_detail_info);
        timeView = inflate.findViewById(R.id.tv_time_detail_info);
        followButton = inflate.findViewById(R.id.tv_follow_info_detail);
        statusIcon = inflate.findViewById(R.id.ivStatus);
        // The lambda reads the listener field at click time, so a listener set after construction
        // still receives clicks.
        followButton.setOnClickListener(v -> {
            onFollowClicked(v);
        });
    }

    /**
     * 关注点击事件接口
     */
    public interface OnFollowClickListener {

        void onFollowClick(View view);
    }

    public void setOnFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    private void onFollowClicked(View view) {
        if (followClickListener != null) followClickListener.onFollowClick(view);
    }

    /**
     * 显示关注的反馈信息 点赞图标变化 借用了+1动效
     */
    public void showFollowFeedback(View followImg, @NonNull InfoDetailUserFollowBean infoDetailUserFollowBean) {
        // A fresh popup is created on each call, so earlier popups keep playing on their own.
        GoodView goodView = new GoodView(context);

        if (infoDetailUserFollowBean.isHasFollow()) {
            goodView.setText("+1");
            goodView.show(followButton);
        } else {
            // When the user is not followed, no popup is shown; reset only restores the defaults
            // of this new instance.
            goodView.reset();
        }

        // The selected state mirrors the follow flag in both branches.
        followButton.setSelected(infoDetailUserFollowBean.isHasFollow());
    }

    public void setUserInfo(@NonNull InfoDetailUserFollowBean infoDetailUserFollowBean) {
        // The uid is turned into a string before the comparison, and a null user id in the bean
        // never matches.
        if (String.valueOf(LoginManager.getUid()).equals(infoDetailUserFollowBean.getUserId())) {
            // INVISIBLE keeps the button's space in the layout so that the rest of the row does
            // not shift.
            followButton.setVisibility(View.INVISIBLE);
            String status = infoDetailUserFollowBean.getStatus();
            // Statuses other than "0", "1" and "2" leave statusIcon's image and visibility as
            // they were.
            if ("0".equals(status)) {
                statusIcon.setImageResource(com.cydetra.moduleres.R.drawable.shz_2);
                statusIcon.setVisibility(View.VISIBLE);
            } else if ("1".equals(status)) {
                statusIcon.setImageResource(com.cydetra.moduleres.R.drawable.shsb_2);
                statusIcon.setVisibility(View.VISIBLE);
            } else if ("2".equals(status)) {
                statusIcon.setImageResource(com.cydetra.moduleres.R.drawable.shtg_2);
                statusIcon.setVisibility(View.VISIBLE);
            }
        } else {
            followButton.setVisibility(View.VISIBLE);
            // GONE removes the status icon from the layout for users other than the logged-in one.
            statusIcon.setVisibility(View.GONE);
        }
        nameView.setText(infoDetailUserFollowBean.getUserName());
        timeView.setText(infoDetailUserFollowBean.getTime());
        ImgLoadUtil.loadUserDefaultImage(context, infoDetailUserFollowBean.getUserHeadImg(), avatarView);

        // The selected state of the follow button reflects the bean's follow flag for every user,
        // including when the button is hidden.
        followButton.setSelected(infoDetailUserFollowBean.isHasFollow());
    }
}
