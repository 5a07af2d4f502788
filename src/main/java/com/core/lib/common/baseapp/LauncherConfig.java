/*
 * Five getters return class names as strings; sport 4 has no getter.
 */
package com.core.lib.common.baseapp;

/**
 * 直播间与各运动比赛直播页的类名，由应用提供
 */
public interface LauncherConfig {
    String getLiveClassName();

    String getSport1MatchLiveClassName();

    String getSport2MatchLiveClassName();

    String getSport3MatchLiveClassName();

    String getSport5MatchLiveClassName();
}
