/*
 * Builds and starts match detail screens. The activity class name comes from the application's
 * match detail route and is loaded by reflection. The match id and tab name go into the intent as
 * extras. Type 1 uses the football detail class name and type 2 the basketball one.
 */
package com.core.lib.app.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.core.lib.common.baseapp.AppContext;

public class RouterIntent {

    public static Intent createMatchIntent(Context mContext, String clsName, int matchId) {
        Intent intent = null;
        try {
            intent = new Intent();
            // Class.forName throws when the route's name is not on the classpath. The stack trace
            // is then printed, the method returns null, and the caller starts nothing.
            intent.setClass(mContext, Class.forName(clsName));
            intent.putExtra(IntentConstant.EXTRA_MATCH_ID, matchId);

            return intent;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void startMatchPage(Context mContext, int matchId, int type) {
        // An empty tab name is still put into the intent as an extra.
        startMatchPageWithTab(mContext, matchId, type, "");
    }

    public static void startMatchPageWithTab(Context mContext, int matchId, int type, String tabName) {
        Intent intent = null;
        // Any type other than 1 or 2 leaves intent null, so no activity starts.
        if (type == 1) {
            intent = createMatchIntent(mContext, AppContext.getApplication().getMatchDetailRoute().getFootballDetailClassName(), matchId);
        } else if (type == 2) {
            intent = createMatchIntent(mContext, AppContext.getApplication().getMatchDetailRoute().getBasketballDetailClassName(), matchId);
        }
        if (intent != null) {
            intent.putExtra(IntentConstant.EXTRA_TAB_NAME, tabName);
            mContext.startActivity(intent);
        }
    }

    public static void startFromActivity(Activity activity) {
    }

}
