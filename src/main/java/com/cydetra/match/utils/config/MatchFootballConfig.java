/*
 * Feature switches for the football match screens; each static method returns true
 * unconditionally, so every feature guarded by them is turned on.
 */
package com.cydetra.match.utils.config;

/**
 * 足球比赛配置: every switch is on, as in MatchBasketballConfig.
 */
public class MatchFootballConfig {

    public static boolean isFootballFeatureOne() {
        return true;
    }

    public static boolean isFootballFeatureTwo() {
        return true;
    }

    public static boolean isFootballFeatureThree() {
        return true;
    }

    public static boolean isFootballFeatureFour() {
        return true;
    }

    public static boolean isOddsEnabled() {
        return true;
    }

    public static boolean isOddsTextEnabled() {
        return true;
    }

    public static boolean isAnimationEnabled() {
        return true;
    }

    public static boolean isAnchorEnabled() {
        return true;
    }

    /**
     * leagueId is ignored, so video counts as enabled for every league, including a null or empty
     * id.
     */
    public static boolean isVideoEnabled(String leagueId) {
        return true;
    }
}
