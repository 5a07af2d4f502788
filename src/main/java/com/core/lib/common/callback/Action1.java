package com.core.lib.common.callback;

/*
 *  描述：单个参数的回调接口
 */
public interface Action1<T> {
}
