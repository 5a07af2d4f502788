/*
 * Plain Gson-bound mark record: image, id, name, type id and type name as strings, plus an integer
 * place, with no accessors.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class MarkItem {
    @SerializedName("img")
    private String img;
    @SerializedName("markId")
    private String markId;
    @SerializedName("markName")
    private String markName;
    @SerializedName("markTypeId")
    private String markTypeId;
    @SerializedName("markTypeName")
    private String markTypeName;
    @SerializedName("place")
    private int place;
}
