/*
 * Stand-in for RxHttp's download progress (com.rxhttp.wrapper.entity.Progress):
 * getProgress() percent, getCurrentSize() bytes written so far, isFinish() whether the download is
 * done, getResult() the saved file's path once done.
 */
package com.rxhttp.wrapper.entity;

public class Progress {
    private final int percent;
    private final long currentSize;
    private final String result;

    public Progress(int percent, long currentSize, String result) {
        this.percent = percent;
        this.currentSize = currentSize;
        this.result = result;
    }

    public int getProgress() {
        return percent;
    }

    public String getResult() {
        return result;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public boolean isFinish() {
        return result != null;
    }
}
