/*
 * Holds one article as bound from JSON by Gson, for use as a row in a multi-type list adapter.
 * Each `@SerializedName` key fills a private field, and `getItemType` returns `multiItemType`,
 * which is 0 unless the JSON or `setMultiItemType` changes it. `getFirstImageUrl`, and
 * `getCoverImage` which calls it, pick one display image from three sources in turn:
 * `coverPicture`, then `imgUrl`, then the first entry of `newsImages`.
 */
package com.cydetra.modulehome.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.common.web.HtmlParseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleBean implements MultiItemEntity {

    /**
     *  id
     */
    @SerializedName("id")
    private String articleId;

    /**
     *  页面浏览量
     */
    @SerializedName("pageViews")
    private int pageViews;

    /**
     *  分类id
     */
    @SerializedName("categoryId")
    private String categoryId;

    /**
     *  封面图
     */
    @SerializedName("coverPicture")
    private String coverPicture;

    /**
     *  标题
     */
    @SerializedName("title")
    private String title;

    /**
     *  文章详情
     */
    @SerializedName("content")
    private String content;

    /**
     *  标签
     */
    @SerializedName("keywords")
    private String keywords;

    /**
     *  标签集合
     */
    @SerializedName("labels")
    private List<IndexLableDetailBean> labels;

    /**
     *  点赞数
     */
    @SerializedName("likeCount")
    private int likeCount;

    /**
     *  媒体类型
     */
    @SerializedName("mediaType")
    private int mediaType;

    /**
     *  作者
     */
    @SerializedName("nickName")
    private String nickName;

    /**
     *  播放地址
     */
    @SerializedName("playUrl")
    private String playUrl;


    /**
     * Second image source for `getFirstImageUrl`, used only when `coverPicture` is null or empty.
     */
    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("preview")
    private String preview;

    /**
     *  图集集合
     */
    @SerializedName("newsImgs")
    private List<ImageBean> newsImages;

    /**
     *  行数据类型
     */
    @SerializedName("multiItemType")
    private int multiItemType = 0;

    /**
     * Written through `setHtmlParseData`; this class has no getter for it.
     */
    @SerializedName("htmlParseData")
    private HtmlParseData htmlParseData;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("releaseSource")
    private String releaseSource;

    @SerializedName("coverPictureHd")
    private String coverPictureHd;

    @SerializedName("status")
    private int status;

    @SerializedName("showType")
    private int showType;

    @SerializedName("commentStatus")
    private int commentStatus;

    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("headImgUrl")
    private String headImgUrl;

    @SerializedName("userId")
    private int userId;

    /**
     * Bound from the JSON key `webShareUrl`, so renaming the field leaves the wire key unchanged.
     */
    @SerializedName("webShareUrl")
    private String shareUrl;

    /**
     * Gson binds this by the annotation key `isAttention`, not by the `isAttention()` accessor
     * name.
     */
    @SerializedName("isAttention")
    private boolean attention;

    @SerializedName("isLike")
    private boolean liked;

    @SerializedName("isFavorites")
    private boolean favorite;

    /**
     * The adapter uses this value to choose the row layout, so every layout it may hold needs a
     * matching view type.
     */
    @Override
    public int getItemType() {
        return this.multiItemType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * Returns the same value as `getFirstImageUrl`. It can differ from `getCoverPicture`, which
     * returns the raw field, possibly a comma-separated list.
     */
    public String getCoverImage() {
        return getFirstImageUrl();
    }

    public String getKeywords() {
        return keywords;
    }

    public List<IndexLableDetailBean> getLabels() {
        return labels;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPreview() {
        return preview;
    }

    public void setMultiItemType(int multiItemType) {
        this.multiItemType = multiItemType;
    }

    /**
     * 获取资讯第一张图片
     */
    public String getFirstImageUrl(){
        // Any exception in the chain is printed and execution falls through to the final `""`. For
        // example, a `coverPicture` of exactly `","` splits to an empty array, so index 0 throws
        // and the method returns `""`.
        try {
            if(!TextUtils.isEmpty(coverPicture)){
                // Only the first comma-separated entry is returned: `"a.jpg,b.jpg"` gives
                // `"a.jpg"`, and `",b.jpg"` gives `""` because the leading empty piece is element
                // 0.
                if(coverPicture.contains(",")){
                    return coverPicture.split(",")[0];
                }
                return coverPicture;
            }

            if(!TextUtils.isEmpty(imgUrl)){
                return imgUrl;
            }

            // This is the last fallback. It returns the first `ImageBean`'s `imgUrl` unchanged, so
            // it is null if that entry has no URL.
            if(newsImages != null && newsImages.size() > 0){
                return newsImages.get(0).getImgUrl();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when all three sources are empty or an exception was caught, so callers get `""`
        // rather than null from those paths.
        return "";
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isAttention() {
        return attention;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Lets parsed HTML be attached after deserialization; it overwrites any value Gson bound from
     * the `htmlParseData` key.
     */
    public void setHtmlParseData(HtmlParseData htmlParseData){
        this.htmlParseData = htmlParseData;
    }
}
