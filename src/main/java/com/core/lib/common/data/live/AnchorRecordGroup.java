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
  
  /**
   * Returns "" for null and the argument itself otherwise.
   */
  public final String emptyIfNull(String paramString)
  {
    if (paramString == null) {
      return "";
    }
    return paramString;
  }
  
  public String getDate()
  {
    return emptyIfNull(date);
  }
  
  /**
   * A null list yields a fresh empty list on each call, so anything added to it is lost. Otherwise
   * the stored list itself is returned and changes to it persist.
   */
  public List<AnchorRecordBean> getList()
  {
    if (list == null) {
      return new ArrayList();
    }
    return list;
  }
  
  public void setDate(String paramString)
  {
    date = paramString;
  }
  
  public void setList(List<AnchorRecordBean> paramList)
  {
    list = paramList;
  }
}
