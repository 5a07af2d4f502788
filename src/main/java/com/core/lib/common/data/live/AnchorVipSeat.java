/*
 * Gson target for one user entry listed by AnchorVipSeatList; its fields are private with no
 * accessors, so they are reached only by reflection.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class AnchorVipSeat
{
  @SerializedName("badgeUrl")
  private String badgeUrl;
  @SerializedName("headImgUrl")
  private String headImgUrl;
  @SerializedName("nickname")
  private String nickname;
  @SerializedName("nobility")
  private String nobility;
  @SerializedName("userId")
  private String userId;
}
