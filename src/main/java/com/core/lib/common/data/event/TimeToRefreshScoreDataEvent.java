package com.core.lib.common.data.event;

/**
 * 刷新赛事
 */
public class TimeToRefreshScoreDataEvent {
}
