/*
 * Holds one page of selectable text colors, a paging header plus ColorList entries parsed by Gson,
 * and is Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order and types. A field added to one must be
 * added at the same position in the other, or every later value is read from the wrong position.
 * The list is written with writeList and read back with ColorList's class loader.
 */
package com.core.lib.common.data.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义文字颜色
 */
public class ChatTxtColor implements Parcelable {

    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("totalPage")
    private int totalPage;
    /**
     * May be null after parsing if the key is absent, and getList returns it as is.
     */
    @SerializedName("list")
    private List<ColorList> list;

    public List<ColorList> getList() {
        return list;
    }

    /**
     * One selectable color. click is a selection flag that starts as false, is also mapped from
     * the "click" key and goes through the parcel.
     */
    public static class ColorList implements Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("sort")
        private String sort;
        /**
         * The JSON key is spelled "descrition" and must stay that way to match the payload, even
         * though the field is named description.
         */
        @SerializedName("descrition")
        private String description;
        @SerializedName("groupKey")
        private int groupKey;
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;
        @SerializedName("status")
        private String status;
        @SerializedName("nobility")
        private String nobility;

        @SerializedName("click")
        private boolean click = false;

        public int getGroupKey() {
            return groupKey;
        }

        public String getNobility() {
            // Same null-to-"" rule as emptyIfNull, written inline.
            return nobility == null ? "" : nobility;
        }

        public final String emptyIfNull(String s) {
            return s == null ? "" : s;
        }

        public String getStatus() {
            return emptyIfNull(status);
        }

        public String getValue() {
            return emptyIfNull(value);
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.sort);
            dest.writeString(this.description);
            dest.writeInt(this.groupKey);
            dest.writeString(this.type);
            dest.writeString(this.value);
            dest.writeString(this.status);
            dest.writeString(this.nobility);
            // The boolean travels as one byte, 1 or 0. The reader takes any non-zero byte as true.
            dest.writeByte(this.click ? (byte) 1 : (byte) 0);
        }

        public ColorList() {
        }

        /**
         * Reads in the order that writeToParcel writes: three strings, the int groupKey, four
         * strings, then the click byte.
         */
        public ColorList(Parcel in) {
            this.id = in.readString();
            this.sort = in.readString();
            this.description = in.readString();
            this.groupKey = in.readInt();
            this.type = in.readString();
            this.value = in.readString();
            this.status = in.readString();
            this.nobility = in.readString();
            this.click = in.readByte() != 0;
        }

        /**
         * Parcelable types need this CREATOR. It rebuilds entries when the outer list is read
         * back.
         */
        public static final Creator<ColorList> CREATOR = new Creator<ColorList>() {
            @Override
            public ColorList createFromParcel(Parcel source) {
                return new ColorList(source);
            }

            @Override
            public ColorList[] newArray(int size) {
                return new ColorList[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalPage);
        // writeList writes the entry count and then each ColorList as a Parcelable. A null list is
        // written as a count of -1.
        dest.writeList(this.list);
    }

    public ChatTxtColor() {
    }

    public ChatTxtColor(Parcel in) {
        this.totalCount = in.readInt();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.totalPage = in.readInt();
        // A fresh list is always created before reading. readList only appends, so a list written
        // as null comes back empty rather than null.
        this.list = new ArrayList<ColorList>();
        in.readList(this.list, ColorList.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChatTxtColor> CREATOR = new Parcelable.Creator<ChatTxtColor>() {
        @Override
        public ChatTxtColor createFromParcel(Parcel source) {
            return new ChatTxtColor(source);
        }

        @Override
        public ChatTxtColor[] newArray(int size) {
            return new ChatTxtColor[size];
        }
    };
}
