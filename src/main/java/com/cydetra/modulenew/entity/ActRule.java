/*
 * Holds one activity rule, each field filled by Gson from the JSON key named in its SerializedName
 * annotation. It extends TemplateBean and implements Serializable, so an instance can go through
 * Java serialization, for example inside an Android Bundle.
 */
package com.cydetra.modulenew.entity;

import com.core.lib.common.base.template.TemplateBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 活动规则
 */
public class ActRule extends TemplateBean implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("activityStatus")
    private int activityStatus;
    @SerializedName("activityType")
    private int activityType;
    @SerializedName("activityRule")
    private int activityRule;
    @SerializedName("leastMoney")
    private String leastMoney;
    @SerializedName("stepMoney")
    private int stepMoney;
    @SerializedName("cashOut")
    private int cashOut;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("recommend")
    private int recommend;
    /**
     * Gson matches the key peoperRecommend exactly; a differently spelled key leaves this at 0.
     */
    @SerializedName("peoperRecommend")
    private int peoperRecommend;
    @SerializedName("ruleExplain")
    private String ruleExplain;

}
