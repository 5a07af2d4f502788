package com.cydetra.moduledata.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 出场最多球员
 * <p>
 */
public class Mostmatchesplayed {
    
    /**
     * 球员ID
     */
    @SerializedName("playerId")
    private int playerId;
    
    /**
     * 球员名称
     */
    @SerializedName("playerName")
    private String playerName;
    
    /**
     * 球员头像
     */
    @SerializedName("playerLogo")
    private String playerLogo;
    
    /**
     * 事件数据。例如：进球数/出场数/助攻数
     */
    @SerializedName("eventNum")
    private int eventNum;
    
    /**
     * 事件数据单位。
     */
    @SerializedName("eventNumUnit")
    private String eventNumUnit;
}
