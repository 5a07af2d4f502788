// Stand-in for the Tencent super player kit (com.tencent.superplayer.ui.player.Player): what a player's controls ask of it.
package com.tencent.superplayer.ui.player;

import com.tencent.superplayer.SuperPlayerDef.PlayerMode;
import com.tencent.superplayer.model.entity.VideoQuality;

public interface Player {
    interface Callback {
        void onSwitchPlayMode(PlayerMode playMode);

        void onBackPressed(PlayerMode playMode);

        void onFloatPositionChange(int x, int y);

        void onPause();

        void onResume();

        void onSeekTo(int position);

        void onResumeLive();

        void onDanmuToggle(boolean isOpen);

        void onSnapshot();

        void onQualityChange(VideoQuality quality);

        void onSpeedChange(float speedLevel);

        void onMirrorToggle(boolean isMirror);

        void onHWAccelerationToggle(boolean isAccelerate);
    }
}
