/*
 * A class with no fields or methods.
 */
package com.core.lib.common.im;

public class MsgStatus {
}
