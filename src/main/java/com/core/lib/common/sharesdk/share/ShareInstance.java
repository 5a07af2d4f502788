/*
 * Contract each share platform implements: three share calls that report through a ShareListener,
 * plus result handling, an installed check and cleanup.
 */
package com.core.lib.common.sharesdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares to one platform (QQ, WeChat, Weibo or the system sheet).
 */
public interface ShareInstance {
    void shareUrl(int platform, String url, Activity activity, ShareListener listener);

    void shareMedia(int platform, String title, String targetUrl, String summary, ShareImageObject image, Activity activity, ShareListener listener);

    void shareImage(int platform, ShareImageObject image, Activity activity, ShareListener listener);

    void handleResult(Intent data);

    /**
     * Whether the platform's app is present on the device.
     */
    boolean isInstall(Context context);

    void recycle();
}
