/*
 * Gson target for one past broadcast shown in a multi-type list. getItemType reports a fixed type
 * to the adapter library, and the playable address comes from the nested RecordAddrBean. String
 * getters return an empty string for null through emptyIfNull, while getRecordAddr may return
 * null. AnchorRecordGroup holds these beans grouped by date.
 */
package com.core.lib.common.data.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnchorRecordBean
  implements MultiItemEntity
{
  @SerializedName("anchorId")
  private long anchorId;
  @SerializedName("barrageCount")
  private String barrageCount;
  @SerializedName("browseNum")
  private String browseNum;
  @SerializedName("endDate")
  private String endDate;
  @SerializedName("headImageUrl")
  private String headImageUrl;
  @SerializedName("id")
  private long recordId;
  @SerializedName("leagueId")
  private int leagueId;
  @SerializedName("liveTitle")
  private String liveTitle;
  @SerializedName("liveType")
  private int liveType;
  @SerializedName("mobile")
  private String mobile;
  @SerializedName("nickname")
  private String nickname;
  @SerializedName("openDate")
  private String openDate;
  @SerializedName("playAddr")
  private PlayAddrBean playAddr;
  @SerializedName("pushUrl")
  private String pushUrl;
  @SerializedName("recordAddr")
  private RecordAddrBean recordAddr;
  @SerializedName("recordImg")
  private String recordImg;
  @SerializedName("roomId")
  private long roomId;
  @SerializedName("status")
  private int status;
  @SerializedName("title")
  private String title;
  @SerializedName("totalTime")
  private String totalTime;
  @SerializedName("userId")
  private long userId;
  @SerializedName("videoType")
  private int videoType;
  
  /**
   * Turns null into "" and leaves other values unchanged; the same helper appears in AnchorInfo2
   * and AnchorRecordGroup.
   */
  public final String emptyIfNull(String value)
  {
    if (value == null) {
      return "";
    }
    return value;
  }
  
  public String getBarrageCount()
  {
    return emptyIfNull(barrageCount);
  }
  
  public String getBrowseNum()
  {
    return emptyIfNull(browseNum);
  }
  
  public long getRecordId()
  {
    return recordId;
  }
  
  public int getLeagueId() {
    return leagueId;
  }

  public String getLiveTitle()
  {
    return emptyIfNull(liveTitle);
  }
  
  public String getOpenDate()
  {
    return emptyIfNull(openDate);
  }
  
  public RecordAddrBean getRecordAddr()
  {
    return recordAddr;
  }
  
  public String getRecordImg()
  {
    return emptyIfNull(recordImg);
  }
  
  public String getTitle()
  {
    return emptyIfNull(title);
  }
  
  public String getTotalTime()
  {
    return emptyIfNull(totalTime);
  }

  /**
   * Constant 1, so every record uses the same view type in a MultiItemEntity adapter.
   */
  @Override
  public int getItemType() { return 1; }
  
  public static class RecordAddrBean
    implements Serializable
  {
    @SerializedName("flv")
    private String flv;
    @SerializedName("m3u8")
    private String m3u8;
    @SerializedName("mp4")
    private String mp4;
    
    /**
     * Returns the first non-null address in the order m3u8, flv, mp4. With m3u8 null and flv
     * "a.flv" it returns "a.flv". An empty m3u8 string is still returned, since only null falls
     * through. If all three are null, it returns null.
     */
    public String getPlayUrl()
    {
      String str = m3u8;
      if (str == null)
      {
        str = flv;
        if (str == null) {
          str = mp4;
        }
      }
      return str;
    }
  }
  
  /**
   * Not Serializable, unlike RecordAddrBean, and has no getters, so its addresses are not read
   * here.
   */
  public static class PlayAddrBean
  {
    @SerializedName("flv")
    private String flv;
    @SerializedName("m3u8")
    private String m3u8;
    @SerializedName("rtmp")
    private String rtmp;
  }
}
