/*
 * Holds the picture list that a NineGridView builds its cells from, and relays a cell tap to the
 * listener. Taps made before a listener is set are dropped.
 */
package com.core.lib.common.widget;

import android.content.Context;

import com.core.lib.common.data.ImageInfo;

import java.util.List;

/**
 * The pictures of a nine-grid; a tap on one tells the listener its index.
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;
    private OnFaceClickListener listener;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * Returns the list held here, which NineGridView reads in setAdapter.
     */
    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    public void onImageItemClick(int index) {
        if (listener != null) listener.onFaceClick(index);
    }
}
