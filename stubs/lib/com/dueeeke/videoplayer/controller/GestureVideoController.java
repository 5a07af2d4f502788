// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.GestureVideoController): a controller that also reads touch:
// a tap shows or hides the controls, a double tap toggles play, a horizontal swipe seeks and a vertical swipe sets the
// brightness (left half) or the volume (right half), each reported to the gesture components. K is the shared mute flag of
// the simple list mode.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dueeeke.videoplayer.util.PlayerUtils;

public abstract class GestureVideoController extends BaseVideoController
        implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {
    public static boolean K;
    protected GestureDetector mGestureDetector;
    protected boolean mIsGestureEnabled = true, mCanChangePosition = true;
    private int mSwipe; // 0 none, 1 seek, 2 brightness, 3 volume
    private int mSeekPosition, mStartVolume;
    private float mStartBrightness;
    private AudioManager mAudioManager;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, this);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        setOnTouchListener(this);
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mIsGestureEnabled = gestureEnabled;
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean used = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSwipe != 0) {
            if (mSwipe == 1 && mControlWrapper != null) {
                mControlWrapper.seekTo(mSeekPosition);
            }
            mSwipe = 0;
            for (IControlComponent component : mControlComponents.keySet()) {
                if (component instanceof IGestureComponent) {
                    ((IGestureComponent) component).onStopSlide();
                }
            }
        }
        return used;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mSwipe = 0;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mStartBrightness = activity == null ? 0.5f : activity.getWindow().getAttributes().screenBrightness;
        if (mStartBrightness < 0) {
            mStartBrightness = 0.5f;
        }
        mStartVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return true;
    }

    /**
     * The controls are shown or hidden in every player state; DKVideoPlayer toggles them only
     * while the player is in a playback state.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (isShowing()) hide(); else show();
        return true;
    }

    /**
     * Play is toggled whenever the controller is not locked; DKVideoPlayer also requires the
     * player to be in a playback state.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!isLocked() && mControlWrapper != null) {
            mControlWrapper.togglePlay();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Swipes are not checked against the player's state here; DKVideoPlayer ignores them
        // unless the player is in a playback state.
        if (!mIsGestureEnabled || isLocked() || mControlWrapper == null || e1 == null || getWidth() == 0) {
            return false;
        }
        float dx = e2.getX() - e1.getX(), dy = e1.getY() - e2.getY();
        if (mSwipe == 0) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                if (!mCanChangePosition || mControlWrapper.getDuration() <= 0) return false;
                mSwipe = 1;
            } else {
                mSwipe = e1.getX() < getWidth() / 2f ? 2 : 3;
            }
            for (IControlComponent component : mControlComponents.keySet()) {
                if (component instanceof IGestureComponent) {
                    ((IGestureComponent) component).onStartSlide();
                }
            }
        }
        for (IControlComponent component : mControlComponents.keySet()) {
            if (!(component instanceof IGestureComponent)) continue;
            IGestureComponent gesture = (IGestureComponent) component;
            if (mSwipe == 1) {
                int duration = (int) mControlWrapper.getDuration(), position = (int) mControlWrapper.getCurrentPosition();
                mSeekPosition = (int) Math.max(0, Math.min(duration, position + dx / getWidth() * 120000));
                gesture.onPositionChange(mSeekPosition, position, duration);
            } else if (mSwipe == 2) {
                float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + dy / getHeight()));
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = brightness;
                    activity.getWindow().setAttributes(lp);
                }
                gesture.onBrightnessChange((int) (brightness * 100));
            } else if (mAudioManager != null) {
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = (int) Math.max(0, Math.min(max, mStartVolume + dy / getHeight() * max));
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                gesture.onVolumeChange(max == 0 ? 0 : volume * 100 / max);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
