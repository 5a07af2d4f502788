/*
 * One resolution entry, holding a type, video format, URL and sort value, filled by Gson or by the
 * three-argument constructor. isFromFloatWindow is mapped from JSON but has no accessor and is
 * left out of toString.
 */
package com.core.lib.common.data.entity;

import com.google.gson.annotations.SerializedName;

public class ResolutionInfo implements Comparable<ResolutionInfo>{

    @SerializedName("resolutionType")
    private String resolutionType;
    @SerializedName("videoFormat")
    private String videoFormat;
    @SerializedName("url")
    private String url;
    @SerializedName("sort")
    private int sort;
    @SerializedName("isFromFloatWindow")
    private boolean isFromFloatWindow;

    public String getResolutionType() {
        return resolutionType;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setResolutionType(String resolutionType) {
        this.resolutionType = resolutionType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Override
    public String toString() {
        return "ResolutionInfo{" +
                "resolutionType='" + resolutionType + '\'' +
                ", videoFormat='" + videoFormat + '\'' +
                ", url='" + url + '\'' +
                ", sort=" + sort +
                '}';
    }

    /**
     * Leaves sort at 0, so instances built this way compare as equal until setSort is called.
     */
    public ResolutionInfo(String resolutionType, String videoFormat, String url) {
        this.resolutionType = resolutionType;
        this.videoFormat = videoFormat;
        this.url = url;
    }

    public ResolutionInfo() {
    }

    /**
     * Compares sort alone. Sorts of 3 against 1 give 1 and put the sort-1 entry first. Equal sorts
     * give 0 whatever the URLs, so Collections.sort, being stable, keeps such entries in input
     * order.
     */
    @Override
    public int compareTo(ResolutionInfo o) {
        if (getSort() > o.getSort()) {
            return 1;
        } else if (getSort() < o.getSort()) {
            return -1;
        } else {
            return 0;
        }
    }
}
