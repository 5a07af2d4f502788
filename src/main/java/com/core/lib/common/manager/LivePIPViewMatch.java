/*
 * Serves as the control overlay of the floating picture-in-picture player for a match stream,
 * working like the live-room overlay but carrying match data instead of an anchor id. The owner
 * fills the match fields through the setters, the player hands over its ControlWrapper through
 * attach, and every state callback from the player is ignored. Taps on the full-screen button or
 * the view body go through toMatchDetail, which copies every stored field into a MatchLiveParams
 * and posts it on the LiveEventBus. The close button dismisses the PIPManagerMatch singleton.
 * Unlike the live overlay, the mute button checks for a missing wrapper.
 */
package com.core.lib.common.manager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.lib.common.data.launcher.MatchLiveParams;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.util.Map;

public class LivePIPViewMatch extends FrameLayout implements IControlComponent {

    /**
     * Player controls from attach; the mute handler tests this for null before using it.
     */
    private ControlWrapper mControlWrapper;
    /**
     * Time of the last request that toMatchDetail let through; it is 0 at first, so the first tap
     * always passes.
     */
    private long lastTime;
    private ImageView btMute;
    private ImageView btFullScreen;
    private ImageView btClose;

    /**
     * Match fields copied into each request. Until their setters are called, the ints stay 0, the
     * strings and the map stay null, and is45 stays false.
     */
    private int matchId;
    private int sportType;
    private int playType;
    private String startAnimUrl;
    private boolean is45 = false;
    /**
     * Kept by reference: the Map given to setMap is the same one handed on in each request, with
     * no copy made here.
     */
    private Map<String, String> map;
    private String playUrl;

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stores the wrapper and sets the mute icon from the player's current mute flag.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        btMute.setSelected(controlWrapper.isMute());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * All player callbacks are empty, so size, visibility, player state, play state, progress and
     * lock changes leave the overlay unchanged.
     */
    @Override
    public void adjustView(int width, int height) {
    }

    @Override
    public void hide(Animation anim) {
    }

    @Override
    public void show(Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Sets both ids together; if it is not called before the overlay is tapped, the request
     * carries zeros.
     */
    public void setMatchData(int matchId, int sportType) {
        this.matchId = matchId;
        this.sportType = sportType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setStartAnimUrl(String startAnimUrl) {
        this.startAnimUrl = startAnimUrl;
    }

    public void setIs45(boolean is45) {
        this.is45 = is45;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Inflates the same layout used by the live-room overlay into this view and wires its buttons;
     * the two other constructors repeat these steps and must be kept in step with this one.
     */
    public LivePIPViewMatch(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a wrapper, this toggles mute and reads the flag back to set the icon.
                // Before attach, a tap on mute instead opens the match detail, the same as a tap
                // on the body.
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                    btMute.setSelected(mControlWrapper.isMute());
                } else {
                    toMatchDetail(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the match manager, not the live-room PIPManager.
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(false);
            }
        });
    }

    /**
     * Throttled like the live overlay: a tap less than 2000 ms after the last one that passed is
     * ignored and does not move lastTime. Example: a tap passes at 5000, one at 6900 is dropped
     * (1900), and one at 7000 passes (2000 is not less than 2000).
     */
    private void toMatchDetail(boolean isOpenFullScreen) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime < 2000) {
            return;
        }
        lastTime = curTime;
        MatchLiveParams matchLiveParams = new MatchLiveParams();
        matchLiveParams.setMatchId(matchId);
        matchLiveParams.setSportType(sportType);
        matchLiveParams.setOpenFullScreen(isOpenFullScreen);
        // The from value is fixed at 100, and the flag asks for an existing activity to be brought
        // forward, as in the live-room overlay.
        matchLiveParams.setFrom(100);
        matchLiveParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The remaining fields are passed through unchanged from their setters.
        matchLiveParams.setPlayType(playType);
        matchLiveParams.setStartAnimUrl(startAnimUrl);
        matchLiveParams.setIs45(is45);
        matchLiveParams.setMap(map);
        matchLiveParams.setPlayUrl(playUrl);
        // Posted under a different bus key from the live-room overlay; observers of that key do
        // the navigation.
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).post(matchLiveParams);
    }


    /**
     * Same setup as the one-argument constructor.
     */
    public LivePIPViewMatch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                    btMute.setSelected(mControlWrapper.isMute());
                } else {
                    toMatchDetail(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(false);
            }
        });

    }

    /**
     * Same setup as the one-argument constructor.
     */
    public LivePIPViewMatch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_pip_controller_view_layou, this, true);
        btMute = findViewById(R.id.iv_float_mute);
        btFullScreen = findViewById(R.id.iv_float_full_screen);
        btClose = findViewById(R.id.iv_close);
        btMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.setMute(!mControlWrapper.isMute());
                    btMute.setSelected(mControlWrapper.isMute());
                } else {
                    toMatchDetail(false);
                }
            }
        });
        btFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(true);
            }
        });
        btClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PIPManagerMatch.getInstance().dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatchDetail(false);
            }
        });
    }

}
