/*
 * Gson model of a live-room detail response: the room's own fields, the anchor's profile, other
 * anchors, past recordings, and recommendations for when nothing is playing. Nested static beans
 * model each JSON sub-object. Every class implements Serializable because Java serialization needs
 * each object reached through a non-transient field to be serializable. Only the outer class,
 * AnchorDetailBean and the outer PlayAddrBean define toString; the other beans print in Object's
 * default class@hash form.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveDetailEntityV2 implements Serializable {

    @SerializedName("matchId")
    private String matchId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("liveImage")
    private String liveImage;
    /**
     * Uses the outer PlayAddrBean, not the one nested in RecommendAnchorBean; Gson picks the class
     * from this field's declared type.
     */
    @SerializedName("playAddr")
    private PlayAddrBean playAddr;
    @SerializedName("scanCount")
    private String scanCount;
    /**
     * A string here, while AnchorItemEntity declares chatId as long.
     */
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("level")
    private int level;
    @SerializedName("onLineCount")
    private int onLineCount;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("anchorDetail")
    private AnchorDetailBean anchorDetail;
    @SerializedName("roomDesc")
    private String roomDesc;
    @SerializedName("systemDesc")
    private String systemDesc;
    /**
     * Declared Object, so Gson builds whatever shape the JSON holds (a map, a list, a string, a
     * Boolean or a Double), and readers must check the runtime type before casting.
     */
    @SerializedName("rankList")
    private Object rankList;
    @SerializedName("status")
    private int status;
    /**
     * Elements are AnchorItemEntity, which has no toString, so they print in the default
     * class@hash form inside this class's toString.
     */
    @SerializedName("list")
    private List<AnchorItemEntity> list;
    @SerializedName("liveRecord")
    private List<LiveRecordBean> liveRecord;
    @SerializedName("noPlayRecommendList")
    private List<RecommendAnchorBean> noPlayRecommendList;

    /**
     * Anchor profile; most fields are typed Object, so their runtime type depends on the JSON
     * value Gson meets.
     */
    public static class AnchorDetailBean implements Serializable {

        @SerializedName("fansType")
        private int fansType;
        @SerializedName("registerIp")
        private Object registerIp;
        @SerializedName("creatDate")
        private Object creatDate;
        @SerializedName("anchorId")
        private String anchorId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private Object userName;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headImageUrl")
        private String headImageUrl;
        @SerializedName("profile")
        private String profile;
        @SerializedName("title")
        private Object title;
        @SerializedName("email")
        private Object email;
        @SerializedName("status")
        private Object status;
        @SerializedName("openDate")
        private Object openDate;
        @SerializedName("modifyDate")
        private Object modifyDate;
        @SerializedName("mobile")
        private Object mobile;
        @SerializedName("liveType")
        private Object liveType;
        @SerializedName("roomId")
        private Object roomId;
        @SerializedName("matchType")
        private Object matchType;
        @SerializedName("msgGroupStatus")
        private Object msgGroupStatus;
        @SerializedName("msgGroupNum")
        private Object msgGroupNum;
        @SerializedName("liveCount")
        private Object liveCount;
        @SerializedName("totalTime")
        private Object totalTime;
        @SerializedName("totalCount")
        private Object totalCount;
        @SerializedName("isHot")
        private Object isHot;
        /**
         * Fan count as a long, unlike the string fans field in RecommendAnchorBean.
         */
        @SerializedName("fans")
        private long fans;
        @SerializedName("roomStatus")
        private int roomStatus;

        /**
         * Prints all 26 fields, in an order different from declaration.
         */
        @Override
        public String toString() {
            return "AnchorDetailBean{" +
                    "anchorId='" + anchorId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", status=" + status +
                    ", liveType=" + liveType +
                    ", fans=" + fans +
                    ", profile='" + profile + '\'' +
                    ", roomStatus=" + roomStatus +
                    ", msgGroupNum=" + msgGroupNum +
                    ", msgGroupStatus=" + msgGroupStatus +
                    ", roomId=" + roomId +
                    ", headImageUrl='" + headImageUrl + '\'' +
                    ", userName=" + userName +
                    ", title=" + title +
                    ", matchType=" + matchType +
                    ", openDate=" + openDate +
                    ", modifyDate=" + modifyDate +
                    ", registerIp=" + registerIp +
                    ", email=" + email +
                    ", mobile=" + mobile +
                    ", liveCount=" + liveCount +
                    ", totalTime=" + totalTime +
                    ", fansType=" + fansType +
                    ", totalCount=" + totalCount +
                    ", isHot=" + isHot +
                    ", creatDate=" + creatDate +
                    '}';
        }
    }

    public static class RecommendAnchorBean implements Serializable {

        private String roomId;
        private String streamServerType;
        private String liveType;
        private String liveTitle;
        private String scanCount;
        private String isHot;
        private String chatId;
        private String liveImage;
        private String anchorId;
        private String nickname;
        private String appImage;
        private String fans;
        private String liveHeadImage;
        private String barrageCount;
        private String matchId;
        private int videoType;
        private String openDate;
        private String webImage;
        /**
         * Resolves to the PlayAddrBean nested just below, because a member class of
         * RecommendAnchorBean shadows LiveDetailEntityV2.PlayAddrBean here.
         */
        private PlayAddrBean playAddr;

        public static class PlayAddrBean implements Serializable {

            private String rtmp;
            private String flv;
            private String m3u8;
        }
    }


    /**
     * Past broadcast entry holding recording addresses (flv, mp4, m3u8) in recordAddr and stream
     * addresses (rtmp, flv, m3u8) in playAddr; its fields also rely on default name matching.
     */
    public static class LiveRecordBean implements Serializable {

        private String roomId;
        private String recordImg;
        private String title;
        private String endDate;
        private int liveType;
        private String openDate;
        private int status;
        private String anchorId;
        private String totalTime;
        private String headImageUrl;
        private int videoType;
        private long barrageCount;
        private String nickname;
        private String pushUrl;
        private String roomRecordId;
        private String browseNum;
        private RecordAddrBean recordAddr;
        private PlayAddrBeanX playAddr;

        public static class RecordAddrBean implements Serializable {

            private String flv;
            private String mp4;
            private String m3u8;
        }

        /**
         * Same three fields as the two PlayAddrBean types, but a separate class, so its values
         * cannot be assigned to them without copying.
         */
        public static class PlayAddrBeanX implements Serializable {

            private String rtmp;
            private String flv;
            private String m3u8;

        }
    }

    public static class PlayAddrBean   implements Serializable {

        @SerializedName("rtmp")
        private String rtmp;
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;

        @Override
        public String toString() {
            return "PlayAddrBean{" +
                    "rtmp='" + rtmp + '\'' +
                    ", flv='" + flv + '\'' +
                    ", m3u8='" + m3u8 + '\'' +
                    '}';
        }
    }

    /**
     * Prints every top-level field except level, onLineCount and shareUrl; the lists print through
     * List.toString and each element's own toString.
     */
    @Override
    public String toString() {
        return "LiveDetailEntityV2{" +
                "matchId='" + matchId + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", liveTitle='" + liveTitle + '\'' +
                ", liveType=" + liveType +
                ", liveImage='" + liveImage + '\'' +
                ", playAddr=" + playAddr +
                ", scanCount='" + scanCount + '\'' +
                ", chatId='" + chatId + '\'' +
                ", isShow=" + isShow +
                ", anchorDetail=" + anchorDetail +
                ", roomDesc='" + roomDesc + '\'' +
                ", systemDesc='" + systemDesc + '\'' +
                ", rankList=" + rankList +
                ", status=" + status +
                ", list=" + list +
                ", liveRecord=" + liveRecord +
                ", noPlayRecommendList=" + noPlayRecommendList +
                '}';
    }
}
