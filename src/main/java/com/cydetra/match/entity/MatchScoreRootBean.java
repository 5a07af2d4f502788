/*
 * A list row holding a JSON type and value; getItemType always returns 0 and ignores the parsed
 * type field.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class MatchScoreRootBean implements MultiItemEntity
{
    @SerializedName("type")
    public int type;
    @SerializedName("value")
    public String value;

    public String getValue() {
        return value;
    }

    /**
     * 实现MultiItemEntity接口的方法
     * @return 项目类型
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
