/*
 * Turns a list of raw odds lines into a MatchListOddsResponse as an RxJava Function.
 * OddsStringStreamParser builds the per-match map, and then, for each match, the slash values of
 * odds types 1 and 121 are passed through YaPanTransformation.negate in place. A null or empty
 * input, or a parse that leaves result null, yields emptyResponse(), so apply does not return
 * null. Exceptions are printed, logged and swallowed.
 */
package com.cydetra.match.entity;

import com.core.lib.utils.Logan;
import com.cydetra.match.data.parser.OddsStringStreamParser;
import com.cydetra.match.data.parser.YaPanTransformation;

import io.reactivex.functions.Function;

import java.util.List;

public class MatchListOddsResponseFunction  implements Function<List<String>, MatchListOddsResponse> {
    @Override
    public MatchListOddsResponse apply(List<String> oddsStringStream) throws Exception {
        MatchListOddsResponse result = null;
        try {
            if (oddsStringStream == null || oddsStringStream.isEmpty()) {
                return emptyResponse();
            }
            OddsStringStreamParser parser = new OddsStringStreamParser(oddsStringStream);
            result = parser.parseInput();
            // If the loop throws partway through, the catch below keeps the already assigned
            // result, and some matches come back transformed while others do not.
            for (Integer mid : result.oddsByMatch.keySet()) {
                MatchOddsItemBean oddsType1 = result.oddsByMatch.get(mid).getType1();
                MatchOddsItemBean oddsType121 = result.oddsByMatch.get(mid).getType121();
                // A match may lack either type; only a type that is present is rewritten, and both
                // its current and its 0 slash values change.
                if (oddsType1 != null) {
                    oddsType1.ovalueSlash = YaPanTransformation.negate(oddsType1.ovalueSlash);
                    oddsType1.ovalue0Slash = YaPanTransformation.negate(oddsType1.ovalue0Slash);
                }
                if (oddsType121 != null) {
                    oddsType121.ovalueSlash = YaPanTransformation.negate(oddsType121.ovalueSlash);
                    oddsType121.ovalue0Slash = YaPanTransformation.negate(oddsType121.ovalue0Slash);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logan.debug("scorelist--> MatchListOddsResponse, e=" + e);
        }
        // Reached both after success and after a caught exception; an empty response is
        // substituted only when parsing never produced a result.
        if (result == null) {
            result =  emptyResponse();
        }
        return result;
    }


    //new empty response
    public static MatchListOddsResponse emptyResponse() {
        MatchListOddsResponse res = new MatchListOddsResponse();
        res.markEmpty(true);
        return res;
    }
}
