/*
 * Empty class with no members; it defines no constants.
 */
package com.dueeeke.videoplayer.util;

public class Constant {

}
