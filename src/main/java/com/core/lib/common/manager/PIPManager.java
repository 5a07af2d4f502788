/*
 * Keeps one floating picture-in-picture window for a SuperPlayerView, shared app-wide through a
 * lazily built singleton. show moves the player out of its current parent into the FloatView and
 * records it under an id in a map of weak references. dismiss detaches it and, by default,
 * releases the player and forgets the id. A playback observer registered at construction closes
 * the window when another video starts, and release tears down every player still in the map.
 */
package com.core.lib.common.manager;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.widget.window.FloatView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.Logan;
import com.core.lib.utils.ScreenUtils;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.tencent.superplayer.SuperPlayerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PIPManager {


    /**
     * 悬浮窗
     */
    private final FloatView floatView;


    private final VideoObserver<View> dismissVideoObserver;

    private static volatile PIPManager instance;

    private PIPManager() {
        // Start position is the right edge of the screen less the window width, two window heights
        // above the bottom of the real screen height.
        int x = ScreenUtils.getScreenWidth() - FloatView.WIDTH;
        int y = ScreenUtils.getRealScreenHeight(AppUtils.getApplication()) - FloatView.HEIGHT * 2;
        floatView = new FloatView(AppUtils.getApplication(), x, y);
        // The identity check keeps the window open when the floating player itself starts; any
        // other starting view dismisses and releases it. While nothing is showing, dismiss()
        // returns at once.
        dismissVideoObserver = new VideoObserver<View>() {
            @Override
            public void onStart(View mVideoView) {
                SuperPlayerView view = getVideoView(vId);
                if (view != null && view == mVideoView) {
                    return;
                }
                dismiss();
            }
        };
        VideoPlayObservable.addObserver(dismissVideoObserver);
        LiveLauncher.observeStartEvents();
    }

    /**
     * Double-checked locking; the volatile field makes the finished instance visible to other
     * threads.
     */
    public static PIPManager getInstance() {
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    /**
     * Weak references, so the map alone never keeps a player alive; a collected player looks the
     * same as a missing id.
     */
    private final Map<String, WeakReference<SuperPlayerView>> videoViewMap = new HashMap<>();


    private String vId;
    private boolean isShowing;

    /**
     * 显示悬浮窗
     */
    public void show(String vId, SuperPlayerView view) {
        // A second show is ignored while one is visible, so callers must dismiss before switching
        // players.
        if (isShowing) {
            return;
        }
        // A View may have only one parent, so it is detached first; otherwise addView would throw.
        removePlayerFormParent(view);
        floatView.addView(view);
        floatView.addToWindow();
        videoViewMap.put(vId, new WeakReference<>(view));
        this.vId = vId;
        isShowing = true;
    }


    public boolean isShowing() {
        return isShowing;
    }


    /**
     * 关闭悬浮窗
     */
    public void dismiss() {
        dismiss(true);
    }

    /**
     * With releaseView false, the player is only detached and stays in the map under its id. The
     * caller can then fetch it with getVideoView and reattach it, and release frees it later.
     */
    public void dismiss(boolean releaseView) {
        if (!isShowing) {
            return;
        }
        floatView.removeFromWindow();
        SuperPlayerView videoView = getVideoView(vId);
        if (videoView != null) {
            floatView.removeView(videoView);
            if (releaseView) {
                releaseVideoView(videoView);
                videoViewMap.remove(vId);
            }
        }
        vId = "";
        isShowing = false;
    }



    public void onPause() {
        Logan.info("0xPIPManager", "pause");
        floatView.setVisibility(View.INVISIBLE);
        if (isShowing) {
            pauseVideoView(getVideoView(vId));
        }
    }

    public void onResume() {
        Logan.info("0xPIPManager", "resume");
        floatView.setVisibility(View.VISIBLE);
        if (isShowing) {
            resumeVideoView(getVideoView(vId));
        }
    }

    public SuperPlayerView getVideoView(String vId) {
        WeakReference<SuperPlayerView> reference = videoViewMap.get(vId);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    private void removePlayerFormParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    private void pauseVideoView(SuperPlayerView view) {
        if (view != null) {
            try {
                view.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resumeVideoView(SuperPlayerView view) {
        if (view != null) {
            try {
                view.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseVideoView(SuperPlayerView view) {
        if (view != null) {
            try {
                view.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (isShowing()) {
            dismiss();
        }

        // Also covers players kept by dismiss(false). Each live player is detached and released,
        // and every entry is removed, including ones whose player was already collected.
        Iterator<Map.Entry<String, WeakReference<SuperPlayerView>>> iterator = videoViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<SuperPlayerView>> entry = iterator.next();
            if (entry != null) {
                WeakReference<SuperPlayerView> value = entry.getValue();
                if (value != null && value.get() != null) {
                    removePlayerFormParent(value.get());
                    releaseVideoView(value.get());
                }
                iterator.remove();
            }
        }
        // Nothing in this class adds the observer again, so after release, starting playback no
        // longer dismisses the window.
        VideoPlayObservable.removeObserver(dismissVideoObserver);
    }

}
