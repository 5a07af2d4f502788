/*
 * Carries parsed odds keyed by Integer match id; the map stays null unless it is assigned, as in
 * an empty response.
 */
package com.cydetra.match.entity;

import java.util.HashMap;

public class MatchListOddsResponse {

    public void markEmpty(boolean empty) {

    }

    public HashMap<Integer, MatchOddsBean> oddsByMatch;
}
