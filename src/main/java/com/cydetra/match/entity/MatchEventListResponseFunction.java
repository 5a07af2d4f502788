/*
 * An RxJava Function that turns raw strings into a MatchEventListResponse.
 * MatchEventsStringStreamParser builds the map, each parsed MatchEventBean is stored in the
 * MatchEventDataManager singleton, and then the response is returned. A null or empty list, or a
 * null result from the parser, yields a new response instead, so apply never returns null.
 */
package com.cydetra.match.entity;

import androidx.annotation.NonNull;

import com.cydetra.match.data.parser.MatchEventsStringStreamParser;
import com.cydetra.match.utils.manager.MatchEventDataManager;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 比赛事件的解析
 */
public class MatchEventListResponseFunction implements Function<List<String>, MatchEventListResponse> {

    @Override
    public MatchEventListResponse apply(@NonNull List<String> datas) throws Exception {
        MatchEventListResponse matchEventListResponse;
        if (datas == null || datas.isEmpty()) {
            matchEventListResponse = new MatchEventListResponse();
            matchEventListResponse.setEmpty(true);
            return matchEventListResponse;
        }
        matchEventListResponse = new MatchEventsStringStreamParser(datas).parseInput();
        if (matchEventListResponse != null) {
            HashMap<Integer, MatchEventBean> events = matchEventListResponse.events;
            if (events != null) {
                // Only the map values are stored, not their Integer keys, and each one is stored
                // before the response reaches later operators.
                for (Map.Entry<Integer, MatchEventBean> entry : events.entrySet()) {
                    MatchEventDataManager.getInstance().putEvent(entry.getValue());
                }
            }
        }
        // When the parser returns null, the fresh response has events null, so subscribers must
        // check the map itself.
        if (matchEventListResponse == null) {
            matchEventListResponse = new MatchEventListResponse();
            matchEventListResponse.setEmpty(true);
        }
        return matchEventListResponse;
    }
}
