// Stand-in for AndroidVideoCache (com.danikula.cache.HttpProxyCacheServer): getProxyUrl(url) gives the cached copy of a url as a file
// uri when it is complete; otherwise it starts caching the url in the background and gives the url itself. The cache folder
// is trimmed by its disk usage policy. Builder: maxCacheSize(..) sets the maximum size and build() builds.
package com.danikula.cache;

import android.content.Context;
import android.net.Uri;

import com.danikula.cache.file.FileNameGenerator;
import com.danikula.cache.file.LruDiskUsage;
import com.danikula.cache.file.Md5FileNameGenerator;
import com.danikula.cache.file.TotalSizeLruDiskUsage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Set<String> LOADING = ConcurrentHashMap.newKeySet();
    private final File cacheRoot;
    private final FileNameGenerator nameGenerator;
    private final LruDiskUsage diskUsage;

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        nameGenerator = builder.nameGenerator;
        diskUsage = builder.diskUsage;
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheRoot, nameGenerator.generate(url));
        if (file.exists()) {
            diskUsage.touch(file);
            return Uri.fromFile(file).toString();
        }
        if ((url.startsWith("http://") || url.startsWith("https://")) && LOADING.add(file.getPath())) {
            EXECUTOR.execute(() -> cache(url, file));
        }
        return url;
    }

    private void cache(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            part.delete();
            return;
        } finally {
            LOADING.remove(file.getPath());
        }
        if (part.renameTo(file)) {
            diskUsage.touch(file);
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private final FileNameGenerator nameGenerator = new Md5FileNameGenerator();
        private LruDiskUsage diskUsage = new TotalSizeLruDiskUsage(512L * 1024 * 1024);

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheRoot = new File(base, "video-cache");
            cacheRoot.mkdirs();
        }

        /** Sets the maximum total size of the cache in bytes. */
        public Builder maxCacheSize(long maxSize) {
            diskUsage = new TotalSizeLruDiskUsage(maxSize);
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
