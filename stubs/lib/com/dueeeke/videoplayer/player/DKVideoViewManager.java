// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.DKVideoViewManager): the global config and the player views kept
// by tag.
package com.dueeeke.videoplayer.player;

import java.util.LinkedHashMap;
import java.util.Map;

public class DKVideoViewManager {
    private static final DKVideoViewConfig sConfig = new DKVideoViewConfig();
    private static final DKVideoViewManager INSTANCE = new DKVideoViewManager();
    private final Map<String, DKVideoView<?>> views = new LinkedHashMap<>();
    private boolean mPlayOnMobileNetwork = sConfig.mPlayOnMobileNetwork;

    public static DKVideoViewManager instance() {
        return INSTANCE;
    }

    public static DKVideoViewConfig getConfig() {
        return sConfig;
    }

    public boolean playOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    /**
     * A view already kept under the same tag is replaced without being released; DKVideoPlayer
     * releases the old view before it stores the new one.
     */
    public void add(DKVideoView<?> videoView, String tag) {
        views.put(tag, videoView);
    }
}
