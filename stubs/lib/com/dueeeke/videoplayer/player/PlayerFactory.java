// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.PlayerFactory): names the decoder a player view should use.
// Here every factory plays through the same stand-in engine, so a factory only records the choice.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
    public abstract String getName();
}
