/*
 * Turns text lines describing matches into a map of per-match period scores and card and corner
 * statistics. Each line is split on ^ into a period part and a stats part. The period part is
 * split on commas into up to eighteen slots, each split on | by parsePeriodItem or
 * parsePeriodScoreItem, and parseStatsResponseItem reads the stats part. Every helper writes a
 * match id into the shared MatchPeriodAndStatsBean it is given, so the map key for a line is the
 * id from whichever helper ran last. parseStoredLines runs the whole pass over the lines given to
 * the constructor.
 */
package com.cydetra.match.entity;

import android.text.TextUtils;

import com.cydetra.match.data.parser.ParserUtil;

import java.util.HashMap;
import java.util.List;

public class PeriodAndStatsStringStreamParser {

    /**
     * Raw match lines held from construction until parseStoredLines reads them; being public, they
     * can be replaced before that call.
     */
    public List<String> lines;

    public PeriodAndStatsStringStreamParser(List<String> streamLines) {
        lines = streamLines;
    }

    /**
     * Reads matchId|typeId|team1|typeCode|team2; absent trailing fields keep their defaults. For
     * example, "101|1|25|Q1|22" gives match 101, type 1, host 25, code "Q1", guest 22.
     * Empty or "null" text (any case) yields null.
     */
    public final MatchScheduleTodayPeriodItemBean parsePeriodItem(String item, MatchPeriodAndStatsBean data) {
        if (TextUtils.isEmpty(item) || "null".equalsIgnoreCase(item)) return null;
        String[] vals = ParserUtil.split(item, "\\|");
        if (vals == null) return null;
        MatchScheduleTodayPeriodItemBean bean = new MatchScheduleTodayPeriodItemBean();
        if (vals.length > 0) {
            bean.matchId = ParserUtil.parseIntSafe(vals[0]);
        }
        if (vals.length > 1) {
            bean.typeId = ParserUtil.parseIntSafe(vals[1]);
        }
        if (vals.length > 2) {
            bean.team1 = ParserUtil.parseIntSafe(vals[2]);
        }
        if (vals.length > 3) {
            bean.typeCode = vals[3];
        }
        if (vals.length > 4) {
            bean.team2 = ParserUtil.parseIntSafe(vals[4]);
        }
        // Only a parsed item updates the shared id; the early null returns above leave
        // data.matchId as it was.
        data.matchId = bean.matchId;
        return bean;
    }

    /**
     * Reads matchId|team1|team2 for a score slot, and the id goes only to data.matchId, not to the
     * returned bean: "101|3|2" gives team1 3 and team2 2 and sets data.matchId to 101. Unlike
     * parsePeriodItem, the text "null" is not rejected here.
     */
    public final MatchScheduleTodayPeriodItemScoreBean parsePeriodScoreItem(String item, MatchPeriodAndStatsBean data) {
        String[] vals;
        if (TextUtils.isEmpty(item)) return null;
        vals = ParserUtil.split(item, "\\|");
        MatchScheduleTodayPeriodItemScoreBean bean = new MatchScheduleTodayPeriodItemScoreBean();
        int mid = 0;
        if (vals.length > 0) {
            mid = ParserUtil.parseIntSafe(vals[0]);
        }
        if (vals.length > 1) {
            bean.team1 = ParserUtil.parseIntSafe(vals[1]);
        }
        if (vals.length > 2) {
            bean.team2 = ParserUtil.parseIntSafe(vals[2]);
        }
        // Always overwrites the shared id, with 0 when no first field was present.
        data.matchId = mid;
        return bean;
    }

    /**
     * Input order is id|hostYellow|guestYellow|hostRed|guestRed|hostCorner|guestCorner, the
     * constructor's order.
     */
    public final MatchScheduleTodayStatsResponseItemBean parseStatsResponseItem(String item, MatchPeriodAndStatsBean data) {
        int mid = 0;
        int hostYellow = 0;
        int guestYellow = 0;
        int hostRed = 0;
        int guestRed = 0;
        int hostCorner = 0;
        int guestCorner = 0;
        String[] vals;
        // Empty text, a null split or no fields leave the id and every count at 0, and missing
        // trailing fields also stay 0, so "101|2|1" gives yellows 2 and 1 and zero reds and
        // corners.
        if (!TextUtils.isEmpty(item) && (vals = ParserUtil.split(item, "\\|")) != null && vals.length > 0) {
            mid = ParserUtil.parseIntSafe(vals[0]);
            hostYellow = vals.length > 1 ? ParserUtil.parseIntSafe(vals[1]) : 0;
            guestYellow = vals.length > 2 ? ParserUtil.parseIntSafe(vals[2]) : 0;
            hostRed = vals.length > 3 ? ParserUtil.parseIntSafe(vals[3]) : 0;
            guestRed = vals.length > 4 ? ParserUtil.parseIntSafe(vals[4]) : 0;
            hostCorner = vals.length > 5 ? ParserUtil.parseIntSafe(vals[5]) : 0;
            guestCorner = vals.length > 6 ? ParserUtil.parseIntSafe(vals[6]) : 0;
        }
        // Set unconditionally, so an empty stats part replaces any id set by the period part with
        // 0.
        data.matchId = mid;
        return new MatchScheduleTodayStatsResponseItemBean(mid, hostYellow, guestYellow, hostRed, guestRed, hostCorner, guestCorner);
    }

