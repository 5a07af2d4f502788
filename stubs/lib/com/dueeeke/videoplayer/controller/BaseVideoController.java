// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.BaseVideoController): the layer over a player that holds the
// control components, shows and hides them (hiding again after a timeout), feeds them progress and state, handles lock,
// full screen and orientation. Members keep the short names the app calls and overrides: r() init view, b()/i() show/hide,
// E(..)/q(..) the show/hide hooks, c() locked, u(..) lock hook, s() back press, H() leave full screen, I(activity) toggle full
// screen, n(..) orientation hook, G() warn on mobile network, A(..)/B(..) bind a player, m(..)/l(..) add components,
// z() remove all components, p() remove the private ones.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.observable.VideoObservable;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    public ControlWrapper a;
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected boolean mShowing, mLocked, mEnableOrientation, mAdaptCutout;
    protected int mDefaultTimeout = 4000, mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    protected final Animation mShowAnim = new AlphaAnimation(0f, 1f), mHideAnim = new AlphaAnimation(1f, 0f);
    private OrientationEventListener mOrientationListener;
    private final Runnable mFadeOut = this::i;
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (a != null) {
                int duration = (int) a.getDuration(), position = (int) a.getCurrentPosition();
                for (IControlComponent component : mControlComponents.keySet()) {
                    component.setProgress(duration, position);
                }
                if (a.isPlaying()) {
                    postDelayed(this, 1000 - position % 1000);
                }
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
        r();
    }

    public abstract int getLayoutId();

    /** Inflates the controller's own layout. */
    public void r() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** Binds the player, its observable and the danmaku controller, and attaches every component. */
    public void B(MediaPlayerControl player, VideoObservable observable, IDanmuController danmu) {
        a = new ControlWrapper(player, this, observable, danmu);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(a);
        }
    }

    public void A(MediaPlayerControl player, VideoObservable observable) {
        B(player, observable, null);
    }

    public void bindPlayer(MediaPlayerControl player, VideoObservable observable, IDanmuController danmu) {
        B(player, observable, danmu);
    }

    /** Adds components shown over the video. */
    public void m(IControlComponent... components) {
        for (IControlComponent component : components) {
            l(component, false);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        m(components);
    }

    /** Adds one component; a private one is attached but its view is not added here. */
    public void l(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (a != null) {
            component.attach(a);
        }
        View view = component.getView();
        if (view != null && !isPrivate) {
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }
    }

    /** Removes every component. */
    public void z() {
        for (IControlComponent component : mControlComponents.keySet()) {
            removeView(component.getView());
        }
        mControlComponents.clear();
    }

    /** Removes the components added as private. */
    public void p() {
        for (Map.Entry<IControlComponent, Boolean> entry : new ArrayList<>(mControlComponents.entrySet())) {
            if (entry.getValue()) {
                mControlComponents.remove(entry.getKey());
            }
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the controls and hides them again after the timeout. */
    public void b() {
        if (!mShowing) {
            mShowing = true;
            E(mShowAnim);
        }
        startFadeOut();
    }

    /** Hides the controls. */
    public void i() {
        stopFadeOut();
        if (mShowing) {
            mShowing = false;
            q(mHideAnim);
        }
    }

    /** The controls are being shown. */
    public void E(Animation animation) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.show(animation);
        }
    }

    /** The controls are being hidden. */
    public void q(Animation animation) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.hide(animation);
        }
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        removeCallbacks(mShowProgress);
        post(mShowProgress);
    }

    public void stopProgress() {
        removeCallbacks(mShowProgress);
    }

    /** Whether the controls are locked. */
    public boolean c() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
        u(locked);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
    }

    /** The lock state changed. */
    public void u(boolean isLocked) {
    }

    public void showDanmuSetting(boolean show) {
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IDanmuSettingComponent) {
                ((IDanmuSettingComponent) component).f(show);
            }
        }
    }

    public void setDanmuMode(int mode) {
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IDanmuSettingComponent) {
                ((IDanmuSettingComponent) component).g(mode);
            }
        }
    }

    /** Handles the back key; true when it was used here. */
    public boolean s() {
        return false;
    }

    /** Leaves full screen and turns the activity back to portrait; false without an activity. */
    public boolean H() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || a == null) {
            return false;
        }
        a.stopFullScreen();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    /** Toggles full screen, turning the activity to landscape or back to portrait. */
    public void I(Activity activity) {
        if (activity == null || a == null) {
            return;
        }
        if (a.isFullScreen()) {
            a.stopFullScreen();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            a.startFullScreen();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Whether to warn before playing on a mobile network. */
    public boolean G() {
        return PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_MOBILE && !DKVideoViewManager.instance().playOnMobileNetwork();
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
        if (enableOrientation && mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (!mEnableOrientation || mLocked || activity == null || a == null || degrees < 0) {
                        return;
                    }
                    boolean portrait = degrees < 45 || degrees > 315;
                    if (portrait == a.isFullScreen()) {
                        I(activity);
                    }
                }
            };
        }
        if (mOrientationListener != null && isAttachedToWindow()) {
            if (enableOrientation) mOrientationListener.enable(); else mOrientationListener.disable();
        }
    }

    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOrientationListener != null && mEnableOrientation) mOrientationListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) mOrientationListener.disable();
        stopProgress();
        stopFadeOut();
    }

    /** The screen orientation changed; components get the cutout padding to keep clear. */
    public void n(int orientation, int cutoutHeight) {
        mOrientation = orientation;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.adjustView(orientation, cutoutHeight);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        if (playState == 0 || playState == 5) { // idle, completed
            setLocked(false);
            i();
        } else if (playState == -1) { // error
            i();
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
        int cutout = mAdaptCutout ? PlayerUtils.getStatusBarHeight(getContext()) : 0;
        n(playerState == 11 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, cutout);
    }
}
