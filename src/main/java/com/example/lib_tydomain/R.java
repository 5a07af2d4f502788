package com.example.lib_tydomain;

/**
 * Android资源索引类
 */
public final class R {
    /**
     * 私有构造函数，防止实例化
     * 由于R类仅用于提供静态常量，因此不需要创建实例
     */
    private R() {}
}
