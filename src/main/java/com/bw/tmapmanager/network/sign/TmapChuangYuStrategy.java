/*
 * Signs a URL for this CDN vendor by appending a sign query parameter and a t timestamp.
 * TmapDomainsManager.configCdnAuth calls it once accept matches a CDN name.
 */
package com.bw.tmapmanager.network.sign;

import android.net.Uri;

import com.bw.tmapmanager.network.inter.TmapStrategy;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ChuangYu: sign = md5(token + path + time) and t = time in the query.
 */
public class TmapChuangYuStrategy implements TmapStrategy {
    @Override
    public boolean accept(String cdn) {
        // Matching ignores case and accepts any name that contains the word, so "ChuangYu-2" also
        // matches.
        return cdn.toLowerCase().contains("chuangyu");
    }

    @Override
    public Map<String, Object> sign(String url, String token, long time, int expire) {
        Uri uri = Uri.parse(url);
        Map<String, Object> res = new HashMap<>();
        // Only the path goes into the hash, not the query. For token k, path /a.m3u8 and time 100,
        // sign is md5Hex("k/a.m3u8100").
        res.put("url", uri.buildUpon().appendQueryParameter("sign", DigestUtils.md5Hex(token + uri.getPath() + time))
                .appendQueryParameter("t", String.valueOf(time)).build().toString());
        // The empty header map keeps the result in the same shape as the header-based strategies,
        // so callers can read "headers" without a null check.
        res.put("headers", new HashMap<String, String>());
        return res;
    }
}
