package com.cydetra.modulemine.entity;

/**
 * Posted on "KEY_UpdateUserInfo" after a profile edit: type 1 nickname, 2 phone, 4 avatar,
 * 6 password; the changed value rides in its own slot, the others are "".
 */
public class UpdateUserInfo {
    private final int type;
    public final String phone;
    public final String email;
    public final String nickName;
    public final String avatar;
    public final String personalDesc;

    public UpdateUserInfo(int type, String phone, String email, String nickName, String avatar, String personalDesc) {
        this.type = type;
        this.phone = phone;
        this.email = email;
        this.nickName = nickName;
        this.avatar = avatar;
        this.personalDesc = personalDesc;
    }

    public int getType() {
        return type;
    }
}
