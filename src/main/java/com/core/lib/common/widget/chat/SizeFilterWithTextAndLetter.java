package com.core.lib.common.widget.chat;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input by size: up to maxLetters ASCII letters, or maxTexts wider characters (a Chinese
 * character weighs maxLetters / maxTexts letters), mixed in proportion.
 */
public class SizeFilterWithTextAndLetter implements InputFilter {
    private final int maxLetters;
    private final int textWeight;

    public SizeFilterWithTextAndLetter(int maxLetters, int maxTexts) {
        this.maxLetters = maxLetters;
        this.textWeight = Math.max(1, maxLetters / Math.max(1, maxTexts));
    }

    private int weight(char c) {
        return c < 128 ? 1 : textWeight;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) used += weight(dest.charAt(i));
        }
        int keep = start;
        while (keep < end && used + weight(source.charAt(keep)) <= maxLetters) {
            used += weight(source.charAt(keep++));
        }
        return keep == end ? null : source.subSequence(start, keep);
    }
}
