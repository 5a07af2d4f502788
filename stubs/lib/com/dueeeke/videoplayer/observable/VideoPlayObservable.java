// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videoplayer.observable.VideoPlayObservable): app-wide notice of which
// player view started playing. getInstance() is the shared instance and notifyStart(view)
// the notice; addObserver(..)/removeObserver(..) add and remove an observer.
package com.dueeeke.videoplayer.observable;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayObservable {
    private static final VideoPlayObservable INSTANCE = new VideoPlayObservable();
    private final List<VideoObserver<View>> observers = new CopyOnWriteArrayList<>();

    public static VideoPlayObservable getInstance() {
        return INSTANCE;
    }

    public static void addObserver(VideoObserver<View> observer) {
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void removeObserver(VideoObserver<View> observer) {
        INSTANCE.observers.remove(observer);
    }

    public void notifyStart(View videoView) {
        for (VideoObserver<View> observer : observers) {
            observer.onStart(videoView);
        }
    }
}
