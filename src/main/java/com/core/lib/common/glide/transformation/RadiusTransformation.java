/*
 * Glide transformation that rounds all four corners of a bitmap with one radius. It draws the
 * source through a clamped shader into a pooled bitmap of the same size. equals and hashCode
 * depend only on radius, so instances with the same radius compare equal.
 */
package com.core.lib.common.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * radius Transformation
 */
public class RadiusTransformation extends BitmapTransformation {
    public String cacheId;
    /**
     * Assigned directly, since the class declares no constructor. It is 0 by default, which leaves
     * the corners square.
     */
    public int radius;


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RadiusTransformation) {
            RadiusTransformation o = (RadiusTransformation) obj;
            return radius == o.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(radius);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int width, int height) {
        // The output keeps the source size and ignores the requested width and height. Marking it
        // as having alpha lets the areas cut away at the corners stay transparent.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((cacheId + radius).getBytes(Key.CHARSET));
    }

}
