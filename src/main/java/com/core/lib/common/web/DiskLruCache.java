/*
 * Keeps cache entries as plain files named key.index inside a subfolder per version, so a new
 * appVersion starts with an empty cache. Writers get an Editor that writes to .tmp files; commit
 * renames them into place and then trims the folder. Readers call get, which needs every index
 * file present and refreshes their modification times. Recency comes only from those file times.
 * Trimming deletes single files, so a partly trimmed entry reads as missing afterwards.
 */
package com.core.lib.common.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of files on disk: each key holds valueCount files, written through an
 * editor and visible once committed. Past maxSize the least recently used entries are removed.
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        File versioned = new File(directory, "v" + appVersion);
        // An existing folder is reused. A folder that cannot be created makes open throw.
        if (!versioned.isDirectory() && !versioned.mkdirs()) throw new IOException("cannot create " + versioned);
        return new DiskLruCache(versioned, valueCount, maxSize);
    }

    /**
     * The key goes straight into the file name, so it must be valid as part of one.
     */
    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The committed entry of the key, or null when there is none. */
    public synchronized Snapshot get(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!file(key, i).exists()) return null;
        }
        // Touching the files marks the entry as most recently used for trimToSize.
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) file(key, i).setLastModified(now);
        return new Snapshot(key);
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    private synchronized void trimToSize() {
        // Uncommitted .tmp files are neither counted nor deleted. Example: maxSize 100 and
        // committed files of 60, 50 and 30 bytes, oldest first, total 140. Deleting the 60-byte
        // file leaves 80, and trimming stops.
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) return;
        long size = 0;
        for (File f : files) size += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(file(key, index));
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        public void commit() {
            for (int i = 0; i < valueCount; i++) {
                File tmp = new File(directory, key + "." + i + ".tmp");
                // An index that was not written keeps its previous committed file, if there is
                // one.
                if (tmp.exists()) tmp.renameTo(file(key, i));
            }
            trimToSize();
        }
    }
}
