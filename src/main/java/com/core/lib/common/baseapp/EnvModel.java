/*
 * Gives each environment a fixed int code, DEV 1 through RELEASE 4, read through getValue.
 */
package com.core.lib.common.baseapp;

/**
 * 运行环境，值与 BaseApplication.getEnvType() 一致
 */
public enum EnvModel {
    DEV(1), TEST(2), BETA(3), RELEASE(4);

    private final int value;

    EnvModel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
