// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.DKVideoView): the app's player view, a SuperPlayerView (which
// carries the player and its state) that also records the decoder factory and exposes its controller and background image.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.tencent.superplayer.SuperPlayerView;

public class DKVideoView<P extends PlayerFactory> extends SuperPlayerView {
    protected PlayerFactory mPlayerFactory;
    protected ImageView mVideoBgView;

    public DKVideoView(Context context) {
        super(context);
    }

    public DKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        mPlayerFactory = playerFactory;
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    /** The image behind the video (e.g. a blurred cover), created on first use under every other child. */
    public ImageView getVideoBgView() {
        if (mVideoBgView == null) {
            mVideoBgView = new ImageView(getContext());
            mVideoBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mVideoBgView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mVideoBgView;
    }
}
