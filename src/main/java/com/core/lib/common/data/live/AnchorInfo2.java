/*
 * Models anchor and live-room data parsed by Gson. The outer class describes an anchor's room or
 * recording, with null-safe getters for a few strings. The nested LiveDetailEntityV3 tree
 * describes a full live-room detail response: anchor profile, current play addresses, past
 * recordings, other anchors' rooms and a list of AnchorItemEntity, each in its own nested class.
 * Every class nested here implements Serializable, so a parsed detail tree can go through Java
 * serialization as one object.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnchorInfo2
{
  @SerializedName("anchorHot")
  private String anchorHot;
  @SerializedName("anchorId")
  private String anchorId;
  @SerializedName("barrageCount")
  private String barrageCount;
  @SerializedName("browseNum")
  private String browseNum;
  @SerializedName("desc")
  private String desc;
  @SerializedName("headImageUrl")
  private String headImageUrl;
  @SerializedName("id")
  private String itemId;
  @SerializedName("leagueId")
  private int leagueId;
  @SerializedName("liveTitle")
  private String liveTitle;
  @SerializedName("liveType")
  private String liveType;
  @SerializedName("matchId")
  private String matchId;
  @SerializedName("mobile")
  private String mobile;
  @SerializedName("nickname")
  private String nickname;
  @SerializedName("openDate")
  private String openDate;
  @SerializedName("endDate")
  private String endDate;
  @SerializedName("pushUrl")
  private String pushUrl;
  /**
   * Reuses the recording address type nested under LiveDetailEntityV3.LiveRecordBean, which has
   * flv, m3u8 and mp4 keys.
   */
  @SerializedName("recordAddr")
  private LiveDetailEntityV3.LiveRecordBean.RecordAddrBean recordAddr;
  @SerializedName("recordImg")
  private String recordImg;
  @SerializedName("roomId")
  private String roomId;
  @SerializedName("roomRecordId")
  private String roomRecordId;
  @SerializedName("roomStatus")
  private String roomStatus;
  @SerializedName("status")
  private String status;
  @SerializedName("systemDesc")
  private String systemDesc;
  @SerializedName("title")
  private String title;
  @SerializedName("totalTime")
  private String totalTime;
  @SerializedName("userId")
  private String userId;
  @SerializedName("videoType")
  private String videoType;
  
  /**
   * Maps null to the empty string and returns any other value unchanged, including an empty one;
   * the getters below rely on it so callers need no null checks.
   */
  public final String emptyIfNull(String value)
  {
    if (value == null) {
      return "";
    }
    return value;
  }
  
  public String getAnchorHot()
  {
    return emptyIfNull(anchorHot);
  }
  
  public String getAnchorId()
  {
    return emptyIfNull(anchorId);
  }
  
  public String getHeadImageUrl()
  {
    return emptyIfNull(headImageUrl);
  }
  
  public String getNickname()
  {
    return emptyIfNull(nickname);
  }
  
  public String getRoomStatus()
  {
    return emptyIfNull(roomStatus);
  }
  
  public String getSystemDesc()
  {
    return emptyIfNull(systemDesc);
  }
  
  public static class LiveDetailEntityV3
    implements Serializable
  {
    @SerializedName("anchorDetail")
    private AnchorDetailBean anchorDetail;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("animUrl")
    private String animUrl;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("hasHighVideo")
    private String hasHighVideo;
    @SerializedName("isHide")
    private String isHide;
    /**
     * Gson builds this class through its implicit no-argument constructor, so the initializer runs
     * and "0" stays when the key is missing; an explicit JSON null still replaces it.
     */
    @SerializedName("isOpenRtc")
    private String isOpenRtc = "0";
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("level")
    private int level;
    @SerializedName("list")
    private List<AnchorItemEntity> list;
    @SerializedName("liveImage")
    private String liveImage;
    @SerializedName("liveRecord")
    private List<LiveRecordBean> liveRecord;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("liveType")
    private int liveType;
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("noPlayRecommendList")
    private List<RecommendAnchorBean> noPlayRecommendList;
    @SerializedName("onLineCount")
    private int onLineCount;
    /**
     * Fully qualified to mean this class's own nested PlayAddrBean, not the same-named class
     * inside RecommendAnchorBean.
     */
    @SerializedName("playAddr")
    private LiveDetailEntityV3.PlayAddrBean playAddr;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON has, such as a map for an
     * object or a list for an array, or leaves it null.
     */
    @SerializedName("rankList")
    private Object rankList;
    @SerializedName("roomDesc")
    private String roomDesc;
    @SerializedName("roomId")
    private String roomId;
    /**
     * Parsed as a number here, whereas LiveRecordBean and the outer class keep roomRecordId as a
     * string.
     */
    @SerializedName("roomRecordId")
    private long roomRecordId;
    /**
     * Like isOpenRtc and streamServerType, starts non-null, so a missing key yields an empty
     * string rather than null.
     */
    @SerializedName("rtcToken")
    private String rtcToken = "";
    @SerializedName("scanCount")
    private String scanCount;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("status")
    private int status;
    @SerializedName("streamServerType")
    private String streamServerType = "";
    @SerializedName("systemDesc")
    private String systemDesc;
    @SerializedName("vid")
    private String vid;
    
    /**
     * Prints only some of the fields: rtcToken, isOpenRtc, hasHighVideo, animUrl, level,
     * onLineCount, roomRecordId, shareUrl, streamServerType, vid and isHide are left out. Nested
     * values use their own toString, so playAddr and anchorDetail print in full. The elements of
     * list, liveRecord and noPlayRecommendList have no override and print as default
     * class-and-hash strings.
     */
    public String toString()
    {
      return "LiveDetailEntityV3{matchId='" + matchId + '\'' + ", anchorId='" + anchorId + '\'' + ", roomId='" + roomId + '\'' + ", liveTitle='" + liveTitle + '\'' + ", liveType=" + liveType + ", liveImage='" + liveImage + '\'' + ", playAddr=" + playAddr + ", scanCount='" + scanCount + '\'' + ", chatId='" + chatId + '\'' + ", isShow=" + isShow + ", anchorDetail=" + anchorDetail + ", roomDesc='" + roomDesc + '\'' + ", systemDesc='" + systemDesc + '\'' + ", rankList=" + rankList + ", status=" + status + ", list=" + list + ", liveRecord=" + liveRecord + ", noPlayRecommendList=" + noPlayRecommendList + '}';
    }
    
    /**
     * Anchor profile parsed without annotations, so each field name is its JSON key. Fields typed
     * Object accept any JSON shape, and Gson reads numbers into them as Double.
     */
    public static class AnchorDetailBean
      implements Serializable
    {
      private String anchorId;
      private Object creatDate;
      private Object email;
      private long fans;
      private int fansType;
      private String headImageUrl;
      private Object isHot;
      private String isRobot;
      private Object liveCount;
      private Object liveType;
      private Object matchType;
      private Object mobile;
      private Object modifyDate;
      private Object msgGroupNum;
      private Object msgGroupStatus;
      private String nickname;
      private Object openDate;
      private String profile;
      private Object registerIp;
      private Object roomId;
      private int roomStatus;
      private Object status;
      private Object title;
      private Object totalCount;
      private Object totalTime;
      private String userId;
      private Object userName;
      
      /**
       * Prints every field except isRobot, in an order different from the declarations; null
       * fields print as null.
       */
      public String toString()
      {
        return "AnchorDetailBean{anchorId='" + anchorId + '\'' + ", userId='" + userId + '\'' + ", nickname='" + nickname + '\'' + ", status=" + status + ", liveType=" + liveType + ", fans=" + fans + ", profile='" + profile + '\'' + ", roomStatus=" + roomStatus + ", msgGroupNum=" + msgGroupNum + ", msgGroupStatus=" + msgGroupStatus + ", roomId=" + roomId + ", headImageUrl='" + headImageUrl + '\'' + ", userName=" + userName + ", title=" + title + ", matchType=" + matchType + ", openDate=" + openDate + ", modifyDate=" + modifyDate + ", registerIp=" + registerIp + ", email=" + email + ", mobile=" + mobile + ", liveCount=" + liveCount + ", totalTime=" + totalTime + ", fansType=" + fansType + ", totalCount=" + totalCount + ", isHot=" + isHot + ", creatDate=" + creatDate + '}';
      }
    }
    
    /**
     * One past broadcast of the anchor. It has no accessors, so its values are read only by
     * reflection. Its two address classes differ: playAddr offers rtmp, while recordAddr offers
     * mp4.
     */
    public static class LiveRecordBean
      implements Serializable
    {
      @SerializedName("anchorId")
      private String anchorId;
      @SerializedName("barrageCount")
      private long barrageCount;
      @SerializedName("browseNum")
      private String browseNum;
      @SerializedName("endDate")
      private String endDate;
      @SerializedName("headImageUrl")
      private String headImageUrl;
      @SerializedName("liveType")
      private int liveType;
      @SerializedName("nickname")
      private String nickname;
      @SerializedName("openDate")
      private String openDate;
      @SerializedName("playAddr")
      private LiveDetailEntityV3.LiveRecordBean.PlayAddrBeanX playAddr;
      @SerializedName("pushUrl")
      private String pushUrl;
      @SerializedName("recordAddr")
      private LiveDetailEntityV3.LiveRecordBean.RecordAddrBean recordAddr;
      @SerializedName("recordImg")
      private String recordImg;
      @SerializedName("roomId")
      private String roomId;
      @SerializedName("roomRecordId")
      private String roomRecordId;
      @SerializedName("status")
      private int status;
      @SerializedName("title")
      private String title;
      @SerializedName("totalTime")
      private String totalTime;
      @SerializedName("videoType")
      private int videoType;
      
      /**
       * Live stream addresses keyed by protocol; same keys as LiveDetailEntityV3.PlayAddrBean, but
       * a separate type.
       */
      public static class PlayAddrBeanX
        implements Serializable
      {
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;
        @SerializedName("rtmp")
        private String rtmp;
      }
      
      /**
       * Recorded-video addresses; also used as the type of the outer AnchorInfo2.recordAddr.
       */
      public static class RecordAddrBean
        implements Serializable
      {
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;
        @SerializedName("mp4")
        private String mp4;
      }
    }
    
    /**
     * Current stream addresses for the room. It has no annotations, so the JSON keys are the field
     * names. The getters return raw values, which are null when a key is missing, unlike the
     * emptyIfNull getters of the outer class.
     */
    public static class PlayAddrBean
      implements Serializable
    {
      private String flv;
      private String m3u8;
      private String rtmp;
      
      public String getFlv()
      {
        return flv;
      }
      
      public String getM3u8()
      {
        return m3u8;
      }
      
      public String getRtmp()
      {
        return rtmp;
      }
      
      public String toString()
      {
        return "PlayAddrBean{rtmp='" + rtmp + '\'' + ", flv='" + flv + '\'' + ", m3u8='" + m3u8 + '\'' + '}';
      }
    }
    
    /**
     * Another anchor's room, as carried in noPlayRecommendList. Inside this class, its own nested
     * PlayAddrBean shadows LiveDetailEntityV3.PlayAddrBean.
     */
    public static class RecommendAnchorBean
      implements Serializable
    {
      @SerializedName("anchorId")
      private String anchorId;
      @SerializedName("appImage")
      private String appImage;
      @SerializedName("barrageCount")
      private String barrageCount;
      @SerializedName("chatId")
      private String chatId;
      @SerializedName("fans")
      private String fans;
      @SerializedName("isHot")
      private String isHot;
      @SerializedName("isShow")
      private int isShow;
      @SerializedName("liveHeadImage")
      private String liveHeadImage;
      @SerializedName("liveImage")
      private String liveImage;
      @SerializedName("liveTitle")
      private String liveTitle;
      @SerializedName("liveType")
      private String liveType;
      @SerializedName("matchId")
      private String matchId;
      @SerializedName("nickname")
      private String nickname;
      @SerializedName("openDate")
      private String openDate;
      @SerializedName("playAddr")
      private LiveDetailEntityV3.RecommendAnchorBean.PlayAddrBean playAddr;
      @SerializedName("roomId")
      private String roomId;
      @SerializedName("scanCount")
      private String scanCount;
      @SerializedName("streamServerType")
      private String streamServerType;
      @SerializedName("videoType")
      private int videoType;
      @SerializedName("webImage")
      private String webImage;
      
      /**
       * Same flv, m3u8 and rtmp keys as the outer PlayAddrBean, but with no getters, so nothing
       * here reads the values back out.
       */
      public static class PlayAddrBean
        implements Serializable
      {
        @SerializedName("flv")
        private String flv;
        @SerializedName("m3u8")
        private String m3u8;
        @SerializedName("rtmp")
        private String rtmp;
      }
    }
  }
}
