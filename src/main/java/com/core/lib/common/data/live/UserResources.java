/*
 * Holds per-user flags and id lists bound by Gson, exposed through public fields, getters and
 * setters. UserResourceRepository reads the two blocking flags and blockingLeagueIds from it.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public class UserResources {
    @SerializedName("blockingByDeviceId")
    public boolean blockingByDeviceId;
    @SerializedName("blockingByIp")
    public boolean blockingByIp;
    /**
     * Array fields stay null when their key is absent. getBlockingLeagueIds returns the array
     * itself, so a caller that changes its elements changes this object.
     */
    @SerializedName("blockingLeagueIds")
    public int[] blockingLeagueIds;
    @SerializedName("bookMatchIds")
    public int[] bookMatchIds;
    @SerializedName("followingAnchors")
    public int[] followingAnchors;
    @SerializedName("interestedMatchIds")
    public int[] interestedMatchIds;
    @SerializedName("ip")
    public String ip;
    @SerializedName("managerOfRooms")
    public int[] managerOfRooms;
    @SerializedName("userRoles")
    public String[] userRoles;

    public int[] getBlockingLeagueIds() {
        return blockingLeagueIds;
    }

    public int[] getFollowingAnchors() {
        return followingAnchors;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Booleans default to false when the JSON omits them, so a missing flag counts as not blocked
     * in isLeagueBlocked.
     */
    public boolean isBlockingByDeviceId() {
        return blockingByDeviceId;
    }

    public boolean isBlockingByIp() {
        return blockingByIp;
    }

    public void setBlockingByDeviceId(boolean blockingByDeviceId) {
        this.blockingByDeviceId = blockingByDeviceId;
    }

    public void setBlockingByIp(boolean blockingByIp) {
        this.blockingByIp = blockingByIp;
    }

    /**
     * Setters store the given array reference as it is, so later edits to the caller's array show
     * up here.
     */
    public void setBlockingLeagueIds(int[] blockingLeagueIds) {
        this.blockingLeagueIds = blockingLeagueIds;
    }

    public void setBookMatchIds(int[] bookMatchIds) {
        this.bookMatchIds = bookMatchIds;
    }

    public void setFollowingAnchors(int[] followingAnchors) {
        this.followingAnchors = followingAnchors;
    }

    public void setInterestedMatchIds(int[] interestedMatchIds) {
        this.interestedMatchIds = interestedMatchIds;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setManagerOfRooms(int[] managerOfRooms) {
        this.managerOfRooms = managerOfRooms;
    }

    public void setUserRoles(String[] userRoles) {
        this.userRoles = userRoles;
    }
}
