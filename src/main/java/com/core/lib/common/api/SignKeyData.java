/*
 * Gson-mapped response of the sign-key fetch: a public key, an integer time threshold, and a flag
 * that stays false when the JSON omits it.
 */
package com.core.lib.common.api;

import com.google.gson.annotations.SerializedName;

/**
 * 公钥对象
 */
public class SignKeyData {

    @SerializedName("infoPublicKey")
    private String infoPublicKey;

    @SerializedName("timeThreshold")
    private int timeThreshold;

    @SerializedName("infoOpenFlag")
    private boolean infoOpenFlag = false;


    /**
     * 获取公钥
     */
    public String getInfoPublicKey() {
        return infoPublicKey;
    }

    /**
     * 时间戳 差值
     */
    public int getTimeThreshold() {
        return timeThreshold;
    }

    public boolean isInfoOpenFlag() {
        return infoOpenFlag;
    }
}
