// Stand-in for this app's DKVideoPlayer fork (com.dueeeke.videoplayer.observable.VideoObserver): what a player tells those
// watching it; subclasses override what they need.
package com.dueeeke.videoplayer.observable;

public class VideoObserver<T> {
    public void onStart(T videoView) {
    }

    public void onMute(boolean isMute) {
    }

    public void onDefinitionChange(String definition) {
    }
}
