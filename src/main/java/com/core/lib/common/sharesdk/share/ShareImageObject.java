package com.core.lib.common.sharesdk.share;

import android.graphics.Bitmap;

/**
 * The picture of a share: a path or url, and the bitmap once one is loaded.
 */
public class ShareImageObject {
    private final String pathOrUrl;
    private Bitmap bitmap;

    public ShareImageObject(String pathOrUrl) {
        this.pathOrUrl = pathOrUrl;
    }

    public String getPathOrUrl() {
        return pathOrUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
