/*
 * Parses the list of custom tab labels from JSON through Gson and exposes read-only getters for
 * each label's fields. getValidId is the only getter that substitutes a value, so callers that
 * need a non-empty id receive "0" in place of a missing one.
 */
package com.cydetra.modulenew.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabEntity {

    /**
     * The key is spelled customLables and must stay that way to match the JSON; when the key is
     * absent, the getter returns null, not an empty list.
     */
    @SerializedName("customLables")
    private List<CustomLablesBean> customLables;

    public List<CustomLablesBean> getCustomLables() {
        return customLables;
    }

    public static class CustomLablesBean {
        /**
         * 自定义标签Id
         */
        @SerializedName("id")
        private String id;
        /**
         * 标签名称
         */
        @SerializedName("name")
        private String name;
        /**
         * 类型
         */
        @SerializedName("lableType")
        private int lableType;
        /**
         * 关联的类目Id
         */
        @SerializedName("categoryId")
        private String categoryId;
        /**
         * 媒体类型
         */
        @SerializedName("mediaType")
        private String mediaType;
        /**
         * 体育类型
         */
        @SerializedName("sportType")
        private String sportType;
        @SerializedName("jumpUrl")
        private String jumpUrl;

        public String getCategoryId() {
            return categoryId;
        }

        /**
         * Returns the id, or "0" when it is empty.
         */
        public String getValidId() {
            // TextUtils.isEmpty treats null and "" alike, so both become "0", while a blank " " is
            // not empty and is returned unchanged.
            return !TextUtils.isEmpty(id) ? id : "0";
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getLableType() {
            return lableType;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getName() {
            return name;
        }

        public String getSportType() {
            return sportType;
        }


    }
}
