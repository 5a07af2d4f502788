package com.bw.tmapmanager.network.inter;

import java.util.Map;

/**
 * URL authentication of one CDN vendor.
 */
public interface TmapStrategy {
    /**
     * Whether this vendor serves the CDN of that name.
     */
    boolean accept(String cdn);

    /**
     * The signed request: "url" (String) and "headers" (Map of String to String).
     *
     * @param time   now, in seconds (server time when known)
     * @param expire validity in seconds
     */
    Map<String, Object> sign(String url, String token, long time, int expire);
}
