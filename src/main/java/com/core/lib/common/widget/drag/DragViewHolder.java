/*
 * A RecyclerView holder that swaps in a highlight background while it is being dragged and
 * restores the earlier background when the drag ends. ItemDragHelperCallback drives it through
 * OnDragVHListener.
 */
package com.core.lib.common.widget.drag;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.lib_common.R;

public class DragViewHolder extends BaseViewHolder implements OnDragVHListener{
    private static int color_normal;
    /**
     * Set only by onItemSelected, so onItemFinish restores whatever background was there when the
     * drag started.
     */
    private Drawable backgroundNormal;

    public DragViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onItemSelected() {
        if(null != itemView){
            // The current background must be saved before it is replaced, or it cannot be restored
            // afterwards.
            backgroundNormal = itemView.getBackground();
            itemView.setBackgroundResource(R.drawable.bg_match_lib_drag_2);
        }
    }

    @Override
    public void onItemFinish() {
        if(null != itemView){
            itemView.setBackground(backgroundNormal);
        }
    }
}
