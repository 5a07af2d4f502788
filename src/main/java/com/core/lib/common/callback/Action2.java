package com.core.lib.common.callback;

/*
 *  描述：两个个参数的回调接口
 */
public interface Action2<T, K> {
}
