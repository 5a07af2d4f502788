package com.bw.tmapmanager.utils;

import java.net.URL;

public class Host {

    public static String extractHost(String url) {
        try {
            String baseUrl = HostUtils.getBaseUrl(new URL(url));
            if (EmptyUtils.isStringEmpty(baseUrl)) {
                return "";
            }
            // Splitting on "//" leaves the scheme in index 0 and host[:port] in index 1.
            String[] httpUrl = baseUrl.split("//");
            if (EmptyUtils.isArrayEmpty(httpUrl)) {
                return "";
            }
            if (httpUrl.length > 1) {
                return httpUrl[1];
            }
        } catch (Exception e) {

        }
        return "";
    }
}
