/*
 * Owns a DanmakuView laid over a parent ViewGroup and feeds it danmaku created at runtime. The
 * constructor calls initPlayer, which builds the view and its DanmakuContext through
 * initDanMuView, attaches the view full size to the parent, and prepares it with a parser that
 * yields no danmaku. The prepared callback then starts drawing. Plain and bubble danmaku are added
 * through addDanmaku and addBubbleDanma, each timed 1200 ms after the view's current time. release
 * destroys and nulls the view; after that only initPlayer does anything, and it builds a new view
 * and context.
 */
package com.dueeeke.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.IDanmuController;
import com.dueeeke.videoplayer.util.PlayerUtils;

import extend.stuffer.DubbleCacheStuffer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuController implements IDanmuController {

    public static final String KEY_DANMU_SWITCH = "key_danmu_swictch";
    public static final String KEY_DANMU_ALPHA = "key_danmu_alpha";
    public static final String KEY_DANMU_TEXT_SIZE = "key_danmu_text_size";

    private Context context;
    private ViewGroup parent;
    private DanmakuView mDanmakuView;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    /**
     * Pixel text size for plain danmaku, starting at 12sp converted to px; it applies only to
     * danmaku added after it changes.
     */
    private float danmuTextSize;
    /**
     * Set once addBubbleDanma has installed the bubble stuffer, so addDanmaku stops swapping
     * SpannedCacheStuffer back in. It is reset to false whenever a new view and context are built.
     */
    private boolean bubbleStufferSet;

    public DanmuController(@NonNull Context context, ViewGroup danmuPanel){
        this.context = context;
        parent = danmuPanel;
        danmuTextSize = PlayerUtils.sp2px(context, 12);
        // parent must be assigned first, because initPlayer adds the view to it.
        initPlayer();
    }

    private void initDanMuView() {
        //防重叠，可以根据弹幕类型设置。
        HashMap<Integer, Boolean> map = new HashMap<>();
        // Overlap prevention covers only right-to-left scrolling and top-fixed danmaku.
        map.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        map.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuView = new DanmakuView(context);
        mContext = DanmakuContext.create();
        bubbleStufferSet = false;

        // frame update interval derived from the display refresh rate
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float refreshRate = wm.getDefaultDisplay().getRefreshRate();
        // The value is milliseconds per frame: a 60 Hz display gives (int)(1000/60) = 16, and a
        // 120 Hz display gives 8.
        mContext.setFrameUpateRate((int)(1000f / refreshRate));
        // Stroke outline of width 3, no merging of duplicates, 1.2x scroll speed and text scale,
        // and no line limit (null) until setDanmuMaxLines sets one.
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(null)
                .preventOverlapping(map);

        if (mDanmakuView != null) {
            // The parser returns an empty Danmakus, so prepare loads nothing and everything shown
            // comes from the add methods.
            mParser = new BaseDanmakuParser() {
                @Override
                public IDanmakus parse() {
                    return new Danmakus();
                }
            };
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // Drawing starts automatically once asynchronous preparation completes, so
                    // callers never call start themselves.
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {

                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // Logs the clicked danmaku count and the last one's text, and reports the
                    // click as consumed only when a last item exists.
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView danmakuView) {
                    return false;
                }
            });
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

    }

    @Override
    public void setDanmuAlpha(float alpha) {
        if (mDanmakuView != null){
            // Alpha is set on the whole view, so it also changes danmaku already on screen.
            mDanmakuView.setAlpha(alpha);
        }
    }

    @Override
    public void setDanmuMaxLines(int maxLines) {
        // Ignored until initDanMuView has created the context.
        if (mContext == null) return;
        // 0 removes the limit. Any other value limits only right-to-left scrolling danmaku, so 3
        // becomes {TYPE_SCROLL_RL: 3}; other values, including negatives, are passed through
        // unchanged.
        if (maxLines == 0){
            mContext.setMaximumLines(null);
        } else {
            HashMap<Integer, Integer> map = new HashMap<>();
            map.put(BaseDanmaku.TYPE_SCROLL_RL, maxLines); // 限制最大显示行数
            mContext.setMaximumLines(map);
        }
    }

    @Override
    public void setDanmuTextSize(float textSize) {
        // Only stored: danmaku already shown keep their size, and bubble danmaku always use 16sp.
        danmuTextSize = textSize;
    }

    public float getDanmuAlpha() {
        if (mDanmakuView != null){
            return mDanmakuView.getAlpha();
        }
        // Reports fully opaque while no view exists.
        return 1.0f;
    }

    @Override
    public void showDanmu() {
        if (mDanmakuView != null){
            mDanmakuView.show();
        }
    }

    @Override
    public void hideDanmu() {
        if (mDanmakuView != null){
            mDanmakuView.hide();
        }
    }

    public void clearDanmakusOnScreen() {
        if (mDanmakuView != null){
            mDanmakuView.clearDanmakusOnScreen();
        }
    }

    public void initPlayer(){
        // Can run again: a released view is rebuilt, and the view is removed before being re-added
        // so it is never attached to the parent twice.
        if (mDanmakuView == null){
            initDanMuView();
        }
        parent.removeView(mDanmakuView);
        // 5dp padding above and below keeps danmaku off the parent's top and bottom edges.
        mDanmakuView.setPadding(0, PlayerUtils.dp2px(context, 5), 0, PlayerUtils.dp2px(context, 5));
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(mDanmakuView, p);
        if (mDanmakuView != null && mParser != null) {
            // Preparation is asynchronous, and the prepared callback then starts drawing.
            mDanmakuView.prepare(mParser, mContext);
        }
    }

    public void pause() {
        // Pausing requires a prepared view; resuming also requires the view to be paused.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    public void release() {
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            // Detaching and nulling the view makes a later initPlayer build a fresh view and
            // context, and makes the other methods no-ops until then.
            parent.removeView(mDanmakuView);
            mDanmakuView = null;
        }
    }

    public void seekTo(long ms) {
        if (mDanmakuView != null)
            mDanmakuView.seekTo(ms);
    }

    public void startPrepare(boolean isRestart){
        if (mDanmakuView != null) {
            // With isRestart the view is restarted first, then prepared again with the same empty
            // parser and context.
            if (isRestart)
                mDanmakuView.restart();
            mDanmakuView.prepare(mParser, mContext);
        }
    }

    public void addDanmaku(String content) {
        // Plain danmaku default to white text.
        addDanmaku(content, Color.WHITE);
    }

    /**
     * Adds a bubble danmaku; the three bitmaps are kept in the danmaku's tag as soft references.
     */
    public void addBubbleDanma(String text,Bitmap bm1,Bitmap bm2,Bitmap bm3) {
        // Returns silently on empty text, any null bitmap, no view, or a view not currently shown,
        // so the bubble is dropped rather than queued.
        if (TextUtils.isEmpty(text))
            return;

        if (bm1 == null || bm2 == null || bm3 == null)
            return;
        if (null == mDanmakuView)
            return;
        // isShown is false while the view or an ancestor is not visible or the view is detached,
        // so bubbles sent then are discarded.
        if (!mDanmakuView.isShown())
            return;

        // The factory creates a right-to-left scrolling danmaku bound to this context.
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

        if (danmaku != null && mDanmakuView != null) {
            // 40dp side padding and 50dp height are handed to the bubble stuffer that lays out the
            // bubble.
            float paddingLeftRight = PlayerUtils.dp2px(context,40f);
            float viewHeight = PlayerUtils.dp2px(context,50f);
            // Replaces the context's cache stuffer; addDanmaku() keeps it once installed, as it
            // also draws plain danmaku.
            mContext.setCacheStuffer(new DubbleCacheStuffer(paddingLeftRight,viewHeight), new BaseCacheStuffer.Proxy() {
                @Override
                public void releaseResource(BaseDanmaku danmaku) {
                    // 在这里你需要清理释放tag使用的资源(例如SoftReference等)
                    if(null!=danmaku&&null!=danmaku.tag){
                        // The tag set by addBubbleDanma is a list of SoftReferences to the
                        // bitmaps; clearing them drops this danmaku's reference when the library
                        // frees its resources.
                        if (danmaku.tag instanceof List){
                            for (Object o : (List<?>) danmaku.tag) {
                                if(o instanceof SoftReference){
                                    ((SoftReference<?>) o).clear();
                                }
                            }
                        }
                        danmaku.tag = null;
                    }
                }

                @Override
                public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
                }
            });
            // A new bubble stuffer and proxy are installed on every bubble call, not only the
            // first.
            bubbleStufferSet = true;
            danmaku.text = text;
            danmaku.priority = 0;
            danmaku.isLive = false;
            // Scheduled 1200 ms ahead of the view's clock, so at 5000 ms the bubble appears at
            // 6200 ms.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
            // Bubble text is fixed at 16sp white and ignores danmuTextSize.
            danmaku.textSize = PlayerUtils.sp2px(context,16f);
            danmaku.textColor = Color.WHITE;
            // Soft references let the garbage collector reclaim the bitmaps under memory pressure.
            List<SoftReference<Bitmap>> list = new ArrayList<>();
            list.add(new SoftReference<>(bm1));
            list.add(new SoftReference<>(bm2));
            list.add(new SoftReference<>(bm3));
            danmaku.tag = list;
            mDanmakuView.addDanmaku(danmaku);
        }
    }

    public void addDanmaku(String content, int color) {
        if (mDanmakuView == null)
            return;
        if (!mDanmakuView.isShown())
            return;
        // Until a bubble has been added, each plain call installs a new SpannedCacheStuffer.
        if (!bubbleStufferSet) {
            mContext.setCacheStuffer(new SpannedCacheStuffer(), null);
        }
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null && mDanmakuView != null) {
            danmaku.text = content;
            danmaku.priority = 0;
            danmaku.isLive = false;
            // Same 1200 ms lead as bubbles, with the current danmuTextSize, a grey shadow and a
            // transparent border.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
            danmaku.textSize = danmuTextSize;
            danmaku.textColor = color;
            danmaku.textShadowColor = Color.GRAY;
            danmaku.borderColor = Color.TRANSPARENT;
            mDanmakuView.addDanmaku(danmaku);
        }
    }
}
