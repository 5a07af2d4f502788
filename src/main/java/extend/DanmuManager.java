/*
 * Wraps a DanmakuView whose DanmakuContext is built, configured and attached to the given
 * container by the constructor, after which callers feed DanmuEntity objects through addEntity.
 * Drawing begins only once start prepares the view with an empty parser, because the prepared
 * callback then calls danmakuView.start(). Pause, resume, seek, show/hide, alpha and line limits
 * pass straight through to the view or context. Text and image items share one context, so the
 * cache stuffer installed on it decides how both kinds are measured and drawn. bubbleStufferSet
 * records whether the bubble stuffer has replaced the plain one.
 */
package extend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import extend.stuffer.DubbleCacheStuffer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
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
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕控制器
 */

public class DanmuManager implements IDanmuController {

    /**
     * These stay null when the constructor receives a null argument, and most methods check
     * danmakuView before doing anything.
     */
    public DanmakuView danmakuView;
    public DanmakuContext danmakuContext;
    public Context context;
    public float defaultTextSize;
    public BaseDanmakuParser parser;
    /**
     * Becomes true once addImageDanmu installs DubbleCacheStuffer, and setupView resets it to
     * false along with a fresh context.
     */
    private boolean bubbleStufferSet;

    public DanmuManager(Context context, ViewGroup container) {
        // With a null argument nothing is built, so the later null checks turn calls into no-ops.
        if (context == null || container == null) {
            return;
        }
        this.context = context.getApplicationContext();
        setupView(container);
    }

    public void addEntity(DanmuEntity danmuEntity) {
        if (danmuEntity == null) {
            return;
        }
        int type = danmuEntity.getType();
        // Any type other than 0 or 1 is silently ignored.
        switch (type) {
            case 0:
                addTextDanmu(danmuEntity);
                break;
            case 1:
                addImageDanmu(danmuEntity);
                break;
        }
    }

    public final void addImageDanmu(DanmuEntity danmuEntity) {
        // Drops the item when the text or any of the three bitmaps is missing, or when the view is
        // absent or not shown (for example, hidden itself or inside a hidden ancestor).
        if (TextUtils.isEmpty(danmuEntity.getText())
                || danmuEntity.getLeftImage() == null
                || danmuEntity.getCenterImage() == null
                || danmuEntity.getRightImage() == null || danmakuView == null || !danmakuView.isShown()) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        // Each end cap is 40 dp wide and the bubble is 50 dp tall, which is 120 px and 150 px at
        // density 3; the stuffer uses these as cap width and fixed height.
        float imageWidth = dipToPx(context, 40);
        float imageHeight = dipToPx(context, 50);
        // This installs a new stuffer on the shared context on every call; addTextDanmu keeps it
        // once installed, as it also draws text danmaku.
        danmakuContext.setCacheStuffer(new DubbleCacheStuffer(imageWidth, imageHeight), new BaseCacheStuffer.Proxy() {
            @Override
            public void prepareDrawing(BaseDanmaku baseDanmaku, boolean b) {

            }

            // Clears the soft references held in the tag list and drops the tag so the cache stops
            // pointing at the bitmaps; the bitmaps themselves are not recycled.
            @Override
            public void releaseResource(BaseDanmaku danmaku) {
                if (danmaku != null) {
                    if (danmaku.tag != null) {
                        if (danmaku.tag instanceof List) {
                            List<Object> list = (List<Object>) danmaku.tag;
                            for (Object o : list) {
                                if (o != null) {
                                    if (o instanceof SoftReference) {
                                        ((SoftReference) o).clear();
                                    }
                                }
                            }
                        }
                        danmaku.tag = null;
                    }
                }
            }
        });
        bubbleStufferSet = true;
        danmaku.text = danmuEntity.getText();
        danmaku.priority = 0;
        danmaku.isLive = false;
        // The item enters 1200 ms after the view's current time.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        // Bubble items always use 16 dp white text; the entity's textSize and textColor are
        // ignored here.
        danmaku.textSize = dipToPx(context, 16);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.GRAY;
        // The order left, center, right must match the indexes 0, 1 and 2 that DubbleCacheStuffer
        // reads, and it requires exactly three entries; a non-null tag is what sends this item
        // down the bubble drawing path.
        List<Object> objectList = new ArrayList<>();
        objectList.add(new SoftReference(danmuEntity.getLeftImage()));
        objectList.add(new SoftReference(danmuEntity.getCenterImage()));
        objectList.add(new SoftReference(danmuEntity.getRightImage()));
        danmaku.tag = objectList;
        danmakuView.addDanmaku(danmaku);
    }

