/*
 * Gson-mapped role flags of one user in a chat room. The three getters pass the flag strings
 * through DefaultV.defaultString. userId has no accessor here and is only filled by parsing.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatRoomIdentity implements Serializable {

    @SerializedName("isAdmin")
    private String isAdmin;
    @SerializedName("isAnchor")
    private String isAnchor;
    @SerializedName("isRoomManager")
    private String isRoomManager;
    @SerializedName("userId")
    private String userId;

    public String getIsAdmin() {
        return DefaultV.defaultString(isAdmin);
    }

    public String getIsAnchor() {
        return DefaultV.defaultString(isAnchor);
    }

    public String getIsRoomManager() {
        return DefaultV.defaultString(isRoomManager);
    }

}
