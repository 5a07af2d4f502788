/*
 * Models a special block from JSON as a specialType code plus a list of entries, and each entry
 * may carry its own list of MatchData records.
 */
package com.cydetra.modulenew.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialBlocks {

    @SerializedName("specialType")
    private int specialType;
    @SerializedName("specialBlockVo")
    private List<SpecialBlockVoBean> specialBlockVo;

    /**
     * Entries repeat a specialType of their own alongside the outer one and hold jumpType, jumpId
     * and jumpUrl as separate fields.
     */
    public static class SpecialBlockVoBean {
        @SerializedName("createdDate")
        private String createdDate;
        @SerializedName("id")
        private String id;
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("jumpType")
        private int jumpType;
        @SerializedName("jumpId")
        private String jumpId;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        @SerializedName("specialType")
        private int specialType;
        @SerializedName("matchId")
        private String matchId;
        /**
         * Here sportId and matchId are strings, whereas MatchData parses its own sportId and
         * matchId as ints.
         */
        @SerializedName("sportId")
        private String sportId;
        @SerializedName("matchData")
        private List<MatchData> matchData;

    }
}
