/*
 * Holds one public static league id that any code can set and read.
 */
package com.cydetra.moduledata.util;

public final class IntentConstant {

    public static String leagueId;

}
