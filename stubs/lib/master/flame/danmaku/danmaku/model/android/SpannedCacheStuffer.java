// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer): draws a danmaku's text
// (plain or spanned) on one line, stroked in its shadow colour when the stroke style is on.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint textPaint, boolean fromWorkerThread) {
        textPaint.setTextSize(danmaku.textSize);
        // String.valueOf flattens spanned text to plain characters, so span styles and images are
        // lost; DanmakuFlameMaster's SpannedCacheStuffer lays them out with a StaticLayout.
        String text = String.valueOf(danmaku.text);
        danmaku.paintWidth = textPaint.measureText(text, 0, text.length());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        danmaku.paintHeight = fm.descent - fm.ascent;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig config) {
        String text = String.valueOf(danmaku.text);
        paint.setTextSize(danmaku.textSize);
        float baseline = top - paint.getFontMetrics().ascent;
        if (config != null && config.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.strokeWidth);
            paint.setColor(danmaku.textShadowColor != 0 ? danmaku.textShadowColor : 0xFF000000);
            canvas.drawText(text, left, baseline, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(danmaku.textColor);
        canvas.drawText(text, left, baseline, paint);
    }

    @Override
    public void clearCaches() {
    }
}
