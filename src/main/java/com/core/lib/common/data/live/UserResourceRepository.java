/*
 * Decides league blocking from a UserResources object kept in a public static field, which callers
 * must assign before the check means anything.
 */
package com.core.lib.common.data.live;

import android.text.TextUtils;

public class UserResourceRepository {
    public static UserResources resources;

    /**
     * Checks run in order: no resources gives false. A device or IP block gives true for any
     * leagueId, even null. Otherwise leagueId must equal one blocked id written as decimal text,
     * so "12" matches 12 but "012" does not.
     */
    public static boolean isLeagueBlocked(String leagueId) {
        if (resources == null) {
            return false;
        }
        if (resources.isBlockingByDeviceId()) {
            return true;
        }
        if (resources.isBlockingByIp()) {
            return true;
        }
        if (!TextUtils.isEmpty(leagueId)) {
            int[] blockingLeagueIds = resources.getBlockingLeagueIds();
            if (blockingLeagueIds != null) {
                for (int i : blockingLeagueIds) {
                    if (leagueId.equals(String.valueOf(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
