/*
 * Shows a compact placeholder in one of three states (loading, empty or error), built from a
 * layout that every constructor inflates. Each show method can update the text for its state, then
 * calls performViewVisible, which shows one container, hides the other two and reveals the whole
 * view. showContent and hideLoading hide the whole view instead. The view starts GONE, so nothing
 * appears until a show method is called, and isLoading reads the current visibilities rather than
 * a stored flag.
 */
package com.core.lib.common.widget.placeholder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.cydetra.lib_common.R;

public class PlaceholderSmallView extends FrameLayout {
    private LinearLayout errorContainer;
    private LinearLayout emptyContainer;
    private LinearLayout loadingContainer;
    private TextView tvErrorRetry;
    private TextView tvError;
    private TextView tvEmpty;
    private ContentLoadingProgressBar contentLoadingProgressBar;

    public PlaceholderSmallView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PlaceholderSmallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaceholderSmallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Shared by all three constructors: it starts the view hidden and inflates the layout into
     * this FrameLayout, so the child lookups below search inside it. The context argument is
     * unused, because getContext() supplies the inflater.
     */
    private void init(Context context) {
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.base_layout_place_holder_small, this);
        errorContainer = this.findViewById(R.id.errorContainer);
        emptyContainer = this.findViewById(R.id.emptyContainer);
        loadingContainer = this.findViewById(R.id.loadingContainer);
        tvErrorRetry = this.findViewById(R.id.tvErrorRetry);
        tvError = this.findViewById(R.id.tvError);
        tvEmpty = this.findViewById(R.id.tvEmpty);
        contentLoadingProgressBar = findViewById(R.id.contentLoadingProgressBar);
    }

    /**
     * The flags are checked in the order loading, empty, error, so if several are true only the
     * first is shown. If all three are false, the containers keep their previous visibilities, but
     * the view itself is still made visible.
     */
    private void performViewVisible(final boolean showLoading, final boolean showEmpty, final boolean showError) {
        if (showLoading) {
            setVisible(this.loadingContainer);
            setGone(this.emptyContainer);
            setGone(this.errorContainer);
        } else if (showEmpty) {
            setVisible(this.emptyContainer);
            setGone(this.loadingContainer);
            setGone(this.errorContainer);
        } else if (showError) {
            setVisible(this.errorContainer);
            setGone(this.loadingContainer);
            setGone(this.emptyContainer);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides the whole view. The inner containers stay as they were last set, so the next show call
     * decides what appears.
     */
    public void hideLoading() {
        showContent();
    }

    /**
     * True only when both this view and its loading container are visible, so it returns false
     * after hideLoading even though the loading container is still VISIBLE.
     */
    public boolean isLoading() {
        return getVisibility() == View.VISIBLE && this.loadingContainer.getVisibility() == View.VISIBLE;
    }

    public void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * tvErrorRetry is not null-checked, so the inflated layout must contain it.
     */
    public void setPageErrorRetryListener(OnClickListener listener) {
        tvErrorRetry.setVisibility(View.VISIBLE);
        tvErrorRetry.setOnClickListener(listener);

    }

    public void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /**
     * Null or empty text keeps whatever the TextView already shows.
     */
    public void showEmpty(String emptyText) {
        if (!TextUtils.isEmpty(emptyText)) {
            tvEmpty.setText(emptyText);
        }
        performViewVisible(false, true, false);
    }

    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            tvError.setText(message);
        }
        performViewVisible(false, false, true);
    }

    /**
     * If switching to loading throws, the exception is printed, the progress bar's indeterminate
     * drawable is tinted with a colour resource using MULTIPLY, and the switch is tried once more
     * without a catch.
     */
    public void showLoading() {
        try {
            performViewVisible(true, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.color_ff8a02), PorterDuff.Mode.MULTIPLY);
            performViewVisible(true, false, false);
        }
    }
}
