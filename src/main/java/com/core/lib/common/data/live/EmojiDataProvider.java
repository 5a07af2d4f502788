/*
 * Builds one string for each code point from U+1F600 to U+1F64F, which is 80 entries, and splits
 * them into pages. Each page gets one extra empty string after its emojis. The two paging methods
 * differ only in page size.
 */
package com.core.lib.common.data.live;

import java.util.ArrayList;
import java.util.List;

public class EmojiDataProvider {

    public static String codePointToString(int codePoint) {
        // Code points above U+FFFF become a surrogate pair, so each string here has length 2.
        return new String(Character.toChars(codePoint));
    }


    // 0x1F600 - 0x1F64F
    public static List<String> getEmojis() {
        List<String> data = new ArrayList<>();
        // Integer.decode reads the 0x prefix as hexadecimal. The loop adds 0x1F600 through 0x1F64F
        // inclusive and stops once codePoint passes the upper bound.
        int codePoint=Integer.decode("0x1F600");
        while (codePoint>=Integer.decode("0x1F600") && codePoint<=Integer.decode("0x1F64F")) {
            data.add(codePointToString(codePoint));
            codePoint++;
        }
        return data;
    }

    /**
     * 将emoji转为每页49个
     */
    public static List<EmojiData> getEmojiPages49() {
        try {
            List<EmojiData> emojiDataList = new ArrayList<>();
            List<String> emojis = getEmojis();
            int each = 49;
            int total = emojis.size();
            // Ceiling division: with 80 emojis, (80 + 48) / 49 = 2 pages.
            int totalPages = (total + each - 1)/each;
            for (int i= 0; i < totalPages; i++){
                int from = i * each;
                int to = (i + 1)*each;
                // The last page is clamped to the total. With 80 emojis the pages cover [0, 49)
                // and [49, 80), holding 49 and 31 emojis.
                if (to > total){
                    to = total;
                }
                List<String> page = new ArrayList<>();
                // Copies the subList view into a new list, so each page does not depend on the
                // emojis list.
                page.addAll(emojis.subList(from, to));
                // The extra empty string makes the pages 50 and 32 entries long.
                page.add("");
                emojiDataList.add(new EmojiData(page));
            }
            return emojiDataList;
        } catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<EmojiData>();
    }

    /**
     * 将emoji转为每页51个
     */
    public static List<EmojiData> getEmojiPages51() {
        try {
            List<EmojiData> emojiDataList = new ArrayList<>();
            List<String> emojis = getEmojis();
            int each = 51;
            int total = emojis.size();
            // With 80 emojis and pages of 51: (80 + 50) / 51 = 2 pages of 51 and 29 emojis, or 52
            // and 30 entries with the trailing empty string.
            int totalPages = (total + each - 1)/each;
            for (int i= 0; i < totalPages; i++){
                int from = i * each;
                int to = (i + 1)*each;
                if (to > total){
                    to = total;
                }
                List<String> page = new ArrayList<>();
                page.addAll(emojis.subList(from, to));
                page.add("");
                emojiDataList.add(new EmojiData(page));
            }
            return emojiDataList;
        } catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<EmojiData>();
    }

}
