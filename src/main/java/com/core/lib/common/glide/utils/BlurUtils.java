package com.core.lib.common.glide.utils;

import android.content.Context;
import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * Blurs a bitmap: with RenderScript, or in plain Java on older systems.
 */
public final class BlurUtils {
    private BlurUtils() {}

    public static Bitmap fastBlur(Bitmap bitmap, int radius) {
        return FastBlur.blur(bitmap, radius, true);
    }

    public static Bitmap rsBlur(Context context, Bitmap bitmap, int radius) {
        return RSBlur.blur(context, bitmap, radius);
    }
}
