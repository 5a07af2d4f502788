/*
 * Groups score settings as nested classes of public static fields that are not final. Each field
 * holds one process-wide value that every reader shares, and any assignment is visible everywhere
 * until the process restarts. Most nested classes declare no members.
 */
package com.core.lib.app.config;

public class MatchConstants {


    public static class ScoreSetConstant {
        /**
         * The defaults are a limit of 1 and an index of 0. The flags start as shown, not finished,
         * not locked, not hidden and not highlighted, and the score text starts empty.
         */
        public static int setCountLimit = 1;
        public static int setIndex = 0;
        public static boolean showSetScore = true;
        public static String setScoreText = "";
        public static boolean showSetTitle = true;
        public static boolean showSetTime = true;
        public static boolean isSetFinished = false;
        public static boolean isSetLocked = false;
        public static boolean showSetStatus = true;
        public static boolean showSetLabel = true;
        public static boolean isSetHidden = false;
        public static boolean isSetHighlighted = false;
        public static boolean showSetDivider = true;
        // score-notification defaults, used until the user saves a choice: goal / red-card sound
        // and vibration, corner-kick (goal) and yellow-card event display
        public static boolean goalVoice = true;
        public static boolean goalVibration = true;
        public static boolean redVoice = true;
        public static boolean redVibration = true;
        public static boolean goalEnabled = true;
        public static boolean yellowCardEnabled = true;
    }



    public static class ScoreBaseballSet {


    }


    public static class ScoreTennisballSet {

    }

    /**
     * 普通比分列表时，篮球设置类
     */
    public static class ScoreBasketballSet {
        /**
         * Starts at 1. Like every field here it can be reassigned, and the new value is then seen
         * by all readers.
         */
        public static int defaultSetNumber = 1;
    }

    public static class Launguage {

    }

    public static class SportType{

    }

    public static class MatchListType {

    }

    /**
     * 进球的通知消息
     */
    public static class GoalNotice {

    }

    public static class ScoreViewType {

    }

    public static class ScoreDataStatus {

    }

}
