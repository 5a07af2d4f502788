package com.example.lib_tydomain;

/**
 * 构建配置类
 */
public final class BuildConfig {}
