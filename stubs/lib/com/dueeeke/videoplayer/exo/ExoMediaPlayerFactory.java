// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory): selects the exo decoder; create() makes one.
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public String getName() {
        return "exo";
    }
}
