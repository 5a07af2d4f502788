// Stand-in for DKVideoPlayer (com.dueeeke.videocontroller.component.GestureView): the centre panel shown during a swipe, with
// the seek position, brightness or volume.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;

import com.dueeeke.videoplayer.controller.IGestureComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class GestureView extends BaseComponent implements IGestureComponent {
    public GestureView(Context context) {
        super(context, Gravity.CENTER);
        mText.setBackgroundColor(0x99000000);
        int pad = PlayerUtils.dp2px(context, 12);
        mText.setPadding(pad, pad, pad, pad);
    }

    @Override
    public void onStartSlide() {
        if (mControlWrapper != null) {
            mControlWrapper.hide();
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        mText.setText((slidePosition >= currentPosition ? "▶▶ " : "◀◀ ") + PlayerUtils.stringForTime(slidePosition) + "/" + PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onBrightnessChange(int percent) {
        mText.setText("亮度 " + percent + "%");
    }

    @Override
    public void onVolumeChange(int percent) {
        mText.setText("音量 " + percent + "%");
    }

    @Override
    public void onStopSlide() {
        // The panel disappears at once here, whereas the library's GestureView fades it out before
        // hiding it.
        setVisibility(GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == 0 || playState == 5 || playState == -1) {
            setVisibility(GONE);
        }
    }
}
