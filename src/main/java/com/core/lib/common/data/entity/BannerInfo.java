/*
 * Abstract Gson-mapped base whose only field is an int defaultResId, which is 0 when absent from
 * the JSON.
 */
package com.core.lib.common.data.entity;

import com.google.gson.annotations.SerializedName;

public abstract class BannerInfo {
    @SerializedName("defaultResId")
    public int defaultResId;
}
