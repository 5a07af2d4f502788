/*
 * Static helpers that choose a team display name from a mode flag and two alternate names, and
 * turn server color strings into color ints with a fallback.
 */
package com.cydetra.match.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.core.lib.utils.AppUtils;
import com.cydetra.match.R;

/**
 * 队名及颜色处理的工具类
 */
public class Utils {

    /**
     * 根据类型选择显示的队名，备用译名为空时使用队名
     */
    public static String getTeamName(int compulsoryName, String teamName, String retain1, String retain2, int startType) {
        String name;
        // Mode 1 ignores both alternates, mode 3 prefers retain2, and any other value prefers
        // retain1; each path falls back to teamName and then to the localized placeholder string.
        // startType is not read.
        if (compulsoryName == 1) {
            if (teamName == null || TextUtils.isEmpty(teamName)) {
                name = AppUtils.getString(R.string.match_no_team_name_empty);
            } else {
                name = teamName;
            }
        } else {
            if (compulsoryName == 3) {
                // An alternate that is only whitespace, such as "  ", counts as missing, while
                // teamName is checked only for null or empty, so a whitespace-only teamName is
                // returned as it is.
                if (retain2 == null || retain2.trim().isEmpty()) {
                    if (teamName == null || TextUtils.isEmpty(teamName)) {
                        name = AppUtils.getString(R.string.match_no_team_name_empty);
                    } else {
                        name = teamName;
                    }
                } else {
                    name = retain2;
                }
            } else {
                if (retain1 == null || retain1.trim().isEmpty()) {
                    if (teamName == null || TextUtils.isEmpty(teamName)) {
                        name = AppUtils.getString(R.string.match_no_team_name_empty);
                    } else {
                        name = teamName;
                    }
                } else {
                    name = retain1;
                }
            }
        }
        return name;
    }

    /**
     * 将服务器返回的色号，正常处理，返回color
     */
    public static int parseColorOrDefault(String colorHex, int defaultColorInt) {
        try {
            if (colorHex != null) {//容错、本地兜底
                // Both "#FF0000" and "FF0000" work, because a missing '#' is prepended; null input
                // or a parse failure such as "zz" gives defaultColorInt.
                if (colorHex.indexOf('#') >= 0) {
                    return Color.parseColor(colorHex);
                } else {
                    return Color.parseColor("#" + colorHex);
                }
            }
            return defaultColorInt;
        } catch (Exception e) {
            return defaultColorInt;
        }
    }
}
