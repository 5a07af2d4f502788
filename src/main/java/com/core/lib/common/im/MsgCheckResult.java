/*
 * Gson model of the filter response consumed by ImHttpApi.checkMsg. The getters normalise raw
 * strings: success becomes a boolean, and content, desc and isLink pass through
 * DefaultV.defaultString. nickname and userId turn the literal text "null" into "".
 */
package com.core.lib.common.im;

import android.text.TextUtils;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class MsgCheckResult {
    @SerializedName("content")
    private String content;
    @SerializedName("success")
    private String success;
    @SerializedName("isLink")
    private String isLink;

    @SerializedName("pushTime")
    private String pushTime;

    @SerializedName("sign")
    private String sign;

    @SerializedName("desc")
    private String desc;

    @SerializedName("userId")
    private String userId;

    @SerializedName("nickname")
    private String nickname;

    public String getContent() {
        return DefaultV.defaultString(content);
    }

    public boolean isSuccess() {
        // Case-insensitive match on the text. For example, "TRUE" gives true, while "1", "yes", ""
        // or null give false.
        return !TextUtils.isEmpty(success) && success.equalsIgnoreCase("true");
    }

    public String getDesc() {
        return DefaultV.defaultString(desc);
    }

    public String getLink() {
        return DefaultV.defaultString(isLink);
    }

    public String getPushTime() {
        // pushTime and sign are returned as parsed and may be null.
        return pushTime;
    }

    public String getSign() {
        return sign;
    }

    public String getNickname() {
        // "NULL" becomes "", but a real null is returned as null because equalsIgnoreCase(null) is
        // false.
        if ("null".equalsIgnoreCase(nickname)) {
            return "";
        }
        return nickname;
    }

    public String getUserId() {
        if ("null".equalsIgnoreCase(userId)) {
            return "";
        }
        return userId;
    }
}
