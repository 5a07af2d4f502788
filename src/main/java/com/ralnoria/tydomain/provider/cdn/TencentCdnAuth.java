/*
 * Rewrites a URL for a CDN token check, choosing the scheme by the last argument. A appends a sign
 * query parameter, B puts an expiry time and a digest before the path, and other values give an
 * empty string. Both use an expiry 3600 seconds past the current second and hash the path with the
 * sign key through MD5Utils.md5Hex.
 */
package com.ralnoria.tydomain.provider.cdn;

import android.text.TextUtils;

import com.ralnoria.tydomain.provider.utils.MD5Utils;

import java.net.URI;
import java.util.Map;
import java.util.UUID;

public class TencentCdnAuth implements CdnAuth {

    @Override
    public String sign(String urlW, String signKey, Map<String, String> headers, String body, String bodId) {
        if ("B".equalsIgnoreCase(bodId)) {
            return buildTimestampUrl(urlW, signKey, headers, body);
        } else if ("A".equalsIgnoreCase(bodId)) {
            return buildSignUrl(urlW, signKey, headers, body);
        }
        return "";
    }

    public String buildSignUrl(String urlW, String signKey, Map<String, String> headers, String body) {
        URI uri = URI.create(urlW);
        //请求内容，并去掉参数部分即‘？’之后的字符
        String uri_string = uri.getPath();//去掉参数的URL
        long timestamp = getExpireTime();
        String sstimestamp = String.valueOf(timestamp);
        String uuid = getRandomUuid();//随机字符串,建议使用UUID
        StringBuffer sb = new StringBuffer();
        // The hashed text is path-expiry-uuid-0-signKey. For example, /a with now at 100 s gives
        // /a-3700-<uuid>-0-key and the parameter sign=3700-<uuid>-0-<digest>.
        sb.append(uri_string).append("-").append(sstimestamp).append("-").append(uuid).append("-").append("0").append("-").append(signKey);
        String shaStr = MD5Utils.md5Hex(sb.toString());
        String md5_string = shaStr.toLowerCase();
        String auth_key = new StringBuffer().append(sstimestamp).append("-").append(uuid).append("-").append("0").append("-").append(md5_string).toString();
        String assemData = "sign=" + auth_key;

        // This scheme keeps the URL's original scheme, and only the B path upgrades http to https.
        if (TextUtils.isEmpty(uri.getQuery())) {
            urlW = urlW + "?" + assemData;
        } else {
            urlW = urlW + "&" + assemData;
        }
        return urlW;
    }

    public final String buildTimestampUrl(String urlW, String signKey, Map<String, String> headers, String body) {
        URI uri = URI.create(urlW);
        String ret = uri.getPath();
        long timestamp = getExpireTime();
        // Here the time segment is the decimal expiry in seconds, not a formatted date, and both
        // the path and the digest carry it.
        String timeStr = String.valueOf(timestamp);
        String key = MD5Utils.md5Hex(new StringBuffer().append(signKey).append(timeStr).append(ret).toString()).toLowerCase();
        String url = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort()) + "/" + timeStr + "/" + key + uri.getPath();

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


    public final String getRandomUuid() {
        String caid = UUID.randomUUID().toString();//UUID可能有“-”的情况，去掉
        // Dashes are removed so the 32-character UUID cannot split the dash-separated sign fields.
        return caid.replace("-", "");
    }

    public final long getExpireTime() {
        long nowTime = System.currentTimeMillis();
        //设置timeout
        nowTime = nowTime / 1000L;
        long timeout = 3600L;
        long timestamp = nowTime + timeout;
        return timestamp;
    }
}