    /**
     * Builds one MatchPeriodAndStatsBean per line and keys it by the id left in bean.matchId after
     * all helpers ran.
     */
    public final MatchListPeriodAndStatsResponse parseMatchList(List<String> matchData) {
        HashMap<Integer, MatchPeriodAndStatsBean> data = new HashMap<>();
        for(String item : matchData) {
            MatchPeriodAndStatsBean bean = new MatchPeriodAndStatsBean();
            // Part 0 holds the comma-separated period slots, and part 1 holds the |-separated
            // stats.
            String[] vals = ParserUtil.split(item, "\\^");
            if (vals == null) continue;
            if (vals.length > 0) {
                MatchScheduleTodayPeriodBean periodBean = new MatchScheduleTodayPeriodBean();
                String periodItemVal = vals[0];
                if (!TextUtils.isEmpty(periodItemVal)) {
                    String[] pins = ParserUtil.split(periodItemVal, ",");
                    if (pins != null) {
                        // Slots are positional: 0-3 fill periods 4 down to 1, 4-6 normal time,
                        // overtime and current, 7-12 periods 5-10, and 13-17 aggregated, extra1,
                        // penalties, ot and pt. Period slots go through parsePeriodItem and the
                        // rest through parsePeriodScoreItem, and missing trailing slots leave
                        // their setters uncalled.
                        if (pins.length > 0) {
                            periodBean.setPeriod4(parsePeriodItem(pins[0], bean));
                        }
                        if (pins.length > 1) {
                            periodBean.setPeriod3(parsePeriodItem(pins[1], bean));
                        }
                        if (pins.length > 2) {
                            periodBean.setPeriod2(parsePeriodItem(pins[2], bean));
                        }
                        if (pins.length > 3) {
                            periodBean.setPeriod1(parsePeriodItem(pins[3], bean));
                        }
                        if (pins.length > 4) {
                            periodBean.setNormalTime(parsePeriodScoreItem(pins[4], bean));
                        }
                        if (pins.length > 5) {
                            periodBean.setOvertime(parsePeriodScoreItem(pins[5], bean));
                        }
                        if (pins.length > 6) {
                            periodBean.setCurrent(parsePeriodScoreItem(pins[6], bean));
                        }
                        if (pins.length > 7) {
                            periodBean.setPeriod5(parsePeriodItem(pins[7], bean));
                        }
                        if (pins.length > 8) {
                            periodBean.setPeriod6(parsePeriodItem(pins[8], bean));
                        }
                        if (pins.length > 9) {
                            periodBean.setPeriod7(parsePeriodItem(pins[9], bean));
                        }
                        if (pins.length > 10) {
                            periodBean.setPeriod8(parsePeriodItem(pins[10], bean));
                        }
                        if (pins.length > 11) {
                            periodBean.setPeriod9(parsePeriodItem(pins[11], bean));
                        }
                        if (pins.length > 12) {
                            periodBean.setPeriod10(parsePeriodItem(pins[12], bean));
                        }
                        if (pins.length > 13) {
                            periodBean.setAggregated(parsePeriodScoreItem(pins[13], bean));
                        }
                        if (pins.length > 14) {
                            periodBean.setExtra1(parsePeriodScoreItem(pins[14], bean));
                        }
                        if (pins.length > 15) {
                            periodBean.setPenalties(parsePeriodScoreItem(pins[15], bean));
                        }
                        if (pins.length > 16) {
                            periodBean.setOt(parsePeriodScoreItem(pins[16], bean));
                        }
                        if (pins.length > 17) {
                            periodBean.setPt(parsePeriodScoreItem(pins[17], bean));
                        }
                        // Attached only when the period part was non-empty and its split was not
                        // null; otherwise bean.period stays as constructed.
                        bean.period = periodBean;
                    }
                }
            }
            if (vals.length > 1) {
                bean.penalty = parseStatsResponseItem(vals[1], bean);
            }
            // Two lines ending with the same id leave only the later bean in the map.
            data.put(bean.matchId, bean);
        }
        return new MatchListPeriodAndStatsResponse(data);
    }

    /**
     * Any exception thrown while parsing, including a null lines list, is printed, and the method
     * then returns null instead of a partial result.
     */
    public MatchListPeriodAndStatsResponse parseStoredLines() {
        MatchListPeriodAndStatsResponse data = null;
        try {
            data = parseMatchList(lines);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
