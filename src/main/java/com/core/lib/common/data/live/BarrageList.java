/*
 * Gson target pairing a nobility badge with a list of LivePackData props. getProps returns the
 * parsed list as is, which is null when the key is missing. nobility has no accessor.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BarrageList
{
  @SerializedName("nobility")
  private NobilityBean nobility;
  @SerializedName("props")
  private List<LivePackData> props;
  
  public List<LivePackData> getProps()
  {
    return props;
  }
  
  public static class NobilityBean
  {
    @SerializedName("badgeUrl")
    private String badgeUrl;
    @SerializedName("expireDate")
    private String expireDate;
    @SerializedName("name")
    private String name;
    @SerializedName("sorted")
    private int sorted;
  }
}
