/*
 * Picks one image URL from an older static field and a newer field. chooseGiftUrl prefers an older
 * URL containing ".gif", then the newer URL, then an older URL with a known static extension, and
 * otherwise returns "". chooseFallbackUrl prefers the newer URL and never returns null.
 */
package com.core.lib.utils;

import android.text.TextUtils;

/***
 * 礼物新老接口图片兼容逻辑
 */
public class GiftCompatUrl {

    /**
     * 兼容新老礼物接口
     * @param imageUrl 老接口返回的静态图片
     * @param imageUrlGif 新接口返回的动态静态图片,动静随机
     * @return gif图优先,否则jpg,png图片
     */
    public static String chooseGiftUrl(String imageUrl, String imageUrlGif) {
        if (TextUtils.isEmpty(imageUrl)) {
            return DefaultV.defaultString(imageUrlGif);
        }

        if (imageUrl.contains(".gif")) {
            return imageUrl;
        }

        if (!TextUtils.isEmpty(imageUrlGif)) {
            return imageUrlGif;
        }

        // "jpeg" is matched without a dot. A non-empty URL with none of these extensions still
        // returns "".
        if (imageUrl.contains(".png") || imageUrl.contains(".jpg") || imageUrl.contains("jpeg")) {
            return imageUrl;
        }

        return "";
    }

    /**
     * @param imageUrl    静态图片
     * @param imageUrlGif 新接口返回的动态静态图片,动静随机
     * @return gif图优先, 否则是 静态图片
     */
    public static String chooseFallbackUrl(String imageUrl, String imageUrlGif) {
        if (!TextUtils.isEmpty(imageUrlGif)) {
            return imageUrlGif;
        }
        return DefaultV.defaultString(imageUrl);
    }
}
