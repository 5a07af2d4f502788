/*
 * Maps numeric codes to display labels for games, sports, filters and tabs, with lookups in both
 * directions that fall back to INVALID (code 0, empty label) when nothing matches. Several labels
 * repeat across constants, so a label-to-code lookup can only return the first one declared.
 */
package com.cydetra.moduledata.util;

import android.text.TextUtils;

public enum MatchEnum {
    INVALID(0, ""),
    CS(101, "CS:GO"),
    LOL(102, "LOL"),
    KOG(103, "KOG"),
    DOTA(104, "DOTA2"),
    ALL_FOOTBALL(105, "全部赛事"),
    HOT_FOOTBALL(106, "热门赛事"),
    ALL_BASKETBALL(107, "全部赛事"),
    HOT_BASKETBALL(108, "热门赛事"),
    SEARCH(109, "搜索"),
    TENNIS_BALL(110, "网球"),
    BASE_BALL(111, "棒球"),
    MATCH_FOOTBALL_ALL(112, "全部"),
    MATCH_FOOTBALL_HOST(113, "主场"),
    MATCH_FOOTBALL_AWAY(114, "客场"),
    MATCH_FOOTBALL_HALF_UP(115, "上半场"),
    MATCH_FOOTBALL_HALF_DOWN(116, "下半场"),
    MATCH_BASKETBALL_ALL(117, "全部"),
    MATCH_BASKETBALL_HOST(118, "主场"),
    MATCH_BASKETBALL_AWAY(119, "客场"),
    ;
    public String desc;
    public int code;

    MatchEnum(int code, String desc) {
        this.desc = desc;
        this.code = code;
    }

    /**
     * Scans in declaration order, so the label shared by ALL_FOOTBALL and ALL_BASKETBALL yields
     * 105, never 107; null or empty input gives 0.
     */
    public static int getCode(String desc) {
        if (TextUtils.isEmpty(desc))
            return INVALID.code;
        for (MatchEnum matchEnum : MatchEnum.values()) {
            if (desc.equals(matchEnum.desc))
                return matchEnum.code;
        }
        return INVALID.code;
    }


    public static String getDesc(int code) {
        for (MatchEnum matchEnum : MatchEnum.values()) {
            if (code == matchEnum.code)
                return matchEnum.desc;
        }
        // An unknown code yields the empty label of INVALID, not null.
        return INVALID.desc;
    }

    /**
     * Unknown codes, including 0, return INVALID rather than null.
     */
    public static MatchEnum typeOfValue(int code) {
        for (MatchEnum enu : values()) {
            if (enu.code == code)
                return enu;
        }
        return INVALID;
    }

    @Override
    public String toString() {
        return "MatchEnum{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                '}';
    }
}
