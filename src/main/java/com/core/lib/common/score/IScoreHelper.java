/*
 * Pluggable action that opens a score market from the given Activity.
 */
package com.core.lib.common.score;

import android.app.Activity;

public interface IScoreHelper {

    public void openScoreMarket(Activity context);
}
