package com.core.lib.common.data.entity;

/**
 * The author block of a post or article: user id, name, avatar and the formatted time.
 */
public class UserInfoData {
    private final String userId;
    private final String name;
    private final String headUrl;
    private final String date;

    public UserInfoData(String userId, String name, String headUrl, String date) {
        this.userId = userId;
        this.name = name;
        this.headUrl = headUrl;
        this.date = date;
    }

    public String getName() { return name; }

    public String getHeadUrl() { return headUrl; }

    public String getDate() { return date; }
}
