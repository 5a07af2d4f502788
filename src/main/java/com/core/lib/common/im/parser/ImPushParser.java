/*
 * Static entry point that feeds each pushed message to the shared PushParsers instance and
 * subscribes a match by adding a parser for it.
 */
package com.core.lib.common.im.parser;

import com.core.lib.common.im.PushUtils;
import com.core.lib.utils.Logan;

import java.util.ArrayList;
import java.util.List;

public final class ImPushParser {

    private static List<Object> priority_data_list=new ArrayList<>();



    /**
     * Returns false without parsing while PushUtils.getInstance().isEnabled() is false.
     */
    public static boolean pushMessage(String source,String msg){
        if (!PushUtils.getInstance().isEnabled()) {
            return false;
        }
        Logan.debugWithTag("PARSER1", msg);
        PushParsers.getInstance().dispatchMessage(source,msg);
        return true;
    }
    /** Parses the pushes of one match of the given sport until it is left. */
    public static void subscribeMatch(int sportId, int matchId) {
        // sportId is passed as dataLevel too, so the factory chooses parser and fields by sport
        // id.
        PushParsers.getInstance().onRoomJoined(sportId, matchId, sportId, true);
    }

    @Deprecated
    public static void legacyConfigure(int sportId, int sportMode) {
    }

}
