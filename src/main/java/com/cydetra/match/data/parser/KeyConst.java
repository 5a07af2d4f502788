/*
 * Declares an empty public class that has no fields or methods.
 */
package com.cydetra.match.data.parser;

public class KeyConst {

}