    public final void addTextDanmu(DanmuEntity danmuEntity) {
        if (danmakuView == null || !danmakuView.isShown()) {
            return;
        }
        // SpannedCacheStuffer is installed only while no bubble stuffer is set; after that the
        // bubble stuffer handles text items through its tag-less fallback.
        if (!bubbleStufferSet) {
            danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        // Empty or null text adds nothing.
        if (TextUtils.isEmpty(danmuEntity.getText())) {
            return;
        }
        int textColor = danmuEntity.getTextColor();
        // Zero means unset (as an ARGB int it would be fully transparent black), so it becomes
        // white; likewise a zero size takes defaultTextSize, which is 12 dp unless
        // setDefaultTextSize changed it.
        if (textColor == 0) {
            textColor = Color.WHITE;
        }
        float textSize = danmuEntity.getTextSize();
        if (textSize == 0) {
            textSize = defaultTextSize;
        }
        danmaku.text = danmuEntity.getText();
        danmaku.textColor = textColor;
        danmaku.textSize = textSize;
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        danmaku.textShadowColor = Color.GRAY;

        danmaku.borderColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    @Override
    public void clearOnScreen() {
        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
        }
    }

    @Override
    public int dipToPx(Context context, int dipValue) {
        // Scales by display density and truncates toward zero: 12 dp at density 2.625 is 31.5,
        // returned as 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public float getAlpha() {
        if (danmakuView != null) {
            return danmakuView.getAlpha();
        } else {
            // Without a view, full opacity is reported.
            return 1f;
        }
    }

    @Override
    public void setupView(ViewGroup container) {
        // Any value from setDefaultTextSize is overwritten if setupView runs again.
        defaultTextSize = dipToPx(context, 12);
        danmakuView = new DanmakuView(context);
        int verticalPadding = dipToPx(context, 5);
        danmakuView.setPadding(0, verticalPadding, 0, verticalPadding);
        // init danmu context
        danmakuContext = DanmakuContext.create();
        bubbleStufferSet = false;

        // set danmu view
        configure(danmakuView, danmakuContext);

        // Removing first keeps addView from throwing if this view is already a child of the
        // container; for a new view it does nothing.
        container.removeView(danmakuView);
        container.addView(danmakuView);
    }

    @Override
    public void pause() {
        // Pausing and resuming are passed on only once preparation, started by start, has
        // finished.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    public void release() {
        if (danmakuView != null) {
            // Items are removed and cleared before the view itself is released.
            removeAllDanmus(true);
            danmakuView.release();
        }
    }

    @Override
    public void removeAllDanmus(boolean isClear) {
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(isClear);
        }
    }

    @Override
    public void resume() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    @Override
    public void seekTo(long ms) {
        if (danmakuView != null) {
            danmakuView.seekTo(ms);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (danmakuView != null) {
            danmakuView.setAlpha(alpha);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        if (danmakuContext == null) {
            return;
        }
        // Zero lifts the limit; any other value caps right-to-left scrolling rows only, so 3
        // allows three rows.
        if (maxLines == 0) {
            danmakuContext.setMaximumLines(null);
        } else {
            Map<Integer, Integer> maxLinesPair = new HashMap<>();
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, maxLines);
            danmakuContext.setMaximumLines(maxLinesPair);
        }
    }

    public final void configure(final DanmakuView danmakuView, DanmakuContext danmakuContext) {
        // Overlap prevention covers right-to-left scrolling and top-fixed items.
        Map<Integer, Boolean> preventOverlapPair = new HashMap<>();
        preventOverlapPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        preventOverlapPair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // frame interval in ms derived from the display refresh rate
        int FPS = (int) (1000.0f / wm.getDefaultDisplay().getRefreshRate());
        if (danmakuContext != null) {
            danmakuContext.setFrameUpateRate(FPS);

            // stroke style, width 3
            danmakuContext.setDanmakuStyle(2, 3)
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.2f)
                    .setScaleTextSize(1.2f)
                    .setMaximumLines(null)
                    .preventOverlapping(preventOverlapPair);
        }

        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    // Playback begins automatically once the preparation requested in start
                    // completes.
                    danmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // The click counts as handled only when the clicked set has a last item; long
                    // clicks and plain view clicks are never handled.
                    BaseDanmaku latest = danmakus.last();
                    return latest != null;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    @Override
    public void setDefaultTextSize(float textSize) {
        defaultTextSize = textSize;
    }

    @Override
    public void setShow(boolean isShow) {
        if (danmakuView == null) {
            return;
        }
        if (isShow) {
            danmakuView.show();
        } else {
            danmakuView.hide();
        }
    }

    @Override
    public void start(boolean isRestart) {
        if (danmakuView == null) {
            return;
        }
        // The view is restarted before it is prepared again with the same parser and context.
        if (isRestart) {
            danmakuView.restart();
        }
        // The parser is created once and reused; it yields an empty Danmakus, so nothing is
        // preloaded and only items added later appear.
        if (parser == null) {
            parser = new BaseDanmakuParser() {
                @Override
                public IDanmakus parse() {
                    return new Danmakus();
                }
            };
        }
        danmakuView.prepare(parser, danmakuContext);
    }

}
