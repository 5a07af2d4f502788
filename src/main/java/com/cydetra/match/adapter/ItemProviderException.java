/*
 * Unchecked exception type that extends NullPointerException and adds no members.
 */
package com.cydetra.match.adapter;

public class ItemProviderException extends NullPointerException {
}
