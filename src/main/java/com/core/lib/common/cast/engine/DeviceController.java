/*
 * Declares an interface with no members; implementing it requires no methods.
 */
package com.core.lib.common.cast.engine;

public interface DeviceController {
}
