/*
 * Constants for red-packet kinds: type codes with display names for live-room and fan packets,
 * plus sub-type codes for normal and lucky packets.
 */
package com.core.lib.common.manager.live;

public class LuckyPkgType {

    public static final int TYPE_LIVE = 0;
    public static final String NAME_LIVE = "直播间红包";
    public static final int TYPE_FANS = 1;
    public static final String NAME_FANS = "粉丝红包";

    // 0：普通  1：幸运
    public static final int SUB_TYPE_NORMAL = 0;
    public static final int SUB_TYPE_LUCKY = 1;
}
