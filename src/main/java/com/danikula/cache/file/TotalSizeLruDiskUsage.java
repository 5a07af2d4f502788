package com.danikula.cache.file;

import java.io.File;

/**
 * {@link LruDiskUsage} that trims disk cache if total cache size is more than set.
 *
 */
public class TotalSizeLruDiskUsage extends LruDiskUsage {

    public final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        // Zero or negative limits are rejected at construction.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean accept(File file, long totalSize, int totalCount) {
        // A total exactly equal to maxSize is still within limit.
        return totalSize <= maxSize;
    }
}
