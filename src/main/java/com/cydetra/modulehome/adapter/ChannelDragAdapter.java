/*
 * Drives an editable, drag-sortable channel grid. The editMode flag, switched through setEditMode,
 * decides whether each bound row shows its delete icon and shakes; an attach listener restarts the
 * shake when a row enters the window during editing. Outside edit mode a long press goes to the
 * drag listener's onLongPress; in edit mode a move more than 100 ms after touch down goes to
 * onPress. onItemMove reorders the backing list and refreshes both positions.
 */
package com.cydetra.modulehome.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.widget.drag.DragViewHolder;
import com.core.lib.common.widget.drag.OnDragAdapterListener;
import com.core.lib.common.widget.drag.OnItemMoveListener;
import com.core.lib.utils.SubStringUtil;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.ChannelData;

import java.util.List;

public class ChannelDragAdapter extends BaseQuickAdapter<ChannelData, DragViewHolder> implements OnItemMoveListener {

    /**
     * Read by convert, the touch listener and the attach listener; change it through setEditMode
     * so visible rows are rebound.
     */
    public boolean editMode;
    /**
     * Time of the latest ACTION_DOWN in edit mode; reset to 0 on up or cancel.
     */
    public long pressTime;
    public OnDragAdapterListener dragListener;

    /**
     * Shared by all rows; it starts the shake only if edit mode is on when a view attaches, so
     * rows scrolled into view during editing also shake.
     */
    private final View.OnAttachStateChangeListener shakeAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (v != null && editMode) {
                v.startAnimation(createShakeAnimation());
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    public ChannelDragAdapter() {
        super(R.layout.item_channel_drag);
    }

    /**
     * Looks up the item's position at click time, so the index reported to the item-child-click
     * listener reflects earlier moves.
     */
    private void dispatchItemChildClick(ChannelData item, View view) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(ChannelDragAdapter.this, view, getItemPosition(item));
        }
    }

    /**
     * Returns false in edit mode so the long press is not consumed; otherwise notifies the drag
     * listener and consumes it.
     */
    private boolean onItemLongPress(DragViewHolder holder, ChannelData item, View view) {
        if (editMode) {
            return false;
        }
        if (dragListener != null) {
            dragListener.onLongPress(holder, getItemPosition(item));
        }
        return true;
    }

    /**
     * Rocks between -1.1 and 1.1 degrees around a pivot at 10% of the view's width and height, 150
     * ms per swing, reversing forever.
     */
    public static Animation createShakeAnimation() {
        RotateAnimation animation = new RotateAnimation(-1.1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        animation.setDuration(150);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    @Override
    public void convert(DragViewHolder holder, ChannelData item) {
        if (item == null) {
            return;
        }
        ImageView ivDelete = holder.itemView.findViewById(R.id.iv_delete);
        ivDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        TextView tvChannelName = holder.itemView.findViewById(R.id.tv_channel_name);
        tvChannelName.setText(SubStringUtil.truncateWithEllipsis(item.cnAlias, 4));
        // 添加点击事件
        ivDelete.setOnClickListener(v -> dispatchItemChildClick(item, v));

        // 添加长按事件
        holder.itemView.setOnLongClickListener(v -> onItemLongPress(holder, item, v));

        // Item 被长按的 Touch 事件
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so long-click handling still runs.
                if (editMode) {
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            pressTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            long diffTime = System.currentTimeMillis() - pressTime;
                            if (diffTime > 100 && dragListener != null) {
                                dragListener.onPress(holder, getItemPosition(item));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            pressTime = 0L;
                            break;
                    }
                }
                return false;
            }
        });

        // 增加抖动效果
        holder.itemView.clearAnimation();
        // Removing before adding keeps a recycled view from holding the listener twice.
        holder.itemView.removeOnAttachStateChangeListener(shakeAttachListener);
        holder.itemView.addOnAttachStateChangeListener(shakeAttachListener);
    }

    /**
     * Rebinds every row so delete icons and shaking match the new mode; an empty list skips the
     * refresh.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // 显示编辑样式
        getData();
        if (!getData().isEmpty()) {
            notifyDataSetChanged();
        }

    }

    /**
     * Example: [A,B,C] moving 0 to 2 removes A giving [B,C], then inserts at 2 giving [B,C,A].
     * Out-of-range positions throw and are caught and printed.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            List<ChannelData> data = getData();
            ChannelData item = data.get(fromPosition);
            data.remove(fromPosition);
            data.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            notifyItemChanged(fromPosition, false);
            notifyItemChanged(toPosition, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDragAdapterListener(OnDragAdapterListener listener) {
        this.dragListener = listener;
    }

}
