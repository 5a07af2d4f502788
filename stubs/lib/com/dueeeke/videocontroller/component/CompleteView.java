// Stand-in for DKVideoPlayer (com.dueeeke.videocontroller.component.CompleteView): shown when playback completes; a tap
// replays from the start.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;

/**
 * Unlike DKVideoPlayer's CompleteView, this stub shows only replay text, no fullscreen-exit
 * button.
 */
public class CompleteView extends BaseComponent {
    public CompleteView(Context context) {
        super(context, Gravity.CENTER);
        mText.setText("重新播放");
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.replay(true);
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == 5 ? VISIBLE : GONE);
        if (playState == 5) {
            bringToFront();
        }
    }
}
