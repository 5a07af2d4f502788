package com.core.lib.common.widget;

/**
 * Told which picture (by index) of a grid was tapped.
 */
public interface OnFaceClickListener {
    void onFaceClick(int index);
}
