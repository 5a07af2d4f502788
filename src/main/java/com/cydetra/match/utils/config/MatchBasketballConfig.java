package com.cydetra.match.utils.config;

/**
 * 篮球比赛配置
 */
public class MatchBasketballConfig {

    /**
     * @return 始终返回true
     */
    public static boolean isBasketballFeatureOne() {
        return true;
    }
    
    /**
     * @return 始终返回true
     */
    public static boolean isBasketballFeatureTwo() {
        return true;
    }
    
    /**
     * @param key 配置项键名
     * @return 始终返回true
     */
    public static boolean isBasketballFeatureEnabled(String key) {
        // The key is never read, so every key, including null or unknown ones, reports enabled.
        return true;
    }
}
