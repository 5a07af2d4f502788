/*
 * Turns a JSON object of stream URLs into urlMap, which maps each group key to a map from
 * definition label to URL. Each source key has the form definition_group; the definition part
 * names a field of LiveVideo.Definition, whose value becomes the label.
 */
package com.core.lib.common.manager;

import android.text.TextUtils;

import com.core.lib.utils.DefaultV;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoManager extends BaseLiveVideoManager {

    /**
     * Resolves key by reflection. A name with no matching field throws NoSuchFieldException, which
     * initUrl catches, so that entry is skipped. Passing the class to field.get works because the
     * fields are static, and for static fields the object argument is ignored.
     */
    private void setDefinition(Map<String, String> map, String key, String url) throws NoSuchFieldException, IllegalAccessException {
        if (TextUtils.isEmpty(key) || map == null) {
            return;
        }
        Field field = LiveVideo.Definition.class.getDeclaredField(key);
        field.setAccessible(true);
        String definition = (String) field.get(LiveVideo.Definition.class);
        if (TextUtils.isEmpty(definition) || TextUtils.isEmpty(url)) {
            return;
        }
        map.put(definition, url);
    }

    @Override
    public void initUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A malformed string throws from fromJson here, before urlMap is cleared, so the previous
        // URLs stay.
        Map<String, String> data = new Gson().fromJson(url, new TypeToken<Map<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        urlMap.clear();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            try {
                String definition_groupKey = DefaultV.defaultString(entry.getKey());
                String entryUrl = DefaultV.defaultString(entry.getValue());
                // Example: the key "hd_2" gives definition "hd" and group "2". A key with no
                // underscore yields one part, so index 1 throws and the catch skips that entry;
                // any parts after the second are ignored.
                String[] definition_group = definition_groupKey.split("_");
                String definitionKey = DefaultV.defaultString(definition_group[0]);
                String groupKey = DefaultV.defaultString(definition_group[1]);
                if (TextUtils.isEmpty(definitionKey) || TextUtils.isEmpty(groupKey) || TextUtils.isEmpty(entryUrl)) {
                    continue;
                }
                // Reuses the group's map when present, so several definitions for one group
                // collect in one map; a repeated definition overwrites the earlier URL.
                Map<String, String> groupMap = urlMap.get(groupKey);
                if (groupMap == null) {
                    groupMap = new HashMap<>();
                }
                setDefinition(groupMap, definitionKey, entryUrl);
                urlMap.put(groupKey, groupMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setDefault runs only when at least one entry was stored.
        if (!urlMap.isEmpty()) {
            setDefault();
        }
    }

}
