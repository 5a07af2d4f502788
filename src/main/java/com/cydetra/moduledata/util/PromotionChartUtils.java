/*
 * Builds rounded-rectangle bubble paths for charts and scales bitmaps. Both path builders clamp
 * the corner radii to between zero and half the box. They start on the right edge and trace the
 * top, left, bottom and right sides with relative moves. The flag squares off one side: the top
 * corners in createBubblePathTop and the bottom corners in createBubblePathBottom.
 */
package com.cydetra.moduledata.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * <pre>
 *     desc   : 路表绘制相关工具类
 * </pre>
 */

public class PromotionChartUtils {

    /**
     * 获取对话框笔触(上下颠倒后)
     *
     * @param flipHorizontal 是否水平翻转(上下颠倒)
     */
    public static Path createBubblePathTop(float left, float top, float right, float bottom, float conerX, float conerY, boolean flipHorizontal) {
        Path p = new Path();
        // top bottom corner cannot have negative
        if (conerX < 0) {
            conerX = 0;
        }
        // left right corner cannot have negative
        if (conerY < 0) {
            conerY = 0;
        }
        float w = right - left, h = bottom - top;
        // top bottom corner must be < w/2
        if (conerX > w / 2) {
            conerX = w / 2;
        }
        // left right corner must be < h/2
        if (conerY > h / 2) {
            conerY = h / 2;
        }
        // Straight-edge lengths between the corners; the clamping keeps them non-negative.
        // Example: a 100x40 box with corners 10x10 gives innerW 80 and innerH 20.
        float innerW = w - 2 * conerX;
        float innerH = h - 2 * conerY;
        p.moveTo(right, top + conerY);
        // With the flag, the top is three straight segments: up to the top-right corner, across
        // the full width, then down to top+conerY on the left, leaving square top corners.
        if (flipHorizontal) {
            p.rLineTo(0, -conerY);
            p.rLineTo(-w, 0);
            p.rLineTo(0, conerY);
        } else {
            p.rQuadTo(0, -conerY, -conerX, -conerY);
            p.rLineTo(-innerW, 0);
            p.rQuadTo(-conerX, 0, -conerX, conerY);
        }
        // Left edge, bottom-left curve, bottom edge, bottom-right curve and right edge up; the pen
        // ends where moveTo started, so close() adds no visible segment.
        p.rLineTo(0, innerH);
        p.rQuadTo(0, conerY, conerX, conerY);
        p.rLineTo(innerW, 0);
        p.rQuadTo(conerX, 0, conerX, -conerY);
        p.rLineTo(0, -innerH);
        p.close();
        return p;
    }

    /**
     * 获取对话框笔触(上下正常)
     *
     * @param flipHorizontal 是否水平翻转 即上下颠倒
     */
    public static Path createBubblePathBottom(float left, float top, float right, float bottom, float conerX, float conerY, boolean flipHorizontal) {
        Path p = new Path();
        // top bottom corner cannot have negative
        if (conerX < 0) {
            conerX = 0;
        }
        // left right corner cannot have negative
        if (conerY < 0) {
            conerY = 0;
        }
        float w = right - left, h = bottom - top;
        // top bottom corner must be < w/2
        if (conerX > w / 2) {
            conerX = w / 2;
        }
        // left right corner must be < h/2
        if (conerY > h / 2) {
            conerY = h / 2;
        }
        float innerW = w - 2 * conerX;
        float innerH = h - 2 * conerY;
        p.moveTo(right, top + conerY);
        p.rQuadTo(0, -conerY, -conerX, -conerY);
        p.rLineTo(-innerW, 0);
        p.rQuadTo(-conerX, 0, -conerX, conerY);
        p.rLineTo(0, innerH);
        // With the flag, the bottom corners are square: down to bottom, across the full width,
        // then up by conerY, so the final -innerH line still lands back at the start.
        if (flipHorizontal) {
            p.rLineTo(0, conerY);
            p.rLineTo(w, 0);
            p.rLineTo(0, -conerY);
        } else {
            p.rQuadTo(0, conerY, conerX, conerY);
            p.rLineTo(innerW, 0);
            p.rQuadTo(conerX, 0, conerX, -conerY);
        }
        p.rLineTo(0, -innerH);
        p.close();
        return p;
    }

    /**
     * Scales uniformly by the larger of the two ratios, keeping the aspect ratio and covering at
     * least the requested size. Example: 200x100 to 100x100 gives ratios 0.5 and 1.0, so the scale
     * is 1.0 and the output stays 200x100.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        //获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //计算缩放比例
        float scaleWidth = (newWidth) / width;
        float scaleHeight = (newHeight) / height;
        float scale ;
        //取宽度和高度更大的那个
        if (scaleWidth > scaleHeight) {
            scale = scaleWidth;
        } else if (scaleHeight > scaleWidth) {
            scale = scaleHeight;
        } else {
            // Equal ratios make either choice the same.
            scale = scaleWidth;
        }

        //取到想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        //得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }
}
