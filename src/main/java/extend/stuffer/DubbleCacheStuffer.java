/*
 * Measures and draws DanmuManager's bubble items and hands everything else to SpannedCacheStuffer;
 * the size measure sets is the box drawDanmaku fills. The tag picks the path: null goes to the
 * superclass, and a three-element list of SoftReference bitmaps is drawn as a bubble. Any other
 * non-null tag is measured as a bubble but never drawn.
 */
package extend.stuffer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.lang.ref.SoftReference;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * Draws a bubble from three bitmaps: a left cap, a center stretched to the text width and a right
 * cap, with the text centered on top. Danmaku without bitmaps (plain text ones) are measured and
 * drawn as SpannedCacheStuffer does, since one stuffer serves every danmaku of the context.
 */
public class DubbleCacheStuffer extends SpannedCacheStuffer {

    /**
     * Width in px of each end cap; it is added on both sides of the text width.
     */
    public float paddingHorizontal;
    /**
     * Fixed bubble height in px, used as paintHeight whatever the text size.
     */
    public float height;

    public DubbleCacheStuffer(float paddingHorizontal, float height) {
        this.paddingHorizontal = paddingHorizontal;
        this.height = height;
    }

    @Override
    public void clearCaches() {
        super.clearCaches();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        if (danmaku == null) {
            return;
        }
        if (danmaku.tag == null) {
            super.drawDanmaku(danmaku, canvas, left, top, fromWorkerThread, displayerConfig);
            return;
        }
        if (danmaku.tag instanceof List) {
            List<?> list = (List<?>) danmaku.tag;
            // A list of any other length is not drawn.
            if (list.size() != 3) {
                return;
            }
        } else {
            return;
        }
        Bitmap bitmapLeft = null;
        Bitmap bitmapCenter = null;
        Bitmap bitmapRight = null;
        // A failed cast is logged and leaves the bitmaps null, so nothing is drawn.
        try {
            List<Object> objectList = (List<Object>) danmaku.tag;
            bitmapLeft = ((SoftReference<Bitmap>) objectList.get(0)).get();
            bitmapCenter = ((SoftReference<Bitmap>) objectList.get(1)).get();
            bitmapRight = ((SoftReference<Bitmap>) objectList.get(2)).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A cleared reference, from releaseResource or the garbage collector, skips the item.
        if (bitmapCenter == null || bitmapLeft == null || bitmapRight == null) {
            return;
        }
        Paint paint = new Paint();
        // With paintWidth 300 and caps of 120 px, the left cap spans 0–120, the center 120–180 and
        // the right cap 180–300.
        canvas.drawBitmap(bitmapLeft, null, new RectF(left, top, left + paddingHorizontal, top + danmaku.paintHeight), paint);
        canvas.drawBitmap(bitmapCenter, null, new RectF(left + paddingHorizontal, top, left + danmaku.paintWidth - paddingHorizontal, top + danmaku.paintHeight), paint);
        canvas.drawBitmap(bitmapRight, null, new RectF(left + danmaku.paintWidth - paddingHorizontal, top, left + danmaku.paintWidth, top + danmaku.paintHeight), paint);
        paint.setTextSize(danmaku.textSize);
        paint.setColor(Color.WHITE);
        // 给文字加上阴影
        paint.setShadowLayer(4.0F, 0.0F, 0.0F, danmaku.textShadowColor);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTop = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // text居中
        int baseline = (int) ((top + danmaku.paintHeight / 2.0F) - fontTop / 2.0F - bottom / 2.0F);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((String) danmaku.text, left + danmaku.paintWidth / 2.0F, baseline, paint);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint textPaint, boolean fromWorkerThread) {
        if (danmaku == null) {
            return;
        }
        if (danmaku.tag == null) {
            super.measure(danmaku, textPaint, fromWorkerThread);
            return;
        }
        // Measured at the item's own text size, so 60 px of text with 120 px caps gives paintWidth
        // 300.
        textPaint.setTextSize(danmaku.textSize);
        danmaku.paintWidth = textPaint.measureText((String) danmaku.text) + paddingHorizontal * 2;
        danmaku.paintHeight = height;
    }
}
