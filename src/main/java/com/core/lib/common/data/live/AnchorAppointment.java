/*
 * Holds one scheduled match that an anchor's audience can book, read by Gson from the JSON keys
 * named in the annotations. Two further fields, matchName and matchDate, are filled by code
 * elsewhere through their setters. String getters pass each stored string through
 * DefaultV.defaultString before returning it, while the booking flag is returned as stored.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class AnchorAppointment
{
  @SerializedName("guestTeamLogo")
  private String guestTeamLogo;
  @SerializedName("guestTeamName")
  private String guestTeamName;
  @SerializedName("hostTeamLogo")
  private String hostTeamLogo;
  @SerializedName("hostTeamName")
  private String hostTeamName;
  @SerializedName("matchId")
  private String matchId;
  /**
   * Has no annotation, so Gson maps it from a key named matchName if one is present; it is public
   * and is also written through setMatchName.
   */
  public String matchName;
  /** Match day (yyyy-MM-dd), set by the list from matchTime. */
  public String matchDate;
  @SerializedName("matchTime")
  private String matchTime;
  @SerializedName("orderId")
  private String orderId;
  @SerializedName("sportId")
  private String sportId;
  @SerializedName("status")
  private String status;
  @SerializedName("statusCode")
  private String statusCode;
  @SerializedName("tournamentName")
  private String tournamentName;
  /**
   * A primitive, so a response without this key leaves it false.
   */
  @SerializedName("userIsAppointment")
  private boolean userIsAppointment;
  
  public String getGuestTeamLogo()
  {
    return DefaultV.defaultString(guestTeamLogo);
  }
  
  public String getGuestTeamName()
  {
    return DefaultV.defaultString(guestTeamName);
  }
  
  public String getHostTeamLogo()
  {
    return DefaultV.defaultString(hostTeamLogo);
  }
  
  public String getHostTeamName()
  {
    return DefaultV.defaultString(hostTeamName);
  }
  
  public String getMatchName()
  {
    return DefaultV.defaultString(matchName);
  }
  
  public String getMatchId()
  {
    return DefaultV.defaultString(matchId);
  }
  
  public String getMatchTime()
  {
    return DefaultV.defaultString(matchTime);
  }
  
  public String getSportId()
  {
    return DefaultV.defaultString(sportId);
  }
  
  public String getStatus()
  {
    return DefaultV.defaultString(status);
  }
  
  public String getStatusCode()
  {
    return DefaultV.defaultString(statusCode);
  }
  
  public String getTournamentName()
  {
    return DefaultV.defaultString(tournamentName);
  }
  
  public boolean isUserIsAppointment()
  {
    return userIsAppointment;
  }
  
  public void setMatchDate(String matchDate)
  {
    this.matchDate = matchDate;
  }
  
  public void setMatchName(String matchName)
  {
    this.matchName = matchName;
  }
  
  /**
   * Overwrites the parsed booking flag in memory; nothing here sends the change anywhere.
   */
  public void setUserIsAppointment(boolean userIsAppointment)
  {
    this.userIsAppointment = userIsAppointment;
  }
}
