/*
 * An empty class with no fields or methods.
 */
package com.core.lib.common.sharesdk;

public class ShareUrlType {
}
