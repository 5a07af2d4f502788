/*
 * Gson model of a catalog list. records holds entries, each with an id, a name, display and sort
 * integers, a boolean status flag and a creation-time string.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogListBean {

     @SerializedName("records")
       private List<CatalogListItemBean> records;

    public static class CatalogListItemBean {

            @SerializedName("id")
        private long id;
            @SerializedName("catalogName")
        private String catalogName;
            @SerializedName("display")
        private int display;
            @SerializedName("sort")
        private int  sort;     //排序
            @SerializedName("isStatus")
        private boolean  isStatus;   //显示状态
            @SerializedName("createTs")
        private String createTs;  //创建时间

    }

}
