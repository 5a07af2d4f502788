/*
 * Clickable text span that runs an optional click listener and paints its text in a color resource
 * with no underline. The two-argument constructor supplies a default color resource.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydetra.moduleres.R;

public class ButtonSpan extends ClickableSpan {
    public View.OnClickListener listener;
    public Context context;
    public int colorRes;

    public ButtonSpan(Context context, View.OnClickListener listener) {
        this(context, listener, R.color.color_1d94df);
    }

    public ButtonSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        // A null listener turns the click into a no-op, so the span can be shown before a handler
        // exists.
        if (listener != null)
            listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color resource is resolved through the stored context on every draw-state update, so
        // a null context fails here rather than at construction.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }
}
