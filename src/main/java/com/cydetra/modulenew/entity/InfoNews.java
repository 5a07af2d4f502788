/*
 * Represents one news item as parsed by Gson and turns it into what list screens use. getItemType
 * sorts the item into one of six row types from its author's editor flag, mediaType and showType.
 * toInformationItemData copies the display fields into a new InformationItemData, building
 * thumbnails from getImageList with imgUrl as a fallback. The image getters derive lists from
 * comma-separated cover strings or the newsImgs array, each with its own order of preference.
 */
package com.cydetra.modulenew.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.data.ImageInfo;
import com.core.lib.common.data.entity.UserInfoData;
import com.core.lib.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InfoNews implements MultiItemEntity {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("coverPicture")
    private String coverPicture;      // 多张图片用","分隔
    @SerializedName("preview")
    private String preview;
    /**
     * showType and mediaType steer getItemType; outside it, showType is read only through a
     * private getter.
     */
    @SerializedName("showType")
    private int showType;
    @SerializedName("mediaType")
    private int mediaType;
    @SerializedName("gray")
    private boolean gray;
    @SerializedName("isFavorite")
    private boolean isFavorite;
    @SerializedName("footprintDate")
    private String footprintDate;
    @SerializedName("isTop")
    private boolean isTop;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("isLike")
    private boolean isLike;
    /**
     * May be null when the key is absent; getUser hides that, but getItemType reads this field
     * directly.
     */
    @SerializedName("user")
    private InfoNewsUser user;
    @SerializedName("userId")
    private String userId;
    @SerializedName("webShareUrl")
    private String webShareUrl;
    @SerializedName("reviewStatus")
    private String reviewStatus;
    @SerializedName("newsImgs")
    private List<InfoNewsImags> newsImgs;   // 图文信息
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("appShowType")
    private int appShowType;
    @SerializedName("coverPictureHd")
    private String coverPictureHd;   // 多张图片用","分隔
    @SerializedName("shadowType")
    private int shadowType;

    /**
     * Copies scalar fields at call time, so later setIsLike or setLikeCount calls do not reach a
     * result already built; showUser keeps its default.
     */
    public InformationItemData toInformationItemData() {
        InformationItemData data = new InformationItemData();

        data.id = getId();
        data.imgUrl = getImgUrl();
        data.likeCount = getLikeCount();
        data.isLike = isLike();
        data.mediaType = getMediaType();
        data.playUrl = getPlayUrl();
        data.webShareUrl = getWebShareUrl();
        data.preview = getPreview();
        data.showType = getShowType();
        data.title = getTitle();
        data.commentCount = getCommentCount();
        data.gray = isGray();
        data.isTop = isTop();


        // Thumbnails come from getImageList, which may return null, hence the check; null entries
        // are skipped.
        List<ImageInfo> images = new ArrayList<>();
        List<InfoNewsImags> imgList = getImageList();
        if (imgList != null && !imgList.isEmpty()) {
            for (InfoNewsImags img : imgList) {
                if (img != null) {
                    ImageInfo image = new ImageInfo();
                    image.thumbnailUrl = img.getImgUrl();
                    images.add(image);
                }
            }
        }

        // Falls back to the single imgUrl only when no image was gathered, e.g. coverPicture
        // empty, newsImgs null and imgUrl "x" give one thumbnail "x".
        if (images.isEmpty() && !TextUtils.isEmpty(getImgUrl())) {
            ImageInfo image = new ImageInfo();
            image.thumbnailUrl = getImgUrl();
            images.add(image);
        }

        data.newsImgs = images;

        // getUser never returns null, so a missing user yields a UserInfoData with null id,
        // nickname and head image instead of a crash.
        String userId = getUser().getId();
        String nickname = getUser().getNickname();
        String headImgUrl = getUser().getHeadImgUrl();
        String createdTime = TimeUtils.formatRelativeTime(getCreatedDate());

        data.userInfoData = new UserInfoData(userId, nickname, headImgUrl, createdTime);

        return data;
    }

    @Override
    public int getItemType() {
        // Editor authors (user set and isEditor 1): mediaType 1 gives 6, else showType 0 gives 2,
        // 1 gives 3, anything else 4. Others: mediaType 1 gives 5, else 1. E.g. an editor item
        // with mediaType 0 and showType 2 returns 4.
        if (user != null && user.getIsEditor() == 1) {
            if (mediaType == 1) {
                return 6;
            }

            if (showType == 0) {
                return 2;
            } else if (showType == 1) {
                return 3;
            }

            return 4;
        }

        if (mediaType == 1) {
            return 5;
        }

        return 1;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCoverPictureHd() {
        return coverPictureHd;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    //  高清图
    public List<InfoNewsImags> getHdImageList() {
        // Order of preference is coverPictureHd, then newsImgs, then coverPicture, then an empty
        // list; the newsImgs branch returns the parsed list itself, so changes by the caller show
        // in this object.
        try {
            if (!TextUtils.isEmpty(getCoverPictureHd())) {
                List<InfoNewsImags> list = new ArrayList<>();
                String imgUrls = getCoverPictureHd();
                if (imgUrls.contains(",")) {
                    // String.split drops trailing empty parts but keeps inner ones, so "a,b,"
                    // gives two images while "a,,b" gives three, the middle one with an empty URL.
                    String array[] = imgUrls.split(",");
                    for (String imgUrl : array) {
                        InfoNewsImags img = new InfoNewsImags();
                        img.setImgUrl(imgUrl);
                        list.add(img);
                    }
                } else {
                    InfoNewsImags img = new InfoNewsImags();
                    img.setImgUrl(imgUrls);
                    list.add(img);
                }
                return list;
            } else {
                //  查询 newsImags数据
                if (newsImgs != null && !newsImgs.isEmpty()) {
                    return newsImgs;
                }
                if (!TextUtils.isEmpty(getCoverPicture())) {
                    List<InfoNewsImags> list = new ArrayList<>();
                    String imgUrls = getCoverPicture();
                    if (imgUrls.contains(",")) {
                        String array[] = imgUrls.split(",");
                        for (String imgUrl : array) {
                            InfoNewsImags img = new InfoNewsImags();
                            img.setImgUrl(imgUrl);
                            list.add(img);
                        }
                    } else {
                        InfoNewsImags img = new InfoNewsImags();
                        img.setImgUrl(imgUrls);
                        list.add(img);
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            // Any exception while building the list is swallowed and an empty list returned.
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPreview() {
        return preview;
    }

    public int getShadowType() {
        return shadowType;
    }

    /**
     * Unlike getHdImageList, coverPicture wins over newsImgs here and coverPictureHd is ignored;
     * with coverPicture empty it returns newsImgs as is, which is null when that key was absent.
     * E.g. coverPicture "a,b" gives two entries with only imgUrl set.
     */
    public List<InfoNewsImags> getImageList() {
        try {
            if (TextUtils.isEmpty(getCoverPicture())) {
                return newsImgs;
            } else {
                List<InfoNewsImags> list = new ArrayList<>();
                String imgUrls = getCoverPicture();
                if (imgUrls.contains(",")) {
                    String array[] = imgUrls.split(",");
                    for (String imgUrl : array) {
                        InfoNewsImags img = new InfoNewsImags();
                        img.setImgUrl(imgUrl);
                        list.add(img);
                    }
                } else {
                    InfoNewsImags img = new InfoNewsImags();
                    img.setImgUrl(imgUrls);
                    list.add(img);
                }
                return list;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public String getTitle() {
        return title;
    }

    public InfoNewsUser getUser() {
        // Builds a new empty InfoNewsUser on every call when user is null without storing it, so
        // its getters return null and getIsEditor returns 0.
        return user == null ? new InfoNewsUser() : user;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public boolean isGray() {
        return gray;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * These setters change only this object; an InformationItemData built earlier keeps the values
     * it copied.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setShadowType(int shadowType) {
        this.shadowType = shadowType;
    }

    /**
     * Private, read inside this class only by toInformationItemData.
     */
    private int getShowType() {
        return showType;
    }
}
