/*
 * Serializable Gson holder that pairs one round string with its list of bo strings; boList stays
 * null if the key is absent.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoundItem implements Serializable {
    @SerializedName("round")
    public String round;
    @SerializedName("boList")
    public List<String> boList;
}
