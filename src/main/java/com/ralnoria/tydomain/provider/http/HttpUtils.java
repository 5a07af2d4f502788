/*
 * Every helper funnels into request, which builds a GET (params in the query) or a form POST on
 * HttpURLConnection, sets the timeouts, headers and token, and returns the bytes of a 2xx body or
 * throws IOException. The wrappers turn that outcome into a boolean (sendPing), a null on failure
 * (executeGet, downloadTo), or a StringHttpCallback call from the backup pool (postForm,
 * requestAsync, async).
 */
package com.ralnoria.tydomain.provider.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.http.resp.HttpResponse;
import com.ralnoria.tydomain.provider.threadtask.ThreadPoolWrapper;
import com.ralnoria.tydomain.provider.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP for the domain SDK. The domain's token, when there is one, goes in the "token" header.
 */
public class HttpUtils {
    /**
     * In seconds; request multiplies by 1000 for both the connect and the read timeout, and
     * downloadTo uses six times this value, 30 s.
     */
    public static final int DEFAULT_TIMEOUT = 5;

    /**
     * base with one trailing slash, ready for a path.
     */
    public static String buildUrlPrefix(String baseUrl) {
        // Adds a slash only when none ends the string, so "base" becomes "base/" and "base/" is
        // left unchanged.
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Keys and values are URL-encoded in UTF-8 and joined with '&' in the map's iteration order;
     * for example, a key a with value x y gives "a=x+y". A null map gives "", and a null value
     * becomes the text "null" through String.valueOf.
     */
    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }

    /**
     * GET (form == null, params in the query) or form POST; the body of a 2xx answer, else throws.
     */
    public static byte[] request(String url, String token, Map<String, String> headers, Map<String, String> params,
                                 String form, int timeoutSeconds) throws IOException {
        // For a POST the params are already in the form body, so the query is left empty and
        // nothing is sent twice.
        String query = form == null ? encode(params) : "";
        // If the URL already has a query, the encoded params are appended with '&' instead of a
        // second '?'.
        HttpURLConnection conn = (HttpURLConnection) new URL(query.isEmpty() ? url
                : url + (url.contains("?") ? "&" : "?") + query).openConnection();
        conn.setConnectTimeout(timeoutSeconds * 1000);
        conn.setReadTimeout(timeoutSeconds * 1000);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
        }
        // Set after the caller's headers, so a "token" entry in headers is replaced by this value
        // when the value is non-empty.
        if (!TextUtils.isEmpty(token)) conn.setRequestProperty("token", token);
        try {
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Only the hundreds digit is checked: 200 and 204 pass, while 304 or 404 throw with
            // the code and URL in the message.
            if (code / 100 != 2) throw new IOException("HTTP " + code + " " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
                return bytes.toByteArray();
            }
        } finally {
            // Runs on success and on every throw, so each connection is released.
            conn.disconnect();
        }
    }

    /**
     * True when the ping address answers 2xx.
     */
    public static boolean sendPing(Context context, String url, String token, Map<String, String> headers, Map<String, String> params) {
        try {
            // The body is discarded; only whether the request succeeds within the default timeout
            // matters.
            request(url, token, headers, params, null, DEFAULT_TIMEOUT);
            return true;
        } catch (IOException e) {
            LogUtils.debug("ping failed: " + e);
            return false;
        }
    }

    public static void postForm(String url, Map<String, String> headers, Map<String, String> params, StringHttpCallback callback) {
        // The form body is built from the same params and sent without a token.
        async(url, null, headers, params, encode(params), DEFAULT_TIMEOUT, callback);
    }

    public static void requestAsync(Config config, Context context, String url, String token, Map<String, String> headers,
                                    Map<String, String> params, StringHttpCallback callback) {
        // Uses the config's test timeout instead of DEFAULT_TIMEOUT.
        async(url, token, headers, params, null, config.getTestTimeout(), callback);
    }

    public static void async(String url, String token, Map<String, String> headers, Map<String, String> params,
                             String form, int timeoutSeconds, StringHttpCallback callback) {
        // The callback runs on the pool thread. onSuccess sits outside the try, so an exception
        // thrown by it does not reach onFailure.
        ThreadPoolWrapper.getInstance().executeBackup(() -> {
            String body;
            try {
                body = new String(request(url, token, headers, params, form, timeoutSeconds), StandardCharsets.UTF_8);
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(body);
        });
    }

    /**
     * The answer's text, or null when the request fails.
     */
    public static HttpResponse executeGet(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            HttpResponse response = new HttpResponse();
            // No token is sent, and DEFAULT_TIMEOUT applies.
            response.setContent(new String(request(url, null, headers, params, null, DEFAULT_TIMEOUT), StandardCharsets.UTF_8));
            return response;
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    /**
     * Saves the file at url into dir under its last path segment; null when the download fails.
     */
    public static File downloadTo(String url, File dir) {
        try {
            // Uses a longer timeout of 30 s. The whole file is held in memory before it is
            // written.
            byte[] data = request(url, null, null, null, null, DEFAULT_TIMEOUT * 6);
            // Trailing slashes are stripped first, so a path ending in "pack.zip/" still names the
            // file pack.zip.
            String path = new URL(url).getPath().replaceAll("/+$", "");
            File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file;
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }
}
