package com.core.lib.common.data.event;

/**
 * 关闭页面loading
 */
public class HidePageLoading {
}
