/*
 * Declares an empty class with no fields or methods.
 */
package com.cydetra.moduledata.util;

public class MatchConstant {

}
