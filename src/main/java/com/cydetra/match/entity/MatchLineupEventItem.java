/*
 * Holds one entry of MatchLineup's host or guest event list as parsed by Gson. It can be linked to
 * a MatchLineupItemBean through lineupItem.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class MatchLineupEventItem {
	/**
	 * Numeric fields are boxed Integer, so a missing key leaves null rather than 0. Unboxing
	 * getTime or getPlayerId into an int then throws NullPointerException.
	 */
	@SerializedName("goalType")
	 private Integer goalType;
	@SerializedName("injuryTime")
	 private Integer injuryTime;
	@SerializedName("picUrl")
	 private String picUrl;
	@SerializedName("playerEnName")
	 private String playerEnName;
	@SerializedName("playerId")
	 private Integer playerId;
	@SerializedName("playerName")
	 private String playerName;
	@SerializedName("position")
	 private Integer position;
	@SerializedName("positionOften")
	 private String positionOften;
	@SerializedName("resetTypeId")
	 private Integer resetTypeId;
	@SerializedName("resetTypeName")
	 private String resetTypeName;
	@SerializedName("secondPlayerFlag")
	 private Boolean secondPlayerFlag;
	@SerializedName("shirtNumber")
	 private String shirtNumber;
	@SerializedName("time")
	 private Integer time;
	@SerializedName("typeId")
	 private Integer  typeId;
	@SerializedName("typeName")
	 private String typeName;

	 public MatchLineupItemBean lineupItem;

	public MatchLineupItemBean getLineupItem() {
		return lineupItem;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public Integer getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Integer getResetTypeId() {
		return resetTypeId;
	}

	public String getResetTypeName() {
		return resetTypeName;
	}

	public String getShirtNumber() {
		return shirtNumber;
	}

	public Integer getTime() {
		return time;
	}

	public void setLineupItem(MatchLineupItemBean lineupItem) {
		this.lineupItem = lineupItem;
	}
}
