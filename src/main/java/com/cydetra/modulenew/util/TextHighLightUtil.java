/*
 * Colors every literal occurrence of each given keyword in a message by attaching a
 * ForegroundColorSpan of the given color, then returns the spannable text.
 */
package com.cydetra.modulenew.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLightUtil {
    // 把要搜索的关键字标注出来的方法
    public static SpannableString highlightKeywords(int color, String message, String[] keywords) {
        SpannableString spannableString = new SpannableString(message);
        try {
            for (int i = 0; i < keywords.length; i++) {
                // 关键字 i
                String keyword = keywords[i];
                // quote makes regex characters in a keyword, such as "." or "+", match literally.
                // Matching is case-sensitive.
                Pattern pattern = Pattern.compile(Pattern.quote(keyword));
                Matcher matcher = pattern.matcher(spannableString);

                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // A fresh span object is needed for each match, because setting the same span
                    // instance again would move it instead of adding a second highlight.
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
