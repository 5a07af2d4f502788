package com.core.lib.common.sharesdk.share;

import android.content.Context;

/**
 * Shares to the QQ app, handing the content over by intent.
 */
public class QQShareInstance extends DefaultShareInstance {
    public QQShareInstance(Context context, String appId) {
        super("com.tencent.mobileqq");
    }
}
