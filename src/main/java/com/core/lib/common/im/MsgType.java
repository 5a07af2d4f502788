package com.core.lib.common.im;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Message types the live chat handles (text, gifts, entries, barrage, bets, admin and room
 * notices); a received message of any other type is dropped.
 */
public class MsgType {
    private static final Set<Integer> SUPPORTED = new HashSet<>(Arrays.asList(
            0, 1, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
            100, 101, 102, 103, 104, 105, 106, 115));

    public static Set<Integer> getSupportedTypes() {
        return SUPPORTED;
    }
}
