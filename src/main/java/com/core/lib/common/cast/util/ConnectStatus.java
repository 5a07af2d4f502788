/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.core.lib.common.cast.util;

public class ConnectStatus {

}
