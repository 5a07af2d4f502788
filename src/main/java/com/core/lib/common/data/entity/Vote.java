package com.core.lib.common.data.entity;

import java.util.List;

/**
 * A vote attached to a community post: its options, totals, end time and whether the user voted.
 * Times are epoch milliseconds as text.
 */
public class Vote {
    private String id;
    private String postId;
    private String userId;
    private String voteTitle;
    private String voteSum;
    private String endDate;
    private String currentTime;
    private int status;
    private boolean ifVote;
    private List<VoteItem> optionList;

    public String getId() { return id; }

    public String getPostId() { return postId; }

    public String getUserId() { return userId; }

    public String getVoteTitle() { return voteTitle; }

    public String getVoteSum() { return voteSum; }

    public String getEndDate() { return endDate; }

    public String getCurrentTime() { return currentTime; }

    /** Status 1 marks a closed vote. */
    public boolean isVoteEnded() { return status == 1; }

    public boolean isIfVote() { return ifVote; }

    public void setIfVote(boolean ifVote) { this.ifVote = ifVote; }

    public List<VoteItem> getOptionList() { return optionList; }
}
