/*
 * Int codes for the chat input modes: text, color, horn, barrage and talking with another user.
 */
package com.core.lib.common.widget.chat;

public class ChatInputType {
    public static final int INPUT_TYPE_TEXT = 0x0000;
    public static final int INPUT_TYPE_COLOR = 0x0001;
    public static final int INPUT_TYPE_HORN = 0x0002;
    public static final int INPUT_TYPE_BARRAGE = 0x0003;
    public static final int Input_Type_Talk_With_Other_User = 0x0004;
}
