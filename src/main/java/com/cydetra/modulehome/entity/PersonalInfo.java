package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Author space of the logged-in user; only the community admin state is read.
 */
public class PersonalInfo {
    @SerializedName("adminState")
    private int adminState;

    public int getAdminState() {
        return adminState;
    }
}
