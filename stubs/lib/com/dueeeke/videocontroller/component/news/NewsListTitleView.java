// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videocontroller.component.news.NewsListTitleView): the title line
// over a list item's video, shown with the controls while not in full screen.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;

import com.dueeeke.videocontroller.component.BaseComponent;

public class NewsListTitleView extends BaseComponent {
    public NewsListTitleView(Context context) {
        super(context, Gravity.TOP | Gravity.START);
    }

    public void setTitle(String title) {
        mText.setText(title);
    }

    @Override
    public void show(Animation anim) {
        if (mControlWrapper == null || !mControlWrapper.isFullScreen()) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide(Animation anim) {
        setVisibility(GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == 11) {
            setVisibility(GONE);
        }
    }
}
