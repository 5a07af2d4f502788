/*
 * Turns registered fields into objects and posts them on LiveEventBus channels named by each
 * config's send key. A parser handles one sport: both parse methods drop a field unless the
 * message's sport id equals sportType, which must be set with setSportType before messages arrive.
 */
package com.core.lib.common.im.parser;

import android.text.TextUtils;
import android.util.Log;

import com.core.lib.common.data.push.PushBean;
import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.Logan;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BallParser extends AbsParser {
    public int sportType;

    @Override
    public int registerConfig(String key, Config config) {
        // Only ParserConfig carries the send key and match id used below, so any other config is
        // refused with 1.
        if (config instanceof ParserConfig == false) return 1;
        return super.registerConfig(key, config);
    }

    @Override
    public ParserConfig getConfig(String key) {
        return (ParserConfig) super.getConfig(key);
    }

    @Override
    public void parseObject(String key, JSONObject object) {
        boolean check = !TextUtils.isEmpty(key) && object != null && getSportId() == getSportType();
        if (!check) {
            return;
        }
        ParserConfig config = getConfig(key);
        Class<?> clas = config.getBeanClass();
        try {
            SimpleDateFormat dateFormat=  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // A config match id of 0 or less accepts any match; otherwise only that match is
            // posted, e.g. a config with 42 skips a message for match 41.
            if (clas != null && (config.getMatchId() <= 0 || config.getMatchId() == getMatchId())) {
                Object result = JsonUtil.fromJson(object.toString(), clas);

                // Push beans are stamped with the metadata captured by parseMessage plus the local
                // time formatted as yyyy-MM-dd HH:mm:ss.
                if (result instanceof PushBean) {
                    ((PushBean)result).setMatchId(getMatchId());
                    ((PushBean)result).setSportId(getSportId());
                    ((PushBean)result).ts = getTimestamp();
                    ((PushBean)result).serverId = getSource();
                    ((PushBean)result).dataTime = dateFormat.format(new Date());
                }
                Log.d("pushlog3", "config.getSendKey():" + config.getSendKey() + " clas.getSimpleName():" + clas.getSimpleName());

                postEvent(config.getSendKey(), result);
            }
        } catch (Exception e) {
            // A conversion failure is printed and only this field is skipped; other fields of the
            // same message still go through.
            e.printStackTrace();
        }
    }

    @Override
    public void parseString(String key, String message) {
        boolean check = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(message) && getSportId() == getSportType();
        if (!check) {
            return;
        }
        ParserConfig config = getConfig(key);
        // Posts the raw message text unchanged, with no match id check.
        postEvent(config.getSendKey(), message);
    }

    public int getSportType() {
        return sportType;
    }

    /**
     * Posts with postOrderly on the channel named by key, then logs it.
     */
    public void postEvent(String key, Object object) {
        LiveEventBus.get(key).postOrderly(object);
        Logan.debugWithTag("PARSER",key+"-:-"+object);
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
