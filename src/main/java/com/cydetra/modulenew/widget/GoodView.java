/*
 * Floating popup that shows a short text or image above an anchor view, moves it upward while
 * fading it out, and then dismisses itself. The constructor places a single TextView inside a
 * RelativeLayout, sizes the window from that content plus verticalOffset, and builds the
 * AnimationSet. setText and setBackgroundImage change the content and resize the window. show
 * positions the window over the anchor and starts the animation, whose end listener posts
 * dismiss(). The animation reads the numeric fields only when it is built, so later changes apply
 * only after reset, or after a show with animationDirty set.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GoodView extends PopupWindow implements IGoodView {

    public String text = "";
    public int textColor = Color.BLACK;
    public int textSize = 16;
    public int startOffsetY = 0;
    /**
     * The translation runs from startOffsetY to -moveDistance pixels on the Y axis, so the default
     * 60 lifts the content by 60 px.
     */
    public int moveDistance = 60;
    public float startAlpha = 1f;
    public float endAlpha = 0f;
    /**
     * Animation length in milliseconds.
     */
    public int duration = 800;
    /** 基线偏移*/
    public int verticalOffset = 60;
    public AnimationSet animationSet;
    /**
     * When true, the next show rebuilds animationSet from the current field values and then clears
     * the flag.
     */
    public boolean animationDirty = false;

    public Context context = null;
    public TextView textView = null;


    public GoodView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView() {
        RelativeLayout container = new RelativeLayout(context);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The text sits at the bottom of the container, which leaves the verticalOffset band empty
        // above it as room for the upward move.
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        textView.setLayoutParams(rl);
        container.addView(textView);

        setContentView(container);

        // Unspecified specs let the text take its natural size. For example, a text 40 px high
        // gives a window height of 60 + 40 = 100 with the default offset.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(width, height);
        setWidth(textView.getMeasuredWidth());
        setHeight(verticalOffset + textView.getMeasuredHeight());

        // Color 0 is fully transparent, so only the text or image is visible.
        setBackgroundDrawable(new ColorDrawable(0));

        // 设置outSideTouchable
        setFocusable(false);
        // The popup never takes focus or touches, so it does not block interaction with the
        // anchor.
        setTouchable(false);
        setOutsideTouchable(false);

        animationSet = createAnimation();
    }

    /**
     * 重置，需要再次setText后才能调用
     */
    public void reset() {
        this.text = "";
        this.textColor = Color.BLACK;
        this.textSize = 16;
        this.startOffsetY = 0;
        this.moveDistance = 60;
        this.startAlpha = 1f;
        this.endAlpha = 0f;
        this.duration = 800;
        /** 基线偏移*/
        this.verticalOffset = 60;
        this.animationDirty = false;
        this.animationSet = createAnimation();
    }

    /**
     * 创建动画
     */
    public final AnimationSet createAnimation() {
        // The new set is stored in the field as well as returned, so callers that ignore the
        // return value still replace the old animation.
        animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, startOffsetY, -moveDistance);
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(duration);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The isShowing check skips a popup that is already closed. dismiss is posted
                // rather than called directly inside the animation callback.
                if (isShowing()) {
                    Handler handler= new Handler();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        });
        return animationSet;
    }

    public void setBackgroundImage(Drawable drawable) {
        if (drawable == null) {
            // A null drawable is rejected before the TextView is changed.
            throw new IllegalArgumentException("drawable cannot be null.");
        }

        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(drawable);
        } else {
            textView.setBackgroundDrawable(drawable);
        }
        // Clearing the text leaves only the drawable, so the window is sized from the drawable's
        // intrinsic size plus verticalOffset.
        textView.setText("");

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        setWidth(w);
        setHeight(verticalOffset + h);
    }

    public void setText(String text) {
        // TextUtils.isEmpty rejects both null and "", although the message mentions only null.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("text cannot be null.");
        }
        this.text = text;
        textView.setText(text);
        //after setText a TextVie will add padding, so clear an image if any.
        textView.setBackgroundDrawable(new ColorDrawable(0));

        TextPaint textPaint = textView.getPaint();
        // The width is the paint's single-line width of the text. The height is then measured with
        // that width as an upper bound.
        int w = (int) textPaint.measureText(text);
        setWidth(w);
        setHeight(verticalOffset + measureTextHeight(textView, w));
    }

    public void show(View anchor) {
        if (!isShowing()) {
            // Centers the popup horizontally over the anchor. For example, an anchor 100 px wide
            // and a popup 40 px wide give an x offset of 30.
            int offsetCenterX = anchor.getWidth() / 2 - this.getWidth() / 2;
            // showAsDropDown places the popup below the anchor, so moving it up by the anchor
            // height plus the popup height puts its bottom at the anchor's top. For example, 50 +
            // 100 gives -150.
            int offsetY = -anchor.getHeight() - getHeight();

            showAsDropDown(anchor, offsetCenterX, offsetY);
            // The animation is rebuilt only when it is missing or marked dirty; otherwise the same
            // set is restarted.
            if (animationSet == null || animationDirty) {
                animationSet = createAnimation();
                animationDirty = false;
            }
            textView.startAnimation(animationSet);
        }
    }

    public void onPrepareShow(View anchor) {

    }

    /**
     * @return measured height
     */
    public static int measureTextHeight(TextView textView, int specifiedWidth) {
        // AT_MOST lets the TextView wrap or shrink within specifiedWidth while its height stays
        // unconstrained.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(specifiedWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        return textView.getMeasuredHeight();
    }
}
