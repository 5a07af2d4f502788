// Stand-in for DKVideoPlayer (com.dueeeke.videocontroller.StandardVideoController): the general-purpose gesture controller,
// with a loading spinner while the player prepares or buffers; the back key unlocks or leaves full screen first.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.GestureVideoController;

public class StandardVideoController extends GestureVideoController {
    protected ProgressBar mLoadingProgress;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingProgress = new ProgressBar(context);
        mLoadingProgress.setVisibility(GONE);
        addView(mLoadingProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Returning 0 means initView inflates nothing, so only the spinner built in code appears; the
     * library's StandardVideoController inflates a layout of its own that includes a lock button.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        mLoadingProgress.setVisibility(playState == 1 || playState == 6 ? VISIBLE : GONE);
    }

    @Override
    public boolean onBackPressed() {
        if (isLocked()) {
            show();
            return true;
        }
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        return super.onBackPressed();
    }
}
