/*
 * Declares an empty public class with no fields or methods.
 */
package com.bw.tmapmanager.utils;

public class Constant {

}
