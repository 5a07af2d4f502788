/*
 * Holds the Unit annotation, which has no members and source-only retention, so it is discarded at
 * compile time.
 */
package com.core.lib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 时间单位
 * </pre>
 */
public final class TimeConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
