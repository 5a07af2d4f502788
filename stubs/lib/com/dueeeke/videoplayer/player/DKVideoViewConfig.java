// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.DKVideoViewConfig): the app-wide player settings.
package com.dueeeke.videoplayer.player;

public class DKVideoViewConfig {
    public boolean mIsEnableLog;
    public boolean mEnableAudioFocus = true;
    public boolean mPlayOnMobileNetwork;
    public ProgressManager mProgressManager;
}
