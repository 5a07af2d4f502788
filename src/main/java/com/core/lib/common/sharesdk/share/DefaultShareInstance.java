/*
 * Builds ACTION_SEND intents for text, links and images and starts them through send, which
 * targets the package a subclass gives or shows the system chooser when there is none.
 */
package com.core.lib.common.sharesdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.core.lib.utils.FileProvider7;

import java.io.File;

/**
 * Shares through Android's share sheet, or straight to one app when a package is given; the
 * listener hears success once the share is handed over.
 */
public class DefaultShareInstance implements ShareInstance {
    private final String targetPackage;

    public DefaultShareInstance() {
        this(null);
    }

    protected DefaultShareInstance(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    private void send(Activity activity, Intent intent, ShareListener listener) {
        Intent send = intent;
        // Without a package the chooser lets the user pick an app; with one, the intent goes
        // straight to that app.
        if (targetPackage == null) send = Intent.createChooser(intent, null);
        else intent.setPackage(targetPackage);
        listener.onRequest();
        activity.startActivity(send);
        // Success is reported right after the activity starts, without waiting for the other app's
        // result, and then the host activity is closed.
        listener.onSuccess();
        activity.finish();
    }

    private static Intent text(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Override
    public void shareUrl(int platform, String url, Activity activity, ShareListener listener) {
        send(activity, text(url), listener);
    }

    @Override
    public void shareMedia(int platform, String title, String targetUrl, String summary, ShareImageObject image, Activity activity, ShareListener listener) {
        // Title, summary and link are joined on separate lines as plain text; the image argument
        // is not used.
        send(activity, text(title + "\n" + summary + "\n" + targetUrl).putExtra(Intent.EXTRA_SUBJECT, title), listener);
    }

    @Override
    public void shareImage(int platform, ShareImageObject image, Activity activity, ShareListener listener) {
        String path = image.getPathOrUrl();
        // An http or https path is shared as text. Any other path is read as a local file and
        // passed as a content uri with read permission.
        Intent intent = path != null && path.startsWith("http") ? text(path)
                : new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, FileProvider7.INSTANCE.getUriForFile(activity, new File(path)))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent, listener);
    }

    @Override
    public void handleResult(Intent data) {
    }

    @Override
    public boolean isInstall(Context context) {
        // The chooser needs no particular app, so only a fixed package is looked up.
        if (targetPackage == null) return true;
        try {
            context.getPackageManager().getPackageInfo(targetPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void recycle() {
    }
}
