/*
 * A ResponseListBean of InfoNews items with an extra integer read from the updateNum key.
 */
package com.cydetra.modulenew.entity;

import com.core.lib.common.data.entity.ResponseListBean;
import com.google.gson.annotations.SerializedName;

public class InfoNewsList extends ResponseListBean<InfoNews> {

    @SerializedName("updateNum")
    private int updateNum;

}
