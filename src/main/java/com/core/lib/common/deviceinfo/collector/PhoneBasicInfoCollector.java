/*
 * Synchronous collector whose permissions, prepare and collect hooks hold nothing. Because isAsync
 * is false, the base task reports it completed right after prepare rather than ready.
 */
package com.core.lib.common.deviceinfo.collector;

import com.core.lib.common.deviceinfo.collector.base.BaseDeviceInfoCollector;

/**
 * 收集一般对象
 */
public class PhoneBasicInfoCollector extends BaseDeviceInfoCollector {

    public String[] permissions;

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public void collect() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
