/*
 * Callback that reports the index and the item, which may be null, chosen in each of three option
 * columns.
 */
package com.core.lib.common.picker.listener;

import androidx.annotation.Nullable;

public interface OnOptionSelectedListener<T> {

    void onOptionSelected(int opt1Index, @Nullable T item1, int opt2Index, @Nullable T item2, int opt3Index, @Nullable T item3);
}
