/*
 * Plain Gson target for an anchor's live-room summary. Every field is private and has no accessor
 * here, so values are reachable only by reflection, such as Gson's own serialization. The JSON id
 * key lands in infoId.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class AnchorInfo
{
  @SerializedName("anchorHot")
  private String anchorHot;
  @SerializedName("anchorId")
  private String anchorId;
  @SerializedName("browseNum")
  private String browseNum;
  @SerializedName("chatId")
  private String chatId;
  @SerializedName("fans")
  private String fans;
  @SerializedName("headImageUrl")
  private String headImageUrl;
  @SerializedName("isEnvelope")
  private String isEnvelope;
  @SerializedName("isGuessing")
  private String isGuessing;
  @SerializedName("isHide")
  private String isHide;
  /**
   * Unlike the other flags, which are strings, this one is an int, so it reads as 0 when the key
   * is absent.
   */
  @SerializedName("isRobot")
  private int isRobot;
  @SerializedName("isShow")
  private String isShow;
  @SerializedName("id")
  private String infoId;
  @SerializedName("liveType")
  private String liveType;
  @SerializedName("mark")
  private MarkItem mark;
  @SerializedName("matchId")
  private String matchId;
  @SerializedName("matchInfo")
  private String matchInfo;
  @SerializedName("nickName")
  private String nickName;
  @SerializedName("roomImg")
  private String roomImg;
  @SerializedName("status")
  private String status;
  @SerializedName("streamServerType")
  private String streamServerType;
  @SerializedName("systemDesc")
  private String systemDesc;
  @SerializedName("title")
  private String title;
  @SerializedName("userId")
  private String userId;
}
