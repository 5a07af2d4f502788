package com.danikula.cache.file;

import java.io.File;

/**
 * {@link LruDiskUsage} that trims disk cache if total files count is more than set.
 *
 */
public class TotalCountLruDiskUsage extends LruDiskUsage {

    public int maxCount;

    @Override
    public boolean accept(File file, long totalSize, int totalCount) {
        // The cache is within limit while the file count stays at or below maxCount.
        return totalCount <= maxCount;
    }
}
