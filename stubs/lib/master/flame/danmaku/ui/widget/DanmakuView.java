// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView): a view that plays danmakus on its own clock.
// Each danmaku appears at its time: scrolling ones cross from right to left in lines, top-fixed ones stay centred in a line
// for the same span; lines follow the context's overlap and line limits. Drawing goes through the cache stuffer that was set
// when the danmaku was added; taps report the danmakus under the finger.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 3800;

    private static class Item {
        final BaseDanmaku danmaku;
        final BaseCacheStuffer stuffer;
        final BaseCacheStuffer.Proxy proxy;
        int line = -1;
        final RectF bounds = new RectF();

        Item(BaseDanmaku danmaku, DanmakuContext context) {
            this.danmaku = danmaku;
            this.stuffer = context.cacheStuffer;
            this.proxy = context.cacheStufferProxy;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final Map<Integer, Item[]> lastInLine = new HashMap<>();
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final GestureDetector gestures;
    private DanmakuContext context;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared, started, paused, showing = true;
    private long baseTime, pausedAt;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return clickListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                IDanmakus hit = hit(e);
                return hit.size() > 0 ? clickListener.onDanmakuClick(hit) : clickListener.onViewClick(DanmakuView.this);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                IDanmakus hit = hit(e);
                if (hit.size() > 0) {
                    clickListener.onDanmakuLongClick(hit);
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // This only switches the view's hardware layer; DanmakuFlameMaster instead turns its cache
        // of pre-drawn danmaku bitmaps on or off.
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        for (BaseDanmaku danmaku : parser.parse().items()) {
            addDanmaku(danmaku);
        }
        prepared = true;
        if (callback != null) {
            post(() -> {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            });
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        start(0);
    }

    private void start(long position) {
        started = true;
        paused = false;
        baseTime = SystemClock.uptimeMillis() - position;
        invalidate();
    }

    public void restart() {
        stop();
        start();
    }

    private void stop() {
        started = false;
        clearDanmakusOnScreen();
        lastInLine.clear();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = getCurrentTime();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (paused) {
            start(pausedAt);
        }
    }

    public void seekTo(Long ms) {
        if (paused) {
            pausedAt = ms;
        } else {
            baseTime = SystemClock.uptimeMillis() - ms;
        }
        invalidate();
    }

    public void release() {
        stop();
        items.clear();
        prepared = false;
        context = null;
    }

    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        showing = false;
        setVisibility(INVISIBLE);
    }

    public long getCurrentTime() {
        return !started ? 0 : paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (context == null) {
            return;
        }
        if (context.duplicateMergingEnabled) {
            for (Item item : items) {
                if (String.valueOf(item.danmaku.text).equals(String.valueOf(danmaku.text))) {
                    return;
                }
            }
        }
        int at = items.size();
        while (at > 0 && items.get(at - 1).danmaku.getTime() > danmaku.getTime()) {
            at--;
        }
        items.add(at, new Item(danmaku, context));
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        long now = getCurrentTime();
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (item.line >= 0 || item.danmaku.getTime() <= now) {
                remove(it, item);
            }
        }
        invalidate();
    }

    /** Drops every danmaku still to come, and with isClearDanmakusOnScreen the ones on screen too. */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (item.line < 0 || isClearDanmakusOnScreen) {
                remove(it, item);
            }
        }
        invalidate();
    }

    private void remove(Iterator<Item> it, Item item) {
        it.remove();
        if (item.proxy != null) {
            item.proxy.releaseResource(item.danmaku);
        }
    }

    private long duration() {
        return (long) (DURATION / Math.max(context.scrollSpeedFactor, 0.1f));
    }

    /**
     * Frames are drawn here on the UI thread, paced by postInvalidateDelayed, so every callback
     * runs on the UI thread; by default DanmakuFlameMaster drives a DanmakuView from its own
     * DrawHandler thread.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || context == null || !showing) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        long duration = duration();
        boolean hadItems = !items.isEmpty();
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            BaseDanmaku d = item.danmaku;
            float progress = (now - d.getTime()) / (float) duration;
            if (progress < 0) {
                break;
            }
            if (progress >= 1) {
                remove(it, item);
                continue;
            }
            if (item.line < 0 && !place(item, progress)) {
                remove(it, item);
                continue;
            }
            float width = getWidth();
            float left = d.getType() == BaseDanmaku.TYPE_SCROLL_RL ? width - progress * (width + d.paintWidth)
                    : (width - d.paintWidth) / 2;
            float top = getPaddingTop() + item.line * d.paintHeight;
            if (d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
                top = getHeight() - getPaddingBottom() - (item.line + 1) * d.paintHeight;
            }
            item.bounds.set(left, top, left + d.paintWidth, top + d.paintHeight);
            canvas.save();
            canvas.translate(left, top);
            item.stuffer.drawDanmaku(d, canvas, 0, 0, false, context.displayerConfig);
            canvas.restore();
        }
        if (hadItems && items.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
        if (!paused) {
            postInvalidateDelayed(context.frameUpdateInterval);
        }
    }

    /** Measures a danmaku when it first shows and gives it a line; false when no line may take it. */
    private boolean place(Item item, float progress) {
        BaseDanmaku d = item.danmaku;
        if (d.textSize > 0 && d.paintWidth < 0) {
            d.textSize *= context.scaleTextSize;
        }
        if (item.proxy != null) {
            item.proxy.prepareDrawing(d, false);
        }
        item.stuffer.measure(d, textPaint, false);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int lines = Math.max(1, (int) (height / Math.max(d.paintHeight, 1)));
        Integer max = context.maximumLines == null ? null : context.maximumLines.get(d.getType());
        if (max != null) {
            lines = Math.min(lines, max);
        }
        Item[] last = lastInLine.get(d.getType());
        if (last == null || last.length != lines) {
            last = new Item[lines];
            lastInLine.put(d.getType(), last);
        }
        boolean prevent = Boolean.TRUE.equals(context.overlappingPrevented.get(d.getType()));
        for (int line = 0; line < lines; line++) {
            Item before = last[line];
            boolean free = before == null || !items.contains(before) || (d.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    && before.bounds.right < getWidth() - progress * (getWidth() + d.paintWidth));
            if (free || (!prevent && line == lines - 1)) {
                item.line = line;
                last[line] = item;
                if (callback != null) {
                    callback.danmakuShown(d);
                }
                return true;
            }
        }
        return false;
    }

    private IDanmakus hit(MotionEvent e) {
        Danmakus hit = new Danmakus();
        for (Item item : items) {
            if (item.line >= 0 && item.bounds.contains(e.getX(), e.getY())) {
                hit.items().add(item.danmaku);
            }
        }
        return hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
