/*
 * Keeps the logged-in user's session in static state backed by SpUtil storage. The user record is
 * cached in mUserInfo and loaded lazily from its JSON copy by getUserInfo, which isLogin and
 * getUserDeviceId rely on. setUserInfo fills the cache and writes the record plus its separate
 * fields, and logout clears the cache and those keys. The token, ticket, invite URL, phone number,
 * anchor and wealth setters each remove their key when given null or an empty value.
 */
package com.core.lib.common.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.core.lib.common.data.entity.UserAnchor;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.UserWealth;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.SpUtil;
import com.google.gson.Gson;

public class LoginManager {
    /**
     * In-memory copy of the stored user; null means it is not loaded yet or the user has logged
     * out.
     */
    private static UserInfo mUserInfo;
    /**
     * Plain flag kept only in memory; only its getter and setter touch it, and it starts as false
     * in each new process.
     */
    private static boolean sendLogoutEvent;


    public static UserAnchor getUserAnchor() {
        return SpUtil.getParcelable("SP_COMMON_USER_ANCHOR", UserAnchor.class);
    }

    public static void setUserAnchor(UserAnchor userAnchor) {
        if (userAnchor == null) {
            SpUtil.remove("SP_COMMON_USER_ANCHOR");
        } else {
            SpUtil.putParcelable("SP_COMMON_USER_ANCHOR", userAnchor);
        }
    }

    /**
     * When a user is cached the uid string is never empty (a uid of 0 gives "0"), so the device id
     * from AppUtils is used only when no user can be loaded.
     */
    public static String getUserDeviceId() {
        String deviceId = null;
        if (getUserInfo() != null) {
            deviceId = getUserInfo().getUid() + "";
        }
        return TextUtils.isEmpty(deviceId) ? AppUtils.getDeviceId32() : deviceId;
    }

    public static String getToken() {
        return SpUtil.getString("SP_COMMON_TOKEN");
    }

    public static void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            SpUtil.remove("SP_COMMON_TOKEN");
        } else {
            SpUtil.putString("SP_COMMON_TOKEN", token);
        }
    }

    public static String getTicket() {
        return SpUtil.getString("SP_COMMON_TICKET");
    }

    public static void setTicket(String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            SpUtil.remove("SP_COMMON_TICKET");
        } else {
            SpUtil.putString("SP_COMMON_TICKET", ticket);
        }
    }

    /**
     * Falls back to "86" when no area code is stored; setUserInfo stores one only when the user
     * record has a non-empty area number.
     */
    public static String getAreaCode() {
        String areaCode = SpUtil.getString("SP_COMMON_AREA_CODE");
        return TextUtils.isEmpty(areaCode) ? "86" : areaCode;
    }

    public static String getInviteUrl() {
        return SpUtil.getString("SP_COMMON_INVITE_URL");
    }

    public static void setInviteUrl(String inviteUrl) {
        if (TextUtils.isEmpty(inviteUrl)) {
            SpUtil.remove("SP_COMMON_INVITE_URL");
        } else {
            SpUtil.putString("SP_COMMON_INVITE_URL", inviteUrl);
        }
    }

    /**
     * Reads storage when the cache is empty, so it reports a login that survived a process
     * restart.
     */
    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    /**
     * Reads only the cache, so it returns 0 until getUserInfo, isLogin or setUserInfo has filled
     * it.
     */
    public static long getUid() {
        return mUserInfo != null ? mUserInfo.getUid() : 0;
    }

    @Nullable
    public static UserInfo getUserInfo() {
        // If the stored JSON is missing or fails to parse, the cache stays null and the next call
        // tries storage again.
        if (mUserInfo == null) {
            String userInfo = SpUtil.getString("SP_COMMON_USER_INFO");
            try {
                if (!TextUtils.isEmpty(userInfo)) {
                    mUserInfo = new Gson().fromJson(userInfo, UserInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUserInfo;
    }

    /**
     * Passing null does nothing here; logout is the way to clear the user.
     */
    public static void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mUserInfo = userInfo;
        SpUtil.putString("SP_COMMON_USER_INFO", new Gson().toJson(userInfo));
        SpUtil.putLong("SP_COMMON_USER_ID", userInfo.getUid());
        SpUtil.putString("SP_COMMON_USERNAME", userInfo.getUserName());
        // Optional fields are written only when non-empty, so an empty value keeps whatever an
        // earlier login stored under that key.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            SpUtil.putString("SP_COMMON_TOKEN", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getTicket())) {
            SpUtil.putString("SP_COMMON_TICKET", userInfo.getTicket());
        }
        if (!TextUtils.isEmpty(userInfo.getInviteUrl())) {
            SpUtil.putString("SP_COMMON_INVITE_URL", userInfo.getInviteUrl());
        }
        if (!TextUtils.isEmpty(userInfo.getImg())) {
            SpUtil.putString("SP_COMMON_AVATAR_URL", userInfo.getImg());
        }
        if (!TextUtils.isEmpty(userInfo.getAreaNo())) {
            SpUtil.putString("SP_COMMON_AREA_CODE", userInfo.getAreaNo());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            SpUtil.putString("SP_COMMON_PHONE_NUM", userInfo.getMobile());
        }
    }

    public static void logout() {
        // Clearing the cache together with the stored record makes later getUserInfo calls find
        // nothing and return null.
        mUserInfo = null;
        SpUtil.remove("SP_COMMON_USER_INFO");
        SpUtil.remove("SP_COMMON_USER_ID");
        SpUtil.remove("SP_COMMON_USERNAME");

        SpUtil.remove("SP_COMMON_TOKEN");
        SpUtil.remove("SP_COMMON_TICKET");
        SpUtil.remove("SP_COMMON_INVITE_URL");
        SpUtil.remove("SP_COMMON_AVATAR_URL");
        SpUtil.remove("SP_COMMON_USER_WEALTH");
        SpUtil.remove("SP_COMMON_AREA_CODE");
    }

    public static UserWealth getUserWealth() {
        return SpUtil.getParcelable("SP_COMMON_USER_WEALTH", UserWealth.class);
    }

    public static void setUserWealth(UserWealth userWealth) {
        if (userWealth == null) {
            SpUtil.remove("SP_COMMON_USER_WEALTH");
        } else {
            SpUtil.putParcelable("SP_COMMON_USER_WEALTH", userWealth);
        }
    }

    public static String getPhoneNum() {
        return SpUtil.getString("SP_COMMON_PHONE_NUM");
    }

    public static void setPhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            SpUtil.remove("SP_COMMON_PHONE_NUM");
        } else {
            SpUtil.putString("SP_COMMON_PHONE_NUM", phoneNum);
        }
    }

    public static boolean isSendLogoutEvent() {
        return sendLogoutEvent;
    }

    public static void setSendLogoutEvent(boolean sendLogoutEvent) {
        LoginManager.sendLogoutEvent = sendLogoutEvent;
    }


}
