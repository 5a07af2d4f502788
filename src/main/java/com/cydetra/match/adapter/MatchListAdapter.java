/*
 * Multi-type list adapter that hands each row to a football or a baseball handler. The constructor
 * registers every item-type layout from both handlers. For each row, convert registers the rlItem
 * child click, dispatches by item type 1 or 2, then picks the row's background from the item's
 * itemType field.
 */
package com.cydetra.match.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.match.R;
import com.cydetra.match.entity.MatchScoreItem;

import java.util.List;

public class MatchListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MatchAdapterFootballHandler footballHandler;

    public MatchAdapterBaseballHandler baseballHandler;

    public MatchListAdapter(Context mContext, List<MultiItemEntity> data) {
        super(data);
        footballHandler = new MatchAdapterFootballHandler(mContext);
        baseballHandler = new MatchAdapterBaseballHandler(mContext);

        addItemTypes(footballHandler.getItemTypes());
        addItemTypes(baseballHandler.getItemTypes());
    }

    /**
     * A null list is ignored. Each entry maps an item type to its layout.
     */
    public final void addItemTypes(List<MatchAdapterHandler.ItemType> itemTypes) {
        if (itemTypes == null) {
            return;
        }
        for (MatchAdapterHandler.ItemType itemType : itemTypes) {
            addItemType(itemType.type, itemType.layoutRes);
        }
    }

    /**
     * Any row that is not a MatchScoreItem, or any handler failure, throws inside the try, so the
     * stack trace is printed and that row is left partly bound.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        try {
            // 添加子Item点击
            int itemId = R.id.rlItem;
            addChildClickViewIds(itemId);
            if ((item.getItemType()) == 1) {
                footballHandler.bindItem(holder, (MatchScoreItem) item);
            } else if ((item.getItemType()) == 2) {
                baseballHandler.bindItem(holder, (MatchScoreItem) item);
            }
            setItemBackground((MatchScoreItem) item, holder.getView(itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background drawables are named for the corner rounding each itemType value needs: 0 top, 1
     * none, 2 bottom, 3 all. Any other value leaves the background unchanged.
     */
    public final void setItemBackground(MatchScoreItem item, View view) {
        switch (item.itemType) {
            case 3:
                view.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_fill_ffffff_cor_10);
                break;
            case 2:
                view.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_fill_ffffff_bottom_cor_10);
                break;
            case 1:
                view.setBackgroundResource(com.cydetra.moduleres.R.color.white);
                break;
            case 0:
                view.setBackgroundResource(com.cydetra.moduleres.R.drawable.drawable_fill_ffffff_top_cor_10);
                break;
        }
    }

}
