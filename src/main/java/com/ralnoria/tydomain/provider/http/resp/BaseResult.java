/*
 * Generic envelope for server JSON responses, filled by Gson with the payload type taken from a
 * TypeToken. A response counts as successful if either status_code or code is 200.
 */
package com.ralnoria.tydomain.provider.http.resp;

import com.google.gson.annotations.SerializedName;

public class BaseResult<T> {

    @SerializedName(value = "flags")
    private String flags;
    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "msg")
    private String msg;
    @SerializedName(value = "status_code")
    private int statusCode;
    @SerializedName(value = "code")
    private int code;

    @SerializedName(value = "data")
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Missing numeric fields parse to 0, so a body that carries only code 200 still succeeds.
     * flags, status and msg play no part in the check.
     */
    public boolean isSuccess() {
        return statusCode == 200 || code == 200;
    }

    @Override public String toString() {
        return "BaseResult{" +
                "flags='" + flags + '\'' +
                ", status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", statusCode=" + statusCode +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
