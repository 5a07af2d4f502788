/*
 * Wraps a single name string; Gson can use the empty constructor, and code can set name through
 * the other.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class SearchGuessData {
    @SerializedName(value = "name")
    public String name;

    public SearchGuessData(){}

    public SearchGuessData(String name) {
        this.name = name;
    }
}
