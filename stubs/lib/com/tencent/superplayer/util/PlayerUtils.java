// Stand-in for the Tencent super player kit (com.tencent.superplayer.util.PlayerUtils): finds the activity behind a context.
package com.tencent.superplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class PlayerUtils {
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
