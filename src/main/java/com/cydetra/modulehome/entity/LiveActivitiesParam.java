/*
 * Request parameter carrying one `anchorId`, written through `setAnchorId`; it has no getter here.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class LiveActivitiesParam {

    /**
     *  主播ID
     */
    @SerializedName("anchorId")
    private String anchorId;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
