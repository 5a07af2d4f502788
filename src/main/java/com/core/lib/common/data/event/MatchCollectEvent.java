/*
 * Marker class with no fields, so only its type carries meaning.
 */
package com.core.lib.common.data.event;

public class MatchCollectEvent {
}
