/*
 * An empty class with no fields or methods.
 */
package com.core.lib.utils;

public class DataUtils {
}
