/*
 * Carries a user's VIP standing, bound by Gson and marked Serializable. fromChatMsg builds one
 * from a chat message by copying the wealth level into sorted and deriving the VIP flag through
 * parseVip.
 */
package com.core.lib.common.data.live;

import android.text.TextUtils;

import com.core.lib.utils.StringParser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserVipInfo implements Serializable{
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("balance")
    private String balance;
    @SerializedName("badgeUrl")
    private String badgeUrl;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("expireDate")
    private String expireDate;
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("name")
    private String name;
    @SerializedName("sorted")
    private String sorted;
    @SerializedName("unTopUpBalance")
    private String unTopUpBalance;
    @SerializedName("topUpBalance")
    private String topUpBalance;

    /**
     * body must be non-null, because getWealthLevel is called on it directly. Every field other
     * than sorted and isVip stays null on the result.
     */
    public static UserVipInfo fromChatMsg(ChatMsgBody body) {
        UserVipInfo vipInfo = new UserVipInfo();
        vipInfo.setSorted(body.getWealthLevel());
        vipInfo.setVip(parseVip(body));
        return vipInfo;
    }

    /**
     * 判断是否为贵族
     *
     * @param chatMsgBody 聊天数据
     * @return 是否贵族
     */
    public static boolean parseVip(ChatMsgBody chatMsgBody) {
        // A null or empty noble level means not VIP, without calling VipConfigUtils. Otherwise the
        // level is parsed with StringParser.parseInt, and any vip type other than 0 counts as VIP.
        if (chatMsgBody != null && !TextUtils.isEmpty(chatMsgBody.getNobleLevel())) {
            return VipConfigUtils.getVipType(StringParser.parseInt(chatMsgBody.getNobleLevel())) != 0;
        }
        return false;
    }

    public String getExpireDate() {
        return getDefault(expireDate);
    }

    public String getSorted() {
        return getDefault(sorted);
    }

    public boolean isVip() {
        return isVip;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Shared by getExpireDate and getSorted to turn null into an empty string.
     */
    public final String getDefault(String string) {
        return string == null ? "" : string;
    }
}
