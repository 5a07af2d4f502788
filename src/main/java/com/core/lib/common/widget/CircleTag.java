/*
 * A row that shows a circle's logo and name, built by inflating a layout into itself.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

public class CircleTag extends LinearLayout {
    private ImageView ivCircleLogo;
    private TextView tvCircleName;

    public CircleTag(Context context) {
        this(context, null);
    }

    public CircleTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain to this one, so every construction path inflates the layout
     * and finds both child views.
     */
    public CircleTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_circle_tag, this);
        ivCircleLogo = findViewById(R.id.ivCircleLogo);
        tvCircleName = findViewById(R.id.tvCircleName);
    }

    /**
     * Relies on the children found during construction; the icon is loaded through the team
     * placeholder loader into the logo view.
     */
    public void setData(String circleName, String circleIcon) {
        tvCircleName.setText(circleName);
        ImgLoadUtil.loadTeamPlaceholderImage(getContext(), circleIcon, ivCircleLogo);
    }
}
