/*
 * Gson target for a user's follow state and counters, with no accessors here. Primitive fields
 * default to 0 or false when keys are absent, and the JSON id key lands in attentionId.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class AttentionResult
{
  @SerializedName("focusCount")
  private int focusCount;
  @SerializedName("followerCount")
  private int followerCount;
  @SerializedName("headImgUrl")
  private String headImgUrl;
  @SerializedName("isAttention")
  private boolean isAttention;
  @SerializedName("id")
  private int attentionId;
  @SerializedName("nickname")
  private String nickname;
  @SerializedName("popularity")
  private int popularity;
  @SerializedName("postCount")
  private int postCount;
  @SerializedName("sex")
  private int sex;
  @SerializedName("userId")
  private int userId;
}
