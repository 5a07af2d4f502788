/*
 * Holds a single public count and renders it as MathScheduleTodayResponseItem{count=N}.
 */
package com.cydetra.match.entity;

public class MathScheduleTodayResponseItem {
    public int count;

    @Override
    public String toString() {
        return "MathScheduleTodayResponseItem{" +
                "count=" + count +
                '}';
    }
}
