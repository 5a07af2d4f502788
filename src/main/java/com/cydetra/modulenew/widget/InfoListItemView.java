/*
 * Renders one news list entry with an author header, a title, a multi-image grid and an action
 * bar. A caller passes an InformationItemData to setData, which stores it and runs bindData to
 * push its fields into the views cached once by initViews. Click handlers are wired separately:
 * header and action-bar clicks go through the static forwarders, which skip null listeners. The
 * face listener is handed to a new grid adapter during each bind, so it must be set before setData
 * to reach the images.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.common.data.entity.UserInfoData;
import com.core.lib.common.widget.InfoFunctionView;
import com.core.lib.common.widget.NineGridView;
import com.core.lib.common.widget.NineGridViewClickAdapter;
import com.core.lib.common.widget.OnFaceClickListener;
import com.core.lib.common.widget.UserInfoView;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.InformationItemData;
import com.cydetra.modulenew.listener.OnFunctionClickListener;
import com.cydetra.modulenew.listener.OnUserInfoViewClickListener;

public class InfoListItemView extends LinearLayout {
    public InformationItemData itemData;
    public UserInfoView userInfoView;
    public TextView titleView;
    public NineGridView nineGridView;
    public View baseLayout;
    public InfoFunctionView functionView;
    public SingleImageView singleImageView;
    public NineGridViewClickAdapter nineGridAdapter;
    public OnFaceClickListener faceClickListener;

    public InfoListItemView(Context context) {
        this(context, null);
    }

    public InfoListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Clearing first means a second call does not stack a duplicate copy. Inflating with this
        // layout as the attached root makes the inflated views direct children here, so the
        // lookups below search this layout.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mView = inflater.inflate(R.layout.view_info_list_item, this);
        baseLayout = mView.findViewById(R.id.baseLayout);
        userInfoView = mView.findViewById(R.id.userInfoView);
        titleView = mView.findViewById(R.id.tvTitle);
        nineGridView = mView.findViewById(R.id.nineGridView);
        functionView = mView.findViewById(R.id.infoFunctionView);
        singleImageView = mView.findViewById(R.id.singleImageView);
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
        if (baseLayout != null) {
            // The whole item reuses the action-bar listener, so a tap anywhere on the base layout
            // is reported the same way as an action tap.
            baseLayout.setOnClickListener(v -> notifyBaseClick(listener, v));
        }
    }

    public void setOnFaceClickListener(OnFaceClickListener listener) {
        this.faceClickListener = listener;
    }

    /**
     * The listener is captured when it is registered; a null one turns every click into a no-op
     * rather than a crash.
     */
    public static void notifyFunctionClick(final OnFunctionClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public static void notifyBaseClick(final OnFunctionClickListener listener, View v) {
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
            UserInfoData userInfoData = itemData.userInfoData;
            // The header receives its data even when showUser hides it below.
            userInfoView.setData(userInfoData);
            functionView.setData(itemData.toFunctionItem());

            if (itemData.showUser) {
                userInfoView.setVisibility(VISIBLE);
            } else {
                userInfoView.setVisibility(GONE);
            }
            if (itemData.isTop) {
                setPinnedTitle(titleView, itemData.title);
            } else {
                // A null or empty title becomes an empty string, so the previous title is always
                // replaced.
                titleView.setText(emptyIfNull(itemData.title));
            }
            // Gray items use the lighter of the two opaque colours.
            titleView.setTextColor(itemData.gray ? 0xFFAAAAAA : 0xFF3A3A3C);
            //多图
            nineGridView.setVisibility(VISIBLE);
            // Each bind shows the grid and hides the single-image view. It then builds a new
            // adapter over the item's image list, carrying the face listener the field holds at
            // this moment.
            singleImageView.setVisibility(GONE);
            nineGridAdapter = new NineGridViewClickAdapter(getContext(), itemData.newsImgs);
            nineGridAdapter.setListener(faceClickListener);
            nineGridView.setAdapter(nineGridAdapter);
        }
    }

    public final String emptyIfNull(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    public final void setPinnedTitle(final TextView v, String title) {
        if (v == null) {
            return;
        }
        if (title == null) {
            title = "";
        }
        // getTextSize returns pixels. With a 42 px title, the label span is built with 34 px,
        // which is eight less.
        int textSize = (int) v.getTextSize();
        String preStr = "置顶　";

        // only the two label characters get the span, not the trailing full-width space
        SpannableString spanStr = new SpannableString(preStr + title);
        spanStr.setSpan(new VerticalCenterSpan(textSize - 8, getResources().getColor(com.cydetra.lib_common.R.color.color_skin_txt_top)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        v.setText(spanStr);
    }
}
