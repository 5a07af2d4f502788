/*
 * Abstract FrameLayout base for date pickers; it only passes the context and attributes on to
 * FrameLayout.
 */
package com.core.lib.common.picker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 日期选择器基类
 */
public abstract class BaseDatePickerView extends FrameLayout {

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
