/*
 * Shared string constants for the video player: battery extra keys, a stream scheme and file
 * suffixes for matching media URLs, HTTP header and URL prefixes, and Chinese user-facing messages
 * for danmaku, follow, quality and error prompts.
 */
package com.dueeeke.videocontroller.constant;

/**
 * 视频播放的相关常量
 */
public class PlayerConstant {

    /**
     * These fields are static but not final, so any code can reassign them at runtime.
     */
    public static String batteryLevelKey = "level";
    public static String batteryScaleKey = "scale";

    public static String rtmpScheme = "rtmp";
    public static String m3u8Suffix = ".m3u8";
    public static String flvSuffix = ".flv";
    public static String dashSuffix = ".mpd";

    public static String userAgentHeader = "User-Agent";
    public static String httpPrefix = "http://";
    public static String httpsPrefix = "https://";

    public static String danmakuFancyOnText = "已开启华丽弹幕";
    public static String danmakuSimpleOnText = "已开启精简弹幕";
    public static String danmakuOffText = "已关闭弹幕";
    public static String followedText = "已关注";
    public static String followText = "关注";
    public static String autoQualityText = "自动";
    public static String suitableQualityText = "合适画质";
    public static String networkNoResponseText = "当前网络无反应\n请重新加载或检查您的网络";
    public static String playErrorText = "播放出现故障";
    public static String timeShiftFailedText = "时移失败,返回直播";
    public static String networkPoorRetryText = "网络不给力,点击重试";
}
