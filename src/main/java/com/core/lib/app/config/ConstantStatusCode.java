/*
 * Turns numeric match status codes into display labels and categories for several sport types.
 * getStatusText handles the top-level not-started (1) and finished (3) states itself and passes
 * every other case to getPeriodText. getPeriodText maps period codes to labels and, for some sport
 * types, computes a running minute from a duration in seconds or from the time since pushTime.
 * getStatusCategory sorts the same period codes into four groups, and isBreakState and
 * isSpecialPeriod test for break and penalty codes. All methods are static and hold no state, and
 * the computed minutes depend on the system clock.
 */
package com.core.lib.app.config;

import com.core.lib.utils.TimeUtils;

public class ConstantStatusCode {

    public interface Event {
    }


    /**
     * Only status 1 and 3 are decided here, and every other status, 2 included, is passed on.
     * subStatus becomes getPeriodText's status argument, so the period codes below refer to the
     * sub-status.
     */
    public static String getStatusText(long pushTime, int status, int subStatus, long duration, int sportType) {
        String matchStatusTxt;
        if (status == 1) {// 未开赛
            // Sub-status 41 and 42 give the 延期 and 推迟 labels. Any other sub-status of a
            // not-started match gives the one-character 未.
            if (subStatus == 41) {
                matchStatusTxt = "延期";
            } else if (subStatus == 42) {
                matchStatusTxt = "推迟";
            } else {
                matchStatusTxt = "未";
            }
        } else if (status == 3) {
            matchStatusTxt = "完";
        } else {
            matchStatusTxt = getPeriodText(pushTime, subStatus, duration, sportType);
        }
        return matchStatusTxt;
    }

    //获取不同状态对应的展示文字
    public static String getPeriodText(long pushTime, int status, long duration, int sportType) {
        String text = "";
        // Negative pushTime is clamped to 0, so the elapsed time runs from the epoch. The minute
        // then becomes very large, and cases 1 and 2 show 45+ or 90+.
        if (pushTime < 0) {
            pushTime = 0;
        }
        switch (status) {
            case 0: //未开赛
                text = "未开始";
                break;
            case 1: {
                if (sportType == 1) {
                    int minute;
                    if (duration == 0) {
                        // With no duration, the minute is the elapsed minutes since pushTime,
                        // rounded up, minus 15. Pushed 62 min 10 s ago gives ceil(62.17) = 63,
                        // minus 15 = 48, which is shown as 45+. Results below zero clamp to 0.
                        minute = (int) Math.ceil((System.currentTimeMillis() - pushTime) * 1F / (60 * 1000)) - 15;
                        if (minute < 0) {
                            minute = 0;
                        }
                    } else {
                        // A nonzero duration is read as seconds: 2710 gives ceil(45.17) = 46,
                        // which is over 45 and is shown as 45+.
                        minute = (int) Math.ceil(duration * 1F / 60);
                    }
                    if (minute > 45) {
                        text = "45+";
                    } else {
                        text = String.valueOf(minute);
                    }
                } else {
                    text = "上半场";
                }
            }
            // This break, placed after the braced block, ends case 1. Without it, control would
            // fall into case 2 and overwrite text.
            break;
            case 2: {
                if (sportType == 1) {
                    int minute;
                    if (duration == 0) {
                        minute = (int) Math.ceil((System.currentTimeMillis() - pushTime) * 1F / (60 * 1000)) - 15;
                        if (minute < 0) {
                            minute = 0;
                        }
                    } else {
                        minute = (int) Math.ceil(duration * 1F / 60);
                    }
                    // Case 2 caps at 90 instead of 45, so minute 90 prints as "90" and minute 91
                    // as "90+".
                    if (minute > 90) {
                        text = "90+";
                    } else {
                        text = String.valueOf(minute);
                    }
                } else {
                    text = "下半场";
                }
            }
            break;
            case 10: {
                if (sportType == 2) {
                    text = "第一节";
                } else if (sportType == 5) {
                    text = "第一盘";
                } else if (sportType == 3) {
                    text = "第一局";
                } else {
                    // This branch uses the same minute formula with no cap, so the number can pass
                    // 90.
                    long nowTime = System.currentTimeMillis();
                    int minute;
                    if (duration == 0) {
                        minute = (int) Math.ceil((nowTime - pushTime) * 1F / (60 * 1000)) - 15;
                        if (minute < 0) {
                            minute = 0;
                        }
                    } else {
                        minute = (int) Math.ceil(duration * 1F / 60);
                    }
                    text = String.valueOf(minute);
                }

            }
            break;
            case 11:
                text = "第一节";
                break;
            case 12:
                text = "第二节";
                break;
            case 13:
                text = "第三节";
                break;
            case 14:
                text = "第四节";
                break;
            case 20:
            case 21:
            case 22:
            case 32:
            case 33:
            case 34:
                // For sport type 1 these codes show the played minute, or 90+ when the duration is
                // 0. Other sport types show the label 加.
                if (sportType == 1) {
                    if (duration == 0) {
                        text = "90+";
                    } else {
                        text = String.valueOf((int) Math.ceil(duration * 1F / 60));
                    }
                } else {
                    text = "加";
                }
                break;
            case 25:
            case 35:
            case 36:
                // Codes 25, 35 and 36 are the same set that isSpecialPeriod reports as true.
                text = "点球";
                break;
            case 30:
                text = "暂停";
                break;
            case 31:
                text = "中";
                break;
            case 40: //取消
                text = "取消";
                break;
            case 41: //延期
                text = "延期";
                break;
            case 42: //推迟
                text = "推迟";
                break;
            case 43: //中断
                text = "中断";
                break;
            case 100:
                text = "完场";
                break;
            // 301–309 map in order to the first through ninth 局 labels, and 310 maps to 加时.
            // 501–507 map to the first through seventh 盘 labels.
            case 301:
                text = "第一局";
                break;
            case 302:
                text = "第二局";
                break;
            case 303:
                text = "第三局";
                break;
            case 304:
                text = "第四局";
                break;
            case 305:
                text = "第五局";
                break;
            case 306:
                text = "第六局";
                break;
            case 307:
                text = "第七局";
                break;
            case 308:
                text = "第八局";
                break;
            case 309:
                text = "第九局";
                break;
            case 310:
                text = "加时";
                break;
            case 501:
                text = "第一盘";
                break;
            case 502:
                text = "第二盘";
                break;
            case 503:
                text = "第三盘";
                break;
            case 504:
                text = "第四盘";
                break;
            case 505:
                text = "第五盘";
                break;
            case 506:
                text = "第六盘";
                break;
            case 507:
                text = "第七盘";
                break;
            case 404: //未知
            // Code 404 and any unlisted code give 未知.
            default:
                text = "未知";
                break;
        }
        // For sport type 2 with codes 1, 2, 11–14 or 20, a space and
        // TimeUtils.formatDuration(|duration|) are appended to the label. Math.abs keeps a
        // negative duration away from the formatter.
        if (sportType == 2 && (status == 11 || status == 12 || status == 13 || status == 14 || status == 1 || status == 2 || status == 20)) {
            StringBuffer timeBuffer = new StringBuffer(text);
            timeBuffer.append(" ");
            timeBuffer.append(TimeUtils.formatDuration(Math.abs(duration)));
            text = timeBuffer.toString();
            timeBuffer.setLength(0);
        }
        return text;
    }

