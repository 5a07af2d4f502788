package com.core.lib.common.glide.progress;

/**
 * Told as an image is saved to storage.
 */
public interface OnImageSaveListener {
    void onSaveStart();

    void onSaveSuccess(String folder, String fileName);

    void onSaveFail(String message);
}
