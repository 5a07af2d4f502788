/*
 * Builds a cache file name from a URL: the MD5 of the whole URL, followed by a dot and the URL's
 * trailing extension when getExtension finds one.
 */
package com.danikula.cache.file;

import android.text.TextUtils;

import com.danikula.cache.ProxyCacheUtils;

/**
 * Generator returns file name based on url's MD5 hash and extension from url.
 *
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    public Md5FileNameGenerator() {
    }

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    public final String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length() ? url.substring(dotIndex + 1, url.length()) :  "";
    }
}
