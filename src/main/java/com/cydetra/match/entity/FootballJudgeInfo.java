/*
 * Plain holder of the referee's data. Every value, numbers included, is text, so callers must
 * parse age, team count and card averages before using them as numbers. Any field is null until
 * something sets it. Only picUrl has a setter here.
 */
package com.cydetra.match.entity;

/**
 * The match referee as the referee info request returns it; every value is text.
 */
public class FootballJudgeInfo {
    private String picUrl;
    private String countryPicUrl;
    private String name;
    private String nationality;
    private String age;
    private String teamNum;
    private String avgYellowCards;
    private String avgRedCards;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCountryPicUrl() {
        return countryPicUrl;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getAge() {
        return age;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getAvgYellowCards() {
        return avgYellowCards;
    }

    public String getAvgRedCards() {
        return avgRedCards;
    }
}
