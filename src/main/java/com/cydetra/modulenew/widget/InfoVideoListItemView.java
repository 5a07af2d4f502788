/*
 * Renders one video news entry: an optional author header, a title, an action bar and a preview
 * area where a player can be hosted. initViews inflates the layout once and keeps the title's
 * LinearLayout parameters, so bindData can adjust the top margin without allocating new ones.
 * setData stores an InformationItemData and calls bindData. The listener setters wrap the supplied
 * listeners in forwarders that skip nulls. The getters expose the player container, the preview
 * view and the bound data to code outside this view.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.common.widget.InfoFunctionView;
import com.core.lib.common.widget.UserInfoView;
import com.core.lib.utils.ImgLoadUtil;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.cydetra.lib_common.R;
import com.cydetra.modulenew.entity.InformationItemData;
import com.cydetra.modulenew.listener.OnFunctionClickListener;
import com.cydetra.modulenew.listener.OnUserInfoViewClickListener;

public class InfoVideoListItemView extends LinearLayout {
    public InformationItemData itemData;
    public UserInfoView userInfoView;
    public TextView titleView;
    public FrameLayout playerContainer;
    public NewsPrepareView newsPrepareView;
    public InfoFunctionView functionView;
    public LinearLayout.LayoutParams titleLayoutParams;

    public InfoVideoListItemView(Context context) {
        this(context, null);
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoVideoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mView = inflater.inflate(com.cydetra.modulenew.R.layout.view_info_video_list_item, this);
        userInfoView = mView.findViewById(com.cydetra.modulenew.R.id.userInfoView);
        titleView = mView.findViewById(com.cydetra.modulenew.R.id.tvTitle);

        // The cast holds only while the title's parent in the inflated layout is a LinearLayout.
        // With any other parent it throws ClassCastException.
        titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();

        playerContainer = mView.findViewById(com.cydetra.modulenew.R.id.player_container);
        newsPrepareView = mView.findViewById(com.cydetra.modulenew.R.id.newsPrepareView);
        functionView = mView.findViewById(com.cydetra.modulenew.R.id.infoFunctionView);
    }

    public void setData(InformationItemData itemData) {
        this.itemData = itemData;
        bindData();
    }

    public void setUserClickListener(final OnUserInfoViewClickListener listener) {
        if (userInfoView != null) {
            userInfoView.setOnClickListeners(v -> notifyUserInfoClick(listener, v));
        }
    }

    public void setOnFunctionClickListener(final OnFunctionClickListener listener) {
        if (functionView != null) {
            functionView.setOnClickListeners(v -> notifyFunctionClick(listener, v));
        }
    }

    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public NewsPrepareView getNewsPrepareView() {
        return newsPrepareView;
    }

    public InformationItemData getItemData() {
        return itemData;
    }

    public static void notifyFunctionClick(final OnFunctionClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public static void notifyUserInfoClick(final OnUserInfoViewClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public final void bindData() {
        if (itemData != null) {
            // User data is pushed only when the header is shown; a hidden header keeps whatever it
            // last displayed.
            if (itemData.showUser) {
                userInfoView.setData(itemData.userInfoData);
                userInfoView.setVisibility(VISIBLE);
                // Title spacing follows the header: dp_10 below a visible header, and dp_5 when
                // the header is gone.
                titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_10);
            } else {
                userInfoView.setVisibility(GONE);
                titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_5);
            }
            // Reassigning the mutated parameters requests a new layout; changing topMargin alone
            // would not be applied.
            titleView.setLayoutParams(titleLayoutParams);
            functionView.setData(itemData.toFunctionItem());
            if (itemData.isTop) {
                setPinnedTitle(titleView, itemData.title);
            } else {
                titleView.setText(itemData.title);
            }
            // Non-gray titles here use a darker colour than the image list item uses.
            titleView.setTextColor(itemData.gray ? 0xFFAAAAAA : 0xFF222222);
            // The thumbnail ImageView is found inside the prepare view by the player library's id
            // and loaded immediately. The URL and callback let the prepare view load thumbnails
            // itself through the same loader whenever it calls back.
            ImageView thumb = newsPrepareView.findViewById(cn.jzvd.R.id.thumb);
            newsPrepareView.setThumbURL(itemData.imgUrl);
            newsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView v, String url) {
                    ImgLoadUtil.loadDefaultHorImage(getContext(), url, v);
                }
            });
            ImgLoadUtil.loadDefaultHorImage(getContext(), itemData.imgUrl, thumb);
        }
    }

    public final void setPinnedTitle(final TextView v, String title) {
        if (v == null) {
            return;
        }
        if (title == null) {
            title = "";
        }
        // Sizes are in pixels: a 36 px title gives a 28 px label.
        int textSize = (int) v.getTextSize();
        String preStr = "置顶　";

        // only the two label characters get the span, not the trailing full-width space
        SpannableString spanStr = new SpannableString(preStr + title);
        spanStr.setSpan(new VerticalCenterSpan(textSize - 8, getResources().getColor(R.color.color_skin_txt_top)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        v.setText(spanStr);
    }
}
