package com.core.lib.common.sharesdk.share;

import android.content.Context;

/**
 * Shares to the WeChat app, handing the content over by intent.
 */
public class WxShareInstance extends DefaultShareInstance {
    public WxShareInstance(Context context, String appId) {
        super("com.tencent.mm");
    }
}
