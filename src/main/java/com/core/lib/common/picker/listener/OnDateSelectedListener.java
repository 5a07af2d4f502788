/*
 * Callback that a date picker view fires with the chosen year, month, day and an optional Date.
 */
package com.core.lib.common.picker.listener;

import androidx.annotation.Nullable;

import com.core.lib.common.picker.base.BaseDatePickerView;

import java.util.Date;

public interface OnDateSelectedListener {

    void onDateSelected(BaseDatePickerView pickerView, int year, int month, int day, @Nullable Date date);
}
