/*
 * Fills the inherited urlMap, which maps a format to a map of quality label to URL, for a virtual
 * live room. initUrl parses a JSON play-address object and stores each non-empty flv, rtmp and
 * m3u8 address under one fixed label. addUrl files one further URL under a second label, choosing
 * its format from the prefix or suffix. Both methods call setDefault once the map holds entries.
 */
package com.core.lib.common.manager;

import android.text.TextUtils;

import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.common.data.live.AnchorInfo2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:虚拟直播视频管理类
 */
public class VirtualLiveVideoManager extends BaseLiveVideoManager {

    @Override
    public void initUrl(String originStr) {
        if (TextUtils.isEmpty(originStr)) {
            return;
        }
        AnchorInfo2.LiveDetailEntityV3.PlayAddrBean playAddrBean = new Gson().fromJson(originStr, AnchorInfo2.LiveDetailEntityV3.PlayAddrBean.class);
        if (playAddrBean == null) {
            return;
        }

        // The map is cleared only after parsing gives an object, so empty input or a null result
        // keeps the earlier entries.
        urlMap.clear();
        String flvUrl = playAddrBean.getFlv();
        String hlsUrl = playAddrBean.getM3u8();
        String rtmpUrl = playAddrBean.getRtmp();
        if (!TextUtils.isEmpty(flvUrl)) {
            Map<String, String> flvUrlMap = new HashMap<>();
            flvUrlMap.put("标清", flvUrl);
            urlMap.put("flv", flvUrlMap);
        }
        if (!TextUtils.isEmpty(rtmpUrl)) {
            Map<String, String> rtmpUrlMap = new HashMap<>();
            rtmpUrlMap.put("标清", rtmpUrl);
            urlMap.put("rtmp", rtmpUrlMap);
        }
        if (!TextUtils.isEmpty(hlsUrl)) {
            Map<String, String> hlsUrlMap = new HashMap<>();
            hlsUrlMap.put("标清", hlsUrl);
            urlMap.put("m3u8", hlsUrlMap);
        }

        if (!urlMap.isEmpty()) {
            setDefault();
        }
    }

    @Override
    public void addUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }
        String format;
        // An RTMP prefix is checked before the m3u8 suffix, and anything else counts as flv.
        if (originUrl.startsWith(BaseCommonConstant.RTMP_PREFIX)) {
            format = "rtmp";
        } else if (originUrl.contains(BaseCommonConstant.M3U8_SUFFIX)) {
            format = "m3u8";
        } else {
            format = "flv";
        }

        // The URL joins any existing inner map for its format, replacing only an earlier URL
        // stored under the same label.
        Map<String, String> videoUrlMap = urlMap.get(format);
        if (videoUrlMap == null) {
            videoUrlMap = new HashMap<>();
        }
        videoUrlMap.put("高清", originUrl);
        urlMap.put(format, videoUrlMap);
        if (!urlMap.isEmpty()) {
            setDefault();
        }
    }
}
