/*
 * Pairs a part number with its ETag so Gson can read the pair and Android can pass it between
 * components as a Parcelable.
 */
package com.cydetra.modulehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpLoadTags implements Parcelable {
    /**
     * partNumber : 分片编号。
     * etag : 分片数据的eTag值。
     */

    @SerializedName("partNumber")
    private int partNumber;
    @SerializedName("etag")
    private String etag;

    /**
     * Reads etag before partNumber, the same order writeToParcel writes them. If one order changes
     * without the other, the values are read back into the wrong fields.
     */
    public UpLoadTags(Parcel in) {
        etag = in.readString();
        partNumber = in.readInt();
    }

    public static final Creator<UpLoadTags> CREATOR = new Creator<UpLoadTags>() {
        @Override
        public UpLoadTags createFromParcel(Parcel in) {
            return new UpLoadTags(in);
        }

        @Override
        public UpLoadTags[] newArray(int size) {
            return new UpLoadTags[size];
        }
    };

    // Parcelable 接口的合约方法
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(etag);
        dest.writeInt(partNumber);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only a string and an int are written, with no file descriptors.
        return 0;
    }
}
