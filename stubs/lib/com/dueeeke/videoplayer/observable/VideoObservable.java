// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videoplayer.observable.VideoObservable): the observers of one player;
// notifyMute(..) reports a mute change and notifyDefinitionChange(..) a definition change to all of them.
package com.dueeeke.videoplayer.observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoObservable {
    private final List<VideoObserver<?>> observers = new CopyOnWriteArrayList<>();

    public void add(VideoObserver<?> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void notifyMute(boolean isMute) {
        for (VideoObserver<?> observer : observers) {
            observer.onMute(isMute);
        }
    }

    public void notifyDefinitionChange(String definition) {
        for (VideoObserver<?> observer : observers) {
            observer.onDefinitionChange(definition);
        }
    }
}
