/*
 * Holds one lineup player's details, all as text: picture, name, country, age, height, weight,
 * shirt number with a separate suffix, score and two personal data fields. Nothing in the class
 * assigns the fields, so they are filled from outside, and only getters read them.
 */
package com.cydetra.match.entity;

/**
 * A lineup player as the player info request returns it; every value is text.
 */
public class FootballPlayerInfo {
    private String headPic;
    private String name;
    private String country;
    /**
     * Age, height and weight stay strings, so a caller that compares or adds them must parse them
     * first, and a field that was never filled reads as null.
     */
    private String age;
    private String height;
    private String weight;
    private String shirtNumber;
    private String shirtNumberSuffix;
    private String score;
    private String personalData1;
    private String personalData2;

    public String getHeadPic() {
        return headPic;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getShirtNumberSuffix() {
        return shirtNumberSuffix;
    }

    public String getScore() {
        return score;
    }

    public String getPersonalData1() {
        return personalData1;
    }

    public String getPersonalData2() {
        return personalData2;
    }
}
