package com.ralnoria.tydomain.provider.cdn;

import java.util.Map;

/**
 * Signs a URL for one CDN vendor; key picks the scheme ("A" or "B"), "" means unsigned.
 */
public interface CdnAuth {
    String sign(String url, String signKey, Map<String, String> headers, String body, String key);
}
