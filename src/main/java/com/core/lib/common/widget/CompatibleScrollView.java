/*
 * A NestedScrollView that also reports each scroll change to one optional listener. The listener
 * gets the previous and the new vertical offset before the base class handles the change.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 基于NestedScrollView 实现ScrollView功能
 */
public class CompatibleScrollView extends NestedScrollView {

    private OnScrollistener onScrollistener;

    public CompatibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompatibleScrollView(Context context) {
        super(context);
    }

    public OnScrollistener getOnScrollistener() {
        return onScrollistener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only oldt and t are forwarded, so despite the interface's parameter names the listener
        // sees vertical positions, and horizontal changes are not reported.
        if (onScrollistener != null) {
            onScrollistener.onScroll(oldt, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollistener(OnScrollistener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    public interface OnScrollistener {
        void onScroll(int oldx, int x);
    }
}
