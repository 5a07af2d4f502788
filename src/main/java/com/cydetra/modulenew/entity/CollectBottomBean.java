/*
 * Carries one collected flag parsed from the JSON key isCollect, which the setter can change after
 * parsing.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectBottomBean implements Serializable {

    @SerializedName("isCollect")
    private boolean isCollect;


    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
