package com.core.lib.common.sharesdk;

/**
 * The app ids registered with each share platform, and whether share logs are written.
 */
public class ShareConfig {
    private String qqId = "";
    private String wxId = "";
    private String weiboId = "";
    private boolean logEnabled;

    public String getQqId() { return qqId; }

    public String getWxId() { return wxId; }

    public String getWeiboId() { return weiboId; }

    public boolean isLogEnabled() { return logEnabled; }
}
