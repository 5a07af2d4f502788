/*
 * Holds a user's anchor level progress, filled by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the eight fields in the same fixed
 * order, and CREATOR is how Android rebuilds instances, so a new field must be added at the same
 * position in both. toString prints every field, quoting the numeric ones like text.
 */
package com.core.lib.common.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAnchor implements Parcelable {

    @SerializedName("anchorExperience")
    private String anchorExperience;
    @SerializedName("anchorLevel")
    private int anchorLevel;
    @SerializedName("anchorLevelImg")
    private String anchorLevelImg;
    @SerializedName("experiencePercentage")
    private float experiencePercentage;
    @SerializedName("nextAnchorExperience")
    private long nextAnchorExperience;
    @SerializedName("nextAnchorLevelDifferExperience")
    private long nextAnchorLevelDifferExperience;
    @SerializedName("nextAnchorLevelImg")
    private String nextAnchorLevelImg;
    @SerializedName("userId")
    private String userId;

    @Override
    public String toString() {
        return "UserAnchor{" +
                "anchorExperience='" + anchorExperience + '\'' +
                ", anchorLevel=" + anchorLevel +
                ", anchorLevelImg='" + anchorLevelImg + '\'' +
                ", experiencePercentage='" + experiencePercentage + '\'' +
                ", nextAnchorExperience='" + nextAnchorExperience + '\'' +
                ", nextAnchorLevelDifferExperience='" + nextAnchorLevelDifferExperience + '\'' +
                ", nextAnchorLevelImg='" + nextAnchorLevelImg + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is read back by position, so this order and these types form the wire format.
        // Writing experiencePercentage as a float but reading a long, or swapping two strings,
        // would misplace every later field.
        dest.writeString(this.anchorExperience);
        dest.writeInt(this.anchorLevel);
        dest.writeString(this.anchorLevelImg);
        dest.writeFloat(this.experiencePercentage);
        dest.writeLong(this.nextAnchorExperience);
        dest.writeLong(this.nextAnchorLevelDifferExperience);
        dest.writeString(this.nextAnchorLevelImg);
        dest.writeString(this.userId);
    }

    public UserAnchor() {
    }

    /**
     * Reads in exactly writeToParcel's order and types; readString returns null where a null
     * string was written.
     */
    public UserAnchor(Parcel in) {
        this.anchorExperience = in.readString();
        this.anchorLevel = in.readInt();
        this.anchorLevelImg = in.readString();
        this.experiencePercentage = in.readFloat();
        this.nextAnchorExperience = in.readLong();
        this.nextAnchorLevelDifferExperience = in.readLong();
        this.nextAnchorLevelImg = in.readString();
        this.userId = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel a UserAnchor or an array of
     * them.
     */
    public static final Creator<UserAnchor> CREATOR = new Creator<UserAnchor>() {
        @Override
        public UserAnchor createFromParcel(Parcel source) {
            return new UserAnchor(source);
        }

        @Override
        public UserAnchor[] newArray(int size) {
            return new UserAnchor[size];
        }
    };
}
