/*
 * Holds a horn record from JSON. Only articleId and count have getters, each routed through
 * DefaultV.defaultString; Gson fills userId and hornType, and nothing here reads them.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class HornBean {

    @SerializedName(value = "articleId")
    private String articleId;
    @SerializedName(value = "userId")
    private String userId;
    @SerializedName(value = "hornType")
    private String hornType;
    @SerializedName(value = "count")
    private String count;

    public String getArticleId() {
        return DefaultV.defaultString(articleId);
    }

    public String getCount() {
        return DefaultV.defaultString(count);
    }
}
