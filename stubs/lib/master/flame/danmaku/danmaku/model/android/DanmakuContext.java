// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuContext): the settings a DanmakuView
// draws with, and the factory of new danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;
    public int frameUpdateInterval = 16;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f, scaleTextSize = 1f;
    public Map<Integer, Integer> maximumLines;
    public Map<Integer, Boolean> overlappingPrevented = new HashMap<>();

    public class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Sets the frame interval in milliseconds. */
    public DanmakuContext setFrameUpateRate(int interval) {
        frameUpdateInterval = Math.max(1, interval);
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        displayerConfig.style = style;
        // Only the stroke style keeps a width here; the radius DanmakuFlameMaster takes for the
        // shadow style is dropped, so no shadow is drawn.
        displayerConfig.strokeWidth = style == IDisplayer.DANMAKU_STYLE_STROKEN && values.length > 0 ? values[0] : 0;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines = maxLines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        overlappingPrevented = prevent != null ? prevent : new HashMap<>();
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }
}
