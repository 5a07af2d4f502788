package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON key "isShow" maps to a primitive, so it is false when absent; the setter for it is
 * named setShow.
 */
public class AnimationPreference
{
  @SerializedName("id")
  private String id;
  @SerializedName("name")
  private String name;
  @SerializedName("isShow")
  private boolean isShow;
  
  public String getId()
  {
    return DefaultV.defaultString(id);
  }
  
  public String getName()
  {
    return DefaultV.defaultString(name);
  }
  
  public boolean isShow()
  {
    return isShow;
  }
  
  public void setId(String paramString)
  {
    id = paramString;
  }
  
  public void setName(String paramString)
  {
    name = paramString;
  }
  
  public void setShow(boolean paramBoolean)
  {
    isShow = paramBoolean;
  }
}
