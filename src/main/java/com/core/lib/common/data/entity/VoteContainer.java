package com.core.lib.common.data.entity;

/**
 * A list item that may carry a vote; getEmptyText gives the id of the post the vote belongs to.
 */
public interface VoteContainer {
    Vote getVote();

    void setVote(Vote vote);

    String getEmptyText();
}
