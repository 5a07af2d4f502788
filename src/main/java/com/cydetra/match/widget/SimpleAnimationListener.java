package com.cydetra.match.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Animator listener with empty callbacks, so a subclass overrides only what it needs; targetView
 * is the view the animation runs on, when one is given.
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {
    public View targetView;

    public SimpleAnimationListener() {
    }

    public SimpleAnimationListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
