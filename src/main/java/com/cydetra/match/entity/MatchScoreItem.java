/*
 * Represents one match row of a score list, parsed by Gson into private fields and read through
 * getters. getItemType lets a multi-type list adapter choose a layout from sportId. Status codes 1
 * to 4 drive getStatusText and the four is... checks. matchTime is a string that getDisplayDate
 * turns into a short label and that getMatchTimeMillis parses once and caches in matchTimeLong.
 * copyFrom refreshes an existing instance in place and drops that cache when matchTime changes.
 */
package com.cydetra.match.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

public class MatchScoreItem implements MultiItemEntity
{

    @SerializedName("id")
    private Integer matchId;
    @SerializedName("sportId")
    private Integer sportId;
    @SerializedName("tournamentId")
    private Integer tournamentId;
    @SerializedName("homeTeamAlias")
    private String homeTeamAlias;
    @SerializedName("homeTeamId")
    private Integer homeTeamId;
    @SerializedName("homeTeamLogo")
    private String homeTeamLogo;
    @SerializedName("awayTeamAlias")
    private String awayTeamAlias;
    @SerializedName("awayTeamId")
    private Integer awayTeamId;
    @SerializedName("awayTeamLogo")
    private String awayTeamLogo;
    @SerializedName("status")
    private Integer status;
    @SerializedName("statusCode")
    private Integer statusCode;
    @SerializedName("matchTime")
    private String matchTime;


    @SerializedName("homeTeamScore")
    private Integer homeTeamScore;
    @SerializedName("awayTeamScore")
    private Integer awayTeamScore;
    
    @SerializedName("timePlayed")
    private Integer timePlayed;
    @SerializedName("timeRemaining")
    private Integer timeRemaining;
    @SerializedName("updateTimestamp")
    private Integer updateTimestamp;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("timeRunning")
    private Integer timeRunning;
    @SerializedName("timeUpdate")
    private String timeUpdate;
    
    /**
     * Public and defaulting to 1, but getItemType does not read it; only copyFrom carries it over.
     */
    public int itemType = 1;
    /**
     * Cache for getMatchTimeMillis. It can also arrive directly from the JSON key matchTimeLong,
     * in which case matchTime is never parsed for it.
     */
    @SerializedName("matchTimeLong")
    public Long matchTimeLong;

    /**
     * 实现MultiItemEntity接口的方法
     * @return 项目类型
     */
    @Override
    public int getItemType() {
        // 直接将 sportId 作为类型值返回，如果为空则默认为 1
        return sportId == null ? 1 : sportId;
    }
    
    public String getAwayTeamAlias() {
        return awayTeamAlias;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }


