package com.core.lib.common.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Built both by Gson from JSON and by Android from a Parcel, so a new field must be handled in the
 * JSON annotations and in both parcel methods.
 */
public class BetInfo
  implements Parcelable
{
  /**
   * Android finds this through reflection; it must stay public static final and be named CREATOR.
   */
  public static final Parcelable.Creator<BetInfo> CREATOR = new Parcelable.Creator<BetInfo>()
  {
    public BetInfo createFromParcel(Parcel paramAnonymousParcel)
    {
      return new BetInfo(paramAnonymousParcel);
    }
    
    public BetInfo[] newArray(int paramAnonymousInt)
    {
      return new BetInfo[paramAnonymousInt];
    }
  };
  @SerializedName("createdTime")
  private String createdTime;
  @SerializedName("gameCount")
  private int gameCount;
  @SerializedName("guestLogo")
  private String guestLogo;
  @SerializedName("guestTeamName")
  private String guestTeamName;
  @SerializedName("hostLogo")
  private String hostLogo;
  @SerializedName("hostTeamName")
  private String hostTeamName;
  @SerializedName("id")
  private String betId;
  @SerializedName("leftOdds")
  private float leftOdds;
  @SerializedName("matchId")
  private String matchId;
  @SerializedName("matchTime")
  private String matchTime;
  @SerializedName("reasonCancel")
  private String reasonCancel;
  @SerializedName("rightOdds")
  private float rightOdds;
  @SerializedName("roomId")
  private String roomId;
  @SerializedName("status")
  private int status;
  @SerializedName("totalLeftMoney")
  private long totalLeftMoney;
  @SerializedName("totalRightMoney")
  private long totalRightMoney;
  @SerializedName("type")
  private int type;
  @SerializedName("userEarnsAllQZ")
  private String userEarnsAllQZ;
  @SerializedName("userId")
  private String userId;
  
  /**
   * No-arg constructor used when building the object outside a Parcel.
   */
  public BetInfo() {}
  
  /**
   * Reads must follow writeToParcel exactly in order and type. One mismatch shifts every later
   * value; for example, reading the long totalLeftMoney as an int misaligns roomId onward.
   */
  public BetInfo(Parcel paramParcel)
  {
    createdTime = paramParcel.readString();
    gameCount = paramParcel.readInt();
    guestLogo = paramParcel.readString();
    guestTeamName = paramParcel.readString();
    hostLogo = paramParcel.readString();
    hostTeamName = paramParcel.readString();
    betId = paramParcel.readString();
    leftOdds = paramParcel.readFloat();
    matchId = paramParcel.readString();
    matchTime = paramParcel.readString();
    reasonCancel = paramParcel.readString();
    rightOdds = paramParcel.readFloat();
    roomId = paramParcel.readString();
    status = paramParcel.readInt();
    totalLeftMoney = paramParcel.readLong();
    totalRightMoney = paramParcel.readLong();
    type = paramParcel.readInt();
    userEarnsAllQZ = paramParcel.readString();
    userId = paramParcel.readString();
  }
  
  /**
   * 0 means the parcel carries no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Numeric fields are quoted too, so a gameCount of 3 prints as gameCount='3'.
   */
  public String toString()
  {
    return "BetInfo{createdTime='" + createdTime + '\'' + ", gameCount='" + gameCount + '\'' + ", guestLogo='" + guestLogo + '\'' + ", guestTeamName='" + guestTeamName + '\'' + ", hostLogo='" + hostLogo + '\'' + ", hostTeamName='" + hostTeamName + '\'' + ", id='" + betId + '\'' + ", leftOdds='" + leftOdds + '\'' + ", matchId='" + matchId + '\'' + ", matchTime='" + matchTime + '\'' + ", reasonCancel='" + reasonCancel + '\'' + ", rightOdds='" + rightOdds + '\'' + ", roomId='" + roomId + '\'' + ", status=" + status + ", totalLeftMoney='" + totalLeftMoney + '\'' + ", totalRightMoney='" + totalRightMoney + '\'' + ", type=" + type + ", userEarnsAllQZ='" + userEarnsAllQZ + '\'' + ", userId='" + userId + '\'' + '}';
  }
  
  /**
   * Order and types must mirror the Parcel constructor field for field. A new field goes in at the
   * same position in both.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(createdTime);
    paramParcel.writeInt(gameCount);
    paramParcel.writeString(guestLogo);
    paramParcel.writeString(guestTeamName);
    paramParcel.writeString(hostLogo);
    paramParcel.writeString(hostTeamName);
    paramParcel.writeString(betId);
    paramParcel.writeFloat(leftOdds);
    paramParcel.writeString(matchId);
    paramParcel.writeString(matchTime);
    paramParcel.writeString(reasonCancel);
    paramParcel.writeFloat(rightOdds);
    paramParcel.writeString(roomId);
    paramParcel.writeInt(status);
    paramParcel.writeLong(totalLeftMoney);
    paramParcel.writeLong(totalRightMoney);
    paramParcel.writeInt(type);
    paramParcel.writeString(userEarnsAllQZ);
    paramParcel.writeString(userId);
  }
}
