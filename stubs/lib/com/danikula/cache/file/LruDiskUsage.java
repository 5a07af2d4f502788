// Stand-in for AndroidVideoCache (com.danikula.cache.file.LruDiskUsage): marks a cache file as used and deletes the least
// recently used files of its folder while accept(..) says the cache is over its limit.
package com.danikula.cache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public abstract class LruDiskUsage {
    public abstract boolean accept(File file, long totalSize, int totalCount);

    public void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int totalCount = files.length;
        for (File f : files) {
            if (accept(f, totalSize, totalCount) || f.equals(file)) {
                continue;
            }
            long length = f.length();
            if (f.delete()) {
                totalSize -= length;
                totalCount--;
            }
        }
    }
}
