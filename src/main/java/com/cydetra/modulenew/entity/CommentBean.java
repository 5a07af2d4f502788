/*
 * Holds one page of comments as parsed by Gson: paging counts plus a list of ListBean rows. Each
 * row may embed the comment it replies to as a ParentBeanX, and that parent may embed a further
 * ParentBean. ListBean reports its row type to a multi-item adapter through getItemType, which
 * looks only at whether parent is set.
 */
package com.cydetra.modulenew.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    /**
     * Paging values are copied from the response as given; nothing here checks that pageNum stays
     * within totalPage.
     */
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("list")
    private List<ListBean> list;

    /**
     * Implements MultiItemEntity so a multi-type list adapter can pick a layout per row; every
     * nested type is also Serializable, because Java serialization would throw
     * NotSerializableException on any field type that was not.
     */
    public static class ListBean implements MultiItemEntity, Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("replyId")
        private int replyId;
        @SerializedName("mainCommentId")
        private int mainCommentId;
        @SerializedName("newsId")
        private String newsId;
        @SerializedName("userId")
        private int userId;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("headImgUrl")
        private String headImgUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("commentType")
        private int commentType;
        @SerializedName("createdDate")
        private String createdDate;
        /**
         * Up to three images arrive as separate fields; unset ones stay null.
         */
        @SerializedName("imgUrl1")
        private String imgUrl1;
        @SerializedName("imgUrl2")
        private String imgUrl2;
        @SerializedName("imgUrl3")
        private String imgUrl3;
        @SerializedName("videoUrl")
        private String videoUrl;
        @SerializedName("videoCoverUrl")
        private String videoCoverUrl;
        @SerializedName("parent")
        private ParentBeanX parent;
        @SerializedName("mediaType")
        private int mediaType;
        @SerializedName("likeCount")
        private int likeCount;
        @SerializedName("isLike")
        private boolean isLike;
        @SerializedName("sonNum")
        private int sonNum;
        @SerializedName("type")
        private int type;
        /**
         * The annotation must match the server key isDiaplayAllReply exactly for Gson to fill this
         * flag.
         */
        @SerializedName("isDiaplayAllReply")
        private boolean isDiaplayAllReply;

        /**
         * Same fields as ListBean except type and isDiaplayAllReply, and it does not implement
         * MultiItemEntity.
         */
        public static class ParentBeanX implements Serializable {

            @SerializedName("id")
            private int id;
            @SerializedName("replyId")
            private int replyId;
            @SerializedName("mainCommentId")
            private int mainCommentId;
            @SerializedName("newsId")
            private String newsId;
            @SerializedName("userId")
            private int userId;
            @SerializedName("nickName")
            private String nickName;
            @SerializedName("headImgUrl")
            private String headImgUrl;
            @SerializedName("title")
            private String title;
            @SerializedName("content")
            private String content;
            @SerializedName("commentType")
            private int commentType;
            @SerializedName("createdDate")
            private String createdDate;
            @SerializedName("imgUrl1")
            private String imgUrl1;
            @SerializedName("imgUrl2")
            private String imgUrl2;
            @SerializedName("imgUrl3")
            private String imgUrl3;
            @SerializedName("videoUrl")
            private String videoUrl;
            @SerializedName("videoCoverUrl")
            private String videoCoverUrl;
            @SerializedName("parent")
            private ParentBean parent;
            @SerializedName("mediaType")
            private int mediaType;
            @SerializedName("likeCount")
            private int likeCount;
            @SerializedName("isLike")
            private boolean isLike;
            @SerializedName("sonNum")
            private int sonNum;

            /**
             * Declares no fields, so Gson skips every key inside a nested grandparent object and
             * only its presence, as a non-null instance, survives parsing.
             */
            public static class ParentBean implements Serializable {
            }
        }

        // 1: top-level comment, 2: reply to another comment
        @Override
        public int getItemType() {
            // The type and replyId fields are not consulted: JSON with parent null or absent gives
            // 1, while any parent object, even an empty {}, gives 2.
            if (parent == null) {
                return 1;
            }
            return 2;
        }
    }
}
