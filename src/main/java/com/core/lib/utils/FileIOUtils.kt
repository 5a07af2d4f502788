/*
 * Keeps the platform line separator, read once from the system properties.
 */
package com.core.lib.utils

object FileIOUtils {

    private val LINE_SEP = System.getProperty("line.separator")
}
