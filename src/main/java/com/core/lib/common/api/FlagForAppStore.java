/*
 * Three read-only display flags that default to false; the class has no setters.
 */
package com.core.lib.common.api;

/**
 * 应用商店开关
 */
public class FlagForAppStore {
    private boolean showAnimation;
    private boolean showLive;
    private boolean showVideo;

    public boolean getShowAnimation() {
        return showAnimation;
    }

    public boolean getShowLive() {
        return showLive;
    }

    public boolean getShowVideo() {
        return showVideo;
    }
}
