/*
 * Mutable holder of one transfer's byte counts under a fixed id, with a percent derived from the
 * bytes so far over the total.
 */
package com.core.lib.common.glide.progress;

/**
 * Progress of one upload or download: bytes so far, total, and whether it has finished.
 */
public class ProgressInfo {
    private final long id;
    private long currentBytes;
    private long contentLength;
    private long intervalTime;
    private long eachBytes;
    private boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() { return id; }

    public long getContentLength() { return contentLength; }

    public void setContentLength(long contentLength) { this.contentLength = contentLength; }

    public long getCurrentBytes() { return currentBytes; }

    public void setCurrentBytes(long currentBytes) { this.currentBytes = currentBytes; }

    public void setIntervalTime(long intervalTime) { this.intervalTime = intervalTime; }

    public void setEachBytes(long eachBytes) { this.eachBytes = eachBytes; }

    public boolean isFinish() { return finish; }

    public void setFinish(boolean finish) { this.finish = finish; }

    public int getPercent() {
        // An unknown or empty length, or no bytes yet, reports 0 instead of dividing by zero.
        if (currentBytes <= 0 || contentLength <= 0) return 0;
        // Multiplies before dividing, in long arithmetic, so integer division still yields the
        // percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
        return (int) ((100 * currentBytes) / contentLength);
    }
}
