/*
 * Represents one league entry in a list, filled by Gson from JSON and shown by a multi-type
 * adapter, which asks getItemType for the layout kind stored in itemType. Besides the league data
 * (season and tournament ids, names, logos, edit and sort values) it carries the list-placement
 * fields leftPos, totalCount, itemType and scrollPos, which start at -1, -1, 0 and -1. Parceling
 * copies only the league data: writeToParcel and the Parcel constructor handle twelve values in
 * one fixed order, so the placement fields are never carried across.
 */
package com.cydetra.moduledata.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.core.lib.utils.DefaultV;
import com.google.gson.annotations.SerializedName;

/**
 * Description：赛事库列表
 * <p>
 */
public class MatchLib implements Parcelable, MultiItemEntity {
    @Override
    public int getItemType() {
        return itemType;
    }

    @SerializedName("leftPos")
    public int leftPos = -1;
    @SerializedName("totalCount")
    public int totalCount = -1;//列表数据总数
    @SerializedName("itemType")
    public int itemType = 0;//列表数据类型
    /**
     * The JSON key is spelled "scorllPos", so incoming data must use that exact key for scrollPos
     * to be set; otherwise it stays -1.
     */
    @SerializedName("scorllPos")
    public int scrollPos = -1;

    @SerializedName("isFollow")
    public boolean isFollow;

    @SerializedName("seasonId")
    private long seasonId;//赛季id
    @SerializedName("tournamentId")
    private long tournamentId;//联赛ID

    public String getCnName() {
        return cnName;
    }

    /**
     * Unlike getCnName, which returns the raw field, this passes logo through
     * DefaultV.defaultString before returning it.
     */
    public String getLogo() {
        return DefaultV.defaultString(logo);
    }

    public long getSeasonId() {
        return seasonId;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    @SerializedName("cnName")
    private String cnName;
    @SerializedName("logo")
    private String logo;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("cnAlias")
    private String cnAlias;
    @SerializedName("userId")
    private String userId;
    @SerializedName("isEdit")
    private int isEdit;

    @SerializedName("sportType")
    private int sportType;
    @SerializedName("type")
    private int type;

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    @SerializedName("sortNum")
    private int sortNum;


    /**
     * Gson can build instances through this no-argument constructor, so the declared start values,
     * for example totalCount -1, stay in place for any key the JSON lacks.
     */
    public MatchLib() {
    }

    /**
     * Leaves out cnName and the four list-placement fields.
     */
    @Override
    public String toString() {
        return "MatchLib{" +
                "isFollow=" + isFollow +
                ", seasonId=" + seasonId +
                ", tournamentId=" + tournamentId +
                ", logo='" + logo + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", cnAlias='" + cnAlias + '\'' +
                ", userId='" + userId + '\'' +
                ", isEdit=" + isEdit +
                ", sportType=" + sportType +
                ", type=" + type +
                ", sortNum=" + sortNum +
                '}';
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false, in the first slot. A new
        // field must be written here and read in the Parcel constructor at the same position.
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeLong(this.seasonId);
        dest.writeLong(this.tournamentId);
        dest.writeString(this.cnName);
        dest.writeString(this.logo);
        dest.writeString(this.logoUrl);
        dest.writeString(this.cnAlias);
        dest.writeString(this.userId);
        dest.writeInt(this.isEdit);
        dest.writeInt(this.sportType);
        dest.writeInt(this.type);
        dest.writeInt(this.sortNum);
    }

    /**
     * Reads the values back in writeToParcel order, and any nonzero byte becomes true. Fields that
     * are not in the parcel keep their declared start values, for example leftPos -1.
     */
    public MatchLib(Parcel in) {
        this.isFollow = in.readByte() != 0;
        this.seasonId = in.readLong();
        this.tournamentId = in.readLong();
        this.cnName = in.readString();
        this.logo = in.readString();
        this.logoUrl = in.readString();
        this.cnAlias = in.readString();
        this.userId = in.readString();
        this.isEdit = in.readInt();
        this.sportType = in.readInt();
        this.type = in.readInt();
        this.sortNum = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild entries, and createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<MatchLib> CREATOR = new Creator<MatchLib>() {
        public MatchLib createFromParcel(Parcel source) {
            return new MatchLib(source);
        }

        public MatchLib[] newArray(int size) {
            return new MatchLib[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
