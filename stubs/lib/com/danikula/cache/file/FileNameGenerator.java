// Stand-in for AndroidVideoCache (com.danikula.cache.file.FileNameGenerator): names the cache file of a url (generate).
package com.danikula.cache.file;

public interface FileNameGenerator {
    String generate(String url);
}
