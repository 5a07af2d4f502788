/*
 * Holds a user's wealth level, experience values, level names and images, bound by Gson from JSON
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move all ten fields in one fixed order, and CREATOR rebuilds instances through that constructor.
 * getWealthLevelImg is the only field getter, and it returns "" in place of null.
 */
package com.core.lib.common.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserWealth implements Parcelable {
    @SerializedName("userId")
    private String userId;
    @SerializedName("wealthLevel")
    private int wealthLevel;
    @SerializedName("wealthExperience")
    private long wealthExperience;
    @SerializedName("nextWealthExperience")
    private long nextWealthExperience;
    @SerializedName("wealthLevelName")
    private String wealthLevelName;
    @SerializedName("wealthLevelImg")
    private String wealthLevelImg;
    @SerializedName("nextWealthLevelImg")
    private String nextWealthLevelImg;
    @SerializedName("nextWealthLevelName")
    private String nextWealthLevelName;
    @SerializedName("nextWealthLevelDifferExperience")
    private long nextWealthLevelDifferExperience;
    /**
     * Kept as a float and carried with writeFloat and readFloat, so a JSON value with more
     * precision than a float loses some when bound.
     */
    @SerializedName("experiencePercentage")
    private float experiencePercentage;

    public String getWealthLevelImg() {
        return getDefault(wealthLevelImg);
    }

    public final String getDefault(String string) {
        return string == null ? "" : string;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor field by field and type by type, since a
     * Parcel carries no field names. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.wealthLevel);
        dest.writeLong(this.wealthExperience);
        dest.writeLong(this.nextWealthExperience);
        dest.writeString(this.wealthLevelName);
        dest.writeString(this.wealthLevelImg);
        dest.writeString(this.nextWealthLevelImg);
        dest.writeString(this.nextWealthLevelName);
        dest.writeLong(this.nextWealthLevelDifferExperience);
        dest.writeFloat(this.experiencePercentage);
    }

    public UserWealth() {
    }

    /**
     * Reads in the same order writeToParcel writes; null strings written there come back as null.
     */
    public UserWealth(Parcel in) {
        this.userId = in.readString();
        this.wealthLevel = in.readInt();
        this.wealthExperience = in.readLong();
        this.nextWealthExperience = in.readLong();
        this.wealthLevelName = in.readString();
        this.wealthLevelImg = in.readString();
        this.nextWealthLevelImg = in.readString();
        this.nextWealthLevelName = in.readString();
        this.nextWealthLevelDifferExperience = in.readLong();
        this.experiencePercentage = in.readFloat();
    }

    public static final Creator<UserWealth> CREATOR = new Creator<UserWealth>() {
        @Override
        public UserWealth createFromParcel(Parcel source) {
            return new UserWealth(source);
        }

        @Override
        public UserWealth[] newArray(int size) {
            return new UserWealth[size];
        }
    };
}
