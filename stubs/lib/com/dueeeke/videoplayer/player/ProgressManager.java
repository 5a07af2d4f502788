// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.ProgressManager): where a player keeps the resume position of
// each url.
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
