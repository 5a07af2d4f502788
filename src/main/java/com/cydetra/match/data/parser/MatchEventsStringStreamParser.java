/*
 * Turns caret-separated text lines into host and guest event lists for each match, keyed by match
 * id in a MatchEventListResponse. Each line reads as matchId^events, where events is a comma list
 * of side|eventId|time entries. Side 1 goes to the host list, side 2 to the guest list, and any
 * other side is dropped. The constructor stores the lines, and parseInput runs parseEvents over
 * them. parseEvents splits each line through ParserUtil and orders each list with sortEvents.
 */
package com.cydetra.match.data.parser;

import com.cydetra.match.entity.MatchEventBean;
import com.cydetra.match.entity.MatchEventBean.EventBean;
import com.cydetra.match.entity.MatchEventListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * MatchEventsStringStreamParser 解析器实现
 */
public class MatchEventsStringStreamParser {

    // 原始事件数据
    public List<String> inputLines;

    public MatchEventsStringStreamParser(List<String> inputLines) {
        this.inputLines = inputLines;
    }

    // 解析所有事件
    public final MatchEventListResponse parseEvents(List<String> inputLines) {

        // A later line with the same match id replaces the earlier bean in this map, and an id
        // that fails to parse becomes key 0.
        HashMap<Integer, MatchEventBean> matchEventBeanHashMap = new HashMap<>();

        for (String inputLine : inputLines) {
            MatchEventBean matchEventBean = new MatchEventBean();
            String[] l1 = ParserUtil.split(inputLine, "\\^");
            // The split gives null only for a null or empty line, and such a line is skipped
            // without adding any entry.
            if (l1 == null) {
                continue;
            }
            if (l1.length > 0) {
                // 赛事id
                matchEventBean.matchId = ParserUtil.parseIntSafe(l1[0]);
            }

            List<EventBean> hostEventList = new ArrayList<>();
            List<EventBean> guestEventList = new ArrayList<>();

            if (l1.length > 1) {
                // Example: "7^1|3|12,2|5|40" gives matchId 7, a host event with eventId 3 at time
                // 12, and a guest event with eventId 5 at time 40. An entry with missing trailing
                // fields leaves eventId or time unset.
                String[] l2 = ParserUtil.split(l1[1], ",");

                if (l2 != null && l2.length > 0) {
                    for (String s : l2) {
                        // 解析单个事件
                        String[] l3 = ParserUtil.split(s, "\\|");
                        if (l3 != null && l3.length > 0) {
                            int isHost = ParserUtil.parseIntSafe(l3[0]);
                            EventBean eventBean = new EventBean();

                            if (l3.length > 1) {
                                // 事件类别值
                                eventBean.eventId = ParserUtil.parseIntSafe(l3[1]);
                            }
                            if (l3.length > 2) {
                                // 事件发生时间
                                eventBean.time = ParserUtil.parseIntSafe(l3[2]);
                            }

                            if (isHost == 1) {
                                hostEventList.add(eventBean);
                            } else if (isHost == 2) {
                                guestEventList.add(eventBean);
                            }
                        }
                    }
                }
            }

            matchEventBean.hostEvents = hostEventList;
            matchEventBean.guestEvents = guestEventList;

            // Sorting runs after the lists are assigned, but it acts on those same list objects,
            // so the stored lists come out ordered by ascending time.
            sortEvents(hostEventList);
            sortEvents(matchEventBean.guestEvents);

            matchEventBeanHashMap.put(matchEventBean.matchId, matchEventBean);
        }

        return new MatchEventListResponse(matchEventBeanHashMap);
    }

    public final void sortEvents(List<EventBean> events) {
        if (events == null) {
            return;
        }

        // Ascending by time: an event at 12 comes before one at 40 because 12 - 40 is negative.
        // Collections.sort is stable, so events with equal times keep their input order.
        Collections.sort(events, new Comparator<EventBean>() {
            @Override
            public int compare(EventBean o1, EventBean o2) {
                return o1.time - o2.time;
            }
        });
    }

    public MatchEventListResponse parseInput() {
        MatchEventListResponse result = null;
        // Any exception from parsing is printed, and the method then returns null instead of a
        // partial response.
        try {
            result = parseEvents(inputLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
