package com.core.lib.common.sharesdk.share;

import android.content.Context;

/**
 * Shares to the Weibo app, handing the content over by intent.
 */
public class WeiboShareInstance extends DefaultShareInstance {
    public WeiboShareInstance(Context context, String appId) {
        super("com.sina.weibo");
    }
}
