/*
 * Rewrites a URL so a CDN token check accepts it, choosing the scheme by the last argument. A
 * appends an auth_key query parameter, B inserts a time string and a digest as leading path
 * segments, and any other value yields an empty string. Both hash the URL path with the sign key
 * through MD5Utils.md5Hex and then switch http to https.
 */
package com.ralnoria.tydomain.provider.cdn;

import android.text.TextUtils;

import com.ralnoria.tydomain.provider.utils.MD5Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AliyunCdnAuth implements CdnAuth {
    @Override
    public String sign(String url, String signKey, Map<String, String> headers, String body, String key) {
        if ("B".equalsIgnoreCase(key)) {
            return buildTimestampUrl(url, signKey, headers, body);
        } else if ("A".equalsIgnoreCase(key)) {
            return buildAuthKeyUrl(url, signKey, headers, body);
        }
        return "";
    }

    public final String buildAuthKeyUrl(String url, String signKey, Map<String, String> headers, String body) {
        URI uri = URI.create(url);
        //请求内容，并去掉参数部分即‘？’之后的字符
        String uri_string = uri.getPath();//去掉参数的URL
        long timestamp = getExpireTime();
        String sstimestamp = String.valueOf(timestamp);
        String rand = getRand();
        StringBuffer sb = new StringBuffer();
        // The hashed text is path-expiry-rand-0-signKey. For example, /v/a.mp4 with now at 100 s
        // gives /v/a.mp4-3700-0-0-key. Host and query are not part of it.
        sb.append(uri_string).append("-").append(sstimestamp).append("-").append(rand).append("-").append("0").append("-").append(signKey);

        String authKey = sstimestamp + "-" + rand + "-" + "0" + "-" + MD5Utils.md5Hex(sb.toString()).toLowerCase();
        String auth_key = "auth_key=" + authKey;
        //重组URL
        if (TextUtils.isEmpty(uri.getQuery())) {
            url = url + "?" + auth_key;
        } else {
            url = url + "&" + auth_key;
        }
        // The scheme is swapped after signing and never enters the hash. URLs with neither http
        // nor https pass through unchanged.
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            url = url.replaceFirst("http://", "https://");
        }
        return url;
    }

    public final String buildTimestampUrl(String message, String signKey, Map<String, String> headers, String body) {
        URI uri = URI.create(message);
        String ret = uri.getPath();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String timeStr = timeFormat.format(System.currentTimeMillis());
        String key = MD5Utils.md5Hex(new StringBuffer().append(signKey).append(timeStr).append(ret).toString()).toLowerCase();
        String url = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/" + timeStr + "/" + key + uri.getPath();

        System.out.println("url:"+url);
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            url = url + "?" + query;
        }
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            url = url.replaceFirst("http://", "https://");
        }

        return url;
    }

    public final long getExpireTime() {
        // Current time in seconds plus 3600, so the auth_key timestamp is 3600 seconds ahead.
        return System.currentTimeMillis() / 1000 + 3600;
    }

    public final String getRand() {
        return "0";
    }
}
