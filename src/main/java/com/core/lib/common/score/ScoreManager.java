/*
 * Static holder for an IScoreHelper. The getter returns null until something assigns scoreHelper.
 */
package com.core.lib.common.score;

public class ScoreManager {
    public static IScoreHelper scoreHelper;

    public static IScoreHelper getScoreHelper() {
        return scoreHelper;
    }
}
