/*
 * Maps a nobility display name to its chat text-colour icon using the five name constants; any
 * other name gets the free icon.
 */
package com.core.lib.common.widget.chat;

import androidx.annotation.DrawableRes;

import com.cydetra.lib_common.R;

public class LiveChatInputUtils {
    public static final String VIP_NAME_EMPEROR = "皇帝";
    public static final String VIP_NAME_DUKE = "公爵";
    public static final String VIP_NAME_MARQUIS = "侯爵";
    public static final String VIP_NAME_VISCOUNT = "子爵";
    public static final String VIP_NAME_KNIGHT = "骑士";
    @DrawableRes
    public static int getChatColorImg(String nobility) {
        switch (nobility) {
            case VIP_NAME_EMPEROR:
                return R.drawable.ic_chat_text_color_emperor;
            case VIP_NAME_DUKE:
                return R.drawable.ic_chat_text_color_duke;
            case VIP_NAME_MARQUIS:
                return R.drawable.ic_chat_text_color_marquis;
            case VIP_NAME_VISCOUNT:
                return R.drawable.ic_chat_text_color_viscount;
            case VIP_NAME_KNIGHT:
                return R.drawable.ic_chat_text_color_knight;
            default:
                return R.drawable.ic_chat_text_color_free;
        }
    }



}
