/*
 * Declares an empty constants class with no members.
 */
package com.cydetra.modulehome.util;

public class TopicConstant {
}
