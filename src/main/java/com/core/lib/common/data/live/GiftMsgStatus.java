/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.core.lib.common.data.live;

public class GiftMsgStatus {
}
