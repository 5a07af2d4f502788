/*
 * Holds one gift record as Gson reads it from JSON through the @SerializedName keys. It covers
 * catalog data such as name, images and price, the sender and receiver of a sent gift, combo
 * counters and display flags. Getters handle null in three ways: some pass the field through
 * orEmpty and return "", some use DefaultV.defaultString, and the rest return the raw field, which
 * may be null. getItemType places every instance in the multi-type adapter as view type 0, and
 * Serializable lets a whole instance be written with Java serialization.
 */
package com.core.lib.common.data.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Setters store values as given, with no checks, so a null set here becomes "" only through the
 * getters that default it. Gson matches fields by the annotated key, so the field order below has
 * no effect on parsing.
 */
public class Gift implements MultiItemEntity, Serializable {
    @SerializedName("id")
    private String id; // 礼物id
    /**
     * The creation, modification, category, animation type, status, sort and svgUrl fields have no
     * getters or setters; Gson fills them and toString prints them.
     */
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("giftCategoryId")
    private String giftCategoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("animationUrl")
    private String animationUrl;
    @SerializedName("animationType")
    private String animationType;
    @SerializedName("status")
    private String status;
    @SerializedName("sorted")
    private String sorted;
    /**
     * Price and integral are strings, and their getters return "" when the key is missing, so code
     * that parses them as numbers must handle the empty string.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("integral")
    private String integral; // 积分
    /**
     * Stays 0 when the JSON has no type key. getItemType does not read it, so changing it through
     * setType does not change the adapter view type.
     */
    @SerializedName("type")
    private int type;

    /**
     * Gson also fills isSelected from its own key, so a parsed gift may already be selected before
     * any call to setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    @SerializedName("isSelected")
    private boolean isSelected;
    /**
     * Separate from isSelected; no method here reads or writes it, so it only holds the parsed
     * value.
     */
    @SerializedName("selectState")
    private boolean selectState;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @SerializedName("svgUrl")
    private String svgUrl;

    @SerializedName("wealthImgUrl")
    private String wealthImgUrl;


