/*
 * Pairs a text label with a selected flag, which Gson maps to the JSON key select rather than
 * selected.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class SelectData {

    @SerializedName("text")
    public String text;

    @SerializedName("select")
    public boolean selected;

    public SelectData(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

}
