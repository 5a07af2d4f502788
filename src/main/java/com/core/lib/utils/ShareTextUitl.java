/*
 * Text helpers for shared content. quote wraps non-empty text in double quotes. truncateName caps
 * a name at six characters and uses a fixed fallback name when the input is null or empty.
 */
package com.core.lib.utils;

import android.text.TextUtils;

public class ShareTextUitl {
    /**
     * 用双引号包裹内容
     *
     * @param content
     * @return
     */
    public static String quote(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * 限制昵称长度
     *
     * @param name
     * @return
     */
    public static String truncateName(String name) {
        String result = "示例应用";
        try {
            if (TextUtils.isEmpty(name)) {
                //防止名字为空
                name = "示例应用";
            }
            // "abcdefgh" becomes "abcdef"; a five-character name is returned whole.
            if (name.length() > 6) {
                result = name.substring(0, 6);
            } else {
                result = name;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
