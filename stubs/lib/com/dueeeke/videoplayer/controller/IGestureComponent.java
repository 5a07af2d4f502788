// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.IGestureComponent): a component told of swipe gestures:
// onStartSlide(), onPositionChange(..) seek position, onBrightnessChange(..), onVolumeChange(..), onStopSlide().
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {
    void onStartSlide();

    void onPositionChange(int slidePosition, int currentPosition, int duration);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);

    void onStopSlide();
}
