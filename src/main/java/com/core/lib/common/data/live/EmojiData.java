/*
 * Holds one page of emoji strings under the Gson key "data". getData returns that same list, not a
 * copy.
 */
package com.core.lib.common.data.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmojiData {

    @SerializedName("data")
    public List<String> data;

    public EmojiData(List<String> data){
        this.data = data;
    }

    public List<String> getData(){
        return data;
    }

}
