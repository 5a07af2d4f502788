package com.core.lib.common.data.event;

/**
 * 退出登录
 */
public class LogoutEvent {

}
