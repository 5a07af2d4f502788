/*
 * Signs a URL by rewriting its path to /time/hash/original-path. The scheme, host and query stay
 * as they are, and no headers are returned.
 */
package com.bw.tmapmanager.network.sign;

import android.net.Uri;

import com.bw.tmapmanager.network.inter.TmapStrategy;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * YunDun: /time/md5(token + time + path) put before the path.
 */
public class TmapYunDunStrategy implements TmapStrategy {
    @Override
    public boolean accept(String cdn) {
        return cdn.toLowerCase().contains("yundun");
    }

    @Override
    public Map<String, Object> sign(String url, String token, long time, int expire) {
        Uri uri = Uri.parse(url);
        // A URL with no path hashes and appends an empty string, which gives just /time/hash.
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, Object> res = new HashMap<>();
        // Hash order here is token, time, path. For token k, time 100 and path /a.ts the new path
        // is /100/md5Hex("k100/a.ts")/a.ts.
        res.put("url", uri.buildUpon().path("/" + time + "/" + DigestUtils.md5Hex(token + time + path) + path).build().toString());
        res.put("headers", new HashMap<String, String>());
        return res;
    }
}
