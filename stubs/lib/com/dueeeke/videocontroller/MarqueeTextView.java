// Stand-in for DKVideoPlayer (com.dueeeke.videocontroller.MarqueeTextView): a one-line TextView whose text scrolls while it is
// told it has focus.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    private boolean needFocus;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setNeedFocus(boolean needFocus) {
        this.needFocus = needFocus;
        setSelected(needFocus);
    }

    @Override
    public boolean isFocused() {
        return needFocus || super.isFocused();
    }
}
