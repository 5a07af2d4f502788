/*
 * Builds one discarded instance of itself in a static initializer, which runs once when the class
 * is first loaded.
 */
package com.bw.tmapmanager.utils;

public class FileSyncConfig {

    static {
        new FileSyncConfig();
    }
}
