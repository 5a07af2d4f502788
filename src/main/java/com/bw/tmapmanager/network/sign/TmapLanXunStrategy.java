/*
 * Signs a request for this vendor without touching the URL: the timestamp and an md5 signature go
 * back as two headers for the caller to attach.
 */
package com.bw.tmapmanager.network.sign;

import android.net.Uri;

import com.bw.tmapmanager.network.inter.TmapStrategy;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * LanXun: the URL stays, the headers X-Auth-Time and X-Auth-Sign = md5(token + path + time) carry
 * the signature.
 */
public class TmapLanXunStrategy implements TmapStrategy {
    @Override
    public boolean accept(String cdn) {
        return cdn.toLowerCase().contains("lanxun");
    }

    @Override
    public Map<String, Object> sign(String url, String token, long time, int expire) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Time", String.valueOf(time));
        // Inputs run in the order token, path, time in seconds. For token k, path /a.m3u8 and time
        // 100 this is md5Hex("k/a.m3u8100").
        headers.put("X-Auth-Sign", DigestUtils.md5Hex(token + Uri.parse(url).getPath() + time));
        Map<String, Object> res = new HashMap<>();
        // The URL is returned unchanged, so the request carries the signature only if the caller
        // sends these headers.
        res.put("url", url);
        res.put("headers", headers);
        return res;
    }
}