    /**
     * Returns "" for a missing key so callers can use the result without a null check.
     */
    public String getWealthImgUrl() {
        return orEmpty(wealthImgUrl);
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    @SerializedName("contentStr")
    private String contentStr;
    @SerializedName("selfStatus")
    private boolean selfStatus;
    @SerializedName("senderId")
    private String senderId; // 发送者id
    @SerializedName("senderName")
    private String senderName; // 发送者名称
    @SerializedName("senderHeaderUrl")
    private String senderHeaderUrl; // 发送者头像
    @SerializedName("receiverId")
    private String receiverId;  // 接受者id
    /**
     * This flag and the other open* flags stay false when their keys are missing.
     */
    @SerializedName("openNobleForMarquee")
    private boolean openNobleForMarquee;
    @SerializedName("anchorLevelUrl")
    private String anchorLevelUrl;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("nobleLevel")
    private int nobleLevel; // 等级
    @SerializedName("anchorId")
    private String anchorId;
    /**
     * Like every int field here, this stays 0 when the key is missing, so 0 also stands for
     * absent.
     */
    @SerializedName("luckyPkgStatus")
    private int luckyPkgStatus;
    @SerializedName("isLuckyPkg")
    private boolean isLuckyPkg; // 是否是幸运礼物
    @SerializedName("isAnchor")
    private boolean isAnchor; // 是否是主播
    @SerializedName("levelUpStatus")
    private boolean levelUpStatus;
    @SerializedName("isPackageGIft")
    private boolean isPackageGIft; // 是否是包裹的礼物
    @SerializedName("multiple")
    private String multiple;
    @SerializedName("receiverName")
    private String receiverName;
    @SerializedName("mountName")
    private String mountName; // 坐骑名称
    @SerializedName("openBigLaunch")
    private boolean openBigLaunch;
    @SerializedName("bigAnimationUrl")
    private String bigAnimationUrl; // 大动画
    /**
     * The combo fields are set independently. Nothing here ties currentComboCount to comboCount or
     * resets them when comboStatus changes, so callers must update them together.
     */
    @SerializedName("comboId")
    private String comboId;
    @SerializedName("currentComboCount")
    private int currentComboCount; // 当前数量
    @SerializedName("comboCount")
    private int comboCount;
    @SerializedName("comboStatus")
    private boolean comboStatus; // 是不是连送状态
    @SerializedName("openBigBanner")
    private boolean openBigBanner;
    @SerializedName("openBigMarquee")
    private boolean openBigMarquee; // 礼物是否显示大跑到
    @SerializedName("mountUrl")
    private String mountUrl; // 坐骑图标
    @SerializedName("giftMark")
    private String giftMark;
    @SerializedName("envelopeType")
    private int envelopeType;
    @SerializedName("showTime")
    private String showTime;
    @SerializedName("enableForward")
    private boolean enableForward;
    /**
     * Read back through getNum and DefaultV.defaultString, not orEmpty.
     */
    @SerializedName("num")
    private String num; //礼物数量
    @SerializedName("showType")
    private String showType;
    @SerializedName("articleId")
    private String articleId;

    /**
     * Returns the raw field, so it is null when the message lacked senderId. The same holds for
     * getSenderName, getSenderHeaderUrl, getComboId, getContentStr, getMountName, getMountUrl,
     * getReceiverName and getAnchorId.
     */
    public String getSenderId() {
        return senderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSenderName() {
        return senderName;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public boolean isComboStatus() {
        return comboStatus;
    }

    public boolean isEnableForward() {
        return enableForward;
    }

    public boolean isLevelUpStatus() {
        return levelUpStatus;
    }

    public boolean isLuckyPkg() {
        return isLuckyPkg;
    }

    public boolean isOpenBigBanner() {
        return openBigBanner;
    }

    public boolean isOpenBigLaunch() {
        return openBigLaunch;
    }

    public boolean isOpenBigMarquee() {
        return openBigMarquee;
    }

    public boolean isOpenNobleForMarquee() {
        return openNobleForMarquee;
    }

    public boolean isPackageGIft() {
        return isPackageGIft;
    }

    public boolean isSelfStatus() {
        return selfStatus;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorLevelUrl(String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setBigAnimationUrl(String bigAnimationUrl) {
        this.bigAnimationUrl = bigAnimationUrl;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public void setComboStatus(boolean comboStatus) {
        this.comboStatus = comboStatus;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setCurrentComboCount(int currentComboCount) {
        this.currentComboCount = currentComboCount;
    }

    public void setEnableForward(boolean enableForward) {
        this.enableForward = enableForward;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setEnvelopeType(int envelopeType) {
        this.envelopeType = envelopeType;
    }

    /**
     * Uses DefaultV.defaultString for its null handling rather than orEmpty, as do getAnchorName,
     * getMultiple and getNum.
     */
    public String getAnchorLevelUrl() {
        return DefaultV.defaultString(anchorLevelUrl);
    }

    public void setGiftMark(String giftMark) {
        this.giftMark = giftMark;
    }

    public String getAnchorName() {
        return DefaultV.defaultString(anchorName);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnimationUrl() {
        return orEmpty(animationUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Maps null to "" inline, with the same result as orEmpty.
     */
    public String getArticleId() {
        return null == articleId ? "" : articleId;
    }

    public void setLevelUpStatus(boolean levelUpStatus) {
        this.levelUpStatus = levelUpStatus;
    }

    /**
     * Returns "" when the JSON had no id, so an absent id and an empty one look the same to
     * callers.
     */
    public String getId() {
        return orEmpty(id);
    }

    public String getName() {
        return orEmpty(name);
    }

    public int getType() {
        return type;
    }

    public String getBigAnimationUrl() {
        return orEmpty(bigAnimationUrl);
    }

    public void setLuckyPkg(boolean luckyPkg) {
        isLuckyPkg = luckyPkg;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setLuckyPkgStatus(int luckyPkgStatus) {
        this.luckyPkgStatus = luckyPkgStatus;
    }

    public String getComboId() {
        return comboId;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public int getCurrentComboCount() {
        return currentComboCount;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnvelopeType() {
        return envelopeType;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getGiftMark() {
        return orEmpty(giftMark);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImgUrl() {
        return orEmpty(imgUrl);
    }

    public void setOpenBigBanner(boolean openBigBanner) {
        this.openBigBanner = openBigBanner;
    }

    public String getIntegral() {
        return orEmpty(integral);
    }

    public void setOpenBigLaunch(boolean openBigLaunch) {
        this.openBigLaunch = openBigLaunch;
    }

    public int getLuckyPkgStatus() {
        return luckyPkgStatus;
    }

    public void setOpenBigMarquee(boolean openBigMarquee) {
        this.openBigMarquee = openBigMarquee;
    }

    public String getMountName() {
        return mountName;
    }

    public void setOpenNobleForMarquee(boolean openNobleForMarquee) {
        this.openNobleForMarquee = openNobleForMarquee;
    }

    public String getMountUrl() {
        return mountUrl;
    }

    public void setPackageGIft(boolean packageGIft) {
        isPackageGIft = packageGIft;
    }

    /**
     * Prints the raw fields, so absent strings show as null rather than "". It covers the catalog,
     * sender, receiver, comboId and comboCount fields; comboStatus, currentComboCount, the mount,
     * anchor and open* flags, and the other fields declared after receiverId are left out.
     */
    @Override
    public String toString() {
        return "Gift{" + "id='" + id + '\'' + ", createdBy='" + createdBy + '\'' + ", createdDate='"
                + createdDate + '\'' + ", lastModifiedBy='" + lastModifiedBy + '\'' + ", lastModifiedDate='"
                + lastModifiedDate + '\'' + ", giftCategoryId='" + giftCategoryId + '\'' + ", name='" + name + '\''
                + ", imgUrl='" + imgUrl + '\'' + ", animationUrl='" + animationUrl + '\'' + ", animationType='"
                + animationType + '\'' + ", status='" + status + '\'' + ", sorted='" + sorted + '\'' + ", price='"
                + price + '\'' + ", integral='" + integral + '\'' + ", type=" + type + ", isSelected=" + isSelected
                + ", svgUrl='" + svgUrl + '\'' + ", selfStatus=" + selfStatus + ", senderId='" + senderId + '\''
                + ", senderName='" + senderName + '\'' + ", senderHeaderUrl='" + senderHeaderUrl + '\''
                + ", receiverId='" + receiverId + '\'' + ", receiverName='" + receiverName + '\'' + ", comboCount="
                + comboCount + ", comboId='" + comboId + '\'' + '}';
    }

    public String getMultiple() {
        return DefaultV.defaultString(multiple);
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public String getNum() {
        return DefaultV.defaultString(num);
    }

    public void setSelfStatus(boolean selfStatus) {
        this.selfStatus = selfStatus;
    }

    public String getPrice() {
        return orEmpty(price);
    }

    public void setSenderHeaderUrl(String senderHeaderUrl) {
        this.senderHeaderUrl = senderHeaderUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderHeaderUrl() {
        return senderHeaderUrl;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Returns the constant 0 whatever type holds, so the adapter treats every gift as the same
     * view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Maps null to "" and returns any other string unchanged, including an empty one. It is final,
     * so subclasses cannot change the defaulting that the getters rely on.
     */
    public final String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
