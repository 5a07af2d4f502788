/*
 * Holds one row of a match list as a mutable record of scores, cards, corners, odds text, status
 * and timing values, and adds no logic beyond storing and returning them. Every field is public,
 * so the getter and setter pairs are only a convenience, and code may read or write the fields
 * directly. Nothing keeps related fields in step, such as a score's text and its int form. An
 * instance is built either empty and then filled through setters, or in one call through the
 * all-field constructor.
 */
package com.cydetra.match.entity;

/**
 * The String fields given "" start non-null only on an instance from the no-arg constructor; the
 * full constructor and every setter store whatever they are passed, null included, so getters on
 * those fields can still return null.
 */
public class MatchListItemEntity {
    /**
     * Boxed Long: it is null after the no-arg constructor until setMatchId runs, and unboxing it
     * to a long while it is null throws NullPointerException.
     */
    public Long matchId;
    /**
     * sportId, leagueId and the other int identifiers default to 0, so 0 cannot be told apart from
     * an unset value.
     */
    public int sportId;
    public int leagueId;
    public String homeTeamName = "";
    public String awayTeamName = "";
    /**
     * Unlike the team names, leagueName, matchDate, statusText, periodText, venueName and the
     * three remark fields have no initialiser and start as null.
     */
    public String leagueName;
    public String matchDate;
    /**
     * statusCode and statusText are set independently; nothing here derives one from the other or
     * checks that they agree, and the same holds for periodCode and periodText.
     */
    public int statusCode;
    /**
     * startTime, deadline, oddsUpdateTime and lastUpdateTime are stored as raw longs with no
     * conversion or range check in this class.
     */
    public long startTime;
    public int homeTeamId;
    /**
     * Score as text; homeScoreInt below holds an int form that is never derived from it, so code
     * that sets one must also set the other if both are read. For example, setHomeScore("2")
     * leaves homeScoreInt at 0.
     */
    public String homeScore = "";
    public String awayScore = "";
    public String statusText;
    public String periodText;
    /**
     * Text half score, kept apart from the int fields halfHomeScore and halfAwayScore; updating
     * one of them does not change the others.
     */
    public String homeHalfScore = "";
    public int periodCode;
    /**
     * The card text fields sit beside the int counts homeCardCount and awayCardCount, and the
     * class keeps no link between the text and the counts.
     */
    public String homeRedCards = "";
    public String awayRedCards = "";
    public String homeYellowCards = "";
    /**
     * roundNo, stageNo and groupNo are plain ints that default to 0, and nothing limits their
     * range.
     */
    public int roundNo;
    public int neutralFlag;
    public int awayTeamId;
    public int homeScoreInt;
    public int awayScoreInt;
    public int homeCardCount;
    public int awayCardCount;
    /**
     * The class defines no comparison of its own, so sortOrder has an effect only through code
     * that reads it.
     */
    public int sortOrder;
    public int stageNo;
    public int groupNo;
    /**
     * Corner text; cornerHome and cornerAway further down hold ints that are set separately, in
     * the same way that homeOvertime is paired with overtimeHome.
     */
    public String homeCorner = "";
    public long deadline;
    public String awayCorner = "";
    public String homeOvertime = "";
    public String awayOvertime = "";
    public String extraInfo = "";
    public long oddsUpdateTime;
    public long lastUpdateTime;
    public int halfHomeScore;
    public int halfAwayScore;
    public int fullTimeHome;
    public int fullTimeAway;
    /**
     * The odds strings default to "" while oddsCount and oddsStatus are ints set on their own;
     * nothing here counts or parses the strings.
     */
    public String oddsLine = "";
    public int cornerHome;
    public int cornerAway;
    public int overtimeHome;
    public String oddsValue = "";
    public String oddsSecond = "";
    public String oddsSum = "";
    /**
     * Penalty values are ints, unlike the text scores, and they default to 0.
     */
    public int penaltyHome;
    public int penaltyAway;
    public int liveCode;
    /**
     * elapsedMinutes and liveCode are stored as given; nothing here advances elapsedMinutes over
     * time.
     */
    public int elapsedMinutes;
    public String venueName;
    public int oddsCount;
    public int favoriteFlag;
    public String oddsTag = "";
    public String oddsLabel = "";
    /**
     * isFavorite is independent of favoriteFlag and favoriteIndex, so setting one leaves the other
     * two unchanged.
     */
    public boolean isFavorite;
    /**
     * isFinished is stored rather than computed from statusCode or liveCode.
     */
    public boolean isFinished;
    /**
     * No range is enforced on this float; setProgressRatio stores any value, including a negative
     * or NaN.
     */
    public float progressRatio;
    public int oddsStatus;
    /**
     * Starts at -1 rather than 0 on a no-arg instance, so an unassigned index can be told apart
     * from index 0; the full constructor stores the caller's value instead.
     */
    public int favoriteIndex = -1;
    /**
     * Three free-text remark fields, all null by default and stored exactly as given.
     */
    public String remarkText;
    public String remarkExt;
    public String remarkExtra;

