/*
 * An ItemTouchHelper callback that supports dragging only. Swiping is off, and long-press drag is
 * off, so a drag begins only through ItemTouchHelper.startDrag. The allowed directions depend on
 * the layout manager. Each accepted move is forwarded to the adapter when it implements
 * OnItemMoveListener. Holders that implement OnDragVHListener are told when the drag starts
 * (onSelectedChanged) and when it ends (clearView).
 */
package com.core.lib.common.widget.drag;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 设置拖拽方向
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int dragFlags;
        // Grids of either kind allow all four directions. Every other layout manager, even a
        // horizontal LinearLayoutManager, gets UP and DOWN only.
        if (layoutManager instanceof GridLayoutManager ||
                layoutManager instanceof StaggeredGridLayoutManager) {
            // 支持上下左右的拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            // 支持上下的拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // 不支持滑动
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * ItemTouchHelper passes the dragged holder first, so target is the one being dragged. Its
     * position is sent as the from position.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder target,
                          RecyclerView.ViewHolder source) {
        // 不同Type之间不可移动
        if (target.getItemViewType() != source.getItemViewType()) {
            return false;
        }
        // If the adapter does not implement OnItemMoveListener, the move is still reported as
        // done, but no data is reordered.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(
                    target.getAdapterPosition(), source.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 当Item被滑动的时候
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states, such as drag, notify the holder. The instanceof test also skips a
        // null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                // 不在闲置状态
                OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
                itemViewHolder.onItemSelected();// 调用ItemViewHolder的选中状态
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the interaction ends, letting the holder undo its drag styling.
        if (viewHolder instanceof OnDragVHListener) {
            OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
            itemViewHolder.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
