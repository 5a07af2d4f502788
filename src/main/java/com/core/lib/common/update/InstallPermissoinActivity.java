/*
 * Opens the system screen where the user lets this app install packages. On return, if the right
 * is now held, it installs the apk path it was started with through UpdateManager. The activity
 * finishes after that return whether or not anything was installed.
 */
package com.core.lib.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the right to install apps, then installs the downloaded apk once it is granted.
 */
public class InstallPermissoinActivity extends Activity {
    private static final int REQUEST_INSTALL = 1001;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, InstallPermissoinActivity.class).putExtra("path", path);
        // Without an Activity to start from, the platform needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName())), REQUEST_INSTALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installation depends on the current permission state, not on resultCode. A path missing
        // from the launch intent is passed on as null.
        if (requestCode == REQUEST_INSTALL && getPackageManager().canRequestPackageInstalls()) {
            UpdateManager.getInstance().installWithFileProvider(getIntent().getStringExtra("path"));
        }
        finish();
    }
}
