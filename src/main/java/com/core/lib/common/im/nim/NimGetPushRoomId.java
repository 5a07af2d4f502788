/*
 * Supplies fixed NIM room ids for each build environment. Each getter checks the DebugUtils flags
 * in the order dev, test, beta and falls back to its last value for any other environment.
 */
package com.core.lib.common.im.nim;

import com.core.lib.common.im.GetPushRoomId;
import com.core.lib.utils.DebugUtils;

public class NimGetPushRoomId implements GetPushRoomId {
    @Override
    public long getUserRoomId(){
        // Order matters: if several flags were true, the first match wins.
        if (DebugUtils.isDev()) {
            return 202344733L;
        } else if (DebugUtils.isTest()) {
            return 202356304L;
        } else if (DebugUtils.isBeta()) {
            return 202341939L;
        } else {
            return 202350681L;
        }
    }

    @Override
    public long getPushRoomId() {
        // Each getter repeats the same four-way branch, so adding an environment means updating
        // all four.
        if (DebugUtils.isDev()) {
            return 140819695L;
        } else if (DebugUtils.isTest()) {
            return 140827212L;
        } else if (DebugUtils.isBeta()) {
            return 140824523L;
        } else {
            return 140471461L;
        }
    }

    @Override
    public long getChatRoomId() {
        if (DebugUtils.isDev()) {
            return 340497073L;
        } else if (DebugUtils.isTest()) {
            return 340499889L;
        } else if (DebugUtils.isBeta()) {
            return 340497106L;
        } else {
            return 340497995L;
        }
    }

    @Override
    public long getAnchorRoomId() {
        // Dev and test return the same anchor room id here, unlike the other three getters.
        if (DebugUtils.isDev()) {
            return 2131231816L;
        } else if (DebugUtils.isTest()) {
            return 2131231816L;
        } else if (DebugUtils.isBeta()) {
            return 2131379269L;
        } else {
            return 2131248903L;
        }
    }
}
