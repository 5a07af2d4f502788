/*
 * Link movement method for TextViews that fires a ClickableSpan only on a quick tap. On
 * ACTION_DOWN over a span, it records the time and selects the span's text. On ACTION_UP over a
 * span, it calls onClick only if less than CLICK_DELAY ms have passed, so a long press on a link
 * does nothing. Touches outside any span clear the selection and go to the base
 * LinkMovementMethod.
 */
package com.core.lib.common.manager.live;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 仅在按下后短时间内抬起时才触发链接点击
 */
public class LongPressLinkMovementMethod extends LinkMovementMethod {
    @SuppressLint("StaticFieldLeak")
    private static LongPressLinkMovementMethod sInstance;
    /**
     * Shared across every TextView that uses the singleton.
     */
    private long lastClickTime;
    private static final long CLICK_DELAY = 500;

    public static LongPressLinkMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new LongPressLinkMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch from view coordinates to layout coordinates by removing padding
            // and adding scroll, so the line and offset lookups find the character under the
            // finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                ClickableSpan clickableSpan = link[0];
                if (action == MotionEvent.ACTION_UP) {
                    //按下到抬起的间隔小于CLICK_DELAY时才视为点击
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY) {
                        clickableSpan.onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    lastClickTime = System.currentTimeMillis();
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(clickableSpan),
                            buffer.getSpanEnd(clickableSpan));
                }
                // DOWN and UP over a span are always consumed here and never reach the base class,
                // even when a slow release skips the click.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
