/*
 * Supplies splitting and number parsing that tolerate empty input, for the text stream parsers.
 */
package com.cydetra.match.data.parser;

import android.text.TextUtils;

public class ParserUtil {


    /**
     * Null or empty input gives null, and an empty pattern gives the input as its only element.
     * The -1 limit keeps trailing empty fields: "1|2|" split on "\\|" gives "1", "2", "".
     */
    public static String[] split(String s, String regex) {
        if (!TextUtils.isEmpty(s)) {
            if (!TextUtils.isEmpty(regex)) {
                return s.split(regex, -1);
            }
            return new String[]{
                    s
            };
        }
        return null;
    }


    public static float parseFloatSafe(String s) {

        if (!TextUtils.isEmpty(s.trim())) {
            try {
                return Float.parseFloat(s);
            } catch (NumberFormatException e) {
                return 0F;
            }
        }
        return 0F;
    }

    /**
     * Blank or malformed text gives 0. Integer.parseInt rejects surrounding spaces, so " 5"
     * returns 0 while "5" returns 5.
     */
    public static int parseIntSafe(String s) {

        if (!TextUtils.isEmpty(s.trim())) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
