package com.core.lib.common.callback;

/**
 * @define: 文件下载回调接口
 */
public interface DownloadCallback<T> {
}
