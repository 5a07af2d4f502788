/*
 * Mutable holder for two long values set together by the constructor.
 */
package com.core.lib.common.manager;

public class RangeL {
    public long x;
    public long y;

    public RangeL(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
