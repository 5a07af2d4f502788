/*
 * Rewrites a URL for a CDN token check, choosing the scheme by the last argument. A appends an
 * auth_key query parameter built from the current timestamp and a random UUID, B puts a minute
 * time string and a digest before the path, and other values give an empty string. Both hash the
 * path and sign key through MD5Utils.md5Hex and switch http to https.
 */
package com.ralnoria.tydomain.provider.cdn;

import android.text.TextUtils;

import com.ralnoria.tydomain.provider.utils.MD5Utils;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class HuaWeiCdnAuth implements CdnAuth {
    @Override
    public String sign(String messageW, String signKey, Map<String, String> headers, String body, String key) {
        if ("B".equalsIgnoreCase(key)) {
            return buildTimestampUrl(messageW, signKey, headers, body);
        } else if ("A".equalsIgnoreCase(key)) {
            return buildAuthKeyUrl(messageW, signKey, headers, body);
        }
        return "";
    }


    //华为云
    public final String buildAuthKeyUrl(String messageW, String signKey, Map<String, String> headers, String body) {
        URI uri = URI.create(messageW);

        //请求内容，并去掉参数部分即‘？’之后的字符
        String uri_string = uri.getPath();//去掉参数的URL
        long timestamp = getTimestamp();
        String sstimestamp = String.valueOf(timestamp);

        //UUID可能有“-”的情况，去掉
        String uuid = getRandomUuid();//随机字符串,建议使用UUID

        StringBuffer sb = new StringBuffer();
        // The hashed text is path-timestamp-uuid-0-signKey. For example, path /a at 100 s with
        // uuid u gives /a-100-u-0-key and the parameter auth_key=100-u-0-<digest>. The timestamp
        // is the current second with no offset added.
        sb.append(uri_string).append("-").append(sstimestamp).append("-").append(uuid).append("-").append("0").append("-").append(signKey);
        String shaStr = MD5Utils.md5Hex(sb.toString());
        String md5_string= shaStr.toLowerCase();
        String auth_key = new StringBuffer().append(sstimestamp).append("-").append(uuid).append("-").append("0").append("-").append(md5_string).toString();
        String assemData = "auth_key=" + auth_key;
        // Joined with ? when the URL has no query, otherwise with &, so existing parameters are
        // kept.
        if (TextUtils.isEmpty(uri.getQuery())) {
            messageW = messageW + "?" + assemData;
        } else {
            messageW = messageW + "&" + assemData;
        }

        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            messageW = messageW.replaceFirst("http://", "https://");
        }
        return messageW;
    }

    public final String buildTimestampUrl(String messageW, String signKey, Map<String, String> headers, String body) {
        URI uri = URI.create(messageW);
        String ret = uri.getPath();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Minute-precision time as yyyyMMddHHmm in GMT+08:00, independent of the device time zone.
        // The digest is taken over signKey+time+path.
        String timeStr = timeFormat.format(System.currentTimeMillis());
        String key = MD5Utils.md5Hex(new StringBuffer().append(signKey).append(timeStr).append(ret).toString()).toLowerCase();
        String query = uri.getQuery();
        String url = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/" + timeStr + "/" + key + uri.getPath();

        System.out.println("url:"+url);
        if (!TextUtils.isEmpty(query)) {
            url = url + "?" + query;
        }

        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            url = url.replaceFirst("http://", "https://");
        }
        return url;
    }


    public final String getRandomUuid() {
        // Dashes are removed so the UUID, 32 hex characters, cannot break the dash-separated
        // auth_key fields.
        String caid = UUID.randomUUID().toString();//UUID可能有“-”的情况，去掉
        return caid.replace("-", "");
    }

    public final long getTimestamp() {
        long nowTime = System.currentTimeMillis();
        return nowTime / 1000L;
    }
}
