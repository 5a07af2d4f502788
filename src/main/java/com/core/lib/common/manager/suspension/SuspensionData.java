package com.core.lib.common.manager.suspension;

/**
 * One saved entry of the suspension bubble: a match or article the user pinned (type 1-3 matches, 4 news, 5 other).
 */
public class SuspensionData {
    public String id;
    public String img;
    public String title;
    public int type;
    public long time;

    public SuspensionData(String id, String img, String title, int type, long time) {
        this.id = id;
        this.img = img;
        this.title = title;
        this.type = type;
        this.time = time;
    }

    public String getImg() { return img; }

    public void setImg(String img) { this.img = img; }

    public String getTitle() { return title; }

    public int getType() { return type; }
}
