/*
 * Wraps parsed match events in a HashMap keyed by Integer; the no-argument constructor leaves
 * events null.
 */
package com.cydetra.match.entity;

import java.util.HashMap;

public class MatchEventListResponse {
    public HashMap<Integer, MatchEventBean> events;

    public MatchEventListResponse() {
    }

    public MatchEventListResponse(HashMap<Integer, MatchEventBean> events) {
        this.events = events;
    }

    public void setEmpty(boolean empty) {

    }
}
