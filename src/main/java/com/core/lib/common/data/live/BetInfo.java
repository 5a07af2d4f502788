/*
 * Betting record for a match, parsed by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same nineteen fields in the same
 * order. CREATOR is the hook the framework uses to rebuild instances through that constructor.
 */
package com.core.lib.common.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BetInfo
  implements Parcelable
{
  /**
   * Required by Parcelable; newArray lets the framework size typed arrays when it unparcels
   * BetInfo arrays.
   */
  public static final Parcelable.Creator<BetInfo> CREATOR = new Parcelable.Creator<BetInfo>()
  {
    public BetInfo createFromParcel(Parcel in)
    {
      return new BetInfo(in);
    }
    
    public BetInfo[] newArray(int size)
    {
      return new BetInfo[size];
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
   * Gson and plain callers use this no-argument constructor; fields then start as null, 0 or 0.0
   * until set.
   */
  public BetInfo() {}
  
  /**
   * Reads the fields in exactly the order writeToParcel writes them. A Parcel has no field names,
   * so swapping two reads, such as leftOdds and matchId, would read a float where a string was
   * written and corrupt every later field.
   */
  public BetInfo(Parcel in)
  {
    createdTime = in.readString();
    gameCount = in.readInt();
    guestLogo = in.readString();
    guestTeamName = in.readString();
    hostLogo = in.readString();
    hostTeamName = in.readString();
    betId = in.readString();
    leftOdds = in.readFloat();
    matchId = in.readString();
    matchTime = in.readString();
    reasonCancel = in.readString();
    rightOdds = in.readFloat();
    roomId = in.readString();
    status = in.readInt();
    totalLeftMoney = in.readLong();
    totalRightMoney = in.readLong();
    type = in.readInt();
    userEarnsAllQZ = in.readString();
    userId = in.readString();
  }
  
  /**
   * 0 means the parcel carries no file descriptors.
   */
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Wraps most values in single quotes, numbers included, but leaves status and type bare, and
   * prints betId under the JSON name id.
   */
  public String toString()
  {
    return "BetInfo{createdTime='" + createdTime + '\'' + ", gameCount='" + gameCount + '\'' + ", guestLogo='" + guestLogo + '\'' + ", guestTeamName='" + guestTeamName + '\'' + ", hostLogo='" + hostLogo + '\'' + ", hostTeamName='" + hostTeamName + '\'' + ", id='" + betId + '\'' + ", leftOdds='" + leftOdds + '\'' + ", matchId='" + matchId + '\'' + ", matchTime='" + matchTime + '\'' + ", reasonCancel='" + reasonCancel + '\'' + ", rightOdds='" + rightOdds + '\'' + ", roomId='" + roomId + '\'' + ", status=" + status + ", totalLeftMoney='" + totalLeftMoney + '\'' + ", totalRightMoney='" + totalRightMoney + '\'' + ", type=" + type + ", userEarnsAllQZ='" + userEarnsAllQZ + '\'' + ", userId='" + userId + '\'' + '}';
  }
  
  /**
   * Any field added or moved here must be mirrored at the same position in the Parcel constructor;
   * flags is not used.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(createdTime);
    dest.writeInt(gameCount);
    dest.writeString(guestLogo);
    dest.writeString(guestTeamName);
    dest.writeString(hostLogo);
    dest.writeString(hostTeamName);
    dest.writeString(betId);
    dest.writeFloat(leftOdds);
    dest.writeString(matchId);
    dest.writeString(matchTime);
    dest.writeString(reasonCancel);
    dest.writeFloat(rightOdds);
    dest.writeString(roomId);
    dest.writeInt(status);
    dest.writeLong(totalLeftMoney);
    dest.writeLong(totalRightMoney);
    dest.writeInt(type);
    dest.writeString(userEarnsAllQZ);
    dest.writeString(userId);
  }
}
