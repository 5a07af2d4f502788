/*
 * Stand-in for RxHttp's download progress (com.rxhttp.wrapper.entity.Progress): c() percent,
 * e() bytes written so far, f() whether the download is done, d() the saved file's path once done.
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

    public int c() {
        return percent;
    }

    public String d() {
        return result;
    }

    public long e() {
        return currentSize;
    }

    public boolean f() {
        return result != null;
    }
}
