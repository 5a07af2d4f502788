/*
 * Holds one match record parsed from JSON by Gson, where each field takes the key named in its
 * SerializedName annotation, and lets the record pass between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the same 35 fields in the same order, with
 * strings and ints in matching slots. CREATOR is the entry point Android uses to rebuild an
 * instance from a parcel. A parcel carries no field names, so the two lists must stay in step: a
 * field added, removed or reordered in one has to change in the other at the same position.
 */
package com.cydetra.moduledata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MatchDataItem implements Parcelable {
    //客队ID
    @SerializedName("awayTeamId")
    public String awayTeamId;
    //客队Logo
    @SerializedName("awayTeamLogo")
    public String awayTeamLogo;
    //客队名称
    @SerializedName("awayTeamName")
    public String awayTeamName;
    //客队比分
    @SerializedName("awayTeamScore")
    public String awayTeamScore;
    //最佳赛制
    @SerializedName("bo")
    public String bestOf;
    //城市中文名称
    @SerializedName("cityName")
    public String cityName;
    //英文城市名称
    @SerializedName("cityNameEn")
    public String cityNameEn;
    //中文简称
    @SerializedName("cnAlias")
    public String cnAlias;
    //中文名
    @SerializedName("cnName")
    public String cnName;
    //赛事色值
    @SerializedName("color")
    public String color;
    //赛事描述
    @SerializedName("description")
    public String description;
    //英文简称
    @SerializedName("enAlias")
    public String enAlias;
    //英文名
    @SerializedName("enName")
    public String enName;
    //结束时间
    @SerializedName("endTime")
    public String endTime;
    //主队ID
    @SerializedName("homeTeamId")
    public String homeTeamId;
    //主队Logo
    @SerializedName("homeTeamLogo")
    public String homeTeamLogo;
    //主队名称
    @SerializedName("homeTeamName")
    public String homeTeamName;
    //主队比分
    @SerializedName("homeTeamScore")
    public String homeTeamScore;
    //ID
    @SerializedName("id")
    public String matchId;
    //是否可见
    @SerializedName("isVisible")
    public int isVisible;
    //赛事等级
    @SerializedName("level")
    public String level;
    //Logo地址
    @SerializedName("logoUrl")
    public String logoUrl;
    //比赛时间
    @SerializedName("matchTime")
    public String matchTime;
    //奖金池
    @SerializedName("pricePool")
    public String pricePool;
    //优先级
    @SerializedName("priorityLevel")
    public String priorityLevel;
    //运动ID
    @SerializedName("sportId")
    public int sportId;
    //阶段ID
    @SerializedName("stageId")
    public String stageId;
    //开始时间
    @SerializedName("startTime")
    public String startTime;
    //状态
    @SerializedName("status")
    public int status;
    //状态码
    @SerializedName("statusCode")
    public String statusCode;
    //状态ID
    @SerializedName("statusId")
    public int statusId;
    //参赛队伍数
    @SerializedName("tournamentTeamCount")
    public int tournamentTeamCount;
    //类型
    @SerializedName("type")
    public int type;
    //获胜方
    @SerializedName("winner")
    public int winner;

    //是否关注
    @SerializedName("isFollow")
    public int isFollow;


    /**
     * Rebuilds an item by reading values by position, where each read takes the next slot. The
     * type and order here must mirror writeToParcel exactly, or every later field would pick up a
     * neighbour's bytes. A null string written by writeString comes back as null from readString.
     */
    public MatchDataItem(Parcel parcel) {
        awayTeamId = parcel.readString();
        awayTeamLogo = parcel.readString();
        awayTeamName = parcel.readString();
        awayTeamScore = parcel.readString();
        bestOf = parcel.readString();
        cityName = parcel.readString();
        cityNameEn = parcel.readString();
        cnAlias = parcel.readString();
        cnName = parcel.readString();
        color = parcel.readString();
        description = parcel.readString();
        enAlias = parcel.readString();
        enName = parcel.readString();
        endTime = parcel.readString();
        homeTeamId = parcel.readString();
        homeTeamLogo = parcel.readString();
        homeTeamName = parcel.readString();
        homeTeamScore = parcel.readString();
        matchId = parcel.readString();
        // isVisible, sportId, status, statusId, tournamentTeamCount, type, winner and isFollow are
        // the int slots, and all other fields are strings, matching the write side one for one.
        isVisible = parcel.readInt();
        level = parcel.readString();
        logoUrl = parcel.readString();
        matchTime = parcel.readString();
        pricePool = parcel.readString();
        priorityLevel = parcel.readString();
        sportId = parcel.readInt();
        stageId = parcel.readString();
        startTime = parcel.readString();
        status = parcel.readInt();
        statusCode = parcel.readString();
        statusId = parcel.readInt();
        tournamentTeamCount = parcel.readInt();
        type = parcel.readInt();
        winner = parcel.readInt();
        isFollow = parcel.readInt();
    }


    /**
     * Writes every field in declaration order, strings with writeString and the ids and flags with
     * writeInt. The flags argument is not consulted, so the output is the same in every call
     * context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awayTeamId);
        dest.writeString(awayTeamLogo);
        dest.writeString(awayTeamName);
        dest.writeString(awayTeamScore);
        dest.writeString(bestOf);
        dest.writeString(cityName);
        dest.writeString(cityNameEn);
        dest.writeString(cnAlias);
        dest.writeString(cnName);
        dest.writeString(color);
        dest.writeString(description);
        dest.writeString(enAlias);
        dest.writeString(enName);
        dest.writeString(endTime);
        dest.writeString(homeTeamId);
        dest.writeString(homeTeamLogo);
        dest.writeString(homeTeamName);
        dest.writeString(homeTeamScore);
        dest.writeString(matchId);
        dest.writeInt(isVisible);
        dest.writeString(level);
        dest.writeString(logoUrl);
        dest.writeString(matchTime);
        dest.writeString(pricePool);
        dest.writeString(priorityLevel);
        dest.writeInt(sportId);
        dest.writeString(stageId);
        dest.writeString(startTime);
        dest.writeInt(status);
        dest.writeString(statusCode);
        dest.writeInt(statusId);
        dest.writeInt(tournamentTeamCount);
        dest.writeInt(type);
        dest.writeInt(winner);
        dest.writeInt(isFollow);
    }

    /**
     * Returns 0 because no field holds a file descriptor that would need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling.
     * createFromParcel delegates to the Parcel constructor, and newArray returns a typed array of
     * the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<MatchDataItem> CREATOR = new Parcelable.Creator<MatchDataItem>() {
        //重写createFromParcel()方法
        @Override
        public MatchDataItem createFromParcel(Parcel parcel) {
            return new MatchDataItem(parcel);
        }
        //重写newArray()方法
        @Override
        public MatchDataItem[] newArray(int size) {
            return new MatchDataItem[size];
        }
    };
}
