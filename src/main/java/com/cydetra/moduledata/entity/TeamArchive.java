/*
 * Describes one selectable statistic: its type and name, the column it belongs to with that
 * column's name, and whether it can be selected. selectEnable is the only field with a setter, so
 * it is the one piece of state a caller changes after parsing.
 */
package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

public class TeamArchive {

    @SerializedName("statType")
    private int statType;

    @SerializedName("statName")
    private String statName;

    @SerializedName("column")
    private int column;

    @SerializedName("columnName")
    private String columnName;

    @SerializedName("selectEnable")
    private boolean selectEnable;


    public int getColumn() {
        return column;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getStatName() {
        return statName;
    }

    public int getStatType() {
        return statType;
    }

    /**
     * Returns false when the JSON omits selectEnable, and it stays false until setSelectEnable
     * changes it.
     */
    public boolean getSelectEnable() {
        return selectEnable;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    @Override
    public String toString() {
        return "TeamArchive{" +
                "statType=" + statType +
                ", statName='" + statName + '\'' +
                ", column=" + column +
                ", columnName='" + columnName + '\'' +
                ", selectEnable=" + selectEnable +
                '}';
    }
}
