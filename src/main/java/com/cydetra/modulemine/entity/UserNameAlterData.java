/*
 * Read-only Gson result of a nickname change: a boolean flag plus the prompt text the server sent
 * with it.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 更改昵称
 */

public class UserNameAlterData {

    @SerializedName("updatedNickname")
    private boolean updatedNickname;
    @SerializedName("updateNicknamePrompt")
    private String updateNicknamePrompt;

    public boolean isNicknameUpdated() {
        return updatedNickname;
    }

    public String getUpdatePrompt() {
        return updateNicknamePrompt;
    }
}
