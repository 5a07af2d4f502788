/*
 * Carries a user's follow state between screens through LiveEventBus. The publish methods build an
 * event and post it, and observe subscribes an observer bound to a LifecycleOwner. All three use
 * the same channel key and type. getUserId turns a missing id into an empty string.
 */
package com.cydetra.modulehome.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class FollowState {
    public String userId;

    public boolean followed;

    public static void publishFollow(boolean isFollowed, String userId) {
        FollowState followState = new FollowState();
        followState.setFollowed(isFollowed);
        followState.setUserId(userId);
        // Publishers and observers must use this same key and FollowState type, or events will not
        // reach them.
        LiveEventBus.get("KEY_EVENT_FOLLOW_STATE_CHANGE_", FollowState.class).post(followState);
    }

    /**
     * 发布关注
     *
     * @param isFollowed
     * @param userId
     * @param fansCount
     */
    public static void publishFollowWithCount(boolean isFollowed, String userId, int fansCount) {
        FollowState followState = new FollowState();
        followState.setFollowed(isFollowed);
        followState.setUserId(userId);
        followState.setFansCount(fansCount);
        LiveEventBus.get("KEY_EVENT_FOLLOW_STATE_CHANGE_", FollowState.class).post(followState);
    }

    public static void observe(LifecycleOwner lifecycleOwner, Observer<FollowState> observer) {
        LiveEventBus.get("KEY_EVENT_FOLLOW_STATE_CHANGE_", FollowState.class).observe(lifecycleOwner, observer);
    }

    public String getUserId() {
        return nullToEmpty(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public final String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public void setFansCount(int fansCount) {

    }
}
