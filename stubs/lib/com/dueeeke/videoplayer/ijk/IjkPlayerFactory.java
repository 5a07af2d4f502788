// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.ijk.IjkPlayerFactory): selects the ijk decoder; create() makes one.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public String getName() {
        return "ijk";
    }
}
