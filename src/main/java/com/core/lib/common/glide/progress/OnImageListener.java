package com.core.lib.common.glide.progress;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

/**
 * Told when an image load ends.
 */
public interface OnImageListener {
    void onLoadFailed(@Nullable String message);

    void onLoadSuccess(@Nullable Bitmap bitmap);
}
