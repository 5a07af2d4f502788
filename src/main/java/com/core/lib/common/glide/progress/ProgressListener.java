package com.core.lib.common.glide.progress;

/**
 * Told of the progress of an upload or download.
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
