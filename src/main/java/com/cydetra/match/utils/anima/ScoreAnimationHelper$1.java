package com.cydetra.match.utils.anima;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.Nullable;

import com.cydetra.match.widget.SimpleAnimationListener;

/**
 * When the entry animation ends, it shows and rotates view only if animate is set; all fields must
 * be assigned first.
 */
class StartRotateListener extends SimpleAnimationListener {
    public boolean animate;
    public View view;
    public ScoreAnimationHelper helper;

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        if (animate) {
            helper.showAndRotate(view);
        }
    }
}
