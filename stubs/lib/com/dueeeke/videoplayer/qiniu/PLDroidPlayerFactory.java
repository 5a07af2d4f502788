// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.qiniu.PLDroidPlayerFactory): selects the pldroid decoder; create() makes one.
package com.dueeeke.videoplayer.qiniu;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class PLDroidPlayerFactory extends PlayerFactory {
    public static PLDroidPlayerFactory create() {
        return new PLDroidPlayerFactory();
    }

    @Override
    public String getName() {
        return "pldroid";
    }
}
