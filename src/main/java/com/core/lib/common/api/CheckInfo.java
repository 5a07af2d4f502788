/*
 * A read-only holder of two PkgInfo values; the class itself never assigns either field.
 */
package com.core.lib.common.api;

/**
 * 版本检查结果：当前版本与最新版本
 */
public class CheckInfo {
    private PkgInfo info;
    private PkgInfo latest;

    public PkgInfo getInfo() {
        return info;
    }

    public PkgInfo getLatest() {
        return latest;
    }
}
