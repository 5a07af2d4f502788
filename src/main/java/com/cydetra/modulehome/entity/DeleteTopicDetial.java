/*
 * Two-field payload set once in the constructor. `type` and `topicId` have no getters or setters,
 * so only serialization reads them.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

public class DeleteTopicDetial {

    /**
     *  删除类型
     */
    @SerializedName("type")
    private int type;

    /**
     *  话题id
     */
    @SerializedName("topicId")
    private String topicId;

    public DeleteTopicDetial(int type, String topicId) {
        this.type = type;
        this.topicId = topicId;
    }
}
