/*
 * Covers the player with a thumbnail, a start button, a loading indicator and a mobile-network
 * warning, and switches among them as the controller reports play and player state changes. The
 * ControlWrapper set by attach is read for the simple-portrait flag and fullscreen status, and the
 * warning's status button starts it. Until attach runs, that button skips the start call. Callers
 * supply the thumbnail URL and two optional callbacks that receive the thumb view and URL: one
 * when the status button is clicked, one when player state becomes 11 while nothing plays. A
 * separate simple-mode view is shown or hidden on every play state change and can take its own
 * click listener.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoViewManager;

/**
 * 准备播放控制器
 */
public class NewsPrepareView extends FrameLayout implements IControlComponent {

    /**
     * Shown in play state 0 and hidden in state 6. It is handed with thumbUrl to both callbacks,
     * which use the image; this class never loads one itself.
     */
    public ImageView thumb;
    public ImageView startPlayView;
    public ViewGroup loadingLayout;
    public FrameLayout netWarningLayout;
    public ControlWrapper controlWrapper;
    public ViewGroup simpleModeView;
    /**
     * Set only through setThumbURL and passed unchanged to the callbacks, so it is null until a
     * caller sets it.
     */
    public String thumbUrl;

    public NewsPrepareView(@NonNull Context context) {
        this(context, null);
    }

    public NewsPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.news_prepare_view_layout, this, true);
        thumb = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);
        loadingLayout = findViewById(R.id.layout_loading);
        ProgressBar loading = findViewById(R.id.loading);
        TextView tvLoading = findViewById(R.id.tv_loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        simpleModeView = findViewById(R.id.simple_mode_view);

        // The status button is optional in the layout; the null check lets a layout without it
        // inflate without a crash.
        if (findViewById(R.id.status_btn) != null)
            findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's callback runs first, then the warning hides, then mobile
                    // playback is allowed on the DKVideoViewManager instance rather than on this
                    // view, and playback starts only if a controller is attached.
                    if (clickPlayListener != null)
                        clickPlayListener.onPlayClick(thumb,thumbUrl);
                    netWarningLayout.setVisibility(GONE);
                    DKVideoViewManager.instance().setPlayOnMobileNetwork(true);
                    if (controlWrapper != null)
                        controlWrapper.start();
                }
            });

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    public boolean isSimplePortraitMode() {
        if (controlWrapper != null) {
            // A missing value or no attached controller both yield false, so a null Boolean is
            // never unboxed.
            Boolean portrait = controlWrapper.getValue("KEY_NEWS_SIMPLE_PORTRAIT_MODE____",Boolean.class);
            if (portrait != null)
                return portrait;
        }
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation anim) {

    }

    @Override
    public void hide(Animation anim) {

    }

    /**
     * Makes a tap anywhere on this view start playback; call only after attach, since the listener
     * uses controlWrapper without a check.
     */
    public void bindClickToStart() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controlWrapper.start();
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The simple-mode view is visible only when the simple-portrait flag is set and the player
        // is not fullscreen. isFullScreen is reached only when the flag is true, which already
        // implies controlWrapper is set.
        if (isSimplePortraitMode() && !controlWrapper.isFullScreen())
            this.simpleModeView.setVisibility(View.VISIBLE);
        else
            this.simpleModeView.setVisibility(View.GONE);
        // States -1, 3, 4, 5 and 7 hide the whole view, the other listed states show it with
        // different children, and an unlisted state such as 2 leaves visibility untouched.
        switch (playState) {
            case -1:
            case 3:
            case 4:
            case 5:
            case 7:
                setVisibility(GONE);
                break;
            case 0:
                setVisibility(View.VISIBLE);
                // In simple portrait mode the view is not raised above its siblings, so it keeps
                // its place in the z-order.
                if (!isSimplePortraitMode())
                    this.bringToFront();
                loadingLayout.setVisibility(View.GONE);
                netWarningLayout.setVisibility(View.GONE);
                startPlayView.setVisibility(View.VISIBLE);
                thumb.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (!isSimplePortraitMode())
                    this.bringToFront();
                setVisibility(View.VISIBLE);
                startPlayView.setVisibility(View.GONE);
                netWarningLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            // Unlike state 1, state 6 also hides the thumbnail and does not raise the view.
            case 6:
                setVisibility(View.VISIBLE);
                startPlayView.setVisibility(View.GONE);
                netWarningLayout.setVisibility(View.GONE);
                thumb.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            // State 8 only adds the warning; the other children keep whatever visibility the
            // previous state left.
            case 8:
                setVisibility(View.VISIBLE);
                netWarningLayout.setVisibility(View.VISIBLE);
                if (!isSimplePortraitMode())
                    netWarningLayout.bringToFront();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Player state 11 asks the caller to load the thumbnail only while nothing plays and
        // always hides the simple-mode view. State 10 restores that view from the simple-portrait
        // flag, and other player states change nothing. State 11 needs attach to have run.
        if (playerState == 11) {
            if (playerState == 11 && !controlWrapper.isPlaying() ){
                if (loadThumbCallback != null)
                    loadThumbCallback.onLoadThumb(thumb,thumbUrl);
            }
            this.simpleModeView.setVisibility(View.GONE);
        } else if (playerState == 10) {
            if (isSimplePortraitMode())
                this.simpleModeView.setVisibility(View.VISIBLE);
            else
                this.simpleModeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void adjustView(int padHorizontal,int padBottom) {

    }


    public interface OnClickPlayListener {
        public void onPlayClick(ImageView imgThumb,String url);
    }

    /**
     * Optional; when null, a status-button click still hides the warning and starts playback.
     */
    public OnClickPlayListener clickPlayListener;

    public void setOnClickPlayListener(OnClickPlayListener clickPlayListener) {
        this.clickPlayListener = clickPlayListener;
    }

    public interface OnLoadThumbCallback {
        public void onLoadThumb(ImageView imgThumb,String url);
    }

    /**
     * Optional; when null, player state 11 leaves the thumbnail as it is.
     */
    public OnLoadThumbCallback loadThumbCallback;

    public void setOnLoadThumbCallback(OnLoadThumbCallback loadThumbCallback) {
        this.loadThumbCallback = loadThumbCallback;
    }

    public void setThumbURL(String url) {
        this.thumbUrl = url;
    }

    /**
     * A null listener, or a layout without simple_mode_view, leaves the current click handling
     * unchanged.
     */
    public void setOnSimpleModeClickListener(OnClickListener listener) {
        if (listener != null && simpleModeView != null)
            simpleModeView.setOnClickListener(listener);
    }

}
