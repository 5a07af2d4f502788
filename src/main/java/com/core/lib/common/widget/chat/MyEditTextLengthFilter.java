/*
 * Caps an EditText at mMax characters and shows a toast once when input is blocked at the limit.
 * It trims over-long insertions without splitting a surrogate pair.
 */
package com.core.lib.common.widget.chat;

import android.text.InputFilter;
import android.text.Spanned;

import com.core.lib.utils.ToastUtils;

public class MyEditTextLengthFilter implements InputFilter {

    private final int mMax;
    /**
     * Suppresses a repeated toast. It is set when input is blocked and cleared by any edit that
     * fits or is trimmed.
     */
    private boolean isMax;

    public MyEditTextLengthFilter(int max) {
        mMax = max;
    }

    public void setMax(boolean max) {
        isMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the replaced span is removed. Example: mMax 10, 8 characters present,
        // none replaced, 5 inserted gives keep 2, so only the first 2 are accepted.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            if (!isMax) {
                ToastUtils.showShortToast("您输入的文字已达上限！");
                isMax = true;
            }
            return "";
        } else if (keep >= end - start) {
            isMax = false;
            return null;
        } else {
            isMax = false;
            keep += start;
            // If the cut would fall between a high surrogate and its low surrogate, one fewer
            // character is kept. The insertion is dropped if nothing remains.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
