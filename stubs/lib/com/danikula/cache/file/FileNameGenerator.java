// Stand-in for AndroidVideoCache (com.danikula.cache.file.FileNameGenerator): names the cache file of a url; a(..) as the app
// implements it.
package com.danikula.cache.file;

public interface FileNameGenerator {
    String a(String url);
}
