/*
 * Plain mutable record whose fields are public and also reached through getters and setters. Its
 * paging, ordering and level values start at 0, and createTime is stamped from the system clock
 * when an instance is built. The full constructor replaces every one of these starting values with
 * the caller's arguments.
 */
package com.cydetra.match.entity;

public class MatchExtendsEntity {

    /**
     * extraId is a boxed Long, so it can be null until it is set; unboxing a null result from
     * getExtraId into a long throws NullPointerException.
     */
    public Long extraId;
    public int type;
    /**
     * These explicit 0 initializers match Java's default for an int, so both constructors start
     * these fields from the same value.
     */
    public int status = 0;
    public String tag;
    public String label;
    public int pageIndex = 0;
    public int pageSize = 0;
    public int sortOrder = 0;
    public int level = 0;
    public int priority;
    public String remark;
    /**
     * Set from System.currentTimeMillis() when the object is created, so each instance carries its
     * creation time in milliseconds unless setCreateTime or the full constructor replaces it.
     */
    public long createTime = System.currentTimeMillis();

    public int extraCount;

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getLevel() {
        return level;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPriority() {
        return priority;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public Long getExtraId() {
        return extraId;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setExtraId(Long extraId) {
        this.extraId = extraId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Keeps every initializer, including the current-time value of createTime.
     */
    public MatchExtendsEntity() {
    }

    /**
     * Assigns all thirteen fields from its arguments, including createTime, so the caller's
     * timestamp replaces the one stamped at creation.
     */
    public MatchExtendsEntity(Long extraId, int type, int status, String tag, String label, int pageIndex,
                              int pageSize, int sortOrder, int level, int priority, String remark, long createTime, int extraCount) {
        this.extraId = extraId;
        this.type = type;
        this.status = status;
        this.tag = tag;
        this.label = label;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.level = level;
        this.priority = priority;
        this.remark = remark;
        this.createTime = createTime;
        this.extraCount = extraCount;
    }
}
