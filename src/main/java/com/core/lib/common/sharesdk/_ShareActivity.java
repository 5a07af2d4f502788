/*
 * Host screen for one share. Started from newIntent, it runs ShareUtil's share in onCreate; when
 * the other app returns, it passes the result back and closes.
 */
package com.core.lib.common.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An invisible screen that runs the pending share of ShareUtil and takes the other app's result.
 */
public class _ShareActivity extends Activity {
    public static Intent newIntent(Context context, int requestCode, int platform) {
        Intent intent = new Intent(context, _ShareActivity.class).putExtra("platform", platform).putExtra("request_code", requestCode);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareUtil.doShare(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil.handleResult(data);
        // Closes after one result so the screen does not stay behind.
        finish();
    }
}
