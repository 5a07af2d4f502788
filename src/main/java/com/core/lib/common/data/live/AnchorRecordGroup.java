/*
 * Groups AnchorRecordBean entries under one date string, as parsed by Gson.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecordGroup
{
  @SerializedName("date")
  private String date;
  @SerializedName("list")
  private List<AnchorRecordBean> list;
  
  public final String emptyIfNull(String value)
  {
    if (value == null) {
      return "";
    }
    return value;
  }
  
  public String getDate()
  {
    return emptyIfNull(date);
  }
  
  /**
   * A missing list yields a fresh empty ArrayList that is not stored, so items added to it are
   * lost; call setList to keep a list.
   */
  public List<AnchorRecordBean> getList()
  {
    if (list == null) {
      return new ArrayList();
    }
    return list;
  }
  
  public void setDate(String date)
  {
    this.date = date;
  }
  
  public void setList(List<AnchorRecordBean> list)
  {
    this.list = list;
  }
}
