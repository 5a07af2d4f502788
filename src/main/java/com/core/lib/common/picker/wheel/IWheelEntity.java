/*
 * Contract for any object shown in a wheel, supplying the text that the wheel displays.
 */
package com.core.lib.common.picker.wheel;

public interface IWheelEntity {

    String getWheelText();
}
