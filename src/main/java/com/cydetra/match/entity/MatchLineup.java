/*
 * Holds one match's lineup data as parsed by Gson from the JSON keys named in each
 * @SerializedName. It covers host and guest teams, coaches, formations, market values, player
 * lineups, event lists, referee and match time. Getters hand back the parsed fields unchanged.
 * When a key is absent, Gson leaves a list or String field null and an int field 0.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.StringParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchLineup {

	/**
	 * Despite its name, this int is filled from the sportId key. The host team's name is kept in
	 * hostTeamName2.
	 */
	@SerializedName("sportId")
	private int hostTeamName;
	/**
	 * Declared as Object, so Gson keeps whatever JSON type arrives, such as a Double for a number
	 * or a map for an object.
	 */
	@SerializedName("stadiumId")
	private Object stadiumId;
	@SerializedName("stadiumName")
	private String stadiumName;
	@SerializedName("winner")
	private int winner;
	@SerializedName("playerName")
	private String playerName;
	@SerializedName("hostEventList")
	private List<MatchLineupEventItem> hostEventList;//主队事件
	@SerializedName("guestEventList")
	private List<MatchLineupEventItem> guestEventList;//客队事件
	@SerializedName("hostFormationHistoryDrawNum")
	private int hostFormationHistoryDrawNum;//主队历史赛事平局数
	@SerializedName("hostFormationHistoryLoseNum")
	private int hostFormationHistoryLoseNum;//主队历史赛事输球数
	@SerializedName("hostFormationHistoryWinNum")
	private int hostFormationHistoryWinNum;//主队历史赛事赢球数
	@SerializedName("guestFormationHistoryDrawNum")
	private int guestFormationHistoryDrawNum;//客队历史赛事平局数
	@SerializedName("guestFormationHistoryLoseNum")
	private int guestFormationHistoryLoseNum;//客队历史赛事输球数
	@SerializedName("guestFormationHistoryWinNum")
	private int guestFormationHistoryWinNum;//客队历史赛事赢球数
	@SerializedName("guestCoachId")
	private int guestCoachId;//客队教练ID
	@SerializedName("guestCoachName")
	private String guestCoachName;//客队教练名字
	@SerializedName("guestCoachPic")
	private String guestCoachPic;//客队教练照片
	@SerializedName("guestFormation")
	private String guestFormation;//客队教练排阵示意
	@SerializedName("guestMarketValue")
	private String guestMarketValue;//客队身价
	@SerializedName("guestTeamId")
	private int guestTeamId;//客队ID
	@SerializedName("guestTeamLogo")
	private String guestTeamLogo;//客队LOGO
	@SerializedName("guestTeamMatchLineupList")
	private List<MatchLineupItemBean> guestTeamMatchLineupList;//客队阵容
	@SerializedName("guestTeamName")
	private String guestTeamName;//客队名称
	/**
	 * Scores are kept as strings, so callers get them exactly as sent rather than parsed into
	 * numbers.
	 */
	@SerializedName("guestTeamScore")
	private String guestTeamScore;//客队得分
	@SerializedName("hasLineup")
	private String hasLineup;//是否阵容
	@SerializedName("hostCoachId")
	private int hostCoachId;//主队教练ID
	@SerializedName("hostCoachName")
	private String hostCoachName;//主队教练名字
	@SerializedName("hostCoachPic")
	private String hostCoachPic;//主队教练照片
	@SerializedName("hostFormation")
	private String hostFormation;//主队教练排阵示意
	@SerializedName("hostMarketValue")
	private String hostMarketValue;//主队身价
	@SerializedName("hostTeamId")
	private int hostTeamId;//主队ID
	@SerializedName("hostTeamLogo")
	private String hostTeamLogo;//主队LOGO
	@SerializedName("hostTeamMatchLineupList")
	private List<MatchLineupItemBean> hostTeamMatchLineupList;//主队阵容
	/**
	 * Takes the hostTeamName JSON key, and getHostTeamName returns this field rather than the int
	 * hostTeamName.
	 */
	@SerializedName("hostTeamName")
	private String hostTeamName2;//主队名称
	@SerializedName("hostTeamScore")
	private String hostTeamScore;//主队得分



	@SerializedName("id")
	private int lineupId;//阵容ID
	/**
	 * The match time arrives in two forms: matchTime as a number and matchTimeTimestamp as a
	 * string. getMatchTimeMillis uses only the string form.
	 */
	@SerializedName("matchTime")
	private long matchTime;//时间
	@SerializedName("matchTimeTimestamp")
	private String matchTimeTimestamp;//时间TIMESTAMP
	@SerializedName("refereeId")
	private int refereeId;
	@SerializedName("refereeName")
	private String refereeName;//裁判名字

	public String getHostTeamName() {
		return hostTeamName2;
	}

	public String getHostTeamScore() {
		return hostTeamScore;
	}

	/**
	 * Parses the string matchTimeTimestamp with StringParser.parseLong instead of returning the
	 * numeric matchTime field.
	 */
	public long getMatchTimeMillis() {
		return StringParser.parseLong(matchTimeTimestamp);
	}

	public int getRefereeId() {
		return refereeId;
	}

	public String getRefereeName() {
		return refereeName;
	}

	public int getGuestCoachId() {
		return guestCoachId;
	}

	public String getGuestCoachName() {
		return guestCoachName;
	}

	public String getGuestCoachPic() {
		return guestCoachPic;
	}

	/**
	 * Returns the parsed list itself, not a copy, so a caller that changes it also changes this
	 * object. The list is null when the key was absent.
	 */
	public List<MatchLineupEventItem> getGuestEventList() {
		return guestEventList;
	}

	public String getGuestFormation() {
		return guestFormation;
	}

	public int getGuestFormationHistoryDrawNum() {
		return guestFormationHistoryDrawNum;
	}

	public int getGuestFormationHistoryLoseNum() {
		return guestFormationHistoryLoseNum;
	}

	public int getGuestFormationHistoryWinNum() {
		return guestFormationHistoryWinNum;
	}

	public String getGuestMarketValue() {
		return guestMarketValue;
	}

	public int getGuestTeamId() {
		return guestTeamId;
	}

	public String getGuestTeamLogo() {
		return guestTeamLogo;
	}

	/**
	 * Each element describes one guest player, as parsed into MatchLineupItemBean. The host side
	 * has the same structure in hostTeamMatchLineupList.
	 */
	public List<MatchLineupItemBean> getGuestTeamMatchLineupList() {
		return guestTeamMatchLineupList;
	}

	public String getGuestTeamName() {
		return guestTeamName;
	}

	public String getGuestTeamScore() {
		return guestTeamScore;
	}

	public int getHostCoachId() {
		return hostCoachId;
	}

	public String getHostCoachName() {
		return hostCoachName;
	}

	public String getHostCoachPic() {
		return hostCoachPic;
	}

	public List<MatchLineupEventItem> getHostEventList() {
		return hostEventList;
	}

	public String getHostFormation() {
		return hostFormation;
	}

	/**
	 * The win, draw and loss counts are plain ints, so a missing count reads as 0, not as unknown.
	 */
	public int getHostFormationHistoryDrawNum() {
		return hostFormationHistoryDrawNum;
	}

	public int getHostFormationHistoryLoseNum() {
		return hostFormationHistoryLoseNum;
	}

	public int getHostFormationHistoryWinNum() {
		return hostFormationHistoryWinNum;
	}

	public String getHostMarketValue() {
		return hostMarketValue;
	}

	public int getHostTeamId() {
		return hostTeamId;
	}

	public String getHostTeamLogo() {
		return hostTeamLogo;
	}

	public List<MatchLineupItemBean> getHostTeamMatchLineupList() {
		return hostTeamMatchLineupList;
	}
}
