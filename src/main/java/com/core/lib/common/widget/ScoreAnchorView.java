/*
 * Shows an anchor avatar together with a frame animation, both inflated from one layout into this
 * frame. Each constructor chains to the three-argument one, which runs init once to find both
 * images and keep the animation drawable. setAnchor and setAnchorResource change only the avatar,
 * and showAnim starts or stops the animation and shows or hides its image.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

/**
 * 功能描述: 主持人动画与头像组合
 */
public class ScoreAnchorView extends FrameLayout {
    private ImageView ivAnchor;//主持人头像
    private ImageView ivAnim;
    /**
     * Pixel edge used as both width and height when loading an avatar from a URL.
     */
    private int ivAnchorSize;
    private AnimationDrawable animDrawable;

    public ScoreAnchorView(@NonNull Context context) {
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.score_anchor_layout, this, true);
        ivAnim = findViewById(R.id.iv_anim);
        ivAnchor = findViewById(R.id.iv_anchor);

        ivAnchorSize = (int) AppUtils.getDimension(R.dimen.dp_18);
        // Keeps the animation drawable found on the iv_anim image so showAnim can start and stop
        // it.
        animDrawable = (AnimationDrawable) ivAnim.getDrawable();
    }

    public void setAnchor(String url) {
        ImgLoadUtil.loadUserResizedImage(getContext(), url, ivAnchor, ivAnchorSize, ivAnchorSize);
    }

    public void setAnchorResource(int resId) {
        ivAnchor.setImageResource(resId);
    }

    public void showAnim(boolean b) {
        if (b) {
            if (animDrawable != null) {
                animDrawable.start();
            }
            ivAnim.setVisibility(VISIBLE);
        } else {
            if (animDrawable != null) {
                animDrawable.stop();
            }
            // INVISIBLE keeps the animation image's layout space reserved while it is hidden.
            ivAnim.setVisibility(INVISIBLE);
        }
    }

    public ScoreAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
