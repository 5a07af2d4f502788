package com.core.lib.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.core.lib.common.api.PkgInfo;
import com.core.lib.common.dialog.DepretedAlertDialog;

/**
 * Tells the user this version is no longer served (status "obsolete_stop"), with the server's
 * message; closing the notice closes the app's task, so a stopped version stays stopped.
 */
public class DepretedAlertActivity extends Activity {
    public static void start(Context context, PkgInfo pkgInfo) {
        Intent intent = new Intent(context, DepretedAlertActivity.class).putExtra("pkgInfo", pkgInfo);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PkgInfo pkgInfo = (PkgInfo) getIntent().getSerializableExtra("pkgInfo");
        DepretedAlertDialog dialog = new DepretedAlertDialog(this);
        dialog.setSureOrCancelListener(v -> {
            dialog.dismiss();
            finishAndRemoveTask();
        });
        dialog.show();
        if (pkgInfo != null) dialog.setFeatureText(pkgInfo.getMsg());
    }
}
