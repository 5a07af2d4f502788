/*
 * Keeps saved SuspensionData entries in memory, keyed by id, and mirrors them to shared
 * preferences as a JSON list under "SUSPENSION_DATA". The list is loaded once when the singleton
 * is built. Each save or remove rewrites the whole list and then posts true on
 * "key_suspension_window_data", which tells SuspensionWindow to rebuild its list from getMapData
 * and redraw.
 */
package com.core.lib.common.manager.suspension;

import android.text.TextUtils;

import com.core.lib.utils.JsonUtil;
import com.core.lib.utils.SpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuspensionManager {

    private static SuspensionManager manager = new SuspensionManager();
    //需要保存到本地缓存中,并且通过SuspensionWindow以LinkList的方式显示
    private Map<String , SuspensionData> mapData = new HashMap<>();

    public static SuspensionManager getInstance(){
        return manager;
    }

    private SuspensionManager(){
        initData();
    }

    /**
     * Clears the map first, so a reload replaces what is in memory instead of merging with it. If
     * the stored list holds duplicate ids, the later entry wins. An empty or missing string leaves
     * the map empty.
     */
    public void initData(){
        mapData.clear();
        String dataStr = SpUtil.getString("SUSPENSION_DATA");
        if(!TextUtils.isEmpty(dataStr)){
            List<SuspensionData> list = JsonUtil.parseList(dataStr, SuspensionData.class);
            if(null == mapData || null == list)return;
            for(SuspensionData data : list){
                mapData.put(data.id , data);
            }
        }
    }

    public boolean containsKey(String matchId){
        return mapData.containsKey(matchId);
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes and any change they
     * make goes straight into it.
     */
    public Map<String , SuspensionData> getMapData(){
        return this.mapData;
    }

    public int getSuspensionCount(){
        return mapData.size();
    }

    /**
     * Removing an id that is not present still rewrites storage and still posts the refresh event.
     */
    public void remove(String matchId){
        mapData.remove(matchId);
        List<SuspensionData> list = new ArrayList<>();
        for(Map.Entry<String , SuspensionData> suspensionData : mapData.entrySet()){
            list.add(suspensionData.getValue());
        }
        SpUtil.putString("SUSPENSION_DATA", JsonUtil.toJson(list));

        LiveEventBus.get("key_suspension_window_data",Boolean.class).post(true);
    }

    /**
     * Saving an entry whose id already exists replaces the old entry in place.
     */
    public void save(SuspensionData data){
        mapData.put(data.id , data);
        List<SuspensionData> list = new ArrayList<>();
        for(Map.Entry<String , SuspensionData> suspensionData : mapData.entrySet()){
            list.add(suspensionData.getValue());
        }
        SpUtil.putString("SUSPENSION_DATA", JsonUtil.toJson(list));

        LiveEventBus.get("key_suspension_window_data",Boolean.class).post(true);
    }
}
