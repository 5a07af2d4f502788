/*
 * Groups leagues under one category, holding a category id, logo, name, sport type and the
 * MatchLib entries of that group as parsed from JSON. The getters for name, logo and list pass the
 * fields through DefaultV helpers. categoryId and sportType have no getter, and sportType is a
 * String here while MatchLib keeps it as an int.
 */
package com.cydetra.moduledata.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description：联赛列表 分组
 * <p>
 */
public class MatchLibGroup {
    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("logo")
    private String logo;

    @SerializedName("cnName")
    private String cnName;

    @SerializedName("sportType")
    private String sportType;

    @SerializedName("list")
    private List<MatchLib> list;


    public String getCnName() {
        return DefaultV.defaultString(cnName);
    }

    public List<MatchLib> getList() {
        return DefaultV.defaultList(list);
    }

    public String getLogo() {
        return DefaultV.defaultString(logo);
    }
}
