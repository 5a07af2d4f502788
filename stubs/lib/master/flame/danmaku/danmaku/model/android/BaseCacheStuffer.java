// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.BaseCacheStuffer): measures a danmaku
// (paintWidth/paintHeight) and draws it with its top-left corner at (left, top).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                     AndroidDisplayer.DisplayerConfig displayerConfig);

    public abstract void clearCaches();
}
