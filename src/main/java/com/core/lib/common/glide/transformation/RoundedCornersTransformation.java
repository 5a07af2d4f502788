/*
 * Glide transformation that rounds chosen corners of a bitmap. transform draws the source through
 * a shader into a pooled bitmap of the same size, and drawByType picks which corners to round from
 * roundType. Each single-corner or single-side method draws a small rounded shape, diameter wide
 * or tall, at that place. It then covers the rest with plain rectangles so the other corners come
 * out square. Overlapping areas repaint the same shader pixels, so overlap does not change the
 * image.
 */
package com.core.lib.common.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.core.lib.common.glide.utils.RoundType;

import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

public final class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Both are fixed in the constructor, and diameter is always twice radius.
     */
    public final int radius;
    public final int diameter;

    @NotNull
    public final RoundType roundType;

    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
    }

    @Override
    @NotNull
    public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap source, int outWidth, int outHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Same size as the source; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        // Lets the pixels outside the rounded corners stay transparent instead of opaque.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.drawByType(canvas, paint, (float) sourceWidth, (float) sourceHeight);
        return bitmap;
    }

    public final void drawByType(Canvas canvas, Paint paint, float width, float height) {
        RectF rect;
        switch (this.roundType) {
            case ALL:
                rect = new RectF(0.0F, 0.0F, width, height);
                canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);
                break;
            case TOP_LEFT:
                this.drawTopLeft(canvas, paint, width, height);
                break;
            case TOP_RIGHT:
                this.drawTopRight(canvas, paint, width, height);
                break;
            case BOTTOM_LEFT:
                this.drawBottomLeft(canvas, paint, width, height);
                break;
            case BOTTOM_RIGHT:
                this.drawBottomRight(canvas, paint, width, height);
                break;
            case TOP:
                this.drawTop(canvas, paint, width, height);
                break;
            case BOTTOM:
                this.drawBottom(canvas, paint, width, height);
                break;
            case LEFT:
                this.drawLeft(canvas, paint, width, height);
                break;
            case RIGHT:
                this.drawRight(canvas, paint, width, height);
                break;
            // Any RoundType not listed falls back to rounding all four corners, the same as ALL.
            default:
                rect = new RectF(0.0F, 0.0F, width, height);
                canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);
        }

    }

    /**
     * Take radius 10, diameter 20 and a 100x80 source. The 20x20 rounded square gives the top-left
     * curve. The strip from x 0 to 10, running from y 10 down, covers the left edge below it. The
     * rect from x 10 to the right edge fills the rest and hides the square's other three curves.
     */
    public final void drawTopLeft(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(0.0F, 0.0F, (float) this.diameter, (float) this.diameter);

        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, (float) this.radius, (float) this.radius, height);
        canvas.drawRect(rect, paint);

        rect = new RectF((float) this.radius, 0.0F, width, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * Mirror of drawTopLeft. The rounded square sits at the top right, the main block stops radius
     * short of the right edge, and the narrow right strip starts radius down, so only the
     * top-right curve stays visible.
     */
    public final void drawTopRight(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(width - (float) this.diameter, 0.0F, width, (float) this.diameter);
        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, 0.0F, width - (float) this.radius, height);
        canvas.drawRect(rect, paint);

        rect = new RectF(width - (float) this.radius, (float) this.radius, width, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * The rounded square sits at the bottom left. The first rect covers the left part down to
     * radius above the bottom, and the rect from x radius fills the rest, leaving only the
     * bottom-left curve.
     */
    public final void drawBottomLeft(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(0.0F, height - (float) this.diameter, (float) this.diameter, height);
        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, 0.0F, (float) this.diameter, height - (float) this.radius);
        canvas.drawRect(rect, paint);

        rect = new RectF((float) this.radius, 0.0F, width, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * The rounded square sits at the bottom right. The left block and the right strip ending
     * radius above the bottom cover everything else, so only that one corner stays curved.
     */
    public final void drawBottomRight(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(width - (float) this.diameter, height - (float) this.diameter, width, height);
        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, 0.0F, width - (float) this.radius, height);
        canvas.drawRect(rect, paint);

        rect = new RectF(width - (float) this.radius, 0.0F, width, height - (float) this.radius);
        canvas.drawRect(rect, paint);
    }

    /**
     * A rounded strip diameter tall across the full width gives both top curves. The rect from y
     * radius down hides the strip's bottom curves and fills the body.
     */
    public final void drawTop(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(0.0F, 0.0F, width, (float) this.diameter);
        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, (float) this.radius, width, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * Vertical mirror of drawTop. The rounded strip sits at the bottom, and the rect above it
     * stops radius short of the bottom edge.
     */
    public final void drawBottom(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(0.0F, height - (float) this.diameter, width, height);
        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, 0.0F, width, height - (float) this.radius);
        canvas.drawRect(rect, paint);
    }

    /**
     * Same idea turned sideways. A rounded strip diameter wide down the left edge gives both left
     * curves, and the rect from x radius covers its right-hand curves.
     */
    public final void drawLeft(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(0.0F, 0.0F, (float) this.diameter, height);

        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF((float) this.radius, 0.0F, width, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * Mirror of drawLeft. The rounded strip sits at the right edge, and the rect stops radius
     * short of it.
     */
    public final void drawRight(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(width - (float) this.diameter, 0.0F, width, height);

        canvas.drawRoundRect(rect, (float) this.radius, (float) this.radius, paint);

        rect = new RectF(0.0F, 0.0F, width - (float) this.radius, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * With radius 0, diameter is 0 too. Each method then draws an empty rounded shape plus a
     * rectangle over the whole source, so all corners stay square.
     */
    public RoundedCornersTransformation(int radius, @NotNull RoundType roundType) {
        this.radius = radius;
        this.roundType = roundType;
        this.diameter = this.radius * 2;
    }
}
