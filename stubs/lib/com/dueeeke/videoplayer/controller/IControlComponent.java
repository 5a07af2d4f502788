// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.IControlComponent): a view a controller shows over the video
// and keeps informed of the player's state.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {
    void attach(ControlWrapper controlWrapper);

    View getView();

    void show(Animation anim);

    void hide(Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);

    /** The screen orientation changed; the second value is the cutout padding to keep clear. */
    void adjustView(int orientation, int padding);
}
