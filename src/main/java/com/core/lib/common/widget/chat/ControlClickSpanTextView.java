package com.core.lib.common.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Chat line text whose ClickableSpans take the taps (the adapter sets LinkMovementMethod).
 */
public class ControlClickSpanTextView extends TextView {
    public ControlClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
