package com.core.lib.routerApi;

import android.app.Activity;

/**
 * Report entry of a screen: register once with the screen, then report a target by id and type.
 */
public interface IReportProvider {
    void register(Activity activity);

    void report(String id, int type);
}
