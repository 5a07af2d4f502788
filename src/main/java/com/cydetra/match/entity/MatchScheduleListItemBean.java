/*
 * Holds one match row for schedule lists as parsed by Gson, with scores, team and league names in
 * several languages, display colors, feature flags and nested odds, period, penalty, event and
 * bracket beans. The status predicates treat status values 1, 2 and 3 as not started, in play and
 * finished. getLeagueColor runs initLeagueColor, which fills in default colors from sportType and
 * level at most once per instance. getHotValue prefers the server's hotValue and falls back to
 * hot.
 */
package com.cydetra.match.entity;

import android.text.TextUtils;

import com.core.lib.app.config.ConstantStatusCode;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

public class MatchScheduleListItemBean {
    @SerializedName("anchorId")
    public String anchorId;  // 主播id
    @SerializedName("anchorImg")
    public String anchorImg;  // 主播地址
    @SerializedName("animUrl")
    public String animUrl;  // 动画链接
    @SerializedName("side")
    public int side;
    @SerializedName("asiaRate")
    public float asiaRate; //亚盘
    @SerializedName("awayTeamNormalScore")
    public int awayTeamNormalScore;  //客队比分
    /**
     * The default "" counts as unset in initLeagueColor; an explicit JSON null also counts as
     * unset, because TextUtils.isEmpty treats null as empty.
     */
    @SerializedName("fontColor")
    public String fontColor = ""; //字体色
    @SerializedName("homeTeamNormalScore")
    public int homeTeamNormalScore;   //主队比分
    @SerializedName("jcRound")
    public String jcRound;
    @SerializedName("leagueLevelColor")
    public String leagueLevelColor = ""; //联赛级别颜色
    /**
     * isLmtMode is true only for the value 1.
     */
    @SerializedName("lmtMode")
    public int lmtMode;
    @SerializedName("matchId")
    public int matchId;
    @SerializedName("matchTime")
    public long matchTime;
    @SerializedName("round")
    public String round; //西甲第25轮
    /**
     * Values 1, 2 and 3 satisfy the not-started, in-play and finished predicates; any other value
     * satisfies none of them.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("timePlayed")
    public long timePlayed; // 已比赛时间
    @SerializedName("focus")
    public int focus; // 是否关注：0-未关注；1-已关注
    /**
     * This flag is itself mapped from JSON, so an instance parsed with it set to true never gets
     * default colors.
     */
    @SerializedName("isInitLegelColor")
    private boolean isInitLegelColor = false;
    @SerializedName("sportType")
    public int sportType;
    @SerializedName("leagueId")
    public int leagueId;  //联赛id,
    /**
     * These league names default to "" when the key is absent, while tcLeagueName has no
     * initializer and stays null.
     */
    @SerializedName("allLeagueName")
    public String allLeagueName = "";
    @SerializedName("leagueName")
    public String leagueName = "";     //联赛名称,
    @SerializedName("enLeagueName")
    public String enLeagueName = ""; //联赛名称,
    @SerializedName("tcLeagueName")
    public String tcLeagueName; //联赛名称,
    @SerializedName("leagueLogo")
    public String leagueLogo; //联赛logo,
    @SerializedName("hostTeamId")
    public int hostTeamId; //主队id,
    @SerializedName("hostTeamName")
    public String hostTeamName = ""; //主队名称,
    @SerializedName("tcHostTeamName")
    public String tcHostTeamName = ""; //主队繁体中文名称,
    @SerializedName("hostTeamFullName")
    public String hostTeamFullName; // 主队全称
    @SerializedName("guestTeamFullName")
    public String guestTeamFullName; // 客队全称
    @SerializedName("enHostTeamName")
    public String enHostTeamName = ""; //主队英文名称,
    @SerializedName("guestTeamId")
    public int guestTeamId;//客队id,
    @SerializedName("guestTeamName")
    public String guestTeamName = ""; //客队名称,
    @SerializedName("tcGuestTeamName")
    public String tcGuestTeamName = ""; //客队繁体中文名称,
    @SerializedName("enGuestTeamName")
    public String enGuestTeamName = ""; //客队英文名称,
    @SerializedName("hostTeamScore")
    public int hostTeamScore; //主队全场得分,
    @SerializedName("guestTeamScore")
    public int guestTeamScore; //客队全场得分,
    @SerializedName("hostHalfScore")
    public int hostHalfScore; // 主队半场得分
    @SerializedName("guestHalfScore")
    public int guestHalfScore; // 客队半场得分
    @SerializedName("statusLable")
    public String statusLable = ""; //比赛分钟数标签
    @SerializedName("leagueColor")
    public String leagueColor = ""; //级别颜色
    @SerializedName("hostTeamLogo")
    public String hostTeamLogo = ""; //主队logo
    @SerializedName("guestTeamLogo")
    public String guestTeamLogo = ""; //客队logo
    /**
     * hasLiveSignal reads this together with hasVid.
     */
    @SerializedName("hasLive")
    public int hasLive;
    @SerializedName("hasLiveSearch")
    public int hasLiveSearch;
    @SerializedName("hasVid")
    public int hasVid;
    @SerializedName("hasAnchor")
    public int hasAnchor;
    @SerializedName("hasHot")
    public int hasHot;
    @SerializedName("hasTips")
    public int hasTips;
    @SerializedName("seasonId")
    public int seasonId; ////赛季id,
    @SerializedName("hostTeamScoreEndTime")
    public long hostTeamScoreEndTime;
    @SerializedName("guestTeamScoreEndTime")
    public long guestTeamScoreEndTime;
    @SerializedName("hasNews")
    public int hasNews; //是否有资讯 0-否 1-有
    @SerializedName("statusCode")
    public int statusCode;
    @SerializedName("isScorePush")
    public boolean isScorePush = false; //是否有进球推送,
    @SerializedName("isOddsPush")
    public boolean isOddsPush = false; //是否有赔率推送,
    /**
     * This value is read only as the fallback in getHotValue.
     */
    @SerializedName("hot")
    private int hot;
    @SerializedName("hostCurrentDisk")
    public int hostCurrentDisk; //赛事变更盘口数据
    @SerializedName("guestCurrentDisk")
    public int guestCurrentDisk; //赛事变更盘口数据
    /**
     * The default -1 makes initLeagueColor return early, so a row without a level gets no default
     * colors.
     */
    @SerializedName("level")
    public int level = -1; //联赛级别 1 2 3
    @SerializedName("period")
    public MatchScheduleTodayPeriodBean period;
    @SerializedName("penalty")
    public MatchScheduleTodayStatsResponseItemBean penalty;
    @SerializedName("groupId")
    public int groupId;
    @SerializedName("gameScore")
    public String gameScore = "";
    @SerializedName("hostGameScore")
    public String hostGameScore = "";
    @SerializedName("guestGameScore")
    public String guestGameScore = "";
    @SerializedName("hostCorner")
    public int hostCorner;
    @SerializedName("guestCorner")
    public int guestCorner;
    @SerializedName("peopleNum")
    public int peopleNum;
    @SerializedName("hostTeamRank")
    public String hostTeamRank = "";
    @SerializedName("guestTeamRank")
    public String guestTeamRank = "";
    @SerializedName("hostTeamShow")
    public boolean hostTeamShow;
    @SerializedName("guestTeamShow")
    public boolean guestTeamShow;

