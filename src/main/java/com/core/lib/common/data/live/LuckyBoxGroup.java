/*
 * Groups one payload's lucky boxes: the current and next box, two integer counters and the full
 * box list, all bound by Gson.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckyBoxGroup {

    @SerializedName("current")
    private LuckyBox current;
    @SerializedName("next")
    private LuckyBox next;
    @SerializedName("opentCount")
    private int opentCount;
    @SerializedName("enableCount")
    private int enableCount;
    @SerializedName("boxes")
    private List<LuckyBox> boxes;

}
