// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.SuperPlayerObserver): the events a SuperPlayerImpl
// reports; subclasses override the ones they need.
package com.tencent.superplayer.model;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.superplayer.SuperPlayerDef.PlayerType;
import com.tencent.superplayer.model.entity.PlayImageSpriteInfo;
import com.tencent.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.tencent.superplayer.model.entity.VideoQuality;

import java.util.List;

public abstract class SuperPlayerObserver {
    public void onPlayBegin(String url) {
    }

    public void onPlayPause() {
    }

    public void onPlayStop() {
    }

    public void onPlayLoading() {
    }

    public void onPlayProgress(long current, long duration) {
    }

    public void onSeek(int position) {
    }

    public void onSwitchStreamStart(boolean success, PlayerType playerType, VideoQuality quality) {
    }

    public void onSwitchStreamEnd(boolean success, PlayerType playerType, VideoQuality quality) {
    }

    public void onError(int code, String message) {
    }

    public void onPlayerTypeChange(PlayerType playType) {
    }

    public void onPlayTimeShiftLive(TXLivePlayer player, String url) {
    }

    public void onVideoQualityListChange(List<VideoQuality> videoQualities, VideoQuality defaultVideoQuality) {
    }

    public void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo info, List<PlayKeyFrameDescInfo> list) {
    }

    public void onPreparing() {
    }
}
