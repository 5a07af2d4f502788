/*
 * Masks any text as a CharSequence of the same length in which every character is a dot. A null
 * source counts as empty.
 */
package com.core.lib.common.widget;

/**
 * Shows a password as dots, one for each character of the source.
 */
public class PasswordCharSequence implements CharSequence {
    private final CharSequence source;

    public PasswordCharSequence(CharSequence source) {
        this.source = source == null ? "" : source;
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public char charAt(int index) {
        return '•';
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // A part of a masked text stays masked.
        return new PasswordCharSequence(source.subSequence(start, end));
    }

    @Override
    public String toString() {
        // append(CharSequence, int, int) reads through charAt, so the string is dots as well; for
        // example, "abc" becomes "•••".
        return new StringBuilder(length()).append(this, 0, length()).toString();
    }
}
