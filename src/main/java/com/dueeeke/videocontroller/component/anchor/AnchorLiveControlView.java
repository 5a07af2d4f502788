/*
 * Provides a live-stream control overlay: it inflates a layout of play, refresh, fullscreen,
 * danmu, emoji, keyboard and setting buttons, and sends their clicks to the ControlWrapper given
 * in attach. attach stores the wrapper, registers a weakly held observer that writes definition
 * text into the resolution label, and restores the saved danmu mode from SharedPreferences. Player
 * callbacks show or hide the whole view and the center play button, and swap the portrait and
 * landscape layouts. Clicks, state callbacks and danmu updates use controlWrapper without a null
 * check, so attach has to run before any of them.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.constant.PlayerConstant;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.controller.IDanmuSettingComponent;
import com.dueeeke.videoplayer.observable.VideoObserver;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.dueeeke.videoplayer.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;

/**
 * 直播
 */

public class AnchorLiveControlView extends FrameLayout implements IControlComponent, View.OnClickListener, IDanmuSettingComponent {


    public TextView followCountView;
    public ControlWrapper controlWrapper;
    public ImageView playButton;
    public ImageView playCenterButton;
    public RelativeLayout bottomContainer;
    public ImageView fullscreenButton;
    public ImageView emojiButton;
    public TextView keyboardButton;
    public ImageView danmuButton;
    public ImageView refreshButton;
    public ImageView refreshButton2;
    public ImageView settingButton;
    public FrameLayout resolutionFl;
    public TextView resolutionText;
    public LinearLayout landscapeLayout;
    public LinearLayout portraitLayout;

    public AnchorLiveControlView(@NonNull Context context) {
        super(context);
        init();
    }

    public AnchorLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorLiveControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts GONE, so nothing shows until play state 3 or show(). The layout is inflated into this
     * view, which lets findViewById below reach its children. The resolution views get no click
     * listener; only WeakObserver writes to the label.
     */
    private void init() {
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_live_control_view_layout, this, true);
        landscapeLayout = findViewById(R.id.layout_landscape);
        portraitLayout = findViewById(R.id.layout_portrait);
        fullscreenButton = findViewById(R.id.fullscreen);
        followCountView = findViewById(R.id.tv_online_num);
        danmuButton = findViewById(R.id.iv_danmu);
        refreshButton = findViewById(R.id.iv_refresh);
        refreshButton2 = findViewById(R.id.iv_refresh2);
        settingButton = findViewById(R.id.iv_setting);

        danmuButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);

        bottomContainer = findViewById(R.id.bottom_container);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        playCenterButton = findViewById(R.id.iv_play_center);
        playCenterButton.setOnClickListener(this);

        // 清晰度
        resolutionFl = findViewById(R.id.fl_controller_resolution);
        resolutionText = findViewById(R.id.tv_controller_resolution);


        emojiButton = findViewById(R.id.iv_emoji);
        emojiButton.setOnClickListener(this);
        keyboardButton = findViewById(R.id.tv_text);
        keyboardButton.setOnClickListener(this);

        refreshButton.setOnClickListener(this);
        refreshButton2.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
        if (this.controlWrapper != null) {
            this.controlWrapper.addObserver(new WeakObserver(new WeakReference<>(this)));
            if (danmuButton != null) {
                int tag = SharedPreferenceUtil.getInstance(getContext()).getInt("key_danmu_swictch");
                updateDanmuButton(danmuButton, tag);
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer view. Once the view has been
     * collected, get() returns null and definition changes are dropped.
     */
    public static class WeakObserver extends VideoObserver {
        public WeakReference<AnchorLiveControlView> viewRef;

        public WeakObserver(WeakReference<AnchorLiveControlView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void onDefinitionChange(String text) {
            AnchorLiveControlView view = viewRef.get();
            if (view != null && getResolutionText(view) != null) {
                // A null definition clears the label instead of passing null to setText.
                getResolutionText(view).setText(text == null ? "" : text);
            }

        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * States 6 and 1 hide the center button. Any other state shows it, except in full screen. For
     * example, state 6 while playing hides the center button, then the switch marks both play
     * buttons selected from isPlaying().
     */
    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == 6 || playState == 1) {
            if (playCenterButton.getVisibility() == VISIBLE) {
                playCenterButton.setVisibility(GONE);
            }
        } else {
            if (!controlWrapper.isFullScreen()) {
                playCenterButton.setVisibility(VISIBLE);
            }
        }

        // States -1, 0, 1, 2, 5 and 8 hide the whole overlay. Only state 3 makes it visible again
        // and also asks the wrapper to show controls.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
            case 3:
                setVisibility(VISIBLE);
                controlWrapper.show();
                setPlayBtStatu(true);
                break;
            case 4:
                setPlayBtStatu(false);
                break;
            case 6:
            case 7:
                setPlayBtStatu(controlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the selected flag of both play buttons in step, so the center and bottom buttons
     * always agree.
     */
    private void setPlayBtStatu(boolean isPlaying) {
        playCenterButton.setSelected(isPlaying);
        playButton.setSelected(isPlaying);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only 10 and 11 are handled: 10 shows the portrait layout and the center button, 11 the
        // landscape layout without them. This runs apart from onPlayStateChanged, so whichever
        // callback runs last decides the center button's visibility.
        switch (playerState) {
            case 10:
                fullscreenButton.setSelected(false);
                portraitLayout.setVisibility(VISIBLE);
                landscapeLayout.setVisibility(GONE);
                playCenterButton.setVisibility(VISIBLE);
                refreshButton2.setVisibility(VISIBLE);
                if (orientationListener != null) {
                    orientationListener.onChange(false);
                }
                break;
            case 11:
                fullscreenButton.setSelected(true);
                portraitLayout.setVisibility(GONE);
                landscapeLayout.setVisibility(VISIBLE);
                playCenterButton.setVisibility(GONE);
                refreshButton2.setVisibility(GONE);
                if (orientationListener != null) {
                    orientationListener.onChange(true);
                }
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Lock changes pass a null animation, so the overlay appears or vanishes at once.
        if (isLocked) {
            hide(null);
        } else {
            show(null);
        }
    }

    @Override
    public void adjustView(int orientation, int androidVersion) {
        // Portrait clears the bottom padding, and both landscape orientations pad left and right
        // by dp_26. Any other orientation leaves the padding as it was.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomContainer.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            int pd = (int) getResources().getDimension(R.dimen.dp_26);
            bottomContainer.setPadding(pd, 0, pd, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int pd = (int) getResources().getDimension(R.dimen.dp_26);
            bottomContainer.setPadding(pd, 0, pd, 0);
        }
    }

    @Override
    public void setDanmuMode(final int mode) {
        // Goes through updateDanmuButton, so a mode set from outside is also saved to preferences.
        if (danmuButton != null) {
            updateDanmuButton(danmuButton, mode);
        }
    }

    public final void updateDanmuButton(ImageView danmuButton, Integer tag) {
        try {
            if (tag == null || tag == 0) {
                danmuButton.setImageResource(R.drawable.ic_danmu_part);
                controlWrapper.showDanmu();
                controlWrapper.setDanmuMaxLines(2);
                danmuButton.setTag(0);
            } else if (tag == 1) {
                danmuButton.setImageResource(R.drawable.ic_danmu_open);
                controlWrapper.showDanmu();
                controlWrapper.setDanmuMaxLines(0);
                danmuButton.setTag(1);
            } else if (tag == 2) {
                danmuButton.setImageResource(R.drawable.ic_danmu_close);
                controlWrapper.hideDanmu();
                danmuButton.setTag(2);
            }
            // Persists whatever tag the button now holds, which is the same key attach reads.
            SharedPreferenceUtil.getInstance(getContext()).putInt("key_danmu_swictch", (Integer) danmuButton.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike updateDanmuButton, this also forwards the mode to the wrapper's setDanmuMode, with
     * null sent as 0.
     */
    public final void applyDanmuMode(ImageView danmuButton, Integer tag) {

        updateDanmuButton(danmuButton, tag);


        controlWrapper.setDanmuMode(tag == null ? 0 : tag);
    }

    public final void startFullScreen() {
        // Walks the context to its Activity, because toggling full screen needs an Activity rather
        // than a plain Context.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreen(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            startFullScreen();
        } else if (id == R.id.iv_play || id == R.id.iv_play_center) {
            controlWrapper.togglePlay();
        } else if (id == R.id.iv_refresh || id == R.id.iv_refresh2) {
            controlWrapper.replay(true);
        } else if (id == R.id.iv_danmu) {
            try {
                Integer tag = (Integer) v.getTag();
                if (tag == null || tag == 0) {
                    applyDanmuMode((ImageView) v, 1);
                    Toast.makeText(getContext(), PlayerConstant.danmakuFancyOnText, 0).show();
                } else if (tag == 1) {
                    applyDanmuMode((ImageView) v, 2);
                    Toast.makeText(getContext(), PlayerConstant.danmakuOffText, 0).show();
                } else if (tag == 2) {
                    applyDanmuMode((ImageView) v, 0);
                    Toast.makeText(getContext(), PlayerConstant.danmakuSimpleOnText, 0).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_setting) {
            // Hides the controls before asking the wrapper to open the danmu settings.
            controlWrapper.hide();
            controlWrapper.showDanmuSetting(true);
        } else if (id == R.id.iv_emoji) {
            // controlWrapper.hide() runs only when a listener is set; with no listener the click does
            // nothing besides the trailing call.
            if (emojiClickListener != null) {
                emojiClickListener.onClick(v);
                controlWrapper.hide();
            }
        } else if (id == R.id.tv_text) {
            if (keyboardClickListener != null) {
                keyboardClickListener.onClick(v);
                controlWrapper.hide();
            }
        }
        // Runs after every click, including ids that match no branch, so the controls fade after
        // any tap.
        controlWrapper.startFadeOut();
    }

    /**
     * Both start null and are set only through the two setters below.
     */
    public View.OnClickListener emojiClickListener, keyboardClickListener;

    public void setOnEmojiBtListener(View.OnClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    public void setOnKeyboardListner(OnClickListener keyboardClickListener) {
        this.keyboardClickListener = keyboardClickListener;
    }

    /**
     * Called from onPlayerStateChanged with true for state 11 and false for state 10. While it is
     * null, orientation changes only update the layouts.
     */
    public ScreenOrientationChangeListener orientationListener;

    public void setOnScreenOrientationListener(ScreenOrientationChangeListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public interface ScreenOrientationChangeListener {
        void onChange(boolean isFullScreen);
    }

    /**
     * Empty here; the setting button reaches the settings panel through
     * controlWrapper.showDanmuSetting instead.
     */
    @Override
    public void showDanmuSetting(boolean isFullScreen) {

    }


    @Override
    public void show(Animation animation) {
        // Acts only when the view is GONE, so an INVISIBLE view stays INVISIBLE and the animation
        // starts only on a real change.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (animation != null) {
                startAnimation(animation);
            }
        }
    }

    @Override
    public void hide(Animation animation) {
        // Mirrors show: the view is set GONE first, and the animation starts only if it was
        // VISIBLE.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (animation != null) {
                startAnimation(animation);
            }
        }
    }

    public TextView getFollowCountView() {
        return followCountView;
    }

    public FrameLayout getResolutionFl() {
        return resolutionFl;
    }

    /**
     * Static so the static WeakObserver can read the label from the view it dereferenced.
     */
    public static TextView getResolutionText(AnchorLiveControlView view) {
        return view.resolutionText;
    }
}
