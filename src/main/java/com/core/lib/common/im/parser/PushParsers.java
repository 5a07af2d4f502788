/*
 * Keeps the parsers that every pushed message goes through: a default football parser built on
 * first use, plus one parser per joined sport, kept alive by a join count. dispatchMessage gives
 * each message to the default parser first and then to every joined parser, and each parser
 * applies its own sport and match filters.
 */
package com.core.lib.common.im.parser;

import com.core.lib.common.im.PushUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushParsers implements PushUtils.DetailRoomJoinListener, PushUtils.ListRoomJoinListener {
    public static PushParsers instance = null;
    /**
     * Created on first call; the default parser is built right after construction.
     */
    public static PushParsers getInstance() {
        if (instance == null) {
            instance = new PushParsers();
            instance.initDefaultParser();
        }
        return instance;
    }
    public IParser defaultParser = null;
    /**
     * Keyed by the sportId given on join, so a second join for the same sport replaces the earlier
     * parser and its match id.
     */
    public Map<Integer, IParser> parsersByRoom = new ConcurrentHashMap<>(1);
    /**
     * Joins not yet matched by a leave, per sportId.
     */
    public Map<Integer, Integer> refCounts = new ConcurrentHashMap<>(1);

    //处理-Room-匹配到的Parser支持级别 Map
    @Override
    public void onRoomJoined(int sportId,int matchId, int dataLevel,boolean isJoin) {
        if (isJoin) {
            final IParser exist = ParserFactory.createParser(dataLevel , matchId);
            parsersByRoom.put(sportId, exist);
            int count = 1;
            Integer con = refCounts.get(sportId);
            if (con != null) {
                count = con + 1;
            }
            refCounts.put(sportId ,count);
        } else {
            Integer con = refCounts.get(sportId);
            // The parser is removed when the count would reach 0 or a leave has no join; e.g. two
            // joins and one leave keep the parser with count 1.
            if (con == null || (con - 1) <= 0){
                parsersByRoom.remove(sportId);
                refCounts.remove(sportId);
            } else {
                refCounts.put(sportId, con - 1);
            }

        }

    }

    public void initDefaultParser() {
        defaultParser = ParserFactory.createSoccerParser();

    }


    public void dispatchMessage(String source,String message) {
        if (defaultParser != null) {
            defaultParser.parseMessage(source,message);
        }
        if (parsersByRoom == null) return;
        for(IParser parser : parsersByRoom.values()) {
            if (parser == null) continue;
            parser.parseMessage(source,message);
        }
    }

}
