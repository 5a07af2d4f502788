/*
 * Groups a user id, an index and a parentHashCode into one Serializable object. The setters return
 * this, so a caller can build it in one chain, e.g. new
 * ZoneParams().setUserId(id).setIndex(2).setParentHashCode(h).
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZoneParams implements Serializable {
    @SerializedName("userId")
    public String userId;
    @SerializedName("index")
    public int index;
    @SerializedName("parentHashCode")
    public int parentHashCode;

    public int getIndex() {
        return this.index;
    }

    public int getParentHashCode() {
        return this.parentHashCode;
    }

    /**
     * Returns the raw field, so it may be null. Wrap it with orEmpty when an empty string is
     * wanted.
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * Returning this is what allows chained calls; each setter only assigns its field.
     */
    public ZoneParams setIndex(int index) {
        this.index = index;
        return this;
    }

    public ZoneParams setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
        return this;
    }

    public ZoneParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
