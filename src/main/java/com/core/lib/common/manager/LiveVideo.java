/*
 * Groups constants for live video: where a start came from, four numeric ranges, stream format
 * names, display labels for each definition, and a callback for definition changes.
 */
package com.core.lib.common.manager;

public class LiveVideo {

    public static class From {
        public static final int FROM_LOGIN = 0;
        public static final int FROM_MANUAL = 1;
        public static final int FROM_AUTO = 2;
    }

    /**
     * The bounds of adjacent ranges differ by one, so ld, sd, hd and ud do not overlap and
     * together run from 0 up to Long.MAX_VALUE.
     */
    public static class Range {
        public static final RangeL ld = new RangeL(0, 90);
        public static final RangeL sd = new RangeL(91, 180);
        public static final RangeL hd = new RangeL(181, 350);
        public static final RangeL ud = new RangeL(351, Long.MAX_VALUE);
    }

    public static class Format {
        public static final String FORMAT_RTMP = "rtmp";
        public static final String FORMAT_M3U8 = "m3u8";
        public static final String FORMAT_FLV = "flv";
    }

    /**
     * Field names here double as keys: LiveVideoManager looks up a field by the name found in
     * stream data and uses its value as the label.
     */
    public static class Definition {
        public static final String ud = "蓝光";
        public static final String hd = "高清";
        public static final String sd = "标清";
        public static final String ld = "流畅";
        public static final String ori = "原画质";
        public static final String auto = "自动";
    }

    /**
     * 直播清晰度切换监听
     */
    public interface OnDefinitionChangeListener {
        boolean onChange(String group, int currentPosition);
    }
}
