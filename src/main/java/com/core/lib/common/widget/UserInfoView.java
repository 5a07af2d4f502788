/*
 * Compound view that inflates view_user_info into itself and shows an avatar, name and date taken
 * from UserInfoData. Every constructor runs initView, which looks up the child views and routes
 * taps on the avatar and the name to one listener set through setOnClickListeners. setData stores
 * the data and binds it, and showAttention shows or hides the attention label.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.common.data.entity.UserInfoData;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

/**
 * 个人信息展示
 */
public class UserInfoView extends LinearLayout implements View.OnClickListener {

    private STCircleImageView iv_user_head_info;
    private TextView tv_name_info;
    private TextView tv_date_info;
    private TextView tv_attention;

    private UserInfoData mUserInfoData;
    private View.OnClickListener listener;

    public UserInfoView(Context context) {
        super(context);
        initView();
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clears any existing children so that only the inflated layout remains inside this
        // container.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout and returns this, so the findViewById
        // calls search this view's children.
        View view = inflater.inflate(R.layout.view_user_info, this);
        iv_user_head_info = view.findViewById(R.id.iv_user_head_info);
        tv_name_info = view.findViewById(R.id.tv_name_info);
        tv_date_info = view.findViewById(R.id.tv_date_info);
        tv_attention = view.findViewById(R.id.tv_attention);
        // Only the avatar and the name forward taps; the date and the attention label do not.
        iv_user_head_info.setOnClickListener(this);
        tv_name_info.setOnClickListener(this);
    }

    public void loadImg(Context context, String url, ImageView imageView) {
        // Loads the URL through ImgLoadUtil, passing ic_user_default as the drawable resource.
        ImgLoadUtil.loadImageWithResource(context, url, imageView, R.drawable.ic_user_default);
    }

    public void setData(UserInfoData data) {
        mUserInfoData = data;
        bindData();
    }

    private void bindData() {
        // With null data, nothing is rebound, so the previous name, date and image stay on screen.
        if (mUserInfoData == null) {
            return;
        }
        tv_name_info.setText(mUserInfoData.getName());
        tv_date_info.setText(mUserInfoData.getDate());
        loadImg(getContext(), mUserInfoData.getHeadUrl(), iv_user_head_info);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Passes the tapped child itself, so the listener can tell the avatar from the name by
            // its id.
            listener.onClick(view);
        }
    }

    public void setOnClickListeners(@Nullable OnClickListener l) {
        // Separate from View.setOnClickListener: a listener set that way on this container would
        // not receive taps on the avatar or name.
        this.listener = l;
    }

    public void showAttention(boolean isShow) {
        // GONE, unlike INVISIBLE, also frees the label's space in the layout.
        tv_attention.setVisibility(isShow ? VISIBLE : GONE);
    }
}
