package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

/**
 * Subclasses decide where getDescription (the image url) comes from. defaultResId is public and can also come from JSON.
 */
public abstract class BannerInfo
{
  @SerializedName("defaultResId")
  public int defaultResId;
  
  public int getDefaultResId()
  {
    return defaultResId;
  }
  
  public abstract String getDescription();
}
