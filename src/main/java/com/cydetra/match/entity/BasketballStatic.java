/*
 * Holds one push of basketball match statistics, with host and guest values side by side. Gson
 * fills it from the short JSON keys named in each @SerializedName, and the class extends PushBean.
 * Most counts and rates are public primitive fields that callers read directly, so a missing key
 * leaves 0 or 0.0. The later private fields are reached through getters. The boxed Integer fields
 * stay null when their key is missing, so their getters can hand back null.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class BasketballStatic extends PushBean {
    @SerializedName("mqttName")
    private String mqttName;
    /**
     * Gson matches on the annotation string, not the field name. A Java field can therefore be
     * renamed without changing parsing, but editing the string changes which JSON key fills it.
     */
    @SerializedName("hostRbnd")
    public int hostRebounds;
    @SerializedName("guestRbnd")
    public int guestRebounds;
    @SerializedName("hostBlckSht")
    public int hostBlockShots;
    @SerializedName("guestBlckSht")
    public int guestBlockShots;
    @SerializedName("hostFoul")
    public int hostFouls;
    @SerializedName("guestFoul")
    public int guestFouls;
    @SerializedName("hostAssist")
    public int hostAssists;
    @SerializedName("guestAssist")
    public int guestAssists;
    @SerializedName("hostSteal")
    public int hostSteals;
    @SerializedName("guestSteal")
    public int guestSteals;
    @SerializedName("hostTurnover")
    public int hostTurnovers;
    @SerializedName("guestTurnover")
    public int guestTurnovers;
    /**
     * Rates are doubles, so fractional values are kept. The int counts above cannot hold
     * fractions, and Gson rejects a fractional JSON number for an int field.
     */
    @SerializedName("hostShtRt")
    public double hostShootingRate;
    @SerializedName("guestShtRt")
    public double guestShootingRate;
    @SerializedName("hostThrPntRt")
    public double hostThreePointRate;
    @SerializedName("guestThrPntRt")
    public double guestThreePointRate;
    @SerializedName("hostPoint")
    public int hostPoints;
    @SerializedName("guestPoint")
    public int guestPoints;
    @SerializedName("hostThrow")
    public int hostThrowCount;
    @SerializedName("guestThrow")
    public int guestThrowCount;
    @SerializedName("hostThrowPoint")
    public int hostThrowPoints;
    @SerializedName("guestThrowPoint")
    public int guestThrowPoints;
    @SerializedName("hostThrPntMade")
    public int hostThreePointsMade;
    @SerializedName("guestThrPntMade")
    public int guestThreePointsMade;
    @SerializedName("hostPnltyPoint")
    public int hostPenaltyPoint;
    @SerializedName("guestPnltyPoint")
    public int guestPenaltyPoint;
    @SerializedName("hostOffensiveRebound")
    public int hostOffensiveRebounds;
    @SerializedName("guestOffensiveRebound")
    public int guestOffensiveRebounds;
    @SerializedName("hostDefensiveRebound")
    public int hostDefensiveRebounds;
    @SerializedName("guestDefensiveRebound")
    public int guestDefensiveRebounds;
    /**
     * Unlike the shooting rates, possession rates are ints. A value such as 52.5 cannot be stored
     * here and fails the parse, while 52 or 52.0 is accepted.
     */
    @SerializedName("hostPossessionRate")
    public int hostPossessionRate;
    @SerializedName("guestPossessionRate")
    public int guestPossessionRate;
    /**
     * The JSON key time fills matchTime as plain text; it is kept as a String and is not parsed
     * here.
     */
    @SerializedName("time")
    private String matchTime;
    @SerializedName("hostThrPnt")
    private int hostThreePoint;
    @SerializedName("hostTwPnt")
    private int hostTwoPoint;
    @SerializedName("hostPnlty")
    private int hostPenalty;
    @SerializedName("hostPnltyRt")
    private double hostPenaltyRate;
    @SerializedName("guestThrPnt")
    private int guestThreePoint;
    @SerializedName("guestTwPnt")
    private int guestTwoPoint;
    @SerializedName("guestPnlty")
    private int guestPenalty;
    @SerializedName("guestPnltyRt")
    private double guestPenaltyRate;
    /**
     * From here on the fields are boxed Integer, so an absent or null key leaves null instead of
     * 0. In that case, unboxing a getter result, as in int n = getHostTwoPointMade(), throws
     * NullPointerException.
     */
    @SerializedName("hostTwoPointAttempted")
    private Integer hostTwoPointAttempts;
    @SerializedName("guestTwoPointAttempted")
    private Integer guestTwoPointAttempts;
    @SerializedName("hostTwoPointMade")
    private Integer hostTwoPointMade;
    @SerializedName("guestTwoPointMade")
    private Integer guestTwoPointMade;
    @SerializedName("hostRemainingPause")
    private Integer hostRemainingPause;
    @SerializedName("hostThisFoul")
    private Integer hostThisFoul;
    @SerializedName("guestRemainingPause")
    private Integer guestRemainingPause;
    @SerializedName("guestThisFoul")
    private Integer guestThisFoul;

    public int getHostThreePointsMade() {
        return hostThreePointsMade;
    }

    public int getHostPenaltyPoint() {
        return hostPenaltyPoint;
    }

    public int getGuestThreePointsMade() {
        return guestThreePointsMade;
    }

    public int getGuestPenaltyPoint() {
        return guestPenaltyPoint;
    }

    public Integer getHostTwoPointMade() {
        return hostTwoPointMade;
    }

    public Integer getGuestTwoPointMade() {
        return guestTwoPointMade;
    }

    public Integer getHostRemainingPause() {
        return hostRemainingPause;
    }

    public Integer getHostThisFoul() {
        return hostThisFoul;
    }

    public Integer getGuestRemainingPause() {
        return guestRemainingPause;
    }

    public Integer getGuestThisFoul() {
        return guestThisFoul;
    }

    /**
     * Declared to return Integer but reads a primitive int, so the value is autoboxed and is never
     * null; it is 0 when the key was missing. The same holds for the three getters below.
     */
    public Integer getHostThreePoint() {
        return hostThreePoint;
    }

    public Integer getHostPenalty() {
        return hostPenalty;
    }

    public Integer getGuestThreePoint() {
        return guestThreePoint;
    }

    public Integer getGuestPenalty() {
        return guestPenalty;
    }

}
