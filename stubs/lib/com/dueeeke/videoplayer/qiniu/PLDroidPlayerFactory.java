// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.qiniu.PLDroidPlayerFactory): selects the pldroid decoder; a() and create() make one.
package com.dueeeke.videoplayer.qiniu;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class PLDroidPlayerFactory extends PlayerFactory {
    public static PLDroidPlayerFactory create() {
        return new PLDroidPlayerFactory();
    }

    public static PLDroidPlayerFactory a() {
        return create();
    }

    @Override
    public String getName() {
        return "pldroid";
    }
}
