/*
 * Builds an auth_key query parameter from an absolute expiry, a random nonce, a fixed 0 and an md5
 * over those fields plus the path and token. No headers are returned.
 */
package com.bw.tmapmanager.network.sign;

import android.net.Uri;

import com.bw.tmapmanager.network.inter.TmapStrategy;
import com.bw.tmapmanager.utils.SDKTools;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SCDN: auth_key=expiry-nonce-0-md5(path-expiry-nonce-0-token) in the query.
 */
public class TmapSCDNStrategy implements TmapStrategy {
    @Override
    public boolean accept(String cdn) {
        return cdn.toLowerCase().contains("scdn");
    }

    @Override
    public Map<String, Object> sign(String url, String token, long time, int expire) {
        // The expiry is absolute: time 1000 with expire 300 gives 1300.
        long expiry = time + expire;
        // A new 16-character nonce is drawn on each call, so two signatures of the same URL
        // differ.
        String nonce = SDKTools.randomAlphanumeric(16);
        // The hash input runs path-expiry-nonce-0-token. The query value repeats every field
        // except path and token, which the server already knows, so it can recompute the hash.
        String hash = DigestUtils.md5Hex(Uri.parse(url).getPath() + "-" + expiry + "-" + nonce + "-0-" + token);
        Map<String, Object> res = new HashMap<>();
        res.put("url", Uri.parse(url).buildUpon().appendQueryParameter("auth_key", expiry + "-" + nonce + "-0-" + hash).build().toString());
        res.put("headers", new HashMap<String, String>());
        return res;
    }
}
