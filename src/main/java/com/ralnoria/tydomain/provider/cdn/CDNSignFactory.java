package com.ralnoria.tydomain.provider.cdn;

import java.util.Map;

/**
 * Picks the signer by the CDN host's vendor; an unknown vendor gives "" (unsigned).
 */
public class CDNSignFactory {
    public static String sign(String url, Map<String, String> heads, String body, String cdn, String token, String signType) {
        String c = cdn.toLowerCase();
        CdnAuth auth = c.contains("ali") ? new AliyunCdnAuth()
                : c.contains("huawei") || c.contains("hwcdn") ? new HuaWeiCdnAuth()
                : c.contains("tencent") || c.contains("qcloud") ? new TencentCdnAuth() : null;
        return auth == null ? "" : auth.sign(url, token, heads, body, signType);
    }
}
