/*
 * Appends a resize query to an image url, using either explicit pixel sizes or an ImageView's
 * current size. Empty input gives "", and any url containing ".gif" is returned unchanged.
 */
package com.core.lib.utils;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Description: 图像大小缩放
 */
public class ImgSizeUtil {

    public static String buildResizeUrlForView(String url, ImageView iv) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return "";
        }

        int width = iv.getWidth();
        int height = iv.getHeight();
        return buildResizeUrl(url, width, height);
    }

    public static String buildResizeUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains(".gif")) {
            return url;
        }

        String widthKey = "w_";
        String heightKey = "h_";

        String widthParam = widthKey + width;
        String heightParam = heightKey + height;
        // Example: "a.jpg" with 200 and 100 becomes
        // "a.jpg?x-image-process=image/resize,m_fill,w_200,h_100"; a url that already has "?" gets
        // "&" before the query instead.
        String queryParam = "x-image-process=image/resize,m_fill,";
        queryParam = queryParam.concat(widthParam).concat(",").concat(heightParam);

        String newUrl = url;
        if (url.contains("?")) {
            newUrl = newUrl.concat("&").concat(queryParam);
        } else {
            newUrl = newUrl.concat("?").concat(queryParam);
        }

        return newUrl;
    }
}
