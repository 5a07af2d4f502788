// Stand-in for Skeleton (com.ethanhua.skeleton.ViewSkeletonScreen): swaps the bound view in its parent for a placeholder
// layout, with a light band sweeping across it (the shimmer) until hide() puts the view back.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private FrameLayout skeletonView;
    private ValueAnimator animator;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        View view = builder.view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || skeletonView != null) {
            return;
        }
        skeletonView = new FrameLayout(view.getContext());
        LayoutInflater.from(view.getContext()).inflate(builder.layoutRes, skeletonView, true);
        if (builder.shimmer) {
            View band = new View(view.getContext());
            int color = view.getContext().getColor(builder.colorRes);
            // The band is drawn across the whole placeholder frame, background included. The
            // library's shimmer instead sweeps its gradient only over the drawn content of the
            // inflated layout.
            band.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{color & 0x00FFFFFF, color, color & 0x00FFFFFF}));
            band.setRotation(builder.angle);
            skeletonView.addView(band, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            animator = ValueAnimator.ofFloat(-1f, 1f);
            animator.setDuration(builder.duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> band.setTranslationX((float) a.getAnimatedValue() * skeletonView.getWidth()));
            animator.start();
        }
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(skeletonView, index, view.getLayoutParams());
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(builder.view, index, skeletonView.getLayoutParams());
        }
        skeletonView = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private int duration = 1000;
        private boolean shimmer = true;
        /**
         * The default colour here is plain white; the library defaults to its own shimmer colour
         * resource.
         */
        private int colorRes = android.R.color.white;
        private int angle = 20;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
