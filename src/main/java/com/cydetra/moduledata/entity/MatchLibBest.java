/*
 * Carries one leader-board row as read from JSON by Gson: a team or player id, name and logo, the
 * team's name and logo, three totals, a rank and an order number. The totals and rank are kept as
 * text exactly as received, and order is the only numeric field. The identity fields have getters
 * only, so after parsing only the totals, rank and order can be replaced through setters.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class MatchLibBest {
    @SerializedName("teamOrPlayerId")
    private String teamOrPlayerId;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("teamLogo")
    private String teamLogo;
    @SerializedName("teamName")
    private String teamName;
    /**
     * total, extraTotal and thirdTotal are three separate strings with no numeric parsing here, so
     * any arithmetic on them needs a conversion by the caller.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("extraTotal")
    private String extraTotal;
    @SerializedName("thirdTotal")
    private String thirdTotal;
    @SerializedName("rank")
    private String rank;
    /**
     * order is also public, so it can be read and written directly as well as through getOrder and
     * setOrder.
     */
    @SerializedName("order")
    public float order;


    public String getExtraTotal() {
        return extraTotal;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public float getOrder() {
        return order;
    }

    public String getRank() {
        return rank;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamOrPlayerId() {
        return teamOrPlayerId;
    }

    public String getThirdTotal() {
        return thirdTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setExtraTotal(String extraTotal) {
        this.extraTotal = extraTotal;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setThirdTotal(String thirdTotal) {
        this.thirdTotal = thirdTotal;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Lists every field except order.
     */
    @Override
    public String toString() {
        return "MatchLibBest{" +
                "teamOrPlayerId='" + teamOrPlayerId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", teamLogo='" + teamLogo + '\'' +
                ", teamName='" + teamName + '\'' +
                ", total='" + total + '\'' +
                ", extraTotal='" + extraTotal + '\'' +
                ", thirdTotal='" + thirdTotal + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }
}
