/*
 * Holds no state or behaviour; the private constructor prevents creating instances.
 */
package com.core.lib.common.im.ry;

public class RyIMUtils {

    private RyIMUtils() {}
}
