/*
 * Carries either data or an error code and message for one LiveData emission, plus an optional
 * tag. setData and setError each reset the other side, so the success flag and the fields agree;
 * neither touches the tag, so it survives both.
 */
package com.core.lib.common.livedata;

public class LiveDataResult<T> {
    public T data;
    public String errorMsg;
    public int errorCode;
    public boolean successed = false;
    public Object tag;


    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isSuccessed() {
        return successed;
    }

    /**
     * The error code becomes 0 and the message null, so a result reused after an error reads as a
     * clean success.
     */
    public void setData(T data) {
        this.data = data;
        this.errorMsg = null;
        this.errorCode = 0;
        this.successed = true;
    }

    public void setError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = null;
        this.successed = false;
    }

    /**
     * Changes only the message; data, code and success flag stay as they were.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "LiveDataResult{" +
                "data=" + data +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode=" + errorCode +
                ", successed=" + successed +
                ", tag=" + tag +
                '}';
    }
}
