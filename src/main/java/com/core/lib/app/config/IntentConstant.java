/*
 * Intent extra keys that RouterIntent uses when building match page intents.
 */
package com.core.lib.app.config;

public class IntentConstant {

    public static final String EXTRA_MATCH_ID = "matchId";

    public static final String EXTRA_TAB_NAME = "tabName";

}
