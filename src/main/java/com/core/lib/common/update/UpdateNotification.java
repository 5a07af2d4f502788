/*
 * Shows download progress as a single status-bar notification with a fixed id, so every post
 * replaces the same entry. The constructor creates only one builder, chosen by API level: the
 * platform Notification.Builder on Android 8 and later, and NotificationCompat.Builder below.
 * Every method branches the same way to use that builder. setTitle and updateProgress re-post the
 * notification, cancelNotification removes it, and all three swallow exceptions.
 */
package com.core.lib.common.update;

import android.app.Notification;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.NotificationUtils;
import com.cydetra.lib_common.R;

public class UpdateNotification {
    public NotificationUtils notificationUtils;
    public Notification.Builder builder;
    public NotificationCompat.Builder compatBuilder;
    /**
     * The cancel and notify calls all share this id.
     */
    public int notificationId = 100;

    public UpdateNotification() {
        notificationUtils = new NotificationUtils(AppUtils.getApplication());
        notificationUtils.setOnlyAlertOnce(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = notificationUtils.buildNotification(BaseCommonConstant.UI_STRING_DOWNLOADING, "0/100", R.drawable.ic_launcher);
            // Starts as a determinate bar at 0 of a maximum of 100.
            builder.setProgress(100, 0, false);
        } else {
            compatBuilder = notificationUtils.buildCompatNotification(BaseCommonConstant.UI_STRING_DOWNLOADING, "0/100", R.drawable.ic_launcher);
            compatBuilder.setProgress(100,0,false);
        }
    }
    public void cancelNotification() {
        try {
            notificationUtils.getNotificationManager().cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title){
        try {
            // A null title becomes empty, so the notification is still re-posted.
            if(title == null){
                title = "";
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder.setContentTitle(title);
                // Re-posting keeps the progress already set on the builder and changes only the
                // title.
                notificationUtils.getNotificationManager().notify(notificationId, builder.build());
            }else{
                compatBuilder.setContentTitle(title);
                notificationUtils.getNotificationManager().notify(notificationId, compatBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateProgress(int progress) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder.setProgress(100, progress, false);
                // The content text mirrors the value, e.g. 42 gives 42/100. The value is passed on
                // unchanged against a fixed maximum of 100, so callers send 0 to 100.
                builder.setContentText(progress + "/100");
                notificationUtils.getNotificationManager().notify(notificationId, builder.build());
            }else{
                compatBuilder.setProgress(100, progress, false);
                compatBuilder.setContentText(progress + "/100");
                notificationUtils.getNotificationManager().notify(notificationId, compatBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
