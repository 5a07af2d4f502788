/*
 * Holds the server's reply to a published comment, parsed by Gson from the annotated keys, and
 * implements Parcelable so it can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same sequence, starting with commentType and ending
 * with parent. Swapping any two reads would shift every later value. Numeric ids and counts are
 * ints here, unlike the string fields of PublishCommentReqBean.
 */
package com.cydetra.modulenew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PublishCommentResBean implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("commentType")
    private int commentType;
    @SerializedName("content")
    private String content;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("imgUrl1")
    private String imgUrl1;
    @SerializedName("imgUrl2")
    private String imgUrl2;
    @SerializedName("imgUrl3")
    private String imgUrl3;
    @SerializedName("lastModifiedBy")
    private String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("mainCommentId")
    private int mainCommentId;
    @SerializedName("newsId")
    private String newsId;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The nested parent is not written as a Parcelable. It goes through writeSerializable and
     * readSerializable, which requires ParentBeanX to be Serializable and carries a null parent
     * through as null.
     */
    @SerializedName("parent")
    private CommentBean.ListBean.ParentBeanX parent;
    @SerializedName("replyId")
    private int replyId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;

    /**
     * No-argument constructor that Gson calls to build an instance before it sets the fields from
     * JSON.
     */
    public PublishCommentResBean() {

    }

    public PublishCommentResBean(Parcel in) {
        commentType = in.readInt();
        content = in.readString();
        createdBy = in.readString();
        createdDate = in.readString();
        id = in.readInt();
        imgUrl1 = in.readString();
        imgUrl2 = in.readString();
        imgUrl3 = in.readString();
        lastModifiedBy = in.readString();
        lastModifiedDate = in.readString();
        likeCount = in.readInt();
        mainCommentId = in.readInt();
        newsId = in.readString();
        nickName = in.readString();
        replyId = in.readInt();
        userId = in.readInt();
        videoUrl = in.readString();
        videoCoverUrl = in.readString();
        // readSerializable returns a plain Serializable, so the cast restores the nested type;
        // this read must stay last to match the final writeSerializable.
        parent = (CommentBean.ListBean.ParentBeanX) in.readSerializable();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<PublishCommentResBean> CREATOR = new Creator<PublishCommentResBean>() {
        @Override
        public PublishCommentResBean createFromParcel(Parcel in) {
            return new PublishCommentResBean(in);
        }

        @Override
        public PublishCommentResBean[] newArray(int size) {
            return new PublishCommentResBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(commentType);
        parcel.writeString(content);
        parcel.writeString(createdBy);
        parcel.writeString(createdDate);
        parcel.writeInt(id);
        parcel.writeString(imgUrl1);
        parcel.writeString(imgUrl2);
        parcel.writeString(imgUrl3);
        parcel.writeString(lastModifiedBy);
        parcel.writeString(lastModifiedDate);
        parcel.writeInt(likeCount);
        parcel.writeInt(mainCommentId);
        parcel.writeString(newsId);
        parcel.writeString(nickName);
        parcel.writeInt(replyId);
        parcel.writeInt(userId);
        parcel.writeString(videoUrl);
        parcel.writeString(videoCoverUrl);
        parcel.writeSerializable(parent);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


}
