/*
 * Chooses a live stream format and quality. urlMap maps a format name (flv, rtmp, m3u8) to a map
 * from quality label to URL. setDefault picks one of those maps as currentDefinition, and the
 * lookup methods all read from it. The "自动" label has no URL of its own, so getPlayUrl resolves it
 * by turning currentSpeed into a label through the LiveVideo.Range bounds. Static helpers pick a
 * player factory from the URL's shape and add a scheme to URLs that lack one.
 */
package com.core.lib.common.manager;

import android.text.TextUtils;

import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.utils.DebugUtils;
import com.core.lib.utils.Logan;
import com.dueeeke.videocontroller.ControllerResolution;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.qiniu.PLDroidPlayerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseLiveVideoManager {

    public Map<String, Map<String,String>> urlMap = new HashMap<>();
    public Map<String,String> currentDefinition;
    public String currentFormat;
    /**
     * Speed passed to getDefinition(long) when "自动" is played; set by setCurrentSpeed.
     */
    public long currentSpeed = 200L;

    /**
     * An empty URL and anything unmatched fall back to Ijk. An RTMP-prefixed URL goes to Exo, and
     * the RTMP check wins over the m3u8 one. A URL containing the m3u8 suffix goes to PLDroid.
     */
    public static PlayerFactory getPlayerEngine(String url){
        if (TextUtils.isEmpty(url)) return IjkPlayerFactory.create();
        if (url.startsWith(BaseCommonConstant.RTMP_PREFIX)){
            return ExoMediaPlayerFactory.create();
        }else if(url.contains(BaseCommonConstant.M3U8_SUFFIX)){
            return PLDroidPlayerFactory.create();
        }else{
            return IjkPlayerFactory.create();
        }

    }

    /**
     * Maps a quality label to its LiveVideo.Range constant; "原画质", "自动" and unknown labels give
     * null.
     */
    public static RangeL getRange(String name){
        if (TextUtils.isEmpty(name)) return null;
        if ("蓝光".equals(name)){
            return LiveVideo.Range.ud;
        }else if ("标清".equals(name)){
            return LiveVideo.Range.sd;
        }else if ("高清".equals(name)){
            return LiveVideo.Range.hd;
        }else if ("流畅".equals(name)){
            return LiveVideo.Range.ld;
        }
        return null;
    }

    private boolean hasDefinition(){
        return (currentDefinition != null && !currentDefinition.isEmpty());
    }

    /**
     * Tries 原画质, 高清, 蓝光, 标清, 流畅 in that order and returns the first non-empty URL, so "自动" is
     * never picked here.
     */
    public String getDefaultPlayUrl(){
        if (!hasDefinition()) return "";
        String rawUrl = getPlayUrl("原画质");
        if (!TextUtils.isEmpty(rawUrl)) return rawUrl;
        String hdUrl = getPlayUrl("高清");
        if (!TextUtils.isEmpty(hdUrl)) return hdUrl;
        String udUrl = getPlayUrl("蓝光");
        if (!TextUtils.isEmpty(udUrl)) return udUrl;
        String sdUrl = getPlayUrl("标清");
        if (!TextUtils.isEmpty(sdUrl)) return sdUrl;
        String ldUrl = getPlayUrl("流畅");
        if (!TextUtils.isEmpty(ldUrl)) return ldUrl;
        return "";
    }

    /**
     * Finds the label for a URL. The "自动" entry is skipped so that only a real quality is
     * reported, and no match gives an empty string.
     */
    public String getDefinition(String sourceUrl){
        if (TextUtils.isEmpty(sourceUrl) || !hasDefinition()) return "";
        for (Map.Entry<String,String> entry:currentDefinition.entrySet()){
            if (sourceUrl.equals(entry.getValue())){
                if ("自动".equals(entry.getKey())) continue;
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * url must not be null. A URL already starting with either scheme is returned unchanged;
     * otherwise https is added in release builds and http in all others.
     */
    public static String m3u8UrlFix(String url){
        if (!url.startsWith(BaseCommonConstant.HTTP_PREFIX) &&  !url.startsWith(BaseCommonConstant.HTTPS_PREFIX)){
            if(DebugUtils.isRelease()){
                url = BaseCommonConstant.HTTPS_PREFIX + url;
            }else {
                url = BaseCommonConstant.HTTP_PREFIX + url;
            }
        }
        return url;
    }

    /**
     * Bands are checked from low to high and the first match wins. The lowest band also needs
     * speed above 0, and a speed that fits no band gives an empty string.
     */
    public static String getDefinition(long speed){
        if (speed > 0 && speed <= LiveVideo.Range.ld.y){
            return "流畅";
        }else if (LiveVideo.Range.sd.x <= speed && speed <= LiveVideo.Range.sd.y){
            return "标清";
        }else if (LiveVideo.Range.hd.x <= speed && speed <= LiveVideo.Range.hd.y){
            return "高清";
        }else if (LiveVideo.Range.ud.x <= speed){
            return "蓝光";
        }
        return "";
    }


    public int getDefinitionCount(){
        return hasDefinition() ? currentDefinition.keySet().size(): 0;
    }

    /**
     * Builds entries in a fixed order, best quality first, and adds a label only if its URL is
     * non-empty. "自动" is tested with containsKey because its value is empty.
     */
    public List<ControllerResolution> getDefinitionNameList(){
        List<ControllerResolution> list = new ArrayList<>();
        if (!hasDefinition()) return list;
        if (!TextUtils.isEmpty(currentDefinition.get("原画质"))){
            ControllerResolution resolution = new ControllerResolution();
            resolution.setLabel("原画质");
            list.add(resolution);
        }
        if (!TextUtils.isEmpty(currentDefinition.get("蓝光"))){
            ControllerResolution resolution = new ControllerResolution();
            resolution.setLabel("蓝光");
            list.add(resolution);
        }
        if (!TextUtils.isEmpty(currentDefinition.get("高清"))){
            ControllerResolution resolution = new ControllerResolution();
            resolution.setLabel("高清");
            list.add(resolution);
        }
        if (!TextUtils.isEmpty(currentDefinition.get("标清"))){
            ControllerResolution resolution = new ControllerResolution();
            resolution.setLabel("标清");
            list.add(resolution);
        }
        if (!TextUtils.isEmpty(currentDefinition.get("流畅"))){
            ControllerResolution resolution = new ControllerResolution();
            resolution.setLabel("流畅");
            list.add(resolution);
        }
        if (currentDefinition.containsKey("自动")){
            ControllerResolution resolution = new ControllerResolution();
            resolution.setLabel("自动");
            list.add(resolution);
        }
        return list;
    }

    /**
     * For "自动" the lookup uses the label from getDefinition(currentSpeed). A label with no entry
     * yields null, while empty input or no current map yields "".
     */
    public String getPlayUrl(String definition){
        if (!TextUtils.isEmpty(definition) && hasDefinition()){
            if ("自动".equals(definition)){
                return currentDefinition.get(getDefinition(currentSpeed));
            }else{
                return currentDefinition.get(definition);
            }
        }
        return "";
    }

    /**
     * Prefers flv, then rtmp, then m3u8, skipping null or empty maps. If none of them qualifies,
     * currentFormat and currentDefinition keep their old values.
     */
    public void setDefault(){
        Map<String, String> m3u8 = urlMap.get("m3u8");
        Map<String, String> flv = urlMap.get("flv");
        Map<String, String> rtmp = urlMap.get("rtmp");
        if (flv != null && !flv.isEmpty()){
            currentFormat = "flv";
            currentDefinition = flv;
            Logan.info("0x主播直播间","当前格式么=flv");
        }else if (rtmp != null && !rtmp.isEmpty()){
            currentFormat = "rtmp";
            currentDefinition = rtmp;
            Logan.info("0x主播直播间","当前格式么=rtmp");
        }else if (m3u8 != null && !m3u8.isEmpty()){
            currentFormat = "m3u8";
            currentDefinition = m3u8;
            Logan.info("0x主播直播间","当前格式么=m3u8");
        }

        // currentDefinition is the same map object held in urlMap, so this empty "自动" entry is
        // added there too. It is added only when there are two or more entries to choose between,
        // and getDefinitionCount counts it.
        if (hasDefinition() && currentDefinition.size()>1){
            currentDefinition.put("自动","");
        }
    }


    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void addUrl(String url){

    }

    public abstract void initUrl(String definitionName);
}
