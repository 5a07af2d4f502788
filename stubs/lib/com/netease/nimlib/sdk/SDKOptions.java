/*
 * Stand-in for the NIM SDK's options (com.netease.nimlib.sdk.SDKOptions): the fields the app sets.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
    public boolean useXLog;
}
