/*
 * Receives both adapter positions when a dragged item moves to another place.
 */
package com.core.lib.common.widget.drag;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
