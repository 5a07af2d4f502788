/*
 * Describes a football coach, with every field a String filled by Gson from the annotated keys. As
 * a Parcelable, the object can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the eleven fields in the same order, since a Parcel carries values by
 * position and not by name. CREATOR is how Android rebuilds the object.
 */
package com.cydetra.match.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FootballCoachInfo implements Parcelable {
    @SerializedName("age")
    private String age;
    @SerializedName("count")
    private String count;
    @SerializedName("identity")
    private String identity;
    @SerializedName("name")
    private String name;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("score")
    private String score;
    @SerializedName("winRate")
    private String winRate;
    @SerializedName("teamLogo")
    private String teamLogo;
    @SerializedName("careerStartEnd")
    private String careerStartEnd;
    @SerializedName("countryPicUrl")
    private String countryPicUrl;

    public String getAge() {
        return age;
    }

    public String getCareerStartEnd() {
        return careerStartEnd;
    }

    public String getCount() {
        return count;
    }

    public String getCountryPicUrl() {
        return countryPicUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getScore() {
        return score;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.age);
        dest.writeString(this.count);
        dest.writeString(this.identity);
        dest.writeString(this.name);
        dest.writeString(this.nationality);
        dest.writeString(this.picUrl);
        dest.writeString(this.score);
        dest.writeString(this.winRate);
        // careerStartEnd is written before teamLogo, unlike their declaration order. The
        // constructor reads them in this same order, so swapping only one side would put the team
        // logo into careerStartEnd.
        dest.writeString(this.careerStartEnd);
        dest.writeString(this.teamLogo);
        dest.writeString(this.countryPicUrl);
    }

    public String getWinRate() {
        return winRate;
    }

    /**
     * The only setter in the class, so after construction teamLogo is the one field that callers
     * can change through a method.
     */
    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    /**
     * Leaves every field null until Gson or setTeamLogo fills it.
     */
    public FootballCoachInfo() {
    }

    /**
     * Null strings survive the round trip, since writeString records null and readString returns
     * it.
     */
    public FootballCoachInfo(Parcel in) {
        this.age = in.readString();
        this.count = in.readString();
        this.identity = in.readString();
        this.name = in.readString();
        this.nationality = in.readString();
        this.picUrl = in.readString();
        this.score = in.readString();
        this.winRate = in.readString();
        this.careerStartEnd = in.readString();
        this.teamLogo = in.readString();
        this.countryPicUrl = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FootballCoachInfo> CREATOR = new Parcelable.Creator<FootballCoachInfo>() {
        @Override
        public FootballCoachInfo createFromParcel(Parcel source) {
            return new FootballCoachInfo(source);
        }

        @Override
        public FootballCoachInfo[] newArray(int size) {
            return new FootballCoachInfo[size];
        }
    };
}
