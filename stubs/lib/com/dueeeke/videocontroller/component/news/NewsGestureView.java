// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videocontroller.component.news.NewsGestureView): the swipe panel of
// the news player.
package com.dueeeke.videocontroller.component.news;

import android.content.Context;

import com.dueeeke.videocontroller.component.GestureView;

public class NewsGestureView extends GestureView {
    public NewsGestureView(Context context) {
        super(context);
    }
}
