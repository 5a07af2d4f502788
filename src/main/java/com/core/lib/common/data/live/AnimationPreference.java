/*
 * Gson target for one named animation toggle with an id and a shown flag. String getters pass
 * through DefaultV.defaultString, and all three fields have setters for in-memory changes. The
 * flag is a primitive, so a missing key means false.
 */
package com.core.lib.common.data.live;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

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
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setShow(boolean isShow)
  {
    this.isShow = isShow;
  }
}
