/*
 * Glide transformation that turns a bitmap into a circle. It crops the centred square on the
 * shorter side and paints it through a shader as a filled circle on a pooled or newly created
 * bitmap. It can then stroke a border ring over the edge. The two-argument constructor builds the
 * border paint. The no-argument constructor leaves that paint null, so no ring is drawn and the
 * disk key records width 0 and colour 0.
 */
package com.core.lib.common.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * circle Transformation
 */
public class CircleTransformation extends BitmapTransformation {

    public final String cacheId = getClass().getName();
    /**
     * Null when the no-argument constructor is used; cropCircle and updateDiskCacheKey both check
     * for that case.
     */
    public Paint borderPaint;
    public int borderWidth;

    public CircleTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public CircleTransformation() {
    }

    /**
     * An instance is equal only to itself, while hashCode depends only on the class name. Two
     * separately built instances with the same border are therefore never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CircleTransformation && this == obj;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(cacheId.hashCode());
    }

    @Nullable
    @Override
    public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap src, int width, int height) {
        // The requested width and height are not used; the output side always equals the shorter
        // side of the source.
        return cropCircle(pool, src);
    }

    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        // The disk key is the class name plus the border width and colour.
        int borderColor = borderPaint == null ? 0 : borderPaint.getColor();
        messageDigest.update((cacheId + "_" + borderWidth + "_" + borderColor).getBytes(Key.CHARSET));
    }


    /**
     * Works in source pixels. For a 300x200 source, length is 200 and the offsets are 50 and 0, so
     * the middle 200x200 square is cut out and the result is 200x200.
     */
    public final Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        //取 source 较短的边做边长
        int length = Math.min(source.getWidth(), source.getHeight());
        //居中裁剪的起点偏移
        int width = (source.getWidth() - length) / 2, height = (source.getHeight() - length) / 2;
        //将 source 转为 length 为边长的正方形图
        Bitmap squared = Bitmap.createBitmap(source, width, height, length, length);
        //从 BigmapPool 中取中对应大小的bitmap对象，如果没有，则重新生成一个
        Bitmap result = pool.get(length, length, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        }
        //将 squared 画到 result 上去
        if(result!=null){
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // Centre and radius are both half the side, so the circle touches all four edges of
            // the square.
            float radius = length / 2.0f;
            canvas.drawCircle(radius, radius, radius, paint);
            if (borderPaint != null) {
                // A stroke is centred on its path, so pulling the path in by half the border width
                // keeps the whole ring inside the bitmap. With length 200 and border 4, the path
                // radius is 98 and the ring spans 96 to 100. Integer division drops the half pixel
                // when the width is odd.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint);
            }
        }
        return result;
    }
}
