/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.cydetra.match.entity;

public class MatchListExtendsResponse {
}
