/*
 * Groups matches into four result buckets named going, upcoming, finished and unknown, alongside a
 * list of match ids and a size counter.
 */
package com.cydetra.match.entity;

import java.util.ArrayList;

public class MatchScheduleTodayResponse {

    public MathScheduleTodayResponseItem going;
    public MathScheduleTodayResponseItem upcoming;
    public MathScheduleTodayResponseItem finished;
    public MathScheduleTodayResponseItem unknown;
    /**
     * matchIds starts empty and dataSize at 0. Nothing in this class ties dataSize to
     * matchIds.size(), so code that updates one must update the other.
     */
    public ArrayList<Integer> matchIds = new ArrayList<>();
    public int dataSize = 0;
    public MatchScheduleTodayResponse()
    {
    }

    @Override
    public String toString() {
        return "MatchScheduleTodayResponse{" +
                "going=" + going +
                ", uncoming=" + upcoming +
                ", finished=" + finished +
                ", unknown=" + unknown +
                ", matchIds=" + matchIds +
                ", dataSize=" + dataSize +
                '}';
    }
}
