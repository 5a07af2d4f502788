/*
 * A selectable entry with a name, a confederation label and a size, as Gson reads them.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class SelectItem {


    @SerializedName("cnName")
    public String cnName;

    @SerializedName("confederation")
    public String confederation;

    @SerializedName("size")
    public int size;

    public String getCnName() {
        return cnName;
    }

    public String getConfederation() {
        return confederation;
    }

    public int getSize() {
        return size;
    }

    /**
     * The fields are public, so this setter and a direct write to cnName have the same effect.
     */
    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
