/*
 * Holds the result for one numbered part: its status code, part number, ETag, request id and the
 * response headers, all read by Gson. Every field is private and there are no getters, so toString
 * is the only way the values leave the object. The class is Serializable, so the nested header
 * type must also be Serializable for an instance to serialize.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 返回的数据
 */
public class UpLoadPartBean implements Serializable {

    @SerializedName("responseHeaders")
    private ResponseHeadersBean responseHeaders;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("partNumber")
    private int partNumber;
    @SerializedName("etag")
    private String etag;
    @SerializedName("requestId")
    private String requestId;

    public static class ResponseHeadersBean implements Serializable {

        @SerializedName("content-length")
        private String contentLength;
        @SerializedName("etag")
        private String etag;
        @SerializedName("date")
        private String date;
        @SerializedName("id-2")
        private String id2;
        @SerializedName("request-id")
        private String requestId;

        @Override
        public String toString() {
            return "ResponseHeadersBean{" +
                    "contentLength='" + contentLength + '\'' +
                    ", date='" + date + '\'' +
                    ", etag='" + etag + '\'' +
                    ", id2='" + id2 + '\'' +
                    ", requestId='" + requestId + '\'' +
                    '}';
        }
    }

    /**
     * The nested headers are printed by calling ResponseHeadersBean.toString. String fields are
     * quoted, and a null value prints as null.
     */
    @Override
    public String toString() {
        return "UpLoadPartBean{" +
                "responseHeaders=" + responseHeaders +
                ", statusCode=" + statusCode +
                ", partNumber=" + partNumber +
                ", etag='" + etag + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
