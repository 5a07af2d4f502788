package com.cydetra.match.utils.anima;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cydetra.match.R;
import com.cydetra.match.widget.SimpleAnimationListener;

/**
 * On exit, it clears the head icon and overlay animations before removing the view, so no infinite
 * rotation stays on it.
 */
class ExitHostListener extends SimpleAnimationListener {
    public View overlayView;
    public ScoreAnimationHelper helper;

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        ImageView hostHeadIv = (ImageView) overlayView.findViewById(R.id.vsa_IconIv);
        // vsa_IconIv may be absent from overlayView, so it is null-checked.
        if (hostHeadIv != null) {
            hostHeadIv.clearAnimation();
        }
        overlayView.clearAnimation();
        helper.overlayLayout.removeView(overlayView);
    }
}
