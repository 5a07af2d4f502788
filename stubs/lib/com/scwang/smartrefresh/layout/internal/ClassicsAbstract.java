// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.internal.ClassicsAbstract): a row with a progress
// spinner and a title whose text follows the refresh state; the setters return the concrete header or footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unchecked")
public abstract class ClassicsAbstract<T extends ClassicsAbstract<T>> extends LinearLayout {
    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    protected ClassicsAbstract(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(50));
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(context);
        addView(mProgressView, new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20)));
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public T setTextSizeTitle(float sp) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return (T) this;
    }

    /**
     * There is no arrow view here, so the arrow size is applied to the progress spinner, whereas
     * SmartRefreshLayout sizes a separate arrow image.
     */
    public T setDrawableArrowSize(float dp) {
        return setDrawableProgressSize(dp);
    }

    public T setDrawableProgressSize(float dp) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = DensityUtil.dp2px(dp);
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }

    public T setDrawableMarginRight(float dp) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.rightMargin = DensityUtil.dp2px(dp);
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }

    protected void show(String title, boolean busy) {
        mTitleText.setText(title);
        mProgressView.setVisibility(busy ? VISIBLE : GONE);
    }
}
