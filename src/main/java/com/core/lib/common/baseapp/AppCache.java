/*
 * Holds nothing; the private constructor prevents instantiation.
 */
package com.core.lib.common.baseapp;

public class AppCache {

    private AppCache() {
    }
}
