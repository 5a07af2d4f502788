/*
 * Gson-mapped report reason with an id, content, type, sort value, reason text, a free-form entity
 * and a CommunityPost topic. reportType and sort have no accessors, so only Gson sets them.
 */
package com.core.lib.common.data.entity;

import com.google.gson.annotations.SerializedName;

public class ReportAuthorReason {

    @SerializedName("id")
    private int reportId;
    @SerializedName("content")
    private String content;

    @SerializedName("reportType")
    private int reportType;

    @SerializedName("sort")
    private int sort;
    @SerializedName("reason")
    private String reason;
    @SerializedName("entity")
    private Object entity;

    public String getContent() {
        return content;
    }

    public Object getEntity() {
        return entity;
    }

    public int getReportId() {
        return reportId;
    }

    public String getReason() {
        return reason==null?"":reason;
    }

    public CommunityPost getTopic() {
        // A null topic yields a fresh empty CommunityPost on each call, so edits to that object
        // are lost unless stored with setTopic.
        return topic == null ? new CommunityPost() : topic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTopic(CommunityPost topic) {
        this.topic = topic;
    }

    @SerializedName("topic")
    private CommunityPost topic;
}
