/*
 * Parses odds text, one line per match, into MatchOddsBean objects collected by match id in a
 * MatchListOddsResponse. parseInput hands each line to parseMatchOdds, which splits the line on
 * commas and passes each item to parseOddsItem. The item parser also writes the match id into the
 * shared bean. parseMatchOdds then files each returned item into one slot chosen by its typeId.
 * Items that fail to parse come back null and are skipped.
 */
package com.cydetra.match.data.parser;

import android.text.TextUtils;

import com.cydetra.match.entity.MatchListOddsResponse;
import com.cydetra.match.entity.MatchOddsBean;
import com.cydetra.match.entity.MatchOddsItemBean;

import java.util.HashMap;
import java.util.List;

/**
 * OddsStringStreamParser
 * 博彩解析器
 */
public class OddsStringStreamParser {

    public List<String> inputLines;

    public OddsStringStreamParser(List<String> inputLines) {
        this.inputLines = inputLines;
    }

    /**
     * 解析赔率信息
     */
    public final MatchOddsBean parseMatchOdds(String matchOddsString) {
        MatchOddsBean matchOddsBean = new MatchOddsBean();
        // An empty line yields a fresh bean with no items filled and no match id written.
        if (!TextUtils.isEmpty(matchOddsString)) {
            String[] line1 = ParserUtil.split(matchOddsString, ",");

            if (line1 == null || line1.length <= 0) {
                return matchOddsBean;
            }

            // Items are handled in order, so a later item with the same typeId overwrites the
            // earlier slot. Any typeId other than the eight listed is dropped.
            for (String l1 : line1) {
                // l1 单条赔率信息
                MatchOddsItemBean matchOddsItemBean = parseOddsItem(l1, matchOddsBean);
                if (matchOddsItemBean != null) {
                    int oddTypeId = matchOddsItemBean.typeId;
                    if (oddTypeId == 1) {
                        matchOddsBean.type1 = matchOddsItemBean;
                    } else if (oddTypeId == 2) {
                        matchOddsBean.type2 = matchOddsItemBean;
                    } else if (oddTypeId == 3) {
                        matchOddsBean.type3 = matchOddsItemBean;
                    } else if (oddTypeId == 121) {
                        matchOddsBean.type121 = matchOddsItemBean;
                    } else if (oddTypeId == 128) {
                        matchOddsBean.type128 = matchOddsItemBean;
                    } else if (oddTypeId == 122) {
                        matchOddsBean.type122 = matchOddsItemBean;
                    } else if (oddTypeId == 9) {
                        matchOddsBean.type9 = matchOddsItemBean;
                    } else if (oddTypeId == 130) {
                        matchOddsBean.type130 = matchOddsItemBean;
                    }
                }

            }
        }

        return matchOddsBean;
    }

    /**
     * 单条赔率信息解析
     */
    public final MatchOddsItemBean parseOddsItem(String matchOddsItemString, MatchOddsBean matchOddsBean) {

        // Fields are positional after splitting on '|'. Field 0 is type:matchId, fields 1 to 12
        // are required, and fields 13 and 14 are optional. Fewer than 13 fields, or a field 0
        // without ':', makes an index fail inside the try, so the method returns null.
        if (!TextUtils.isEmpty(matchOddsItemString)) {

            // The -1 limit inside ParserUtil.split keeps empty trailing fields, so "a|b|" gives
            // three fields and the positions stay aligned.
            String[] l1 = ParserUtil.split(matchOddsItemString, "\\|");
            if (l1 != null) {
                try {
                    if (l1.length > 0) {
                        String[] l2 = ParserUtil.split(l1[0], ":");
                        int oddType = ParserUtil.parseIntSafe(l2[0]);
                        int matchId = ParserUtil.parseIntSafe(l2[1]);
                        String oValue = l1[1];
                        String oValue0 = l1[2];

                        // Handicaps parse as floats and the handicap type as an int. Blank or
                        // malformed text becomes 0 rather than failing.
                        float oHandicap = ParserUtil.parseFloatSafe(l1[3]);
                        float oHandicap0 = ParserUtil.parseFloatSafe(l1[4]);
                        int handicapType = ParserUtil.parseIntSafe(l1[5]);
                        String value = l1[6];

                        String value0 = l1[7];
                        String value0_1 = l1[8];
                        String value0_2 = l1[9];

                        String value1 = l1[10];
                        String value1_1 = l1[11];
                        String oValue1 = l1[12];
                        String oValue1_1 = null;

                        // Example: with exactly 13 fields, oValue1_1 stays null and letCountString
                        // stays empty; with 15 fields, both are read.
                        if (l1.length > 13) {
                            oValue1_1 = l1[13];
                        }

                        // 这里有可能为空
                        String letCountString = "";
                        if (l1.length > 14) {
                            letCountString = l1[14];
                        }

                        MatchOddsItemBean matchOddsItemBean = new MatchOddsItemBean(oValue, oValue0, value0_1, value, value0_2, value0,
                                oHandicap0, handicapType, oHandicap, oValue1, oValue1_1, value1, value1_1, letCountString);
                        matchOddsItemBean.oddsType = oddType;
                        // This writes into the caller's bean: each parsed item overwrites its
                        // matchId, so the last valid item on a line sets the map key.
                        matchOddsBean.matchId = matchId;
                        return matchOddsItemBean;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public MatchListOddsResponse parseInput() {
        MatchListOddsResponse matchListOddsResponse = new MatchListOddsResponse();
        try {
            HashMap<Integer, MatchOddsBean> oddsMaps = new HashMap<>();
            // Entries are keyed by the bean's matchId, so two lines for one match keep only the
            // later one. An exception leaves oddsByMatch unassigned, yet the response is still
            // returned.
            for (String inputLine : inputLines) {
                MatchOddsBean matchOddsBean = parseMatchOdds(inputLine);
                oddsMaps.put(matchOddsBean.matchId, matchOddsBean);
            }
            matchListOddsResponse.oddsByMatch = oddsMaps;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchListOddsResponse;
    }

}
