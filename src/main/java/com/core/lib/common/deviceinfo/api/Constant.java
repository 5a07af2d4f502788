/*
 * Groups two nested interfaces, Error and ScreenInfoValue, neither of which declares any member.
 */
package com.core.lib.common.deviceinfo.api;

public interface Constant {

    interface Error {
    }

    interface ScreenInfoValue {
    }
}
