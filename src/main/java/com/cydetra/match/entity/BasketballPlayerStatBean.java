/*
 * Gson-mapped host and guest statistic entries, grouped by key prefix. For each of Scr, Rbnd,
 * Assist, Stl, Time, Miss, Foul and BlckSht there is an id, a name, a value and a picture per
 * side. The boxed Integer fields stay null when the JSON omits their key. Only the Scr, Rbnd and
 * Assist groups have getters, and those getters use longer names than the fields they read.
 */
package com.cydetra.match.entity;

import com.google.gson.annotations.SerializedName;

public class BasketballPlayerStatBean {
    @SerializedName("hostScrId")
    private Integer hostScrId;
    @SerializedName("guestScrId")
    private Integer guestScrId;
    @SerializedName("hostScrName")
    private String hostScrName;
    @SerializedName("guestScrName")
    private String guestScrName;
    @SerializedName("hostScr")
    private Integer hostScr;
    @SerializedName("guestScr")
    private Integer guestScr;
    @SerializedName("hostScrPic")
    private String hostScrPic;
    @SerializedName("guestScrPic")
    private String guestScrPic;
    /**
     * The Rbnd group is read through getHostRebound, getGuestRebound and the matching ReboundName
     * and ReboundPic getters.
     */
    @SerializedName("hostRbndId")
    private Integer hostRbndId;
    @SerializedName("guestRbndId")
    private Integer guestRbndId;
    @SerializedName("hostRbndName")
    private String hostRbndName;
    @SerializedName("guestRbndName")
    private String guestRbndName;
    @SerializedName("hostRbnd")
    private Integer hostRbnd;
    @SerializedName("guestRbnd")
    private Integer guestRbnd;
    @SerializedName("hostRbndPic")
    private String hostRbndPic;
    @SerializedName("guestRbndPic")
    private String guestRbndPic;
    @SerializedName("hostAssistId")
    private Integer hostAssistId;
    @SerializedName("guestAssistId")
    private Integer guestAssistId;
    @SerializedName("hostAssistName")
    private String hostAssistName;
    @SerializedName("guestAssistName")
    private String guestAssistName;
    @SerializedName("hostAssist")
    private Integer hostAssist;
    @SerializedName("guestAssist")
    private Integer guestAssist;
    @SerializedName("hostAssistPic")
    private String hostAssistPic;
    @SerializedName("guestAssistPic")
    private String guestAssistPic;
    /**
     * No method here reads the Stl, Time or Miss groups; Gson fills them by reflection.
     */
    @SerializedName("hostStlId")
    private Integer hostStlId;
    @SerializedName("guestStlId")
    private Integer guestStlId;
    @SerializedName("hostStlName")
    private String hostStlName;
    @SerializedName("guestStlName")
    private String guestStlName;
    @SerializedName("hostStl")
    private Integer hostStl;
    @SerializedName("guestStl")
    private Integer guestStl;
    @SerializedName("hostStlPic")
    private String hostStlPic;
    @SerializedName("guestStlPic")
    private String guestStlPic;
    @SerializedName("hostTimeId")
    private Integer hostTimeId;
    @SerializedName("guestTimeId")
    private Integer guestTimeId;
    @SerializedName("hostTimeName")
    private String hostTimeName;
    @SerializedName("guestTimeName")
    private String guestTimeName;
    @SerializedName("hostTime")
    private Integer hostTime;
    @SerializedName("guestTime")
    private Integer guestTime;
    @SerializedName("hostTimePic")
    private String hostTimePic;
    @SerializedName("guestTimePic")
    private String guestTimePic;
    @SerializedName("hostMissId")
    private Integer hostMissId;
    @SerializedName("guestMissId")
    private Integer guestMissId;
    @SerializedName("hostMissName")
    private String hostMissName;
    @SerializedName("guestMissName")
    private String guestMissName;
    @SerializedName("hostMiss")
    private Integer hostMiss;
    @SerializedName("guestMiss")
    private Integer guestMiss;
    @SerializedName("hostMissPic")
    private String hostMissPic;
    @SerializedName("guestMissPic")
    private String guestMissPic;

    /**
     * The Foul group follows the same eight-field pattern and likewise has no getter.
     */
    @SerializedName("hostFoulId")
    private Integer hostFoulId;
    @SerializedName("guestFoulId")
    private Integer guestFoulId;
    @SerializedName("hostFoulName")
    private String hostFoulName;
    @SerializedName("guestFoulName")
    private String guestFoulName;
    @SerializedName("hostFoul")
    private Integer hostFoul;
    @SerializedName("guestFoul")
    private Integer guestFoul;
    @SerializedName("hostFoulPic")
    private String hostFoulPic;
    @SerializedName("guestFoulPic")
    private String guestFoulPic;
    /**
     * The BlckSht values and names use keys containing Sht, but the picture keys are hostBlckPic
     * and guestBlckPic, so a payload must use those shorter keys for the pictures.
     */
    @SerializedName("hostBlckShtId")
    private Integer hostBlckShtId;
    @SerializedName("guestBlckShtId")
    private Integer guestBlckShtId;
    @SerializedName("hostBlckShtName")
    private String hostBlckShtName;
    @SerializedName("guestBlckShtName")
    private String guestBlckShtName;
    @SerializedName("hostBlckSht")
    private Integer hostBlckSht;
    @SerializedName("guestBlckSht")
    private Integer guestBlckSht;
    @SerializedName("hostBlckPic")
    private String hostBlckPic;
    @SerializedName("guestBlckPic")
    private String guestBlckPic;

    /**
     * Getters return the boxed Integer as stored, so a caller that unboxes to int gets a
     * NullPointerException when the key was missing.
     */
    public Integer getHostAssist() {
        return hostAssist;
    }

    public Integer getGuestAssist() {
        return guestAssist;
    }

    public Integer getHostRebound() {
        return hostRbnd;
    }

    public Integer getGuestRebound() {
        return guestRbnd;
    }

    public String getHostAssistName() {
        return hostAssistName;
    }

    public String getGuestAssistName() {
        return guestAssistName;
    }

    public String getHostReboundName() {
        return hostRbndName;
    }

    public String getGuestReboundName() {
        return guestRbndName;
    }

    /**
     * The Score getters read the Scr fields: name, picture and value for each side.
     */
    public String getHostScoreName() {
        return hostScrName;
    }

    public String getGuestScoreName() {
        return guestScrName;
    }


    public String getHostAssistPic() {
        return hostAssistPic;
    }

    public String getGuestAssistPic() {
        return guestAssistPic;
    }

    public String getHostReboundPic() {
        return hostRbndPic;
    }

    public String getGuestReboundPic() {
        return guestRbndPic;
    }

    public String getHostScorePic() {
        return hostScrPic;
    }

    public String getGuestScorePic() {
        return guestScrPic;
    }

    public Integer getHostScore() {
        return hostScr;
    }

    public Integer getGuestScore() {
        return guestScr;
    }
}
