/*
 * Plain holder of a foreground flag, with a readable toString.
 */
package com.core.lib.common.baseapp;

public class AppFrontBack {

    public boolean front;

    @Override
    public String toString() {
        return "AppFrontBack{" +
                "front=" + front +
                '}';
    }
}
