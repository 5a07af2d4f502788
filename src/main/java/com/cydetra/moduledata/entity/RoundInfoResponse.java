/*
 * Gson target for a round-information response. Its fields are private and have no accessors, so
 * apart from reflection only toString reads them.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundInfoResponse {

    @SerializedName("round")
    private String round;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("bo")
    private String bo;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("selectLevel")
    private int selectLevel;

    @SerializedName("seasonId")
    private int seasonId;

    @SerializedName("groupRoundBo")
    private List<RoundInfo> groupRoundBo;

    @Override
    public String toString() {
        // Prints round, groupId and groupRoundBo, labelling the list "rounds"; the other four
        // fields are not printed.
        return "RoundInfoResponse{" +
                "round='" + round + '\'' +
                ", groupId='" + groupId + '\'' +
                ", rounds=" + groupRoundBo +
                '}';
    }
}
