/*
 * Declares a nested bubble-style contract with one setter for padding on all four sides.
 */
package com.core.lib.common.widget.bubbleview;

interface Undelegateable {
    interface BubbleStyle {
        void setPadding(int left, int top, int right, int bottom);
    }
}
