/*
 * Request parameters that extend ZoneParams with an anchor id and a source string. withAnchorId
 * returns this, so calls can chain. getFrom returns from unchanged, possibly null.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class AnchorZoneParams extends ZoneParams {
    @SerializedName("anchorId")
    private String anchorId;

    @SerializedName("from")
    private String from;

    public String getAnchorId() {
        return orEmpty(this.anchorId);
    }

    public String getFrom() {
        return this.from;
    }

    public AnchorZoneParams withAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }
}
