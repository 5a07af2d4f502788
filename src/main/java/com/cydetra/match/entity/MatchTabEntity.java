/*
 * Holds one tournament tab that Gson fills from JSON and that Android passes between components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, three ints and then three strings, because a Parcel is read back purely by position.
 */
package com.cydetra.match.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MatchTabEntity implements Parcelable {

    @SerializedName("cnAlias")
    private String cnAlias;
    /**
     * Gson fills tournamentId from either a "tournamentId" key or an "id" key; if both appear, the
     * one read last wins.
     */
    @SerializedName(alternate = "id", value = "tournamentId")
    private int tournamentId;
    @SerializedName("currentSeasonId")
    private String currentSeasonId;
    @SerializedName("sportId")
    private int sportId;
    @SerializedName("sort")
    private int sort;
    @SerializedName("logoUrl")
    private String logoUrl;


    public String getCnAlias() {
        return cnAlias;
    }

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }

    public void setCurrentSeasonId(String currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    /**
     * Writes sportId, sort, tournamentId, cnAlias, currentSeasonId and logoUrl in that order;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportId);
        dest.writeInt(this.sort);
        dest.writeInt(this.tournamentId);
        dest.writeString(this.cnAlias);
        dest.writeString(this.currentSeasonId);
        dest.writeString(this.logoUrl);
    }

    public MatchTabEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two int reads would put, for
     * example, sort into tournamentId with no error raised.
     */
    public MatchTabEntity(Parcel in) {
        this.sportId = in.readInt();
        this.sort = in.readInt();
        this.tournamentId = in.readInt();
        this.cnAlias = in.readString();
        this.currentSeasonId = in.readString();
        this.logoUrl = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when unparcelling; both methods
     * only delegate.
     */
    public static final Parcelable.Creator<MatchTabEntity> CREATOR = new Parcelable.Creator<MatchTabEntity>() {
        @Override
        public MatchTabEntity createFromParcel(Parcel source) {
            return new MatchTabEntity(source);
        }

        @Override
        public MatchTabEntity[] newArray(int size) {
            return new MatchTabEntity[size];
        }
    };
}
