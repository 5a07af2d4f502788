package com.core.lib.common.data.entity;

/**
 * The answer to a vote: the server code and message, and the vote with its new totals.
 */
public class VoteResult {
    private int code;
    private String message;
    private Vote vote;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public Vote getVote() { return vote; }

    public void setVote(Vote vote) { this.vote = vote; }
}
