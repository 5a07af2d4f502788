/*
 * Gson-mapped event holding an int code, a message and a tag of type T. getMsg passes msg through
 * DefaultV.defaultString, while code and tag come back as stored.
 */
package com.core.lib.common.data.entity;

import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class EventData<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("tag")
    public T tag;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return DefaultV.defaultString(msg);
    }
}
