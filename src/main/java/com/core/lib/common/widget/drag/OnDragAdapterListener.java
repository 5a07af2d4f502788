/*
 * A callback pair for long and short presses on a holder at a position.
 */
package com.core.lib.common.widget.drag;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface OnDragAdapterListener {
      void onLongPress(BaseViewHolder holder, int position);
      void onPress(BaseViewHolder holder, int position);
}
