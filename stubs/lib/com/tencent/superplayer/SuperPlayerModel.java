// Stand-in for the Tencent super player kit (com.tencent.superplayer.SuperPlayerModel): what to play, a url, a list of
// urls by quality, or a cloud video id.
package com.tencent.superplayer;

import java.util.List;

public class SuperPlayerModel {
    public int appId;
    public String url = "";
    public List<SuperPlayerURL> multiURLs;
    public int playDefaultIndex;
    public SuperPlayerVideoId videoId;
    public SuperPlayerVideoId videoIdV2;

    public static class SuperPlayerURL {
        public String qualityName = "";
        public String url = "";
    }
}