    //判断比赛是否开始
    public static boolean hasStarted(String statusText) {
        // The comparison uses equals, so null and any other text, including partial matches,
        // return true.
        if ("未开赛".equals(statusText) || "未开".equals(statusText)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 1 for not started, 2 for in progress, 3 for finished, and 4 for 40–43 and 404. Any
     * unlisted code falls to 1: getStatusCategory(12) is 2 and getStatusCategory(999) is 1.
     */
    public static int getStatusCategory(int matchStateType) {
        int category;
        switch (matchStateType) {
            case 0: {//未开赛
                category = 1;
            }
            break;
            case 1:
            case 2:
            case 25:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 20:
            case 21:
            case 22:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
            case 309:
            case 310:
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507: {//进行中
                category = 2;
            }
            break;
            case 100: {//结束
                category = 3;
            }
            break;
            case 40:
            case 41:
            case 404:
            case 42:
            case 43: { //取消
                category = 4;
            }
            break;
            default: {
                category = 1;
            }
            break;
        }
        return category;
    }

    /**
     * Type 2 treats only code 20 as a break. Type 1 uses 20–22 and 32–34, the same codes
     * getPeriodText shows as extra minutes. Every other type returns false.
     */
    public static boolean isBreakState(int status, int type) {
        if (type == 2) {
            return status == 20;
        } else if (type == 1) {
            return status == 20 || status == 21 ||
                    status == 22 || status == 32 ||
                    status == 33 || status == 34;
        } else {
            return false;
        }
    }


    //特殊赛制
    public static boolean isSpecialPeriod(int status) {
        // Codes without a case keep this false value, so only 25, 35 and 36 return true.
        boolean isSpecial = false;
        switch (status) {
            case 25: //点球相关状态
            case 35:
            case 36:
                isSpecial = true;
                break;

        }
        return isSpecial;
    }

}
