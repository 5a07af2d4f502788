/*
 * Holds the static ShareConfig that ShareLogger checks before logging.
 */
package com.core.lib.common.sharesdk;

public class ShareManager {

    public static ShareConfig config = new ShareConfig();
}
