/*
 * Glide bitmap transformation that blurs an image. It first draws the source into a bitmap scaled
 * down by the sampling factor. It then blurs that smaller bitmap with RenderScript on API 17 and
 * above, or with the software blur below that. The constructor caps radius and sampling at
 * maxRadius. equals, hashCode and the disk key are all built from those two values, so Glide
 * treats instances with the same settings as one cached result.
 */
package com.core.lib.common.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.core.lib.common.glide.utils.BlurUtils;

import java.security.MessageDigest;

/**
 * blur Transformation
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * A shared upper bound for both radius and sampling, read only by the constructor, so changing
     * it affects instances created afterwards.
     */
    public static int maxRadius = 25;

    public Context context;
    public int radius;
    public int sampling;
    public final String cacheId = getClass().getName();

    public BlurTransformation(Context context, int radius, int sampling) {
        this.context = context;
        // Only values above the cap change. For example, radius 40 with sampling 4 becomes radius
        // 25 with sampling 4.
        this.radius = radius > maxRadius ? maxRadius : radius;
        this.sampling = sampling > maxRadius ? maxRadius : sampling;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlurTransformation) {
            BlurTransformation o = (BlurTransformation) obj;
            return radius == o.radius && sampling == o.sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(cacheId.hashCode(), Util.hashCode(radius, Util.hashCode(sampling)));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int width, int height) {
        // The output size is the source size divided by sampling, and the requested width and
        // height are ignored. A 200x100 source with sampling 4 gives a 50x25 bitmap.
        int scaledWidth = src.getWidth() / sampling;
        int scaledHeight = src.getHeight() / sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes drawing at the origin shrink the whole source
        // onto the smaller bitmap. The filter flag smooths that downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                BlurUtils.rsBlur(context, bitmap, radius) : BlurUtils.fastBlur(bitmap, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius times ten is added as a number before sampling. Radius 25 with sampling 4
        // therefore appends the text 2504 after the class name.
        messageDigest.update((cacheId + radius * 10 + sampling).getBytes(Key.CHARSET));
    }
}
