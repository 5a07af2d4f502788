/*
 * Pairs a file path with an Android Uri for an image, both fixed by the constructor since there
 * are no setters.
 */
package com.cydetra.modulenew.entity;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class InfoPublishImgBean {
    @SerializedName("path")
    private String path;
    @SerializedName("uri")
    private Uri uri;

    public InfoPublishImgBean(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
