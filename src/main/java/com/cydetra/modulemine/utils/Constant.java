/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cydetra.modulemine.utils;

public class Constant {
}
