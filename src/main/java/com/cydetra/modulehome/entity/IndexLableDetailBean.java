/*
 * `Serializable` article label bound by Gson. The label text comes from the JSON key `lable` and
 * is read through `getLabel`. `getSportType` routes its field through `DefaultV.defaultString`,
 * while the other getters return fields as stored.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *   资讯标签类型
 */
public class IndexLableDetailBean implements Serializable {

    /**
     *  id
     */
    @SerializedName("id")
    private String id;

    /**
     * Has no getter; it is only visible through `toString`.
     */
    @SerializedName("newId")
    private String newId;

    /**
     *  标签类型
     */
    @SerializedName("type")
    private int type;

    /**
     *  标签id
     */
    @SerializedName("referId")
    private String referId;

    /**
     *  标签名称
     */
    @SerializedName("lable")
    private String lable;

    /**
     *  图片地址
     */
    @SerializedName("picUrl")
    private String picUrl;

    /**
     *  运动类型
     */
    @SerializedName("sportType")
    private String sportType;

    /**
     * Reads the field bound to the JSON key `lable`; renaming this getter does not change the key
     * Gson expects.
     */
    public String getLabel() {
        return lable;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getReferId() {
        return referId;
    }

    /**
     * The only getter here that passes its field through `DefaultV.defaultString` instead of
     * returning it raw.
     */
    public String getSportType() {
        return DefaultV.defaultString(sportType);
    }

    public int getType() {
        return type;
    }

    /**
     * Prints all seven fields, including `id` and `newId`, which have no getters. The int `type`
     * prints bare, e.g. `type=2`, while strings are wrapped in single quotes and null fields print
     * as `null`.
     */
    @Override
    public String toString() {
        return "IndexLableDetailBean{" +
                "id='" + id + '\'' +
                ", newId='" + newId + '\'' +
                ", type=" + type +
                ", referId='" + referId + '\'' +
                ", lable='" + lable + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", sportType='" + sportType + '\'' +
                '}';
    }
}
