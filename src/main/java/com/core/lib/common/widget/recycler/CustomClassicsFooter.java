/*
 * Load-more footer whose no-more-data text and colour can be set per page. Both setters and
 * setNoMoreData end in showState. showState rewrites the title text only while the footer is in
 * the no-more-data state; outside that state it restores the title colour read at construction.
 */
package com.core.lib.common.widget.recycler;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 加载更多底部，"没有更多数据"的文字和颜色可按页面设置
 */
public class CustomClassicsFooter extends ClassicsFooter {
    private String textNothing = REFRESH_FOOTER_NOTHING;
    private final int defaultTextColor;
    private int textNothingColor;

    public CustomClassicsFooter(Context context) {
        super(context);
        // The colour the base class gave the title is kept so that showState can restore it once
        // more data is allowed again.
        defaultTextColor = mTitleText.getCurrentTextColor();
        textNothingColor = defaultTextColor;
    }

    public void setTextNothing(String text) {
        textNothing = text;
        showState();
    }

    public void setTextNothingColor(int color) {
        textNothingColor = color;
        showState();
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        // Reapplying the custom text after super keeps it in place of the text the base class
        // shows for no more data.
        showState();
        return true;
    }

    private void showState() {
        if (mNoMoreData) {
            show(textNothing, false);
        }
        mTitleText.setTextColor(mNoMoreData ? textNothingColor : defaultTextColor);
    }
}
