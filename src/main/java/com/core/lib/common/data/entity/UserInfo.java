/*
 * Holds one user's account profile. Gson maps it from JSON keys, Android passes it between
 * components as a Parcelable, and DaoSession registers it with UserInfoDao for database storage.
 * Most accessors are plain, but getNickName, getChannelType and getUserLevel substitute defaults.
 * The balance is stored as text in hundredths and converted by getBalanceYuan and setBalanceYuan.
 * writeToParcel and the Parcel constructor move all 32 fields in one fixed sequence that differs
 * from declaration order.
 */
package com.core.lib.common.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.lib.utils.DefaultV;
import com.core.lib.utils.StringParser;
import com.google.gson.annotations.SerializedName;

/**
 * @Description:    用户信息
 */
public class UserInfo implements Parcelable {

    /**
     * Boxed so a user without an id stays null; writeToParcel sends a presence byte ahead of it
     * because writeLong cannot carry null.
     */
    @SerializedName("uid")
    private Long uid;
    @SerializedName("userName")
    private String userName;
    @SerializedName("token")
    private String token;
    @SerializedName("ticket")
    private String ticket;
    @SerializedName("createTs")
    private String createTs;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("trueName")
    private String trueName;
    @SerializedName("img")
    private String img;
    @SerializedName("status")
    private String status;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("sex")
    private String sex;
    @SerializedName("certId")
    private String certId;
    @SerializedName("updateTs")
    private String updateTs;
    @SerializedName("userLevel")
    private String userLevel;
    @SerializedName("lockStatus")
    private String lockStatus;
    @SerializedName("lastLoginTs")
    private String lastLoginTs;
    @SerializedName("loginAddress")
    private String loginAddress;
    @SerializedName("modifyPwd")
    private String modifyPwd;
    /**
     * Starts false when the no-argument constructor is used, including when Gson builds the object
     * and the key is absent. An explicit JSON null, the full constructor or the Parcel constructor
     * can still leave it null.
     */
    @SerializedName("isNotify")
    private Boolean isNotify = false;
    @SerializedName("areaNo")
    private String areaNo;
    /**
     * Primitive, so it reads 0 when the JSON key is absent.
     */
    @SerializedName("amount")
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    /**
     * Stores the text as given with no scaling; getBalanceYuan later divides it by 100, so a value
     * meant as 12.5 is set here as "1250".
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * The inverse of getBalanceYuan: the yuan text times 100, rounded to whole hundredths, stored
     * as the text of a double ("12.5" gives "1250.0", "0" gives "0.0").
     */
    public void setBalanceYuan(String yuan) {
        this.balance = (double) Math.round(StringParser.parseDouble(yuan) * 100) + "";
    }

    /**
     * Text in hundredths, per the 1:100 note on getBalanceYuan; it is carried through the parcel
     * but left out of toString.
     */
    @SerializedName("balance")
    private String balance;
    @SerializedName("isRes")
    private String isRes;
    @SerializedName("inviteUrl")
    private String inviteUrl;//分享连接
    @SerializedName("bindThirdsStr")
    private String bindThirdsStr;

    @SerializedName("certFlag")
    private int certFlag;
    @SerializedName("personalDesc")
    private String personalDesc;

    @SerializedName("ryToken")
    private String ryToken;

    @SerializedName("integralAmount")
    private int integralAmount;//我的积分

    /**
     * Read back through DefaultV.defaultString in getChannelType. It is the last argument of the
     * full constructor but sits right after areaNo in the parcel sequence.
     */
    @SerializedName("channelType")
    private String channelType;

    public String getIsRes() {
        return isRes;
    }

    public void setIsRes(String isRes) {
        this.isRes = isRes;
    }