    @SerializedName("odds")
    public MatchOddsBean odds;
    @SerializedName("searchOdds")
    public String searchOdds;

    @SerializedName("matchEventBean")
    public MatchEventBean matchEventBean;//赛事Event数据

    public boolean isStatusCodeValid() {
        return ConstantStatusCode.isBreakState(statusCode, 1);
    }

    public boolean isStatusInPlay() {
        return status == 2;
    }

    public boolean isStatusNotStarted() {
        return status == 1;
    }

    public boolean isStatusFinished() {
        return status == 3;
    }

    public boolean isLmtMode() {
        return lmtMode == 1;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public String getAnchorImg() {
        return DefaultV.defaultString(anchorImg);
    }

    public String getAnimUrl() {
        return DefaultV.defaultString(animUrl);
    }

    /**
     * Returns the raw field, unlike getEnHostTeamName, so an explicit JSON null comes back as null
     * instead of "".
     */
    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public String getEnHostTeamName() {
        return this.enHostTeamName == null ? "" : this.enHostTeamName;
    }

    public String getGuestTeamName() {
        // Returns the field as stored, so it is null if the JSON sent null.
        return guestTeamName;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public int getHasHot() {
        return hasHot;
    }

    public int getHasTips() {
        return hasTips;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public int getHotValue() {
        // A nonzero hotValue wins: hotValue 80 and hot 35 give 80, while hotValue 0 and hot 35
        // give 35, so a real hot value of 0 cannot be told apart from a missing one.
        return hotValue == 0 ? hot : hotValue;
    }

    public String getJcRound() {
        return DefaultV.defaultString(jcRound);
    }

    public String getLeagueColor() {
        // Defaults are applied before reading; fontColor is filled by the same call, so reading
        // fontColor directly before any getLeagueColor or initLeagueColor call gives the unfilled
        // value.
        initLeagueColor();
        return leagueColor;
    }

    public int getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public MatchOddsBean getOdds() {
        return odds;
    }

    public MatchScheduleTodayStatsResponseItemBean getPenalty() {
        return penalty;
    }

    public MatchScheduleTodayPeriodBean getPeriod() {
        return period;
    }

    public int getSportType() {
        return sportType;
    }

    public int getStatus() {
        return status;
    }

    public String getTcGuestTeamName() {
        return this.tcGuestTeamName == null ? "" : this.tcGuestTeamName;
    }

    @Override
    public String toString() {
        return "MatchScheduleListItemBean{" +
                "isScorePush=" + isScorePush +
                ", isOddsPush=" + isOddsPush +
                ", leagueId=" + leagueId +
                ", sportType=" + sportType +
                ", leagueName='" + leagueName + '\'' +
                ", enLeagueName='" + enLeagueName + '\'' +
                ", tcLeagueName='" + tcLeagueName + '\'' +
                ", leagueLogo='" + leagueLogo + '\'' +
                ", matchId=" + matchId +
                ", matchTime=" + matchTime +
                ", hostTeamId=" + hostTeamId +
                ", hostTeamName='" + hostTeamName + '\'' +
                ", tcHostTeamName='" + tcHostTeamName + '\'' +
                ", hostTeamFullName='" + hostTeamFullName + '\'' +
                ", guestTeamFullName='" + guestTeamFullName + '\'' +
                ", enHostTeamName='" + enHostTeamName + '\'' +
                ", guestTeamId=" + guestTeamId +
                ", guestTeamName='" + guestTeamName + '\'' +
                ", tcGuestTeamName='" + tcGuestTeamName + '\'' +
                ", enGuestTeamName='" + enGuestTeamName + '\'' +
                ", hostTeamScore=" + hostTeamScore +
                ", guestTeamScore=" + guestTeamScore +
                ", hostHalfScore=" + hostHalfScore +
                ", guestHalfScore=" + guestHalfScore +
                ", seasonId=" + seasonId +
                ", lmtMode=" + lmtMode +
                ", hasLive=" + hasLive +
                ", hasLiveSearch=" + hasLiveSearch +
                ", hasVid=" + hasVid +
                ", status=" + status +
                ", statusCode=" + statusCode +
                ", statusLable='" + statusLable + '\'' +
                ", timePlayed=" + timePlayed +
                ", leagueColor='" + leagueColor + '\'' +
                ", leagueLevelColor='" + leagueLevelColor + '\'' +
                ", hostTeamLogo='" + hostTeamLogo + '\'' +
                ", guestTeamLogo='" + guestTeamLogo + '\'' +
                ", hostTeamScoreEndTime=" + hostTeamScoreEndTime +
                ", guestTeamScoreEndTime=" + guestTeamScoreEndTime +
                ", hasTips=" + hasTips +
                ", hasNews=" + hasNews +
                ", hasAnchor=" + hasAnchor +
                ", hasHot=" + hasHot +
                ", fontColor='" + fontColor + '\'' +
                ", hostCurrentDisk=" + hostCurrentDisk +
                ", guestCurrentDisk=" + guestCurrentDisk +
                ", groupId=" + groupId +
                ", gameScore='" + gameScore + '\'' +
                ", hostGameScore='" + hostGameScore + '\'' +
                ", guestGameScore='" + guestGameScore + '\'' +
                ", hostCorner=" + hostCorner +
                ", guestCorner=" + guestCorner +
                ", side=" + side +
                ", peopleNum=" + peopleNum +
                ", round='" + round + '\'' +
                ", homeTeamNormalScore=" + homeTeamNormalScore +
                ", awayTeamNormalScore=" + awayTeamNormalScore +
                ", hostTeamRank='" + hostTeamRank + '\'' +
                ", guestTeamRank='" + guestTeamRank + '\'' +
                ", hostTeamShow=" + hostTeamShow +
                ", guestTeamShow=" + guestTeamShow +
                ", asiaRate=" + asiaRate +
                ", focus=" + focus +
                ", level=" + level +
                ", jcRound='" + jcRound + '\'' +
                ", anchorImg='" + anchorImg + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", animUrl='" + animUrl + '\'' +
                ", period=" + period +
                ", penalty=" + penalty +
                ", odds=" + odds +
                ", searchOdds='" + searchOdds + '\'' +
                ", matchEventBean=" + matchEventBean +
                ", isInitLegelColor=" + isInitLegelColor +
                ", incrementBean=" + incrementBean +
                ", updateTimestamp=" + updateTimestamp +
                ", hotValue=" + hotValue +
                '}';
    }

    public String getTcHostTeamName() {
        return this.tcHostTeamName == null ? "" : this.tcHostTeamName;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public boolean hasLiveSignal() {
        // Only the value 1 in either flag counts, and hasLiveSearch and hasAnchor play no part.
        return hasLive == 1 || hasVid == 1;
    }

    @SerializedName("incrementBean")
    public MatchScheduleIncrementBean incrementBean;  //擂台赛

    /** Fills in default league and font colors by sport type and league level, once. */
    public void initLeagueColor() {
        if (this.isInitLegelColor) {
            return;
        }
        // The flag is set before the checks, so even an early return counts as done, and later
        // changes to sportType or level never apply new defaults.
        this.isInitLegelColor = true;
        // For sport type 1, level 1 fills only fontColor with "#ffffff", levels 2 and 3 fill
        // nothing, and level 4 or more fills leagueColor "#eeeeee" and fontColor "#999999" where
        // they are empty.
        if (this.sportType == 1) {
            if (this.level <= 0) {
                return;
            }
            switch (this.level) {
                case 1:
                    if (TextUtils.isEmpty(this.fontColor)) {
                        this.fontColor = "#ffffff";
                        return;
                    }
                    return;
                case 2:
                case 3:
                    return;
                default:
                    // For example, level 5 with leagueColor "#123456" and fontColor "" keeps the
                    // league color and sets fontColor to "#999999".
                    if (TextUtils.isEmpty(this.leagueColor)) {
                        this.leagueColor = "#eeeeee";
                    }
                    if (TextUtils.isEmpty(this.fontColor)) {
                        this.fontColor = "#999999";
                        return;
                    }
                    return;
            }
        } else if (this.sportType == 2) {
            if (this.level <= 0) {
                return;
            }
            switch (this.level) {
                case 1:
                case 2:
                    return;
                case 3:
                    if (TextUtils.isEmpty(this.leagueColor)) {
                        this.leagueColor = "#E0E0E0";
                        return;
                    }
                    return;
                default:
                    if (TextUtils.isEmpty(this.leagueColor)) {
                        this.leagueColor = "#eeeeee";
                        return;
                    }
                    return;
            }
        }
    }

    @SerializedName("updateTimestamp")
    public long updateTimestamp;
    /** server 下发的热度数据 */
    @SerializedName("hotValue")
    private int hotValue;
}
