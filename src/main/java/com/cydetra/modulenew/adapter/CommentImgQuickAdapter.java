/*
 * Binds a list of image URLs into a grid whose column count follows the number of images, and
 * records for each position whether its image load succeeded. setImagesWithGrid is the entry
 * point: it picks the span count, rebuilds the spacing decoration and GridLayoutManager on the
 * given RecyclerView, and replaces the data. convert then sizes each cell by an aspect ratio
 * chosen from that same span count and starts the load, whose callback writes loadStates.
 */
package com.cydetra.modulenew.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.glide.progress.OnImageListener;
import com.core.lib.common.widget.recycler.GridItemSpaceDecoration;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulenew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentImgQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int spanCount = 1;

    /**
     * When true, setImagesWithGrid keeps the spanCount the caller set instead of deriving it from
     * the list size.
     */
    public boolean manualSpanCount = false;

    public int itemSpaceDp = 5;

    public CommentImgQuickAdapter(@Nullable List<String> data) {
        super(R.layout.item_comment_img1, data);
    }

    public void setImagesWithGrid(RecyclerView rvCommentImgs, List<String> list) {
        // An empty or null list returns early, leaving the previous images, grid and loadStates in
        // place.
        if (CommondUtil.isCollectionEmpty(list)) {
            return;
        }
        if (!manualSpanCount) {
            spanCount = computeSpanCount(list.size());
        }
        // Replaces the decoration at index 0 so repeated calls do not stack spacing.
        if (rvCommentImgs.getItemDecorationCount() > 0) {
            rvCommentImgs.removeItemDecorationAt(0);
        }
        rvCommentImgs.addItemDecoration(new GridItemSpaceDecoration(spanCount, DisplayUtil.dip2px(itemSpaceDp), DisplayUtil.dip2px(itemSpaceDp), 0));
        rvCommentImgs.setLayoutManager(new GridLayoutManager(rvCommentImgs.getContext(), spanCount));
        setSpanCount(spanCount);
        // Keys are item positions, so results from the previous list must be dropped before the
        // new data is set.
        loadStates.clear();
        setNewData(list);
        notifyDataSetChanged();
    }

    public void loadImage(ImageView imageView, final int position) {
        ImgLoadUtil.loadImageWithListener(getItem(position), imageView, new OnImageListener() {
            @Override
            public void onLoadFailed(@Nullable String url) {
                loadStates.put(position, false);
            }

            @Override
            public void onLoadSuccess(@Nullable Bitmap bitmap) {
                loadStates.put(position, true);
            }
        });
    }

    /**
     * Maps image count to columns: 0 or 1 gives 1, 2 gives 2, and 3 or more gives 3.
     */
    public final int computeSpanCount(int size) {
        int count = 1;
        if (size <= 1) {
            count = 1;
        } else if (size <= 2) {
            count = 2;
        } else {
            count = 3;
        }
        return count;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, Boolean> loadStates = new HashMap<>();

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_comment_img);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Cell aspect ratio as width:height per column count; a span of 4 is reachable only
        // through manualSpanCount, and 3 or any other count uses 90:64.
        if (spanCount == 1) {
            lp.dimensionRatio = "207:368";
        } else if (spanCount == 2) {
            lp.dimensionRatio = "138:99";
        } else if (4 == spanCount) {
            lp.dimensionRatio = "108:114";
        } else {
            lp.dimensionRatio = "90:64";
        }
        // Subtracting header rows turns the layout position into the data index that getItem and
        // loadStates use.
        loadImage(imageView, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    public CommentImgQuickAdapter() {
        super(R.layout.item_comment_img1, new ArrayList<>());
    }
}
