package com.core.lib.photoview;

import android.widget.ImageView;

/**
 * A tap on the picture itself; x and y are the tap's place in the picture, from 0 to 1.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