    public Integer getAwayTeamScore() {
        return awayTeamScore;
    }
    public String getGroupName() {
        return groupName;
    }
    public String getHomeTeamAlias() {
        return homeTeamAlias;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public Integer getHomeTeamScore() {
        return homeTeamScore;
    }

    public Integer getMatchId() {
        return matchId;
    }
    /**
     * matchTime is parsed and rendered with TimeUtils.formatChineseDate. An empty, missing or
     * unparseable matchTime yields an empty label.
     */
    public String getDisplayDate() {
        String matchDateTime = DefaultV.defaultString(matchTime);
        String currentDate;

        if (!matchDateTime.isEmpty()) {
            Date parsedDate = TimeUtils.parseDateTime(matchTime);
            if (parsedDate != null) {
                currentDate = TimeUtils.formatChineseDate(parsedDate);
            } else {
                currentDate = "";
            }
        } else {
            currentDate = "";
        }

        String todayDate = TimeUtils.getCurrentDate();
        String displayDate;

        // An exact match with today's formatted date gives 今天. Otherwise, a non-empty label
        // sharing its first four characters with today's loses its first five. Anything else,
        // including an empty label, is returned whole.
        if (currentDate.equals(todayDate)) {
            displayDate = "今天";
        } else if (!currentDate.isEmpty() && todayDate.substring(0, 4).equals(currentDate.substring(0, 4))) {
            // Characters 0 to 4 are discarded, so a ten-character label keeps its last five
            // characters.
            displayDate = currentDate.substring(5, currentDate.length());
        } else {
            displayDate = nullToEmpty(currentDate);
        }

        return displayDate;
    }


    /**
     * Parses matchTime only while matchTimeLong is null and keeps the result. Any exception,
     * including getTime on a null parse result, prints the stack trace and caches 0. Later calls
     * then return 0 without retrying until copyFrom clears the cache.
     */
    public long getMatchTimeMillis() {
        try {
            if (matchTimeLong == null) {
                matchTimeLong= TimeUtils.parseDateTime(matchTime).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            matchTimeLong = 0L;
        }
        return matchTimeLong;
    }

    
    public Integer getSportId() {
        return sportId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
    /**
     * status is unboxed for each comparison, so it must be non-null here. Codes outside 1 to 4 map
     * to 异常.
     */
    public String getStatusText()
    {
        //status为未开始、进行中、已结束、取消
        if (status ==1 )
            return "未开始";
        else if (status == 2)
            return "进行中";
        else if ( status ==3)
            return "已结束";
        else if (status == 4)
                return "取消";
        return "异常";
    }


    /**
     * 获取比赛进行时间
     * @return 比赛进行时间
     */
    public Integer getTimePlayed() {
        // A missing timePlayed is reported as 0 rather than null.
        return timePlayed == null ? 0 : timePlayed;
    }

    /**
     * 比赛是否未开始
     * @return true表示未开始
     */
    public boolean isNotStarted() {
        // Each of the four checks compares the unboxed status with one code: 1 not started, 2 in
        // progress, 3 finished, 4 cancelled. At most one returns true, and none does for other
        // codes.
        return status==1;
    }

    /**
     * 比赛是否已结束
     * @return true表示已结束
     */
    public boolean isFinished() {
        return status==3;
    }

    /**
     * 比赛是否进行中
     * @return true表示进行中
     */
    public boolean isInProgress() {
        return status==2;
    }

    /**
     * 比赛是否已取消
     * @return true表示已取消
     */
    public boolean isCancelled() {
        return status==4;
    }

    /**
     * Overwrites every field from other except matchTimeLong, which is cleared when matchTime
     * changes. Values are assigned, not cloned.
     */
    public void copyFrom(MatchScoreItem other) {
        this.matchId = other.matchId;
        this.sportId = other.sportId;
        this.tournamentId = other.tournamentId;
        this.homeTeamAlias = other.homeTeamAlias;
        this.homeTeamId = other.homeTeamId;
        this.homeTeamLogo = other.homeTeamLogo;
        this.awayTeamAlias = other.awayTeamAlias;
        this.awayTeamId = other.awayTeamId;
        this.awayTeamLogo = other.awayTeamLogo;
        this.status = other.status;
        this.statusCode = other.statusCode;
        // Must run before matchTime is overwritten on the next line. After that assignment the two
        // values would always compare equal, and a stale cached millisecond value would survive.
        // Objects.equals also handles null on either side.
        if (!Objects.equals(this.matchTime, other.matchTime)) {
            this.matchTimeLong = null;
        }
        this.matchTime = other.matchTime;
        this.homeTeamScore = other.homeTeamScore;
        this.awayTeamScore = other.awayTeamScore;
        this.timePlayed = other.timePlayed;
        this.timeRemaining = other.timeRemaining;
        this.updateTimestamp = other.updateTimestamp;
        this.groupName = other.groupName;
        this.timeRunning = other.timeRunning;
        this.timeUpdate = other.timeUpdate;
        this.itemType = other.itemType;
    }

    /**
     * Used by getDisplayDate; returns the argument unchanged unless it is null.
     */
    public final String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

}
