/*
 * Holds one odds update pushed for a match. It keeps an ovalue and the three valueForType strings,
 * plus type and book ids and an odd type. toString prints only these fields for logging.
 */
package com.core.lib.common.data.push;

import com.google.gson.annotations.SerializedName;

public class OddsBean extends PushBean {

    @SerializedName("ovalue")
    private String ovalue;
    @SerializedName("valueForType1")
    private String valueForType1;
    @SerializedName("valueForType2")
    private String valueForType2;
    @SerializedName("valueForTypeX")
    private String valueForTypeX;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("bookId")
    private int bookId;
    @SerializedName("oddType")
    private String oddType;


    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }


    /**
     * Leaves out every inherited PushBean field, matchId included, so logs for different matches
     * can look identical. E.g. typeId 3 and bookId 5 print as typeId=3, bookId=5, with the string
     * fields quoted.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("OddsBean{");
        sb.append("ovalue='").append(ovalue).append('\'');
        sb.append(", valueForType1='").append(valueForType1).append('\'');
        sb.append(", valueForType2='").append(valueForType2).append('\'');
        sb.append(", valueForTypeX='").append(valueForTypeX).append('\'');
        sb.append(", typeId=").append(typeId);
        sb.append(", bookId=").append(bookId);
        sb.append(", oddType='").append(oddType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
