/*
 * Gson-mapped, Serializable record of a package entry with channel, message, path, status and
 * version strings. Every getter passes its field through emptyIfNull, so readers get an empty
 * string instead of null while the stored fields themselves may still be null.
 */
package com.core.lib.common.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PkgInfo implements Serializable {
    @SerializedName("channel")
    private String channel;

    @SerializedName("msg")
    private String msg;

    @SerializedName("path")
    private String path;

    @SerializedName("status")
    private String status;

    @SerializedName("version")
    private String version;

    /**
     * @return null 返回空字符串
     */
    public String getChannel() {
        return emptyIfNull(channel);
    }

    /**
     * @return null 返回空字符串
     */
    public String getMsg() {
        return emptyIfNull(msg);
    }

    /**
     * @return null 返回空字符串
     */
    public String getPath() {
        return emptyIfNull(path);
    }

    /**
     * @return null 返回空字符串
     */
    public String getStatus() {
        return emptyIfNull(status);
    }

    /**
     * @return null 返回空字符串
     */
    public String getVersion() {
        return emptyIfNull(version);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Declared final so a subclass cannot change the null handling every getter relies on; any
     * non-null value, even a blank one, is returned as it is.
     */
    public final String emptyIfNull(String str) {
        return str == null ? "" : str;
    }
}
