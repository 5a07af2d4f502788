package com.core.lib.photoview;

import android.widget.ImageView;

/**
 * A tap inside the view but outside the picture it shows.
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
}