    /**
     * Returns the int half score, which is 0 if it was never set; the text form lives in
     * homeHalfScore.
     */
    public int getHalfAwayScore() {
        return halfAwayScore;
    }

    public void setOddsSum(String oddsSum) {
        this.oddsSum = oddsSum;
    }

    public int getHalfHomeScore() {
        return halfHomeScore;
    }

    public void setHomeScoreInt(int homeScoreInt) {
        this.homeScoreInt = homeScoreInt;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setPeriodText(String periodText) {
        this.periodText = periodText;
    }

    public int getOddsCount() {
        return oddsCount;
    }

    public void setPeriodCode(int periodCode) {
        this.periodCode = periodCode;
    }

    public int getPenaltyHome() {
        return penaltyHome;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getCornerHome() {
        return cornerHome;
    }

    public void setHomeRedCards(String homeRedCards) {
        this.homeRedCards = homeRedCards;
    }

    public String getOddsSecond() {
        return oddsSecond;
    }

    public void setOddsLabel(String oddsLabel) {
        this.oddsLabel = oddsLabel;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setNeutralFlag(int neutralFlag) {
        this.neutralFlag = neutralFlag;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    /**
     * Named for the property rather than the field, so setFinished and isFinished() form the usual
     * JavaBean boolean pair; setFavorite and isFavorite() follow the same pattern.
     */
    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public String getAwayOvertime() {
        return awayOvertime;
    }

    public void setFullTimeHome(int fullTimeHome) {
        this.fullTimeHome = fullTimeHome;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setFullTimeAway(int fullTimeAway) {
        this.fullTimeAway = fullTimeAway;
    }

    public String getOddsTag() {
        return oddsTag;
    }

    public void setAwayCardCount(int awayCardCount) {
        this.awayCardCount = awayCardCount;
    }

    public int getRoundNo() {
        return roundNo;
    }

    public void setHalfAwayScore(int halfAwayScore) {
        this.halfAwayScore = halfAwayScore;
    }

    public long getOddsUpdateTime() {
        return oddsUpdateTime;
    }

    public void setHalfHomeScore(int halfHomeScore) {
        this.halfHomeScore = halfHomeScore;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * May return null on an instance whose id was never set.
     */
    public Long getMatchId() {
        return matchId;
    }

    public void setOddsCount(int oddsCount) {
        this.oddsCount = oddsCount;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setPenaltyHome(int penaltyHome) {
        this.penaltyHome = penaltyHome;
    }

    public String getAwayCorner() {
        return awayCorner;
    }

    public void setCornerHome(int cornerHome) {
        this.cornerHome = cornerHome;
    }

    public int getSportId() {
        return sportId;
    }

    public void setOddsSecond(String oddsSecond) {
        this.oddsSecond = oddsSecond;
    }

    public String getHomeOvertime() {
        return homeOvertime;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    /**
     * Returns -1 on a no-arg instance until setFavoriteIndex is called.
     */
    public int getFavoriteIndex() {
        return favoriteIndex;
    }

    public void setAwayOvertime(String awayOvertime) {
        this.awayOvertime = awayOvertime;
    }

    public int getHomeCardCount() {
        return homeCardCount;
    }

    /**
     * Stores only the text and leaves homeScoreInt untouched.
     */
    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setOddsTag(String oddsTag) {
        this.oddsTag = oddsTag;
    }

    public String getRemarkExtra() {
        return remarkExtra;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public String getRemarkExt() {
        return remarkExt;
    }

    public int getElapsedMinutes() {
        return elapsedMinutes;
    }

    public void setOddsUpdateTime(long oddsUpdateTime) {
        this.oddsUpdateTime = oddsUpdateTime;
    }

    public float getProgressRatio() {
        return progressRatio;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getFavoriteFlag() {
        return favoriteFlag;
    }

    public int getAwayScoreInt() {
        return awayScoreInt;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public String getHomeYellowCards() {
        return homeYellowCards;
    }

    public int getLiveCode() {
        return liveCode;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public String getHomeHalfScore() {
        return homeHalfScore;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setAwayCorner(String awayCorner) {
        this.awayCorner = awayCorner;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getStageNo() {
        return stageNo;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getOddsStatus() {
        return oddsStatus;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setHomeOvertime(String homeOvertime) {
        this.homeOvertime = homeOvertime;
    }

    public String getOddsLine() {
        return oddsLine;
    }

    public String getHomeCorner() {
        return homeCorner;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getOddsValue() {
        return oddsValue;
    }

    public String getAwayRedCards() {
        return awayRedCards;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public int getOvertimeHome() {
        return overtimeHome;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setFavoriteIndex(int favoriteIndex) {
        this.favoriteIndex = favoriteIndex;
    }

    public int getPenaltyAway() {
        return penaltyAway;
    }

    public String getLeagueName() {
        return leagueName;
    }

    /**
     * Changes only the int count; homeRedCards and homeYellowCards keep their text.
     */
    public void setHomeCardCount(int homeCardCount) {
        this.homeCardCount = homeCardCount;
    }

    public int getCornerAway() {
        return cornerAway;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getOddsSum() {
        return oddsSum;
    }

    public void setRemarkExtra(String remarkExtra) {
        this.remarkExtra = remarkExtra;
    }

    /**
     * No check ties startTime to matchDate, so the two are set independently.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getHomeScoreInt() {
        return homeScoreInt;
    }

    public void setRemarkExt(String remarkExt) {
        this.remarkExt = remarkExt;
    }

    public void setElapsedMinutes(int elapsedMinutes) {
        this.elapsedMinutes = elapsedMinutes;
    }

    public String getPeriodText() {
        return periodText;
    }

    public void setProgressRatio(float progressRatio) {
        this.progressRatio = progressRatio;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public int getPeriodCode() {
        return periodCode;
    }

    public void setFavoriteFlag(int favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public void setAwayScoreInt(int awayScoreInt) {
        this.awayScoreInt = awayScoreInt;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setHomeYellowCards(String homeYellowCards) {
        this.homeYellowCards = homeYellowCards;
    }

    public void setLiveCode(int liveCode) {
        this.liveCode = liveCode;
    }

    public String getHomeRedCards() {
        return homeRedCards;
    }

    public void setHomeHalfScore(String homeHalfScore) {
        this.homeHalfScore = homeHalfScore;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getOddsLabel() {
        return oddsLabel;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setStageNo(int stageNo) {
        this.stageNo = stageNo;
    }

    public int getNeutralFlag() {
        return neutralFlag;
    }

    public void setOddsStatus(int oddsStatus) {
        this.oddsStatus = oddsStatus;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setOddsLine(String oddsLine) {
        this.oddsLine = oddsLine;
    }

    public void setHomeCorner(String homeCorner) {
        this.homeCorner = homeCorner;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setOddsValue(String oddsValue) {
        this.oddsValue = oddsValue;
    }

    public void setAwayRedCards(String awayRedCards) {
        this.awayRedCards = awayRedCards;
    }

    public int getFullTimeHome() {
        return fullTimeHome;
    }

    public void setOvertimeHome(int overtimeHome) {
        this.overtimeHome = overtimeHome;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public int getFullTimeAway() {
        return fullTimeAway;
    }

    public void setPenaltyAway(int penaltyAway) {
        this.penaltyAway = penaltyAway;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getAwayCardCount() {
        return awayCardCount;
    }

    public void setCornerAway(int cornerAway) {
        this.cornerAway = cornerAway;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * Copies each argument into the field of the same name, in the same order as the field
     * declarations. The arguments are positional and many share a type, so swapping two int or two
     * String arguments still compiles and silently stores values in the wrong fields. Passing null
     * for a String replaces that field's "" default, and favoriteIndex takes the given value
     * instead of -1. A new field needs both a parameter here and an assignment.
     */
    public MatchListItemEntity(Long matchId, int sportId, int leagueId, String homeTeamName,
            String awayTeamName, String leagueName, String matchDate, int statusCode, long startTime,
            int homeTeamId, String homeScore, String awayScore, String statusText, String periodText,
            String homeHalfScore, int periodCode, String homeRedCards, String awayRedCards,
            String homeYellowCards, int roundNo, int neutralFlag, int awayTeamId, int homeScoreInt,
            int awayScoreInt, int homeCardCount, int awayCardCount, int sortOrder, int stageNo,
            int groupNo, String homeCorner, long deadline, String awayCorner, String homeOvertime,
            String awayOvertime, String extraInfo, long oddsUpdateTime, long lastUpdateTime,
            int halfHomeScore, int halfAwayScore, int fullTimeHome, int fullTimeAway, String oddsLine,
            int cornerHome, int cornerAway, int overtimeHome, String oddsValue, String oddsSecond,
            String oddsSum, int penaltyHome, int penaltyAway, int liveCode, int elapsedMinutes,
            String venueName, int oddsCount, int favoriteFlag, String oddsTag, String oddsLabel,
            boolean isFavorite, boolean isFinished, float progressRatio, int oddsStatus, int favoriteIndex,
            String remarkText, String remarkExt, String remarkExtra) {
        this.matchId = matchId;
        this.sportId = sportId;
        this.leagueId = leagueId;
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.leagueName = leagueName;
        this.matchDate = matchDate;
        this.statusCode = statusCode;
        this.startTime = startTime;
        this.homeTeamId = homeTeamId;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.statusText = statusText;
        this.periodText = periodText;
        this.homeHalfScore = homeHalfScore;
        this.periodCode = periodCode;
        this.homeRedCards = homeRedCards;
        this.awayRedCards = awayRedCards;
        this.homeYellowCards = homeYellowCards;
        this.roundNo = roundNo;
        this.neutralFlag = neutralFlag;
        this.awayTeamId = awayTeamId;
        this.homeScoreInt = homeScoreInt;
        this.awayScoreInt = awayScoreInt;
        this.homeCardCount = homeCardCount;
        this.awayCardCount = awayCardCount;
        this.sortOrder = sortOrder;
        this.stageNo = stageNo;
        this.groupNo = groupNo;
        this.homeCorner = homeCorner;
        this.deadline = deadline;
        this.awayCorner = awayCorner;
        this.homeOvertime = homeOvertime;
        this.awayOvertime = awayOvertime;
        this.extraInfo = extraInfo;
        this.oddsUpdateTime = oddsUpdateTime;
        this.lastUpdateTime = lastUpdateTime;
        this.halfHomeScore = halfHomeScore;
        this.halfAwayScore = halfAwayScore;
        this.fullTimeHome = fullTimeHome;
        this.fullTimeAway = fullTimeAway;
        this.oddsLine = oddsLine;
        this.cornerHome = cornerHome;
        this.cornerAway = cornerAway;
        this.overtimeHome = overtimeHome;
        this.oddsValue = oddsValue;
        this.oddsSecond = oddsSecond;
        this.oddsSum = oddsSum;
        this.penaltyHome = penaltyHome;
        this.penaltyAway = penaltyAway;
        this.liveCode = liveCode;
        this.elapsedMinutes = elapsedMinutes;
        this.venueName = venueName;
        this.oddsCount = oddsCount;
        this.favoriteFlag = favoriteFlag;
        this.oddsTag = oddsTag;
        this.oddsLabel = oddsLabel;
        this.isFavorite = isFavorite;
        this.isFinished = isFinished;
        this.progressRatio = progressRatio;
        this.oddsStatus = oddsStatus;
        this.favoriteIndex = favoriteIndex;
        this.remarkText = remarkText;
        this.remarkExt = remarkExt;
        this.remarkExtra = remarkExtra;
    }

    /**
     * Leaves every field at its declared default: "" for the initialised Strings, -1 for
     * favoriteIndex, null for matchId and the other Strings, and zero or false for the primitives.
     */
    public MatchListItemEntity() {
    }
}
