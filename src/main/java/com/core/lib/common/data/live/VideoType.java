/*
 * Lists three video quality levels, each pairing an integer index with a display label.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

public enum VideoType {

    SD(1, "标清"),

    HD(2, "高清"), BHD(3, "蓝光");
    @SerializedName("index")
    private int index;
    @SerializedName("name")
    private String name;

    VideoType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * A static overload next to Enum.name(). It scans values() for a matching index, so name(2)
     * gives HD's label, and an unknown index such as 0 gives an empty string.
     */
    public static String name(int index) {
        for (VideoType t : values()) {
            if (t.getIndex() == index) {
                return t.getName();
            }
        }
        return "";
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
