// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videocontroller.component.news.NewsErrorView): shown when playback
// fails; a tap hides it and tries again.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.view.Gravity;

import com.dueeeke.videocontroller.component.BaseComponent;

public class NewsErrorView extends BaseComponent {
    public NewsErrorView(Context context) {
        super(context, Gravity.CENTER);
        mText.setText("视频播放异常，点此重试");
        setBackgroundColor(0xFF000000);
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (mControlWrapper != null) {
                mControlWrapper.replay(false);
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == -1 ? VISIBLE : GONE);
        if (playState == -1) {
            bringToFront();
        }
    }
}
