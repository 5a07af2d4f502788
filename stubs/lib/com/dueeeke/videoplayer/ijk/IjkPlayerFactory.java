// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.ijk.IjkPlayerFactory): selects the ijk decoder; a() and create() make one.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    public static IjkPlayerFactory a() {
        return create();
    }

    @Override
    public String getName() {
        return "ijk";
    }
}
