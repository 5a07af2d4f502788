/*
 * Holds transfer history as Gson parses it: a fee and fee unit at the top level, plus a list of
 * RecordItem entries. Each entry names a source team ("from" fields) and a destination team, along
 * with dates, fee and a numeric type code. RecordItem.getTypeText turns that code into a Chinese
 * label for display.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 球员的转入和转出
 */
public class FootballPlayerTransferRecord implements Serializable {
    @SerializedName("transferFee")
    public String transferFee;
    @SerializedName("transferFeeUnit")
    public String transferFeeUnit;
    /**
     * This field has no annotation, so Gson takes it from the JSON key "list" by the field's own
     * name; renaming the field changes the key it reads.
     */
    public List<FootballPlayerTransferRecord.RecordItem> list;

    public static class RecordItem {

        /**
         * The JSON key "id" lands in itemId. Renaming the field keeps the wire format, but editing
         * the annotation does not.
         */
        @SerializedName("id")
        public int itemId;
        //球队数据
        @SerializedName("teamId")
        public int teamId;
        @SerializedName("teamName")
        public String teamName;
        @SerializedName("teamLogo")
        public String teamLogo;
        //转会类型
        @SerializedName("type")
        public int type;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        /**
         * Kept as a raw int; nothing in this class reads or interprets it.
         */
        @SerializedName("active")
        public int active;

        @SerializedName("transferFee")
        public String transferFee;
        @SerializedName("transferFeeUnit")
        public String transferFeeUnit;

        @SerializedName("fromTeamId")
        public int fromTeamId;
        @SerializedName("fromTeamName")
        public String fromTeamName;
        @SerializedName("fromTeamLogo")
        public String fromTeamLogo;
        /*
         * <option value="1">租借</option>
         * <option value="2">租借结束</option>
         * <option value="3">转会</option>
         * <option value="4">职业生涯结束</option>
         * <option value="5">选秀</option>
         * <option value="6">解约</option>
         * <option value="7">签约</option>
         */

        public String getTypeText() {
            // Starts empty so a code outside 1 to 7 gives "" rather than null. That includes 0,
            // which is what an int field holds when the JSON has no "type" key.
            String text = "";
            // Each case sets one label and breaks. For example, type 3 returns "转会" and type 7
            // returns "签约".
            switch (this.type) {
                case 1:
                    text = "租借";
                    break;
                case 2:
                    text = "租借结束";
                    break;
                case 3:
                    text = "转会";
                    break;
                case 4:
                    text = "职业生涯结束";
                    break;
                case 5:
                    text = "选秀";
                    break;
                case 6:
                    text = "解约";
                    break;
                case 7:
                    text = "签约";
                    break;
            }
            return text;
        }
    }
}