    public int getAmount() {
        return amount;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Parses balance as a double and divides by 100: "1250" gives "12.5", "1250.0" gives "12.5"
     * and "5" gives "0.05". Text that does not parse comes back unchanged. A null balance makes
     * parseDouble throw, and the catch turns that into a null return.
     */
    public String getBalanceYuan() {//元 1:100
        try {
            double price = Double.parseDouble(balance);
            return String.valueOf( price/ 100.0);
        } catch (Exception e) {
            return balance;
        }
    }

    public String getChannelType() {
        return DefaultV.defaultString(channelType);
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getCreateTs() {
        return createTs;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Substitutes "" for a null nickName; toString and writeToParcel still use the raw field, so
     * they see null.
     */
    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getUpdateTs() {
        return updateTs;
    }

    public void setUpdateTs(String updateTs) {
        this.updateTs = updateTs;
    }

    /**
     * Has a side effect: a stored literal "null" in any letter case is replaced by "" in the field
     * itself, so later toString and parcel output carry "" too. A null field is not matched and is
     * returned as null.
     */
    public String getUserLevel() {
        if ("null".equalsIgnoreCase(userLevel)){
            userLevel = "";
        }
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getLastLoginTs() {
        return lastLoginTs;
    }

    public void setLastLoginTs(String lastLoginTs) {
        this.lastLoginTs = lastLoginTs;
    }

    public String getLoginAddress() {
        return loginAddress;
    }

    public void setLoginAddress(String loginAddress) {
        this.loginAddress = loginAddress;
    }

    public String getModifyPwd() {
        return modifyPwd;
    }

    public void setModifyPwd(String modifyPwd) {
        this.modifyPwd = modifyPwd;
    }

    /**
     * May return null when a constructor stored null, so unboxing the result directly can throw
     * NullPointerException.
     */
    public Boolean getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(Boolean notify) {
        isNotify = notify;
    }

    public String getBindThirdsStr() {
        return bindThirdsStr;
    }

    public void setBindThirdsStr(String bindThirdsStr) {
        this.bindThirdsStr = bindThirdsStr;
    }

    public int getCertFlag() {
        return certFlag;
    }

    public void setCertFlag(int certFlag) {
        this.certFlag = certFlag;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    /**
     * Lists every field except amount, balance, isRes, inviteUrl and channelType. It prints raw
     * fields, so nickName and userLevel appear as stored rather than with their getters' defaults.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", ticket='" + ticket + '\'' +
                ", createTs='" + createTs + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", nickName='" + nickName + '\'' +
                ", trueName='" + trueName + '\'' +
                ", img='" + img + '\'' +
                ", status='" + status + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", certId='" + certId + '\'' +
                ", updateTs='" + updateTs + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", lockStatus='" + lockStatus + '\'' +
                ", lastLoginTs='" + lastLoginTs + '\'' +
                ", loginAddress='" + loginAddress + '\'' +
                ", modifyPwd='" + modifyPwd + '\'' +
                ", isNotify=" + isNotify +
                ", areaNo='" + areaNo + '\'' +
                ", bindThirdsStr='" + bindThirdsStr + '\'' +
                ", certFlag=" + certFlag +
                ", personalDesc='" + personalDesc + '\'' +
                ", ryToken='" + ryToken + '\'' +
                ", integralAmount=" + integralAmount +
                '}';
    }

    /**
     * Empty non-static inner class, so any instance needs an enclosing UserInfo.
     */
    public class BindThirdsBean {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte comes first so that null survives. 0 means no id and nothing follows; 1
        // means a long follows. The Parcel constructor checks the same byte.
        if (this.uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.uid);
        }
        dest.writeString(this.userName);
        dest.writeString(this.token);
        dest.writeString(this.ticket);
        dest.writeString(this.createTs);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.nickName);
        dest.writeString(this.trueName);
        dest.writeString(this.img);
        dest.writeString(this.status);
        dest.writeString(this.birthday);
        dest.writeString(this.sex);
        dest.writeString(this.certId);
        dest.writeString(this.updateTs);
        dest.writeString(this.userLevel);
        dest.writeString(this.lockStatus);
        dest.writeString(this.lastLoginTs);
        dest.writeString(this.loginAddress);
        // Order departs from declaration order here, putting modifyPwd, isNotify and areaNo later.
        // What matters is only that the Parcel constructor reads the same sequence, since values
        // are matched by position and one missing read shifts every later field.
        dest.writeString(this.bindThirdsStr);
        dest.writeInt(this.certFlag);
        dest.writeString(this.personalDesc);
        dest.writeString(this.ryToken);
        dest.writeInt(this.integralAmount);
        dest.writeString(this.areaNo);
        dest.writeString(this.channelType);
        dest.writeString(this.modifyPwd);
        // writeValue tags the value with its type, so a null isNotify survives and readValue
        // returns null for it.
        dest.writeValue(this.isNotify);
        dest.writeInt(this.amount);
        dest.writeString(this.balance);
        dest.writeString(this.isRes);
        dest.writeString(this.inviteUrl);
    }

    public UserInfo() {
    }

    /**
     * Assigns all 32 fields straight from the arguments, with none of the getter defaults. Its
     * argument order differs from both declaration order and parcel order, with channelType last,
     * so callers must match it argument by argument.
     */
    public UserInfo(Long uid, String userName, String token, String ticket, String createTs, String mobile, String email, String nickName, String trueName, String img, String status, String birthday, String sex, String certId, String updateTs, String userLevel, String lockStatus, String lastLoginTs, String loginAddress, String modifyPwd, Boolean isNotify, String areaNo, String bindThirdsStr, int certFlag, String personalDesc, String ryToken, int integralAmount,int amount, String balance, String isRes, String inviteUrl,String channelType) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.ticket = ticket;
        this.createTs = createTs;
        this.mobile = mobile;
        this.email = email;
        this.nickName = nickName;
        this.trueName = trueName;
        this.img = img;
        this.status = status;
        this.birthday = birthday;
        this.sex = sex;
        this.certId = certId;
        this.updateTs = updateTs;
        this.userLevel = userLevel;
        this.lockStatus = lockStatus;
        this.lastLoginTs = lastLoginTs;
        this.loginAddress = loginAddress;
        this.modifyPwd = modifyPwd;
        this.isNotify = isNotify;
        this.areaNo = areaNo;
        this.bindThirdsStr = bindThirdsStr;
        this.certFlag = certFlag;
        this.personalDesc = personalDesc;
        this.ryToken = ryToken;
        this.integralAmount = integralAmount;
        this.amount = amount;
        this.balance = balance;
        this.isRes = isRes;
        this.inviteUrl = inviteUrl;
        this.channelType = channelType;
    }

    /**
     * Rebuilds an instance in exactly the sequence writeToParcel used; readString gives back null
     * for strings written as null.
     */
    public UserInfo(Parcel in) {
        // Mirror of the presence byte: 0 sets uid to null with no long read, and any other value
        // reads the long.
        if (in.readByte() == 0) {
            this.uid = null;
        } else {
            this.uid = in.readLong();
        }
        this.userName = in.readString();
        this.token = in.readString();
        this.ticket = in.readString();
        this.createTs = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.nickName = in.readString();
        this.trueName = in.readString();
        this.img = in.readString();
        this.status = in.readString();
        this.birthday = in.readString();
        this.sex = in.readString();
        this.certId = in.readString();
        this.updateTs = in.readString();
        this.userLevel = in.readString();
        this.lockStatus = in.readString();
        this.lastLoginTs = in.readString();
        this.loginAddress = in.readString();
        this.bindThirdsStr = in.readString();
        this.certFlag = in.readInt();
        this.personalDesc = in.readString();
        this.ryToken = in.readString();
        this.integralAmount = in.readInt();
        // areaNo, channelType and the fields after them follow the tail of writeToParcel.
        this.areaNo = in.readString();
        this.channelType = in.readString();
        this.modifyPwd = in.readString();
        // readValue needs a class loader for typed values; the cast holds because only a Boolean
        // or null was written here.
        this.isNotify = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.amount = in.readInt();
        this.balance = in.readString();
        this.isRes = in.readString();
        this.inviteUrl = in.readString();
    }

    /**
     * Android finds this by the field name CREATOR when unparceling a UserInfo; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array whose slots all start null, for parcel code that reads arrays of
            // UserInfo.
            return new UserInfo[size];
        }
    };
}
