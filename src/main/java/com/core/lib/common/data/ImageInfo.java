package com.core.lib.common.data;

import java.io.Serializable;

/**
 * One picture of a nine-grid: the thumbnail shown in the grid and the big image opened on tap.
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public void setBigImageUrl(String bigImageUrl) { this.bigImageUrl = bigImageUrl; }
}
