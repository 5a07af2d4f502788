/*
 * Adds no members; it is TennisballScore under a baseball type name.
 */
package com.core.lib.common.data.push;

public class BaseballScore extends TennisballScore {
}
