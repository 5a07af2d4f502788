/*
 * Holds the first-level comment list and a total count, with a toString that prints both in
 * JSON-like form.
 */
package com.cydetra.modulenew.entity;

import java.util.List;

public class CommentEntity {
    public List<FirstLevelBean> firstLevelBeans;
    public long totalCount;

    @Override
    public String toString() {
        return "{" +
                "\"firstLevelBeans\":" + firstLevelBeans +
                ",\"totalCount\":" + totalCount +
                '}';
    }
}
