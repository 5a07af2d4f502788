/*
 * Builds styled text for chat widgets: one whole-text foreground colour span, or an image span
 * that draws a drawable in place of the text. Every method returns a new SpannableString, so
 * callers can put it straight into a TextView.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dueeeke.videoplayer.videoview.CenteredImageSpan;

public class TextTinter {

    public static SpannableString tint(String text, int color) {
        // Null or empty text gives an empty SpannableString instead of null, so callers never
        // receive null.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(text);
        // The span covers the whole string. With INCLUSIVE_EXCLUSIVE, text inserted at the start
        // takes the colour and text appended at the end does not.
        ss.setSpan(new ForegroundColorSpan(color), 0,
                ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString tint(Context context, String text, int color) {
        // Here color is a colour resource id, resolved through the context's Resources before the
        // plain overload is called.
        return tint(text, context.getResources().getColor(color));
    }

    public static SpannableString hintTalkWithOther(String talk, int color) {
        // Same colouring as tint(String, int) but without the empty-text guard, so talk is wrapped
        // exactly as given.
        SpannableString ss = new SpannableString(talk);
        ss.setSpan(new ForegroundColorSpan(color), 0,
                ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString imageSpan(String src, Drawable drawable) {
        // Both the placeholder text and the drawable are required. If either is missing, the
        // result is empty.
        if (TextUtils.isEmpty(src) || drawable == null) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(src);
        // The image span replaces the whole range, so the characters of src are drawn as the
        // single drawable.
        ss.setSpan(new CenteredImageSpan(drawable), 0,
                ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
