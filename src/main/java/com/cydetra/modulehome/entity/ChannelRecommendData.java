/*
 * Groups `ChannelData` lists by sport. The JSON keys are singular names, while the fields hold
 * whole lists.
 */
package com.cydetra.modulehome.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelRecommendData {

    @SerializedName("soccerTournamentLabel")
    public List<ChannelData> soccerTournamentLabels;

    @SerializedName("basketballTournamentLabel")
    public List<ChannelData> basketballTournamentLabels;
}
