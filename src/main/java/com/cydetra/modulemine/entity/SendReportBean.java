/*
 * Gson body for a report: a user uid, a text description, the chosen report-type ids and image
 * strings.
 */
package com.cydetra.modulemine.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendReportBean {

    @SerializedName("uid")
    private long uid; //用户uid
    @SerializedName("content")
    private String content;  //举报描述


    @SerializedName("types")
    private List<Long> types;  //举报类型

    @SerializedName("images")
    private List<String> images; //图片


}
