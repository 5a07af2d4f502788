package com.core.lib.common.data.entity;

/**
 * One option of a vote with its count and its share of all votes in percent (as text).
 */
public class VoteItem {
    private String id;
    private String voteOption;
    private String voteSum;
    private String ratio;

    public String getId() { return id; }

    public String getVoteOption() { return voteOption; }

    public String getVoteSum() { return voteSum; }

    public String getRatio() { return ratio; }

    public void setRatio(String ratio) { this.ratio = ratio; }
}
