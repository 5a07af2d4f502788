/*
 * Two getters return detail page class names as plain strings.
 */
package com.core.lib.common.baseapp;

/**
 * 足球、篮球比赛详情页的类名，由应用提供
 */
public interface MatchDetailRoute {
    String getFootballDetailClassName();

    String getBasketballDetailClassName();
}
