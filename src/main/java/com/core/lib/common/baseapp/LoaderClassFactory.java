package com.core.lib.common.baseapp;

/**
 * 应用提供的类加载工厂
 */
public interface LoaderClassFactory {
}
