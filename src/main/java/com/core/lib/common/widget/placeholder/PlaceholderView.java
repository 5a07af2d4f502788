/*
 * Covers content with a full placeholder in a loading, error or empty state, and records the last
 * requested state in errorType. showLoading, showEmpty and showError set optional text and then go
 * through performViewVisible, which stores the state, reveals the view and toggles the three
 * containers. showLoading also starts an endless rotation on the loading image, which hideLoading
 * cancels before hiding the view. The background, empty-image and empty-text setters change only
 * the children found in init, and they skip any that are null.
 */
package com.core.lib.common.widget.placeholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydetra.lib_common.R;

/**
 * 业务逻辑占位View
 * 空白View状态:
 * 1、加载中(默认显示）
 * 2、加载错误
 * 3、空数据
 */

public class PlaceholderView extends FrameLayout {
    public FrameLayout placeholderLayout;
    public ImageView loadingIv;
    public ImageView emptyIv;
    public LinearLayout loadingContainerLl;
    public LinearLayout errorContainerLl;
    public LinearLayout emptyContainerLl;
    public TextView errorTv;
    public TextView retryTv;
    public TextView emptyTv;

    /**
     * Holds the running rotation so that hideLoading can cancel it or the next startRotateAnim
     * call can replace it.
     */
    private ObjectAnimator animator;

    /**
     * Final ints set from constant expressions count as compile-time constants, so
     * performViewVisible can use them as case labels even though they are instance fields.
     */
    public final int FLAG_LOADING = 0;
    public final int FLAG_EMPTY = 1;
    public final int FLAG_ERROR = 2;

    /**
     * Starts at FLAG_LOADING, so isShowLoading is true before any show call even while the view is
     * still GONE. hideLoading never resets it.
     */
    public int errorType = FLAG_LOADING;

    public PlaceholderView(@NonNull Context context) {
        this(context, null);
    }

    public PlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts hidden. If the inflated layout lacks an id, findViewById leaves that field null,
     * which performViewVisible and the styling setters allow for.
     */
    private void init() {
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.base_layout_place_holder, this);
        placeholderLayout = findViewById(R.id.placeholderLayout);
        loadingIv = findViewById(R.id.iv_place_holder_loading);
        errorContainerLl = findViewById(R.id.ll_place_holder_error_container);
        emptyContainerLl = findViewById(R.id.ll_place_holder_empty_container);
        loadingContainerLl = findViewById(R.id.ll_place_holder_loading_container);
        errorTv = findViewById(R.id.tv_place_holder_error);
        retryTv = findViewById(R.id.tv_place_holder_retry);
        emptyTv = findViewById(R.id.tv_place_holder_empty);
        emptyIv = findViewById(R.id.iv_place_holder_empty);
    }

    /**
     * clearAnimation stops any view Animation on the image, and cancel stops the ObjectAnimator.
     * errorType keeps its last value.
     */
    public void hideLoading() {
        if (loadingIv != null) {
            loadingIv.clearAnimation();
        }
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);
    }

    /**
     * Unlike isShowLoading, this reads the actual visibilities, so it returns false once
     * hideLoading has hidden the view.
     */
    public boolean isLoading() {
        return getVisibility() == View.VISIBLE && this.loadingContainerLl.getVisibility() == View.VISIBLE;
    }

    public boolean isShowEmpty() {
        return errorType == FLAG_EMPTY;
    }

    public boolean isShowError() {
        return errorType == FLAG_ERROR;
    }

    public boolean isShowLoading() {
        return errorType == FLAG_LOADING;
    }

    /**
     * For example, performViewVisible(FLAG_EMPTY) sets errorType to 1, shows the empty container
     * and hides the loading and error ones. Any other value is still stored and makes the view
     * visible, but leaves all three containers as they were.
     */
    public void performViewVisible(int type) {
        this.errorType = type;
        setVisibility(VISIBLE);
        switch (type) {
            case FLAG_LOADING:
                if (null != loadingContainerLl) {
                    this.loadingContainerLl.setVisibility(View.VISIBLE);
                }
                if (null != emptyContainerLl) {
                    this.emptyContainerLl.setVisibility(View.GONE);
                }
                if (null != errorContainerLl) {
                    this.errorContainerLl.setVisibility(View.GONE);
                }
                break;
            case FLAG_EMPTY:
                if (null != loadingContainerLl) {
                    this.loadingContainerLl.setVisibility(View.GONE);
                }
                if (null != emptyContainerLl) {
                    this.emptyContainerLl.setVisibility(View.VISIBLE);
                }
                if (null != errorContainerLl) {
                    this.errorContainerLl.setVisibility(View.GONE);
                }
                break;
            case FLAG_ERROR:
                if (null != loadingContainerLl) {
                    this.loadingContainerLl.setVisibility(View.GONE);
                }
                if (null != emptyContainerLl) {
                    this.emptyContainerLl.setVisibility(View.GONE);
                }
                if (null != errorContainerLl) {
                    this.errorContainerLl.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    public void setBgColor(@ColorInt int color) {
        if (null != placeholderLayout) {
            placeholderLayout.setBackgroundColor(color);
        }
    }

    /**
     * Takes a Drawable rather than a resource id and passes it to setBackground; null clears the
     * background.
     */
    public void setBgDraw(Drawable resId) {
        if (null != placeholderLayout) {
            placeholderLayout.setBackground(resId);
        }
    }

    public void setEmptyImage(@DrawableRes int resId) {
        if (null != emptyIv) {
            emptyIv.setImageResource(resId);
        }
    }

    public void setEmptyTvMarginTop(int marginDpTop) {
        if (null != emptyTv) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyTv.getLayoutParams();
            // Adds to the current margin, so repeated calls accumulate, and the value is converted
            // from dp to pixels. Throws if emptyTv's layout params are not LinearLayout params.
            layoutParams.topMargin += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDpTop, getResources().getDisplayMetrics());
            emptyTv.setLayoutParams(layoutParams);
        }
    }

    public void setEmptyTvTextColor(@ColorInt int color) {
        if (null != emptyTv) {
            emptyTv.setTextColor(color);
        }
    }

    /**
     * The value is applied in sp, so it scales with the user's font-size setting; passing 14 gives
     * 14sp.
     */
    public void setEmptyTvTextSize(float sizeDp) {
        if (null != emptyTv) {
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeDp);
        }
    }

    /**
     * retryTv is not null-checked here, unlike in the styling setters.
     */
    public void setPageErrorRetryListener(OnClickListener listener) {
        retryTv.setVisibility(View.VISIBLE);
        retryTv.setOnClickListener(listener);
    }

    /**
     * Null or empty text leaves the current empty message unchanged.
     */
    public void showEmpty(String emptyText) {
        if (!TextUtils.isEmpty(emptyText)) {
            emptyTv.setText(emptyText);
        }
        performViewVisible(FLAG_EMPTY);
    }

    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            errorTv.setText(message);
        }
        performViewVisible(FLAG_ERROR);
    }

    /**
     * The rotation starts before the state switch, so calling this while already loading restarts
     * the spin from 0 degrees.
     */
    public void showLoading() {
        startRotateAnim(loadingIv);
        performViewVisible(FLAG_LOADING);
    }

    /**
     * A null image returns early and leaves any running animator untouched.
     */
    public void startRotateAnim(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Rotates from 0 to 359 degrees over 1000 ms. With the linear interpolator this gives a
        // constant rate of about one turn per second, and the last frame lands one degree before
        // the first frame of the next repeat.
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 359f).setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
