/*
 * Holds one player's profile and per-match statistics, filled by Gson from JSON whose keys are
 * named in each @SerializedName, several of which differ from the Java field names. Almost every
 * value stays a String exactly as received, while the match, player and team ids are ints. The
 * class is Parcelable so it can travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor form a pair that must write and read the same fields in the same order, and CREATOR
 * is how the platform reaches that constructor.
 */
package com.cydetra.match.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FootballPlayerInfoDetail implements Parcelable {

    /**
     * Gson uses a no-argument constructor when one exists. Without it, Gson would fall back to
     * building the object without running any constructor, because the only other constructor
     * takes a Parcel.
     */
    public FootballPlayerInfoDetail() {
    }

    /**
     * Each getter returns the raw String from the JSON, with no parsing or formatting. A key
     * missing from the payload leaves the field, and so the getter's result, null.
     */
    public String getLostBall() {
        return lostBall;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDribbleSuccess() {
        return dribbleSuccess;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionOften() {
        return positionOften;
    }

    public String getSave() {
        return save;
    }

    public String getRating() {
        return rating;
    }

    public String getRed() {
        return red;
    }

    public String getShotOnTarget() {
        return shotOnTarget;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getStarted() {
        return started;
    }

    public String getDangerShot() {
        return dangerShot;
    }

    public String getWeight() {
        return weight;
    }

    public String getWinRate() {
        return winRate;
    }

    public String getYellow() {
        return yellow;
    }

    public String getOffside() {
        return offside;
    }

    public String getAerialSuccess() {
        return aerialSuccess;
    }

    public String getAssist() {
        return assist;
    }

    public String getAge() {
        return age;
    }

    public String getAppearanceDefence() {
        return appearanceDefence;
    }

    public String getPassOut() {
        return passOut;
    }

    //传球或成功
    public String getPassSuccess() {
        return passSuccess;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getDuelSuccess() {
        return duelSuccess;
    }

    public String getFouls() {
        return fouls;
    }

    public String getFoulsDrawn() {
        return foulsDrawn;
    }

    public String getKeyPass() {
        return keyPass;
    }

    public String getHeight() {
        return height;
    }

    public String getClearance() {
        return clearance;
    }

    public String getGoals() {
        return goals;
    }

    public String getInterception() {
        return interception;
    }

    /**
     * The annotation value, not the field name, is the wire key. Renaming a field is harmless, but
     * changing a value string stops that key from binding, and the field silently stays null (or 0
     * for the int ids).
     */
    @SerializedName(value = "age")
    private String age;
    @SerializedName(value = "height")
    private String height;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "nationality")
    private String nationality;
    @SerializedName(value = "picUrl")
    private String picUrl;
    @SerializedName(value = "position")
    private String position;
    @SerializedName(value = "rating")
    private String rating;
    @SerializedName(value = "shirtNumber")
    private String shirtNumber;
    @SerializedName(value = "started")
    private String started;
    @SerializedName(value = "weight")
    private String weight;
    @SerializedName(value = "winRate")
    private String winRate;
    @SerializedName(value = "positionOften")
    private String positionOften;
    /**
     * From here on many keys differ from the field names, so searching the JSON for the field name
     * finds nothing; look for the annotation value instead.
     */
    @SerializedName(value = "chuChangFZ")
    private String appearanceDefence;
    @SerializedName(value = "chuQiu")
    private String passOut;
    @SerializedName(value = "chuanQiuOrSuccess")
    private String passSuccess;
    @SerializedName(value = "duiKangOrSuccess")
    private String duelSuccess;
    @SerializedName(value = "fanGui")
    private String fouls;
    @SerializedName(value = "fanGuiEd")
    private String foulsDrawn;
    @SerializedName(value = "guanJianChuanQiu")
    private String keyPass;
    @SerializedName(value = "jieWei")
    private String clearance;
    @SerializedName(value = "jinQiu")
    private String goals;
    @SerializedName(value = "lanJie")
    private String interception;
    @SerializedName(value = "lostQiuQuan")
    private String lostBall;
    /**
     * matchId, playerId and teamId are primitives with no getters here. When absent from the JSON
     * they read as 0 rather than null.
     */
    @SerializedName(value = "matchId")
    private int matchId;
    @SerializedName(value = "panDaiOrSuccess")
    private String dribbleSuccess;
    @SerializedName(value = "playerId")
    private int playerId;
    @SerializedName(value = "puJiu")
    private String save;
    @SerializedName(value = "red")
    private String red;
    @SerializedName(value = "sheMenSheZheng")
    private String shotOnTarget;
    @SerializedName(value = "teamId")
    private int teamId;
    @SerializedName(value = "weiXianSheMen")
    private String dangerShot;
    @SerializedName(value = "yellow")
    private String yellow;
    @SerializedName(value = "yueWei")
    private String offside;
    @SerializedName(value = "zhengDinOrSuccess")
    private String aerialSuccess;
    @SerializedName(value = "zhuGong")
    private String assist;
    @SerializedName(value = "countryPicUrl")
    private String flagUrl;


    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one.
     * writeString accepts null, so missing stats survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(age);
        dest.writeString(height);
        dest.writeString(name);
        dest.writeString(nationality);
        dest.writeString(picUrl);
        dest.writeString(position);
        dest.writeString(rating);
        dest.writeString(shirtNumber);
        dest.writeString(started);
        dest.writeString(weight);
        dest.writeString(winRate);
        dest.writeString(positionOften);
        dest.writeString(appearanceDefence);
        dest.writeString(passOut);
        dest.writeString(passSuccess);
        dest.writeString(duelSuccess);
        dest.writeString(fouls);
        dest.writeString(foulsDrawn);
        dest.writeString(keyPass);
        dest.writeString(clearance);
        dest.writeString(goals);
        dest.writeString(interception);
        dest.writeString(lostBall);
        // The int ids sit between strings, so their slots are positional too. Moving this write
        // without moving the matching readInt in the constructor would shift every later value
        // into the wrong field.
        dest.writeInt(matchId);
        dest.writeString(dribbleSuccess);
        dest.writeInt(playerId);
        dest.writeString(save);
        dest.writeString(red);
        dest.writeString(shotOnTarget);
        dest.writeInt(teamId);
        dest.writeString(dangerShot);
        dest.writeString(yellow);
        dest.writeString(offside);
        dest.writeString(aerialSuccess);
        dest.writeString(assist);
        dest.writeString(flagUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field here is a file descriptor, the only special content this
        // bitmask reports.
        return 0;
    }

    /**
     * Rebuilds the object by reading fields in exactly the order writeToParcel wrote them. A new
     * field must be added at the same position in both methods, or the reads misalign or run past
     * the end of the data.
     */
    public FootballPlayerInfoDetail(Parcel in) {
        age = in.readString();
        height = in.readString();
        name = in.readString();
        nationality = in.readString();
        picUrl = in.readString();
        position = in.readString();
        rating = in.readString();
        shirtNumber = in.readString();
        started = in.readString();
        weight = in.readString();
        winRate = in.readString();
        positionOften = in.readString();
        appearanceDefence = in.readString();
        passOut = in.readString();
        passSuccess = in.readString();
        duelSuccess = in.readString();
        fouls = in.readString();
        foulsDrawn = in.readString();
        keyPass = in.readString();
        clearance = in.readString();
        goals = in.readString();
        interception = in.readString();
        lostBall = in.readString();
        matchId = in.readInt();
        dribbleSuccess = in.readString();
        playerId = in.readInt();
        save = in.readString();
        red = in.readString();
        shotOnTarget = in.readString();
        teamId = in.readInt();
        dangerShot = in.readString();
        yellow = in.readString();
        offside = in.readString();
        aerialSuccess = in.readString();
        assist = in.readString();
        flagUrl = in.readString();

    }

    /**
     * The platform finds this field by its exact name CREATOR when unparcelling, so it must stay
     * public static final and keep that name.
     */
    public static final Creator<FootballPlayerInfoDetail> CREATOR = new Creator<FootballPlayerInfoDetail>() {
        @Override
        public FootballPlayerInfoDetail createFromParcel(Parcel in) {
            return new FootballPlayerInfoDetail(in);
        }

        @Override
        public FootballPlayerInfoDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for code that reads
            // arrays of this type from a Parcel.
            return new FootballPlayerInfoDetail[size];
        }
    };
}
