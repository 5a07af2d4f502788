/*
 * Callback that receives an int scroll state whenever a picker's scrolling state changes.
 */
package com.core.lib.common.picker.listener;

public interface OnPickerScrollStateChangedListener {


    void onScrollStateChanged(int state);
}
