/*
 * Parses one pushed JSON message against a table of registered field configs and hands each
 * matching top-level field to the subclass's parseObject or parseString. parseMessage first copies
 * sportId, matchId, ts and the source into instance fields. The subclass reads them back through
 * the getters while it converts fields, so they are set before any field is handed on. A field is
 * only processed when its key was registered beforehand with registerConfig.
 */
package com.core.lib.common.im.parser;

import android.text.TextUtils;

import com.core.lib.utils.Logan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsParser implements IParser {
    public Map<String, Config> parserConfigs = new HashMap<>();
    public int sportId = 1;
    public int matchId = 0;
    public String timestamp;
    public String source;

    /**
     * Returns 1 for an empty key or a key that is already registered, so the first config for a
     * key stays; returns 0 after storing it.
     */
    @Override
    public int registerConfig(String key, Config config) {
        Logan.debugWithTag("PARSER1","!parserConfigMap.containsKey(key):" + !parserConfigs.containsKey(key) + " key:" + key);
        if (TextUtils.isEmpty(key)) return 1;
        if (parserConfigs.containsKey(key)) return 1;
        parserConfigs.put(key, config);
        return 0;
    }

    @Override
    public void parseMessage(String source,String message) {
        // Nothing is parsed until at least one config is registered.
        if (!canParse(message)) return;
        try {
            JSONObject json = new JSONObject(message);
            // The metadata is refreshed only when the message carries a sport id; otherwise values
            // from an earlier message stay, and a missing matchId becomes 0.
            if (json.has(getSportIdKey())) {
                sportId = json.optInt(getSportIdKey(), 1);
                matchId = json.optInt(getMatchIdKey(), 0);
                if (json.has("ts")){
                    timestamp = json.optString("ts","");
                }
                this.source = source;
            }
            Set<String> keys = parserConfigs.keySet();
            if (keys.size() <= 0) {
                checkSoccerScoreStatic(json);
                return;
            }
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (json.has(key)) {
                    // E-sport ids 101 to 104 hand on the raw message text instead of a parsed
                    // object.
                    if (sportId == Constants.ESport.ESport_1 || sportId == Constants.ESport.ESport_2 || sportId == Constants.ESport.ESport_3 || sportId == Constants.ESport.ESport_4) {

                        parseString(key, message);
                    } else {
                        // optJSONObject gives null when the field is not a JSON object, and
                        // BallParser.parseObject drops a null object.
                        JSONObject jsonObject = json.optJSONObject(key);
                        //单节点实体使用整个消息对象解析
                        try {
                            // A config whose bean class name contains SingleNodeBean gets the
                            // whole message; a failed cast or a missing bean class lands in the
                            // catch and falls back to the field's own object.
                            Class<?> beanClass = ((ParserConfig) getConfig(key)).getBeanClass();
                            if (beanClass.getSimpleName().contains("SingleNodeBean")) {
                                parseObject(key, json);
                            } else {
                                parseObject(key, jsonObject);
                            }
                        } catch (Exception e) {
                            parseObject(key, jsonObject);
                        }


                    }
                }
            }
            // Runs after the loop so a football message carrying redCards, cornerKicks or
            // yellowCards can also be parsed as a whole into the soccerScoreStatic config.
            checkSoccerScoreStatic(json);
        } catch (JSONException e) {
            // Malformed JSON is printed and the message is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Overridable names of the fields read for the sport and match ids.
     */
    public String getSportIdKey() {
        return "sportId";
    }

    public String getMatchIdKey() {
        return "matchId";
    }

    public Config getConfig(String key) {
        if (!TextUtils.isEmpty(key))
            return parserConfigs.get(key);
        return null;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getSource() {
        return this.source;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public int getSportId() {
        return sportId;
    }

    public boolean hasConfig(String key) {
        return !TextUtils.isEmpty(key) && parserConfigs.containsKey(key);
    }

    public boolean canParse(String message) {
        return !TextUtils.isEmpty(message) && parserConfigs.isEmpty() == false;
    }

    public final void checkSoccerScoreStatic(JSONObject json) {
        if (getSportId()==Constants.SportType.football && hasConfig("soccerScoreStatic")&& (json.has("redCards") || json.has("cornerKicks") || json.has("yellowCards"))){
            parseObject("soccerScoreStatic", json);
        }
    }



}
