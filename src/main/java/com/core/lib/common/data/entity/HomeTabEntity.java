/*
 * Gson-mapped tab with a tabName string and an int tabIndex, which is 0 when absent.
 */
package com.core.lib.common.data.entity;

import com.google.gson.annotations.SerializedName;

public class HomeTabEntity {
    @SerializedName("tabName")
    public String tabName;
    @SerializedName("tabIndex")
    public int tabIndex;
}
