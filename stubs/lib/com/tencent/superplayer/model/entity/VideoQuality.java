// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.entity.VideoQuality): one quality of a stream.
package com.tencent.superplayer.model.entity;

public class VideoQuality {
    public String title;
    public String url;

    public VideoQuality(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
