// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.BaseVideoController): the layer over a player that holds the
// control components, shows and hides them (hiding again after a timeout), feeds them progress and state, handles lock,
// full screen and orientation. onShow(..)/onHide(..) are the show/hide hooks,
// onLockStateChanged(..) the lock hook, onOrientationChanged(..) the orientation hook; showNetWarning() warns on a mobile
// network.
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
    public ControlWrapper mControlWrapper;
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected boolean mShowing, mLocked, mEnableOrientation, mAdaptCutout;
    protected int mDefaultTimeout = 4000, mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    protected final Animation mShowAnim = new AlphaAnimation(0f, 1f), mHideAnim = new AlphaAnimation(1f, 0f);
    /**
     * Any listener is enabled as soon as setEnableOrientation(true) runs while attached; the
     * library's controller does not enable it there.
     */
    private OrientationEventListener mOrientationListener;
    private final Runnable mFadeOut = this::hide;
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper != null) {
                int duration = (int) mControlWrapper.getDuration(), position = (int) mControlWrapper.getCurrentPosition();
                for (IControlComponent component : mControlComponents.keySet()) {
                    component.setProgress(duration, position);
                }
                if (mControlWrapper.isPlaying()) {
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
        initView();
    }

    public abstract int getLayoutId();

    /** Inflates the controller's own layout. */
    public void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** Binds the player, its observable and the danmaku controller, and attaches every component. */
    public void setMediaPlayer(MediaPlayerControl player, VideoObservable observable, IDanmuController danmu) {
        mControlWrapper = new ControlWrapper(player, this, observable, danmu);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void setMediaPlayer(MediaPlayerControl player, VideoObservable observable) {
        setMediaPlayer(player, observable, null);
    }

    public void bindPlayer(MediaPlayerControl player, VideoObservable observable, IDanmuController danmu) {
        setMediaPlayer(player, observable, danmu);
    }

    /** Adds components shown over the video. */
    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /** Adds one component; a private one is attached but its view is not added here. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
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
    public void removeAllControlComponent() {
        for (IControlComponent component : mControlComponents.keySet()) {
            removeView(component.getView());
        }
        mControlComponents.clear();
    }

    /** Removes the components added as private. */
    public void removeAllPrivateComponents() {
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
    public void show() {
        if (!mShowing) {
            mShowing = true;
            onShow(mShowAnim);
        }
        startFadeOut();
    }

    /** Hides the controls. */
    public void hide() {
        stopFadeOut();
        if (mShowing) {
            mShowing = false;
            onHide(mHideAnim);
        }
    }

    /** The controls are being shown. */
    public void onShow(Animation animation) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.show(animation);
        }
    }

    /** The controls are being hidden. */
    public void onHide(Animation animation) {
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
    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
        onLockStateChanged(locked);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
    }

    /** The lock state changed. */
    public void onLockStateChanged(boolean isLocked) {
    }

    public void showDanmuSetting(boolean show) {
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IDanmuSettingComponent) {
                ((IDanmuSettingComponent) component).showDanmuSetting(show);
            }
        }
    }

    public void setDanmuMode(int mode) {
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof IDanmuSettingComponent) {
                ((IDanmuSettingComponent) component).setDanmuMode(mode);
            }
        }
    }

    /** Handles the back key; true when it was used here. */
    public boolean onBackPressed() {
        return false;
    }

    /** Leaves full screen and turns the activity back to portrait; false without an activity. */
    public boolean stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Only a null activity or wrapper stops this here; the library's controller also gives up
        // when the activity is finishing.
        if (activity == null || mControlWrapper == null) {
            return false;
        }
        mControlWrapper.stopFullScreen();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    /** Toggles full screen, turning the activity to landscape or back to portrait. */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || mControlWrapper == null) {
            return;
        }
        if (mControlWrapper.isFullScreen()) {
            mControlWrapper.stopFullScreen();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mControlWrapper.startFullScreen();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Whether to warn before playing on a mobile network. */
    public boolean showNetWarning() {
        return PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_MOBILE && !DKVideoViewManager.instance().playOnMobileNetwork();
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
        if (enableOrientation && mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (!mEnableOrientation || mLocked || activity == null || mControlWrapper == null || degrees < 0) {
                        return;
                    }
                    // Every angle from 45 to 315 counts as landscape and leads to plain landscape;
                    // the library's controller reacts only near the upright positions and also
                    // uses reverse landscape.
                    boolean portrait = degrees < 45 || degrees > 315;
                    if (portrait == mControlWrapper.isFullScreen()) {
                        toggleFullScreen(activity);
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
    public void onOrientationChanged(int orientation, int cutoutHeight) {
        mOrientation = orientation;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.adjustView(orientation, cutoutHeight);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        // On idle the library's controller also disables orientation tracking and removes the
        // private components, and it only clears the showing flag, where this stub calls hide(),
        // which also runs each component's hide.
        if (playState == 0 || playState == 5) { // idle, completed
            setLocked(false);
            hide();
        } else if (playState == -1) { // error
            hide();
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
        // Here the status bar height is passed whenever cutout adaptation is on; the library's
        // controller passes it only after finding that the device has a display cutout.
        int cutout = mAdaptCutout ? PlayerUtils.getStatusBarHeight(getContext()) : 0;
        onOrientationChanged(playerState == 11 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, cutout);
    }
}
