package com.core.lib.common.callback;

/**
 * @define: 处理数据回调
 */
interface HandlerResult<T> {
}
