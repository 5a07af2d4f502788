// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.ControlWrapper): what a component sees of its player and
// controller together. getValue(key, type)/putValue(key, value) read/write a
// shared value.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;

import com.dueeeke.videoplayer.observable.VideoObservable;
import com.dueeeke.videoplayer.observable.VideoObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's wrapper also passes on calls such as playback speed, screen scale type, tiny
 * screen and screenshot, which this stub does not offer.
 */
public class ControlWrapper implements MediaPlayerControl {
    private final MediaPlayerControl player;
    private final BaseVideoController controller;
    private final VideoObservable observable;
    private final IDanmuController danmu;
    private final Map<String, Object> values = new HashMap<>();

    public ControlWrapper(MediaPlayerControl player, BaseVideoController controller, VideoObservable observable,
                          IDanmuController danmu) {
        this.player = player;
        this.controller = controller;
        this.observable = observable;
        this.danmu = danmu;
    }

    @Override public void start() { player.start(); }

    @Override public void pause() { player.pause(); }

    @Override public long getDuration() { return player.getDuration(); }

    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }

    @Override public void seekTo(long pos) { player.seekTo(pos); }

    @Override public boolean isPlaying() { return player.isPlaying(); }

    @Override public int getBufferedPercentage() { return player.getBufferedPercentage(); }

    @Override public void startFullScreen() { player.startFullScreen(); }

    @Override public void stopFullScreen() { player.stopFullScreen(); }

    @Override public boolean isFullScreen() { return player.isFullScreen(); }

    @Override public void setMute(boolean isMute) { player.setMute(isMute); }

    @Override public boolean isMute() { return player.isMute(); }

    @Override public void replay(boolean resetPosition) { player.replay(resetPosition); }

    public void showDanmu() {
        if (danmu != null) danmu.showDanmu();
    }

    public void hideDanmu() {
        if (danmu != null) danmu.hideDanmu();
    }

    public void setDanmuMaxLines(int maxLines) {
        if (danmu != null) danmu.setDanmuMaxLines(maxLines);
    }

    public void setDanmuTextSize(float textSize) {
        if (danmu != null) danmu.setDanmuTextSize(textSize);
    }

    public void setDanmuAlpha(float alpha) {
        if (danmu != null) danmu.setDanmuAlpha(alpha);
    }

    public boolean isShowing() {
        return controller.isShowing();
    }

    public void show() {
        controller.show();
    }

    public void hide() {
        controller.hide();
    }

    public void startProgress() {
        controller.startProgress();
    }

    public void stopProgress() {
        controller.stopProgress();
    }

    public void startFadeOut() {
        controller.startFadeOut();
    }

    public void stopFadeOut() {
        controller.stopFadeOut();
    }

    public void toggleLockState() {
        controller.setLocked(!controller.isLocked());
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    public void toggleFullScreen(Activity activity) {
        controller.toggleFullScreen(activity);
    }

    public void showDanmuSetting(boolean show) {
        controller.showDanmuSetting(show);
    }

    public void setDanmuMode(int mode) {
        controller.setDanmuMode(mode);
    }

    public void addObserver(VideoObserver<?> observer) {
        if (observable != null) observable.add(observer);
    }

    public VideoObservable getVideoObservable() {
        return observable;
    }

    public <T> T getValue(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }
}
