/*
 * Declares an empty type with no fields or methods.
 */
package com.cydetra.match.entity;

public class MatchListStaticInfoResponse {
}
