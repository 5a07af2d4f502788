package com.core.lib.common.im.ry;

import com.core.lib.common.im.GetPushRoomId;

/**
 * RongCloud has no push rooms: the score pushes come through NIM, so every id is 0.
 */
public class RyGetPushRoomId implements GetPushRoomId {
    @Override
    public long getPushRoomId() {
        return 0L;
    }

    @Override
    public long getAnchorRoomId() {
        return 0L;
    }

    @Override
    public long getUserRoomId() {
        return 0L;
    }

    @Override
    public long getChatRoomId() {
        return 0L;
    }
}
