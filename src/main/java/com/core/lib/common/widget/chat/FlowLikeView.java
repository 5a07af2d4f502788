/*
 * Floating text labels for likes: each addLikeView call creates a TextView at the bottom center of
 * this layout. It drifts the label upward while fading it in and out, then removes it. The label's
 * layout params are copied from a shared template. On first measure, onMeasure sets the template's
 * bottom margin to the summed height of the child views present at that time.
 */
package com.core.lib.common.widget.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FlowLikeView extends RelativeLayout {

    //记录所有子View的高度
    private int mChildViewHeight;

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams();
    }

    private Drawable generateDrawable(int rawId) {
        Drawable d = ContextCompat.getDrawable(getContext(), rawId);
        return d;
    }

    /**
     * Template LayoutParams; each label gets its own copy, sized by its own addLikeView call.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    private void initParams() {
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        mLayoutParams.addRule(CENTER_HORIZONTAL);
    }

    public void addLikeView(String msg, int width, int height) {
        final TextView child = new TextView(getContext());
        child.setText(msg);
        child.setTextColor(Color.parseColor("#9f6324"));
        // Copying the template gives each label its own params, so setting width and height here
        // does not change the template or other labels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLayoutParams);
        params.width = width;
        params.height = height;
        child.setTextSize(12);
        child.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        child.setLayoutParams(params);
        FlowLikeView.this.addView(child);
        // Rises by half this view's current height; for example, a 400px tall view gives -200.
        // Before the first layout getHeight is 0, so the label does not move.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(child, "translationY", 0, -getHeight() / 2);
        translationYAnim.setDuration(1000);
        // The 1500ms fade runs 500ms past the 1000ms rise; removal waits for the fade to end.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(child, "alpha", 0, 1.0f, 0);
        alphaAnim.setDuration(1500);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FlowLikeView.this.removeView(child);
            }
        });
        translationYAnim.start();
        alphaAnim.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only while no height has been recorded, so with no children it repeats on later
        // measures. Labels added afterwards pick up the bottom margin from the copied template.
        if (mChildViewHeight <= 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                mChildViewHeight += childView.getMeasuredHeight();
            }
            mLayoutParams.bottomMargin = mChildViewHeight;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
