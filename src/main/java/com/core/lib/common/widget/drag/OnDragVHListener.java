/*
 * Lets a holder restyle itself when a drag starts and ends.
 */
package com.core.lib.common.widget.drag;

public interface OnDragVHListener {
    /**
     * Item被选中时候回调
     */
    void onItemSelected();

    /**
     * 拖拽结束后回调
     */
    void onItemFinish();
}
