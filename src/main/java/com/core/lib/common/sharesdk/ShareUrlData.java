/*
 * Gson-mapped result of the short-link request. getShortUrl turns a missing shortUrl into an empty
 * string, so callers only need an emptiness check.
 */
package com.core.lib.common.sharesdk;

import com.google.gson.annotations.SerializedName;

public class ShareUrlData {
    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;

    public String getShortUrl() {
        return orEmpty(shortUrl);
    }

    public final String orEmpty(String value) {
        return value != null ? value : "";
    }
}
