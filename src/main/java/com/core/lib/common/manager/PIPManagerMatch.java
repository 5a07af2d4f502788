/*
 * Keeps one floating picture-in-picture window that can host either a DKVideoView player or a
 * MatchWebView, shared app-wide through a lazily built singleton. Each show variant moves its view
 * into the FloatView, stretches FrameLayout params to fill it, and records the view by id in its
 * own weak-reference map. dismiss looks up the current id in both maps, so either kind is removed.
 * A playback observer closes the window when another video starts; release unregisters it and the
 * next show registers it again through the observerReleased flag.
 */
package com.core.lib.common.manager;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.web.MatchWebView;
import com.core.lib.common.widget.window.FloatView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.Logan;
import com.core.lib.utils.ScreenUtils;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.player.DKVideoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PIPManagerMatch {


    /**
     * 悬浮窗
     */
    private final FloatView floatView;


    private final VideoObserver<View> dismissVideoObserver;

    private static volatile PIPManagerMatch instance;

    private PIPManagerMatch() {
        // Start position is the right edge less the window width, two window heights above the
        // bottom of the real screen height.
        int x = ScreenUtils.getScreenWidth() - FloatView.WIDTH;
        int y = ScreenUtils.getRealScreenHeight(AppUtils.getApplication()) - FloatView.HEIGHT * 2;
        floatView = new FloatView(AppUtils.getApplication(), x, y);
        // Only the floating player itself may start without closing the window; any other starting
        // view triggers a full dismiss with release.
        dismissVideoObserver = new VideoObserver<View>() {
            @Override
            public void onStart(View mVideoView) {
                DKVideoView view = getVideoView(vId);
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
     * Double-checked locking on the class; volatile publishes the finished instance to other
     * threads.
     */
    public static PIPManagerMatch getInstance() {
        if (instance == null) {
            synchronized (PIPManagerMatch.class) {
                if (instance == null) {
                    instance = new PIPManagerMatch();
                }
            }
        }
        return instance;
    }

    /**
     * Players and web views live in separate maps, but dismiss reads both with the single vId.
     */
    private final Map<String, WeakReference<DKVideoView>> videoViewMap = new HashMap<>();

    private final Map<String, WeakReference<MatchWebView>> animationViewMap = new HashMap<>();

    private String vId;
    private boolean isShowing;
    /**
     * Set by release and cleared by registerObserverIfReleased, so a show after release adds the
     * observer back once and the singleton keeps dismissing on other playback.
     */
    private boolean observerReleased;

    private void registerObserverIfReleased() {
        if (observerReleased) {
            VideoPlayObservable.addObserver(dismissVideoObserver);
            observerReleased = false;
        }
    }

    /**
     * 显示悬浮窗
     */
    public void show(String vId, DKVideoView view) {
        // Ignored while anything is showing, whether a player or a web view; dismiss first to
        // switch.
        if (isShowing) {
            return;
        }
        registerObserverIfReleased();
        // Detached first because a View can have only one parent and addView would throw
        // otherwise.
        removePlayerFormParent(view);
        floatView.addView(view);
        // Params are read after addView. If they are FrameLayout params, they are set to
        // MATCH_PARENT in place and reapplied with setLayoutParams so the player fills the window
        // on the next layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) layoutParams;
            if (p == null) {
                p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(p);
        }
        floatView.addToWindow();
        videoViewMap.put(vId, new WeakReference<>(view));
        // Unlike the web-view variant, the player is resumed as part of showing.
        view.resume();
        this.vId = vId;
        isShowing = true;
    }


    /**
     * 显示悬浮窗
     */
    public void show(String vId, MatchWebView view) {
        if (isShowing) {
            return;
        }
        registerObserverIfReleased();
        // These three calls run before the move, and dismiss does not undo them; it only detaches
        // the web view.
        view.setEnableOrientation(false, null);
        removePlayerFormParent(view);
        view.hideBackView();
        view.showSignalNameView(false);
        floatView.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) layoutParams;
            if (p == null) {
                p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(p);
        }
        floatView.addToWindow();
        animationViewMap.put(vId, new WeakReference<>(view));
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
     * Both maps are checked with the same id. With releaseView true, the player is released and
     * dropped, while the web view is only dropped from its map and never released.
     */
    public void dismiss(boolean releaseView) {
        if (!isShowing) {
            return;
        }
        floatView.removeFromWindow();
        DKVideoView videoView = getVideoView(vId);
        if (videoView != null) {
            floatView.removeView(videoView);
            if (releaseView) {
                releaseVideoView(videoView);
                videoViewMap.remove(vId);
            }
        }
        MatchWebView animationWebView = getAnimationWebView(vId);
        if (animationWebView != null) {
            floatView.removeView(animationWebView);
            if (releaseView) {
                animationViewMap.remove(vId);
            }
        }
        vId = "";
        isShowing = false;
    }


    /**
     * Only the video player is paused; a floating web view is just hidden along with the window.
     */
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

    public DKVideoView getVideoView(String vId) {
        WeakReference<DKVideoView> reference = videoViewMap.get(vId);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    public MatchWebView getAnimationWebView(String vId) {
        WeakReference<MatchWebView> reference = animationViewMap.get(vId);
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

    private void pauseVideoView(DKVideoView view) {
        if (view != null) {
            try {
                view.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resumeVideoView(DKVideoView view) {
        if (view != null) {
            try {
                view.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseVideoView(DKVideoView view) {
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

        // Only videoViewMap is swept; web-view entries kept by dismiss(false) stay in
        // animationViewMap.
        Iterator<Map.Entry<String, WeakReference<DKVideoView>>> iterator = videoViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<DKVideoView>> entry = iterator.next();
            if (entry != null) {
                WeakReference<DKVideoView> value = entry.getValue();
                if (value != null && value.get() != null) {
                    removePlayerFormParent(value.get());
                    releaseVideoView(value.get());
                }
                iterator.remove();
            }
        }
        VideoPlayObservable.removeObserver(dismissVideoObserver);
        // Lets the next show register the observer again.
        observerReleased = true;
    }

}
