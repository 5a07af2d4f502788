/*
 * Nests empty static classes as named groups for topic items, sorting, media, list items, item
 * events and comment keys; none of them declares any member, so no value can be read from them.
 */
package com.cydetra.modulehome.util;

public class InforConstant {

    /**
     * 话题列表的item类型
     */
    public static class TopicDetailItemType {
    }

    /**
     * 话题排序类型
     */
    public static class SortType {
    }

    /**
     * 富文本中媒体类型
     */
    public static class WebMediaType {


    }

    /**
     * 媒体类型
     */
    public static class MediaType {


    }

    /**
     * 列表item类型
     */
    public static class ItemType {
    }

    /**
     * 列表item的点击事件类型
     */
    public static class ItemEvent {

    }

    public static class CommentKeyForPage {
    }
}
